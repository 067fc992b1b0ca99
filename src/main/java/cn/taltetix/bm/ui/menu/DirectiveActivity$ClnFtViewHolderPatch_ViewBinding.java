/*
 * Looks up two child views of an item view and stores them in a ClnFtViewHolderPatch, then nulls
 * them again on unbind so the holder no longer references them; unbind may run only once per
 * binding.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class DirectiveActivity$ClnFtViewHolderPatch_ViewBinding implements Unbinder {
  private DirectiveActivity.ClnFtViewHolderPatch target;

  @UiThread
  public DirectiveActivity$ClnFtViewHolderPatch_ViewBinding(DirectiveActivity.ClnFtViewHolderPatch target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change shows up here at bind time.
    target.foodLayout = Utils.findRequiredViewAsType(source, R.id.foodLayout, "field 'foodLayout'", LinearLayout.class);
    target.clnFTNameT = Utils.findRequiredViewAsType(source, R.id.clnFTNameTextView, "field 'clnFTNameT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.ClnFtViewHolderPatch target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodLayout = null;
    target.clnFTNameT = null;
  }
}
