/*
 * Binds the views of the step-four section and clears them on unbind. Two groups, season and
 * canbie, each pair a container view with a QMUIFloatLayout. Five more groups, penren, kouwei,
 * shezhe, xingzhuang and lenren, each pair a ViewGroup with a TextView.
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

public class RowMaterialPreviewActivity$Step04ViewHolder_ViewBinding implements Unbinder {
    private RowMaterialPreviewActivity.Step04ViewHolder target;

    @UiThread
    public RowMaterialPreviewActivity$Step04ViewHolder_ViewBinding(RowMaterialPreviewActivity.Step04ViewHolder target, View source) {
        this.target = target;
        // seasonLayout and canbieLayout use the untyped lookup, so they accept any view class,
        // while the other group containers must be ViewGroups.
        target.seasonLayout = Utils.findRequiredView(source, R.id.season_layout, "field 'seasonLayout'");
        // The lookup fails if the layout uses a class other than QMUIFloatLayout for this id.
        target.seasonCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.season_checkbox_layout, "field 'seasonCheckboxLayout'", QMUIFloatLayout.class);
        target.canbieLayout = Utils.findRequiredView(source, R.id.canbie_layout, "field 'canbieLayout'");
        target.canbieCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.canbie_checkbox_layout, "field 'canbieCheckboxLayout'", QMUIFloatLayout.class);
        // Each of the five remaining groups binds its container as ViewGroup, which accepts any
        // layout subclass, and a TextView with the matching name prefix.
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

    @Override
    @CallSuper
    public void unbind() {
        RowMaterialPreviewActivity.Step04ViewHolder target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every view field means the holder no longer keeps the section's views reachable
        // after unbinding.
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
