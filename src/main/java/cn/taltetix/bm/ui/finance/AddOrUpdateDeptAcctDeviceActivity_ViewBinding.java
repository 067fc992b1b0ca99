/*
 * Connects nineteen view fields of AddOrUpdateDeptAcctDeviceActivity to views looked up by id
 * inside a source view, and clears them again through the Unbinder contract. The one-argument
 * constructor searches the activity's whole window, and the two-argument constructor does every
 * lookup. unbind must run at most once. It drops the target and then nulls each field it set, so
 * the activity stops holding view references.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddOrUpdateDeptAcctDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. A null value means unbind has already run, and the
   * check in unbind relies on that.
   */
  private AddOrUpdateDeptAcctDeviceActivity target;

  @UiThread
  public AddOrUpdateDeptAcctDeviceActivity_ViewBinding(AddOrUpdateDeptAcctDeviceActivity target) {
    // The decor view is the root of the whole window, so lookups reach every view in the
    // activity's content. The layout must already be set, or the required lookups below find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrUpdateDeptAcctDeviceActivity_ViewBinding(AddOrUpdateDeptAcctDeviceActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is missing or the view has another
    // type, and the quoted field name goes into that error message.
    target.mendian_text_view = Utils.findRequiredViewAsType(source, R.id.mendian_text_view, "field 'mendian_text_view'", TextView.class);
    target.riqi_text_view = Utils.findRequiredViewAsType(source, R.id.riqi_text_view, "field 'riqi_text_view'", TextView.class);
    target.chanbiao_text_view = Utils.findRequiredViewAsType(source, R.id.chanbiao_text_view, "field 'chanbiao_text_view'", TextView.class);
    target.feiyongmingcheng_text_view = Utils.findRequiredViewAsType(source, R.id.feiyongmingcheng_text_view, "field 'feiyongmingcheng_text_view'", TextView.class);
    target.zhifufangshi_text_view = Utils.findRequiredViewAsType(source, R.id.zhifufangshi_text_view, "field 'zhifufangshi_text_view'", TextView.class);
    target.fentan_check_box = Utils.findRequiredViewAsType(source, R.id.fentan_check_box, "field 'fentan_check_box'", CheckBox.class);
    target.DeviceReadNum_edit_text = Utils.findRequiredViewAsType(source, R.id.DeviceReadNum_edit_text, "field 'DeviceReadNum_edit_text'", EditText.class);
    // The wrap views are bound as LinearLayout containers, so the layout must declare them with
    // that type or the cast check fails.
    target.canbieWrap = Utils.findRequiredViewAsType(source, R.id.canbie_wrap, "field 'canbieWrap'", LinearLayout.class);
    target.canbie_text_view = Utils.findRequiredViewAsType(source, R.id.canbie_text_view, "field 'canbie_text_view'", TextView.class);
    target.ren1Wrap = Utils.findRequiredViewAsType(source, R.id.ren1_wrap, "field 'ren1Wrap'", LinearLayout.class);
    target.num_label = Utils.findRequiredViewAsType(source, R.id.num_label, "field 'num_label'", TextView.class);
    target.num_edit_text = Utils.findRequiredViewAsType(source, R.id.num_edit_text, "field 'num_edit_text'", EditText.class);
    target.ren2Wrap = Utils.findRequiredViewAsType(source, R.id.ren2_wrap, "field 'ren2Wrap'", LinearLayout.class);
    target.num2_label = Utils.findRequiredViewAsType(source, R.id.num2_label, "field 'num2_label'", TextView.class);
    target.num2_edit_text = Utils.findRequiredViewAsType(source, R.id.num2_edit_text, "field 'num2_edit_text'", EditText.class);
    target.price_edit_text = Utils.findRequiredViewAsType(source, R.id.price_edit_text, "field 'price_edit_text'", EditText.class);
    target.note_edit_text = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'note_edit_text'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", QMUIRoundButton.class);
    target.dushu_wrap = Utils.findRequiredViewAsType(source, R.id.dushu_wrap, "field 'dushu_wrap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrUpdateDeptAcctDeviceActivity target = this.target;
    // A second unbind call fails loudly instead of silently nulling fields that may already be
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so later calls hit the check above even
    // though the field nulling happens afterwards.
    this.target = null;

    // Each field set in the constructor is reset here, one for one. A field added to the
    // constructor must also be added to this list, or the activity keeps that view reference.
    target.mendian_text_view = null;
    target.riqi_text_view = null;
    target.chanbiao_text_view = null;
    target.feiyongmingcheng_text_view = null;
    target.zhifufangshi_text_view = null;
    target.fentan_check_box = null;
    target.DeviceReadNum_edit_text = null;
    target.canbieWrap = null;
    target.canbie_text_view = null;
    target.ren1Wrap = null;
    target.num_label = null;
    target.num_edit_text = null;
    target.ren2Wrap = null;
    target.num2_label = null;
    target.num2_edit_text = null;
    target.price_edit_text = null;
    target.note_edit_text = null;
    target.saveButton = null;
    target.dushu_wrap = null;
  }
}
