/*
 * Binds an AddOrUpdateDeptAcctActivity's view fields to widgets in its layout and later clears
 * them. The constructor looks up twelve views by resource id under a root view and assigns each
 * one to the activity, failing if any is missing or of the wrong type. unbind then sets the same
 * fields to null and may be called only once per binding.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddOrUpdateDeptAcctActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private AddOrUpdateDeptAcctActivity target;

  @UiThread
  public AddOrUpdateDeptAcctActivity_ViewBinding(AddOrUpdateDeptAcctActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrUpdateDeptAcctActivity_ViewBinding(AddOrUpdateDeptAcctActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not the
    // requested class; the quoted field name is used in that error message.
    target.mendian_text_view = Utils.findRequiredViewAsType(source, R.id.mendian_text_view, "field 'mendian_text_view'", TextView.class);
    target.riqi_text_view = Utils.findRequiredViewAsType(source, R.id.riqi_text_view, "field 'riqi_text_view'", TextView.class);
    target.chanbiao_text_view = Utils.findRequiredViewAsType(source, R.id.chanbiao_text_view, "field 'chanbiao_text_view'", TextView.class);
    target.feiyongmingcheng_text_view = Utils.findRequiredViewAsType(source, R.id.feiyongmingcheng_text_view, "field 'feiyongmingcheng_text_view'", TextView.class);
    target.zhifufangshi_text_view = Utils.findRequiredViewAsType(source, R.id.zhifufangshi_text_view, "field 'zhifufangshi_text_view'", TextView.class);
    target.feiyongluru_radio_button = Utils.findRequiredViewAsType(source, R.id.feiyongluru_radio_button, "field 'feiyongluru_radio_button'", RadioButton.class);
    target.yuemotiaozheng_radio_button = Utils.findRequiredViewAsType(source, R.id.yuemotiaozheng_radio_button, "field 'yuemotiaozheng_radio_button'", RadioButton.class);
    target.num_label = Utils.findRequiredViewAsType(source, R.id.num_label, "field 'num_label'", TextView.class);
    target.num_edit_text = Utils.findRequiredViewAsType(source, R.id.num_edit_text, "field 'num_edit_text'", EditText.class);
    target.price_edit_text = Utils.findRequiredViewAsType(source, R.id.price_edit_text, "field 'price_edit_text'", EditText.class);
    target.note_edit_text = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'note_edit_text'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrUpdateDeptAcctActivity target = this.target;
    // A second call to unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binding's reference to the activity before its fields are cleared.
    this.target = null;

    // After this, any activity code that reads these fields sees null rather than a stale view.
    target.mendian_text_view = null;
    target.riqi_text_view = null;
    target.chanbiao_text_view = null;
    target.feiyongmingcheng_text_view = null;
    target.zhifufangshi_text_view = null;
    target.feiyongluru_radio_button = null;
    target.yuemotiaozheng_radio_button = null;
    target.num_label = null;
    target.num_edit_text = null;
    target.price_edit_text = null;
    target.note_edit_text = null;
    target.saveButton = null;
  }
}
