/*
 * Binds a Step02ViewHolder to twelve views and releases them on unbind. They are three add icons
 * with their matching containers (zhuliao, fuliao, tiaoliao), a total-price view, the hj view, two
 * radio buttons and the fhlb and syy containers. The constructor fills the holder's fields from
 * views under source. unbind nulls every one of them and throws if run twice.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class GoodPreviewActivity$Step02ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; null once unbind has run.
     */
    private GoodPreviewActivity.Step02ViewHolder target;

    @UiThread
    public GoodPreviewActivity$Step02ViewHolder_ViewBinding(GoodPreviewActivity.Step02ViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes findRequiredViewAsType throw
        // IllegalStateException naming the field.
        target.zhuliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.zhuliao_add_image_view, "field 'zhuliaoAddImageView'", ImageView.class);
        target.fuliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.fuliao_add_image_view, "field 'fuliaoAddImageView'", ImageView.class);
        target.tiaoliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.tiaoliao_add_image_view, "field 'tiaoliaoAddImageView'", ImageView.class);
        target.zhuliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.zhuliao_layout, "field 'zhuliaoLinearLayout'", LinearLayout.class);
        target.fuliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.fuliao_layout, "field 'fuliaoLinearLayout'", LinearLayout.class);
        target.tiaoliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.tiaoliao_layout, "field 'tiaoliaoLinearLayout'", LinearLayout.class);
        target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price_text_view, "field 'totalPriceTextView'", TextView.class);
        // The id hj_text_view is stored in hjEditText and checked only as a TextView, so an
        // EditText in the layout also passes because EditText extends TextView.
        target.hjEditText = Utils.findRequiredViewAsType(source, R.id.hj_text_view, "field 'hjEditText'", TextView.class);
        // Both radio buttons are bound by their own ids; this binding does not group them or set
        // which one is checked.
        target.tiaoliaoRadio = Utils.findRequiredViewAsType(source, R.id.tiaoliaoRadio, "field 'tiaoliaoRadio'", RadioButton.class);
        target.fhlbRadio = Utils.findRequiredViewAsType(source, R.id.fhlbRadio, "field 'fhlbRadio'", RadioButton.class);
        target.fhlbLinearLayout = Utils.findRequiredViewAsType(source, R.id.fhlb_layout, "field 'fhlbLinearLayout'", LinearLayout.class);
        target.syyLinearLayout = Utils.findRequiredViewAsType(source, R.id.syy_layout, "field 'syyLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodPreviewActivity.Step02ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is nulled first, so a second unbind reaches the null check and throws.
        this.target = null;
        target.zhuliaoAddImageView = null;
        target.fuliaoAddImageView = null;
        target.tiaoliaoAddImageView = null;
        target.zhuliaoLinearLayout = null;
        target.fuliaoLinearLayout = null;
        target.tiaoliaoLinearLayout = null;
        target.totalPriceTextView = null;
        target.hjEditText = null;
        target.tiaoliaoRadio = null;
        target.fhlbRadio = null;
        target.fhlbLinearLayout = null;
        target.syyLinearLayout = null;
    }
}
