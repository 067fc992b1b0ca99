/*
 * Finds the name field, password field, login button and register text view under the source view
 * and stores them in LoginActivity's fields. A missing id or wrong view type fails at bind time.
 * unbind nulls all four fields after clearing target, so a second call throws.
 */
package cn.taltetix.bm.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the decor view requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'mLoginButton'", QMUIRoundButton.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'mRegisterButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, which is what lets a repeated unbind be
    // detected.
    this.target = null;

    target.mNameEditText = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;
    target.mRegisterButton = null;
  }
}
