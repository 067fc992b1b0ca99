/*
 * Binds the views of the first goods form step into a Step01ViewHolder and clears them on unbind.
 * Each field is looked up by id below the root view passed to the constructor; a missing id or a
 * view of the wrong class makes the binding throw at once, naming the field. Text inputs are bound
 * as EditText, labels as TextView, and the clickable wrapper rows as plain View. unbind may run
 * only once, and it nulls every bound field so the holder no longer keeps the views.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.whinc.widget.ratingbar.RatingBar;

public class AddGoodsActivity$Step01ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind depends on this.
   */
  private AddGoodsActivity.Step01ViewHolder target;

  @UiThread
  public AddGoodsActivity$Step01ViewHolder_ViewBinding(AddGoodsActivity.Step01ViewHolder target,
      View source) {
    this.target = target;

    // Lookups are independent, so their order does not matter, but all of them must succeed for
    // the constructor to finish.
    target.deptTextView = Utils.findRequiredViewAsType(source, R.id.dept_text_view, "field 'deptTextView'", TextView.class);
    target.gNameEditText = Utils.findRequiredViewAsType(source, R.id.gName_edit_text, "field 'gNameEditText'", EditText.class);
    target.autherCodeEditText = Utils.findRequiredViewAsType(source, R.id.autherCode_edit_text, "field 'autherCodeEditText'", EditText.class);
    // findRequiredView checks only that the id exists and returns a plain View, so these wrapper
    // rows may be any view class in the layout.
    target.attrWrapView = Utils.findRequiredView(source, R.id.attr_wrap_view, "field 'attrWrapView'");
    target.attrTextView = Utils.findRequiredViewAsType(source, R.id.attr_text_view, "field 'attrTextView'", TextView.class);
    target.categoryWrapView = Utils.findRequiredView(source, R.id.category_wrap_view, "field 'categoryWrapView'");
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
    // RatingBar here is the whinc ratingbar widget from the import, not the Android framework
    // class, so the layout must use that widget.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.wrapView = Utils.findRequiredView(source, R.id.wrap_view, "field 'wrapView'");
    // The radio group and its two buttons are bound as separate fields, so code can read either
    // the group or each button directly.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.unitIWrapView = Utils.findRequiredView(source, R.id.unit_i_wrap_view, "field 'unitIWrapView'");
    target.unitITextView = Utils.findRequiredViewAsType(source, R.id.unit_i_text_view, "field 'unitITextView'", TextView.class);
    target.unitWeightWrapView = Utils.findRequiredView(source, R.id.unit_weight_wrap_view, "field 'unitWeightWrapView'");
    target.unitWeightTextView = Utils.findRequiredViewAsType(source, R.id.unit_weight_text_view, "field 'unitWeightTextView'", TextView.class);
    target.numEditText = Utils.findRequiredViewAsType(source, R.id.num_edit_text, "field 'numEditText'", EditText.class);
    // This field is looked up under the id standard_wrap_view and cast to EditText, so the view
    // with that id in the layout must be an EditText or binding throws.
    target.standardEditText = Utils.findRequiredViewAsType(source, R.id.standard_wrap_view, "field 'standardEditText'", EditText.class);
    target.priceIEditText = Utils.findRequiredViewAsType(source, R.id.priceI_edit_text, "field 'priceIEditText'", EditText.class);
    target.costEditText = Utils.findRequiredViewAsType(source, R.id.cost_edit_text, "field 'costEditText'", EditText.class);
    // zzcRadioButton and zxcRadioButton are bound to the ids zzc and zxc and must both be
    // RadioButton views.
    target.zzcRadioButton = Utils.findRequiredViewAsType(source, R.id.zzc, "field 'zzcRadioButton'", RadioButton.class);
    target.zxcRadioButton = Utils.findRequiredViewAsType(source, R.id.zxc, "field 'zxcRadioButton'", RadioButton.class);
    target.incomeRateEditText = Utils.findRequiredViewAsType(source, R.id.incomeRate_edit_text, "field 'incomeRateEditText'", EditText.class);
    target.mbatchQtyEditText = Utils.findRequiredViewAsType(source, R.id.mbatchQty_edit_text, "field 'mbatchQtyEditText'", EditText.class);
    target.barCodeEditText = Utils.findRequiredViewAsType(source, R.id.barCode_edit_text, "field 'barCodeEditText'", EditText.class);
    target.note1EditText = Utils.findRequiredViewAsType(source, R.id.note1_edit_text, "field 'note1EditText'", EditText.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsActivity.Step01ViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so even if clearing the fields were interrupted a
    // later unbind would still be rejected.
    this.target = null;

    target.deptTextView = null;
    target.gNameEditText = null;
    target.autherCodeEditText = null;
    target.attrWrapView = null;
    target.attrTextView = null;
    target.categoryWrapView = null;
    target.categoryTextView = null;
    target.ratingBar = null;
    target.wrapView = null;
    target.radioGroup = null;
    target.unitIWrapView = null;
    target.unitITextView = null;
    target.unitWeightWrapView = null;
    target.unitWeightTextView = null;
    target.numEditText = null;
    target.standardEditText = null;
    target.priceIEditText = null;
    target.costEditText = null;
    target.zzcRadioButton = null;
    target.zxcRadioButton = null;
    target.incomeRateEditText = null;
    target.mbatchQtyEditText = null;
    target.barCodeEditText = null;
    target.note1EditText = null;
    target.floatLayout = null;
  }
}
