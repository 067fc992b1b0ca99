/*
 * Looks up SelectOrgActivity's two list views, search field and clear icon by id under a root
 * view, stores them in the activity's fields, and nulls them again in unbind. The one-argument
 * constructor searches the window's decor view, so the layout must already be set. A missing id or
 * mismatched view type makes the lookup fail, and a second unbind throws because target is cleared
 * first.
 */
package cn.taltetix.bm.ui.inspect;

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
  /**
   * Holds the bound activity until unbind; null marks bindings that have already been cleared.
   */
  private SelectOrgActivity target;

  @UiThread
  public SelectOrgActivity_ViewBinding(SelectOrgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrgActivity_ViewBinding(SelectOrgActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the failure message if the view is missing or has another
    // type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'listview'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", ListView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes any repeated unbind call reach the exception
    // above.
    this.target = null;

    target.listview = null;
    target.rightListView = null;
    target.searchEditText = null;
    target.searchImageView = null;
  }
}
