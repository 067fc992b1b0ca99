/*
 * Binds the widgets of a GoodPreviewActivity layout to the activity's fields and releases them
 * again. The one-argument constructor searches the window's decor view, so it finds these views
 * only after the activity's content view has been set; the two-argument form lets a caller supply
 * any root. Lookups run in the order written and stop with an exception at the first absent or
 * mistyped view, leaving the earlier fields assigned. unbind nulls the same nineteen fields and
 * may be called only once.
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
import com.whinc.widget.ratingbar.RatingBar;

public class GoodPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private GoodPreviewActivity target;

  @UiThread
  public GoodPreviewActivity_ViewBinding(GoodPreviewActivity target) {
    // Passes the decor view, the top of the window's view tree, so IDs anywhere in the activity's
    // layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodPreviewActivity_ViewBinding(GoodPreviewActivity target, View source) {
    this.target = target;

    target.deptTextView = Utils.findRequiredViewAsType(source, R.id.dept_text_view, "field 'deptTextView'", TextView.class);
    // Fields named as edit texts are checked only against TextView, so any TextView subclass
    // placed under these IDs passes the type check.
    target.gNameEditText = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'gNameEditText'", TextView.class);
    target.autherCodeEditText = Utils.findRequiredViewAsType(source, R.id.author_text_view, "field 'autherCodeEditText'", TextView.class);
    target.attrTextView = Utils.findRequiredViewAsType(source, R.id.kind_text_view, "field 'attrTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.numEditText = Utils.findRequiredViewAsType(source, R.id.num_text_view, "field 'numEditText'", TextView.class);
    target.standardEditText = Utils.findRequiredViewAsType(source, R.id.standard_text_view, "field 'standardEditText'", TextView.class);
    target.priceIEditText = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceIEditText'", TextView.class);
    target.costEditText = Utils.findRequiredViewAsType(source, R.id.cost_text_view, "field 'costEditText'", TextView.class);
    target.mbatchQtyTextView = Utils.findRequiredViewAsType(source, R.id.mbatchQty_text_view, "field 'mbatchQtyTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.incomeRateEditText = Utils.findRequiredViewAsType(source, R.id.income_rate_text_view, "field 'incomeRateEditText'", TextView.class);
    target.barCodeEditText = Utils.findRequiredViewAsType(source, R.id.bar_code_text_view, "field 'barCodeEditText'", TextView.class);
    target.note1EditText = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'note1EditText'", TextView.class);
    // Bound with the untyped lookup, so only the presence of R.id.radioGroup_wrap is checked, not
    // its class.
    target.radioGroupWrap = Utils.findRequiredView(source, R.id.radioGroup_wrap, "field 'radioGroupWrap'");
    target.zzcRadioButton = Utils.findRequiredViewAsType(source, R.id.zzc, "field 'zzcRadioButton'", RadioButton.class);
    target.zxcRadioButton = Utils.findRequiredViewAsType(source, R.id.zxc, "field 'zxcRadioButton'", RadioButton.class);
    // The layout must use QMUIFloatLayout here, and RatingBar for the rating view above, or a
    // subclass of either; any other class fails the cast check and the constructor throws.
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPreviewActivity target = this.target;
    // Throws if unbind already ran, rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mbatchQtyTextView = null;
    target.ratingBar = null;
    target.incomeRateEditText = null;
    target.barCodeEditText = null;
    target.note1EditText = null;
    target.radioGroupWrap = null;
    target.zzcRadioButton = null;
    target.zxcRadioButton = null;
    target.floatLayout = null;
  }
}
