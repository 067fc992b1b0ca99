/*
 * Attaches the refresh layout and the grid of an AmazingFoodsActivity to its fields, searching the
 * window's decor view by default. A single unbind call nulls both fields again.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class AmazingFoodsActivity_ViewBinding implements Unbinder {
    private AmazingFoodsActivity target;

    @UiThread
    public AmazingFoodsActivity_ViewBinding(AmazingFoodsActivity target) {
        // Needs the content view to be set already; otherwise both ids are absent from the decor
        // view and the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AmazingFoodsActivity_ViewBinding(AmazingFoodsActivity target, View source) {
        this.target = target;
        
        target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.ly_list_grid, "field 'gridView'", GridViewWithHeaderAndFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        AmazingFoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mPullRefreshLayout = null;
        target.gridView = null;
    }
}
