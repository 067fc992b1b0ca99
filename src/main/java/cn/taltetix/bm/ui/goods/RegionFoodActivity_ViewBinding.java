/*
 * Binds the screen's list view and refresh layout to the activity's fields, and unbind clears them
 * again. The one-argument constructor looks the views up in the window's decor view, so it must
 * run after the content view is set.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegionFoodActivity_ViewBinding implements Unbinder {
	private RegionFoodActivity target;

	@UiThread
	public RegionFoodActivity_ViewBinding(RegionFoodActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegionFoodActivity_ViewBinding(RegionFoodActivity target, View source) {
		this.target = target;

		target.leftListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'leftListView'", ListView.class);
		target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RegionFoodActivity target = this.target;
		// Unbinding twice fails, since the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.leftListView = null;
		target.mPullRefreshLayout = null;
	}
}
