/*
 * Binds the six text views of a material row to a BomActivity.MyAdapter.ViewHolder.
 * MyAdapter.getView creates one holder per inflated row and stores it in the row's tag, so each
 * binding runs once per recycled view. unbind nulls the fields and may be called only once.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class BomActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BomActivity.MyAdapter.ViewHolder target;

  @UiThread
  public BomActivity$MyAdapter$ViewHolder_ViewBinding(BomActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist in bom_list_item as a TextView, or the lookup throws when the row is
    // first inflated.
    target.hpTextView = Utils.findRequiredViewAsType(source, R.id.hpTextView, "field 'hpTextView'", TextView.class);
    target.ylmcTextView = Utils.findRequiredViewAsType(source, R.id.ylmcTextView, "field 'ylmcTextView'", TextView.class);
    target.ggTextView = Utils.findRequiredViewAsType(source, R.id.ggTextView, "field 'ggTextView'", TextView.class);
    target.slTextView = Utils.findRequiredViewAsType(source, R.id.slTextView, "field 'slTextView'", TextView.class);
    target.djTextView = Utils.findRequiredViewAsType(source, R.id.djTextView, "field 'djTextView'", TextView.class);
    target.jeTextView = Utils.findRequiredViewAsType(source, R.id.jeTextView, "field 'jeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BomActivity.MyAdapter.ViewHolder target = this.target;
    // Clearing the target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hpTextView = null;
    target.ylmcTextView = null;
    target.ggTextView = null;
    target.slTextView = null;
    target.djTextView = null;
    target.jeTextView = null;
  }
}
