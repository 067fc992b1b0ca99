/*
 * Wires the three password-form views of UpdatePasswordActivity into its fields, and later clears
 * them. The constructor looks up each view by id under a root view. unbind drops the activity
 * reference and nulls the same fields, and it may run only once.
 */
package cn.taltetix.bm.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.mOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.oldPasswordEditText, "field 'mOldPasswordEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    target.mUpdatePasswordButton = Utils.findRequiredViewAsType(source, R.id.updatePasswordButton, "field 'mUpdatePasswordButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPasswordEditText = null;
    target.mPasswordEditText = null;
    target.mUpdatePasswordButton = null;
  }
}
