/*
 * Copies the login screen's two text fields, login button and register view from its view tree
 * into SchoolLoginActivity's fields, and nulls them on unbind. Each lookup is required, so an id
 * missing from the layout throws an exception naming the field.
 */
package cn.taltetix.bm.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SchoolLoginActivity_ViewBinding implements Unbinder {
  private SchoolLoginActivity target;

  @UiThread
  public SchoolLoginActivity_ViewBinding(SchoolLoginActivity target) {
    // Uses the window's decor view as the search root, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolLoginActivity_ViewBinding(SchoolLoginActivity target, View source) {
    this.target = target;

    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    // The login button is cast to QMUIRoundButton and the register view to TextView. A layout that
    // supplies other widget types for these ids fails at this cast.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'mLoginButton'", QMUIRoundButton.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'mRegisterButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolLoginActivity target = this.target;
    // Clearing target makes a second unbind throw, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEditText = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;
    target.mRegisterButton = null;
  }
}
