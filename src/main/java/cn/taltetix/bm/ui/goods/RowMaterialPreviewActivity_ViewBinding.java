/*
 * Binds the views of a RowMaterialPreviewActivity layout to the activity's fields and later
 * releases them, through ButterKnife's Unbinder interface. Either constructor fills the fields by
 * looking up resource ids under a root view; the one-argument form uses the window's decor view as
 * that root. unbind nulls the same fields and drops target, so it pairs with one construction and
 * may run only once. Until unbind runs, the activity's fields hold the views found here.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class RowMaterialPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it is set to null by unbind, which makes a repeated unbind
   * detectable.
   */
  private RowMaterialPreviewActivity target;

  /**
   * The activity's content view must already be set, otherwise the decor view holds none of these
   * ids and the first lookup throws IllegalStateException.
   */
  @UiThread
  public RowMaterialPreviewActivity_ViewBinding(RowMaterialPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException naming the field if the
   * id is missing under source or its view has the wrong class; fields assigned before the failure
   * remain set.
   */
  @UiThread
  public RowMaterialPreviewActivity_ViewBinding(RowMaterialPreviewActivity target, View source) {
    this.target = target;

    target.deptTextView = Utils.findRequiredViewAsType(source, R.id.dept_text_view, "field 'deptTextView'", TextView.class);
    // Fields whose names end in EditText are resolved as TextView, so the view under each of these
    // ids only has to be a TextView or one of its subclasses.
    target.gNameEditText = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'gNameEditText'", TextView.class);
    target.autherCodeEditText = Utils.findRequiredViewAsType(source, R.id.author_text_view, "field 'autherCodeEditText'", TextView.class);
    target.attrTextView = Utils.findRequiredViewAsType(source, R.id.kind_text_view, "field 'attrTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.numEditText = Utils.findRequiredViewAsType(source, R.id.num_text_view, "field 'numEditText'", TextView.class);
    target.standardEditText = Utils.findRequiredViewAsType(source, R.id.standard_text_view, "field 'standardEditText'", TextView.class);
    target.priceIEditText = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceIEditText'", TextView.class);
    target.costEditText = Utils.findRequiredViewAsType(source, R.id.cost_text_view, "field 'costEditText'", TextView.class);
    target.incomeRateEditText = Utils.findRequiredViewAsType(source, R.id.income_rate_text_view, "field 'incomeRateEditText'", TextView.class);
    target.barCodeEditText = Utils.findRequiredViewAsType(source, R.id.bar_code_text_view, "field 'barCodeEditText'", TextView.class);
    target.note1EditText = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'note1EditText'", TextView.class);
    // findRequiredView performs no cast, so any View class placed under this id is accepted for
    // radioGroupWrap.
    target.radioGroupWrap = Utils.findRequiredView(source, R.id.radioGroup_wrap, "field 'radioGroupWrap'");
    target.alidDaysT = Utils.findRequiredViewAsType(source, R.id.alidDays, "field 'alidDaysT'", TextView.class);
    target.note3T = Utils.findRequiredViewAsType(source, R.id.note3, "field 'note3T'", TextView.class);
    target.isStorgeT = Utils.findRequiredViewAsType(source, R.id.isStorge, "field 'isStorgeT'", TextView.class);
    target.isCGT = Utils.findRequiredViewAsType(source, R.id.isCG, "field 'isCGT'", TextView.class);
    target.unitIINameT = Utils.findRequiredViewAsType(source, R.id.unitIIName, "field 'unitIINameT'", TextView.class);
    target.convertIT = Utils.findRequiredViewAsType(source, R.id.convertI, "field 'convertIT'", TextView.class);
    target.unitIIINameT = Utils.findRequiredViewAsType(source, R.id.unitIIIName, "field 'unitIIINameT'", TextView.class);
    target.convertIIT = Utils.findRequiredViewAsType(source, R.id.convertII, "field 'convertIIT'", TextView.class);
    target.succRateT = Utils.findRequiredViewAsType(source, R.id.succRate, "field 'succRateT'", TextView.class);
    target.makeAreaT = Utils.findRequiredViewAsType(source, R.id.makeArea, "field 'makeAreaT'", TextView.class);
    target.isJLT = Utils.findRequiredViewAsType(source, R.id.isJL, "field 'isJLT'", TextView.class);
    target.isTJT = Utils.findRequiredViewAsType(source, R.id.isTJ, "field 'isTJT'", TextView.class);
    // The views under zzc and zxc must be RadioButton instances, or the type check in the lookup
    // fails.
    target.zzcRadioButton = Utils.findRequiredViewAsType(source, R.id.zzc, "field 'zzcRadioButton'", RadioButton.class);
    target.zxcRadioButton = Utils.findRequiredViewAsType(source, R.id.zxc, "field 'zxcRadioButton'", RadioButton.class);
    // The view under float_layout must be a QMUIFloatLayout from the QMUI library or a subclass of
    // it.
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RowMaterialPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is reset so the activity stops referencing its views; code
    // that reads these fields after unbind must expect null.
    target.deptTextView = null;
    target.gNameEditText = null;
    target.autherCodeEditText = null;
    target.attrTextView = null;
    target.categoryTextView = null;
    target.scrollView = null;
    target.numEditText = null;
    target.standardEditText = null;
    target.priceIEditText = null;
    target.costEditText = null;
    target.incomeRateEditText = null;
    target.barCodeEditText = null;
    target.note1EditText = null;
    target.radioGroupWrap = null;
    target.alidDaysT = null;
    target.note3T = null;
    target.isStorgeT = null;
    target.isCGT = null;
    target.unitIINameT = null;
    target.convertIT = null;
    target.unitIIINameT = null;
    target.convertIIT = null;
    target.succRateT = null;
    target.makeAreaT = null;
    target.isJLT = null;
    target.isTJT = null;
    target.zzcRadioButton = null;
    target.zxcRadioButton = null;
    target.floatLayout = null;
  }
}
