/*
 * Finds the name field, password field, kind checkbox and register button under the source view
 * and stores them in RegisterActivity. Each lookup fails at bind time if its id is missing or has
 * another view type. unbind clears the target, then nulls all four fields, and throws if called
 * again.
 */
package cn.taltetix.bm.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so the register layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    target.mKindCheckBox = Utils.findRequiredViewAsType(source, R.id.kind_check_box, "field 'mKindCheckBox'", CheckBox.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'mRegisterButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what turns a second unbind into an IllegalStateException.
    this.target = null;

    target.mNameEditText = null;
    target.mPasswordEditText = null;
    target.mKindCheckBox = null;
    target.mRegisterButton = null;
  }
}
