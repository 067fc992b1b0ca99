/*
 * Connects SelectOrgActivity's four view fields to its layout and releases them later. The
 * constructors look up each id under a root view and assign it to the matching field;
 * ButterKnife's required lookup throws if a view is missing or has the wrong type. unbind nulls
 * the same fields.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class SelectOrgActivity_ViewBinding implements Unbinder {
    private SelectOrgActivity target;

    @UiThread
    public SelectOrgActivity_ViewBinding(SelectOrgActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectOrgActivity_ViewBinding(SelectOrgActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'listview'", ListView.class);
        target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", ListView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectOrgActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.rightListView = null;
        target.searchEditText = null;
        target.searchImageView = null;
    }
}
