/*
 * Binds the activity's refresh layout and grid by id, from a given view or from the window's decor
 * view, and releases them on unbind.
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

public class RegionShareFoodsActivity_ViewBinding implements Unbinder {
  private RegionShareFoodsActivity target;

  @UiThread
  public RegionShareFoodsActivity_ViewBinding(RegionShareFoodsActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionShareFoodsActivity_ViewBinding(RegionShareFoodsActivity target, View source) {
    this.target = target;

    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.ly_list_grid, "field 'gridView'", GridViewWithHeaderAndFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionShareFoodsActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
    target.gridView = null;
  }
}
