/*
 * Binds a PLItemViewHolder's name text view and its QMUIFloatLayout from the row's root view, and
 * releases both on unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class MenuIndexActivity$PLItemViewHolder_ViewBinding implements Unbinder {
  private MenuIndexActivity.PLItemViewHolder target;

  @UiThread
  public MenuIndexActivity$PLItemViewHolder_ViewBinding(MenuIndexActivity.PLItemViewHolder target,
      View source) {
    this.target = target;

    target.clnFTNameTextView = Utils.findRequiredViewAsType(source, R.id.cln_ft_name_text_view, "field 'clnFTNameTextView'", TextView.class);
    // Cast to QMUIFloatLayout, so the layout must declare that class at float_layout or
    // construction throws.
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.PLItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws rather than running twice.
    this.target = null;

    target.clnFTNameTextView = null;
    target.floatLayout = null;
  }
}
