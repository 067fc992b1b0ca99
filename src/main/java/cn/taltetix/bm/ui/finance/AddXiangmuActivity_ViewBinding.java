/*
 * Fills the ten view fields of AddXiangmuActivity by id from a source view and resets them on
 * unbind. The one-argument constructor searches the activity's full window. unbind may run only
 * once: it clears the target first, then nulls every field the constructor assigned.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddXiangmuActivity_ViewBinding implements Unbinder {
  private AddXiangmuActivity target;

  @UiThread
  public AddXiangmuActivity_ViewBinding(AddXiangmuActivity target) {
    // The decor view covers the whole window, so the content layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddXiangmuActivity_ViewBinding(AddXiangmuActivity target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    // This is the only lookup without a type check, because the field is declared as a plain View.
    target.xiangmuWrapView = Utils.findRequiredView(source, R.id.xiangmu_wrap_view, "field 'xiangmuWrapView'");
    target.xiangmuTextView = Utils.findRequiredViewAsType(source, R.id.xiangmu_text_view, "field 'xiangmuTextView'", TextView.class);
    target.unitEditText = Utils.findRequiredViewAsType(source, R.id.unit_edit_view, "field 'unitEditText'", EditText.class);
    target.priceEditText = Utils.findRequiredViewAsType(source, R.id.price_edit_text, "field 'priceEditText'", EditText.class);
    target.shouruRadioButton = Utils.findRequiredViewAsType(source, R.id.shouru_radio_button, "field 'shouruRadioButton'", RadioButton.class);
    target.zhichuRadioButton = Utils.findRequiredViewAsType(source, R.id.zhichu_radio_button, "field 'zhichuRadioButton'", RadioButton.class);
    target.deviceCheckBox = Utils.findRequiredViewAsType(source, R.id.device_checkbox, "field 'deviceCheckBox'", CheckBox.class);
    target.sortEditText = Utils.findRequiredViewAsType(source, R.id.sort_edit_text, "field 'sortEditText'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddXiangmuActivity target = this.target;
    // A repeated unbind throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Keep this list in step with the constructor, or a removed binding leaves a stale view
    // reference behind.
    target.nameTextView = null;
    target.xiangmuWrapView = null;
    target.xiangmuTextView = null;
    target.unitEditText = null;
    target.priceEditText = null;
    target.shouruRadioButton = null;
    target.zhichuRadioButton = null;
    target.deviceCheckBox = null;
    target.sortEditText = null;
    target.saveButton = null;
  }
}
