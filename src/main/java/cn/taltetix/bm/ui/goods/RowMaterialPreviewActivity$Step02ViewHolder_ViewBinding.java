/*
 * Binds the views of the step-two section. There are three add images and three row containers,
 * one pair each for the zhuliao, fuliao and tiaoliao groups, plus two text views for totals.
 * unbind checks that it has not already run, then nulls these same eight fields.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class RowMaterialPreviewActivity$Step02ViewHolder_ViewBinding implements Unbinder {
    private RowMaterialPreviewActivity.Step02ViewHolder target;

    @UiThread
    public RowMaterialPreviewActivity$Step02ViewHolder_ViewBinding(RowMaterialPreviewActivity.Step02ViewHolder target, View source) {
        this.target = target;
        target.zhuliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.zhuliao_add_image_view, "field 'zhuliaoAddImageView'", ImageView.class);
        target.fuliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.fuliao_add_image_view, "field 'fuliaoAddImageView'", ImageView.class);
        target.tiaoliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.tiaoliao_add_image_view, "field 'tiaoliaoAddImageView'", ImageView.class);
        // Each container is bound as a LinearLayout, so the layout must use that class or a
        // subclass for these ids.
        target.zhuliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.zhuliao_layout, "field 'zhuliaoLinearLayout'", LinearLayout.class);
        target.fuliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.fuliao_layout, "field 'fuliaoLinearLayout'", LinearLayout.class);
        target.tiaoliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.tiaoliao_layout, "field 'tiaoliaoLinearLayout'", LinearLayout.class);
        target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price_text_view, "field 'totalPriceTextView'", TextView.class);
        // Despite its field name, hjEditText is looked up by the id hj_text_view and typed as
        // TextView, so a plain text view in the layout satisfies it.
        target.hjEditText = Utils.findRequiredViewAsType(source, R.id.hj_text_view, "field 'hjEditText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RowMaterialPreviewActivity.Step02ViewHolder target = this.target;
        // A null target means unbind has already run, and a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.zhuliaoAddImageView = null;
        target.fuliaoAddImageView = null;
        target.tiaoliaoAddImageView = null;
        target.zhuliaoLinearLayout = null;
        target.fuliaoLinearLayout = null;
        target.tiaoliaoLinearLayout = null;
        target.totalPriceTextView = null;
        target.hjEditText = null;
    }
}
