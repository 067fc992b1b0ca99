/*
 * Fills a Step04ViewHolder's fields with views found by id under a root view, and clears them on
 * unbind. seasonLayout and canbieLayout are taken as plain views, and the two checkbox containers
 * as QMUIFloatLayout. The remaining five groups (penren, kouwei, shezhe, xingzhuang, lenren) each
 * pair a ViewGroup with a TextView. unbind may run only once and releases all fourteen references.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class AddGoodsActivity$Step04ViewHolder_ViewBinding implements Unbinder {
    private AddGoodsActivity.Step04ViewHolder target;

    /**
     * All fourteen ids must exist under source. A missing one throws during construction with the
     * quoted field name in the message, so the layout and the holder have to be changed together.
     */
    @UiThread
    public AddGoodsActivity$Step04ViewHolder_ViewBinding(AddGoodsActivity.Step04ViewHolder target, View source) {
        this.target = target;
        
        // findRequiredView does no cast and returns a View, so the season and canbie layout fields
        // receive untyped views.
        target.seasonLayout = Utils.findRequiredView(source, R.id.season_layout, "field 'seasonLayout'");
        target.seasonCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.season_checkbox_layout, "field 'seasonCheckboxLayout'", QMUIFloatLayout.class);
        target.canbieLayout = Utils.findRequiredView(source, R.id.canbie_layout, "field 'canbieLayout'");
        target.canbieCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.canbie_checkbox_layout, "field 'canbieCheckboxLayout'", QMUIFloatLayout.class);
        // These layouts are cast to ViewGroup, so the lookup fails if an id names a leaf view such
        // as a TextView instead of a container.
        target.penrenLayout = Utils.findRequiredViewAsType(source, R.id.penren_layout, "field 'penrenLayout'", ViewGroup.class);
        target.penrenTextView = Utils.findRequiredViewAsType(source, R.id.penren_text_view, "field 'penrenTextView'", TextView.class);
        target.kouweiLayout = Utils.findRequiredViewAsType(source, R.id.kouwei_layout, "field 'kouweiLayout'", ViewGroup.class);
        target.kouweiTextView = Utils.findRequiredViewAsType(source, R.id.kouwei_text_view, "field 'kouweiTextView'", TextView.class);
        target.shezheLayout = Utils.findRequiredViewAsType(source, R.id.shezhe_layout, "field 'shezheLayout'", ViewGroup.class);
        target.shezheTextView = Utils.findRequiredViewAsType(source, R.id.shezhe_text_view, "field 'shezheTextView'", TextView.class);
        target.xingzhuangLayout = Utils.findRequiredViewAsType(source, R.id.xingzhuang_layout, "field 'xingzhuangLayout'", ViewGroup.class);
        target.xingzhuangTextView = Utils.findRequiredViewAsType(source, R.id.xingzhuang_text_view, "field 'xingzhuangTextView'", TextView.class);
        target.lenrenLayout = Utils.findRequiredViewAsType(source, R.id.lenren_layout, "field 'lenrenLayout'", ViewGroup.class);
        target.lenrenTextView = Utils.findRequiredViewAsType(source, R.id.lenren_text_view, "field 'lenrenTextView'", TextView.class);
    }

    /**
     * Rejects a repeat call by checking target, then nulls the same fourteen fields the
     * constructor set.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity.Step04ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.seasonLayout = null;
        target.seasonCheckboxLayout = null;
        target.canbieLayout = null;
        target.canbieCheckboxLayout = null;
        target.penrenLayout = null;
        target.penrenTextView = null;
        target.kouweiLayout = null;
        target.kouweiTextView = null;
        target.shezheLayout = null;
        target.shezheTextView = null;
        target.xingzhuangLayout = null;
        target.xingzhuangTextView = null;
        target.lenrenLayout = null;
        target.lenrenTextView = null;
    }
}
