/*
 * Binds the single title view of a sticky section header to a
 * BomActivity.MyAdapter.HeaderViewHolder, which getHeaderView creates once per inflated section
 * view; unbind clears it.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class BomActivity$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private BomActivity.MyAdapter.HeaderViewHolder target;

  @UiThread
  public BomActivity$MyAdapter$HeaderViewHolder_ViewBinding(BomActivity.MyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if titleTextView is missing from the section layout or is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BomActivity.MyAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
