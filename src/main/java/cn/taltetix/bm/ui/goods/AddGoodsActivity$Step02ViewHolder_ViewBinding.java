/*
 * Binds the views of a Step02ViewHolder's layout to its fields and later clears them. The
 * constructor looks up each view by resource id under the given root and stores it on the target,
 * so every field is filled before the constructor returns. unbind may be called only once
 * afterwards and nulls the same fields, so the holder stops referring to the view tree. The two
 * methods must stay in step: each field assigned in the constructor is also cleared in unbind.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class AddGoodsActivity$Step02ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; set by the constructor and set to null by unbind, which is
     * how a second unbind call is detected.
     */
    private AddGoodsActivity.Step02ViewHolder target;

    /**
     * Each lookup searches the subtree of source for the id and casts the view to the given class.
     * Butter Knife's Utils throws IllegalStateException with the quoted field name when the id is
     * missing or the view has another type, so a layout lacking any of these ids fails here rather
     * than at first use.
     */
    @UiThread
    public AddGoodsActivity$Step02ViewHolder_ViewBinding(AddGoodsActivity.Step02ViewHolder target, View source) {
        this.target = target;
        
        // The five add image views and the five layouts that follow come in matching groups by
        // prefix (zhuliao, fuliao, tiaoliao, fhlb, syy), each from its own id.
        target.zhuliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.zhuliao_add_image_view, "field 'zhuliaoAddImageView'", ImageView.class);
        target.fuliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.fuliao_add_image_view, "field 'fuliaoAddImageView'", ImageView.class);
        target.tiaoliaoAddImageView = Utils.findRequiredViewAsType(source, R.id.tiaoliao_add_image_view, "field 'tiaoliaoAddImageView'", ImageView.class);
        target.fhlbAddImageView = Utils.findRequiredViewAsType(source, R.id.fhlb_add_image_view, "field 'fhlbAddImageView'", ImageView.class);
        target.syyAddImageView = Utils.findRequiredViewAsType(source, R.id.syy_add_image_view, "field 'syyAddImageView'", ImageView.class);
        target.zhuliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.zhuliao_layout, "field 'zhuliaoLinearLayout'", LinearLayout.class);
        target.fuliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.fuliao_layout, "field 'fuliaoLinearLayout'", LinearLayout.class);
        target.tiaoliaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.tiaoliao_layout, "field 'tiaoliaoLinearLayout'", LinearLayout.class);
        target.fhlbLinearLayout = Utils.findRequiredViewAsType(source, R.id.fhlb_layout, "field 'fhlbLinearLayout'", LinearLayout.class);
        target.syyLinearLayout = Utils.findRequiredViewAsType(source, R.id.syy_layout, "field 'syyLinearLayout'", LinearLayout.class);
        target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price_text_view, "field 'totalPriceTextView'", TextView.class);
        // unit01 and unit02 each bind an EditText, a TextView and an ImageView from three separate
        // ids.
        target.unit01EditText = Utils.findRequiredViewAsType(source, R.id.unit01_edit_text, "field 'unit01EditText'", EditText.class);
        target.unit01TextView = Utils.findRequiredViewAsType(source, R.id.unit01_text_view, "field 'unit01TextView'", TextView.class);
        target.unit01ImageView = Utils.findRequiredViewAsType(source, R.id.unit01_image_view, "field 'unit01ImageView'", ImageView.class);
        target.unit02EditText = Utils.findRequiredViewAsType(source, R.id.unit02_edit_text, "field 'unit02EditText'", EditText.class);
        target.unit02TextView = Utils.findRequiredViewAsType(source, R.id.unit02_text_view, "field 'unit02TextView'", TextView.class);
        target.unit02ImageView = Utils.findRequiredViewAsType(source, R.id.unit02_image_view, "field 'unit02ImageView'", ImageView.class);
        target.txt01TextView = Utils.findRequiredViewAsType(source, R.id.txt01_text_view, "field 'txt01TextView'", TextView.class);
        target.txt02TextView = Utils.findRequiredViewAsType(source, R.id.txt02_text_view, "field 'txt02TextView'", TextView.class);
        // The two radio buttons use ids in the same camel case as their field names, unlike the
        // snake-case ids above.
        target.tiaoliaoRadio = Utils.findRequiredViewAsType(source, R.id.tiaoliaoRadio, "field 'tiaoliaoRadio'", RadioButton.class);
        target.fhlbRadio = Utils.findRequiredViewAsType(source, R.id.fhlbRadio, "field 'fhlbRadio'", RadioButton.class);
    }

    /**
     * Copies target into a local, rejects a repeat call, and clears this.target before nulling the
     * fields, so any later call hits the check.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity.Step02ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Nulls exactly the fields set in the constructor; the views themselves are not touched,
        // only the holder's references to them are dropped.
        target.zhuliaoAddImageView = null;
        target.fuliaoAddImageView = null;
        target.tiaoliaoAddImageView = null;
        target.fhlbAddImageView = null;
        target.syyAddImageView = null;
        target.zhuliaoLinearLayout = null;
        target.fuliaoLinearLayout = null;
        target.tiaoliaoLinearLayout = null;
        target.fhlbLinearLayout = null;
        target.syyLinearLayout = null;
        target.totalPriceTextView = null;
        target.unit01EditText = null;
        target.unit01TextView = null;
        target.unit01ImageView = null;
        target.unit02EditText = null;
        target.unit02TextView = null;
        target.unit02ImageView = null;
        target.txt01TextView = null;
        target.txt02TextView = null;
        target.tiaoliaoRadio = null;
        target.fhlbRadio = null;
    }
}
