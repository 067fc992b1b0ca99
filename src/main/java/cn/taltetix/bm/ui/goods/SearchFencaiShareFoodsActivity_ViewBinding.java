/*
 * Binds the activity's refresh layout and grid fields by id, either from a given root view or,
 * through the one-argument constructor, from the window's decor view. Both ids are required, and
 * unbind nulls the fields and throws IllegalStateException on a second call.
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

public class SearchFencaiShareFoodsActivity_ViewBinding implements Unbinder {
  private SearchFencaiShareFoodsActivity target;

  @UiThread
  public SearchFencaiShareFoodsActivity_ViewBinding(SearchFencaiShareFoodsActivity target) {
    // The decor view is the root of the whole window, so the lookups search the activity's full
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFencaiShareFoodsActivity_ViewBinding(SearchFencaiShareFoodsActivity target,
      View source) {
    this.target = target;

    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.ly_list_grid, "field 'gridView'", GridViewWithHeaderAndFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFencaiShareFoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
    target.gridView = null;
  }
}
