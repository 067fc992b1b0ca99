/*
 * Binds KFActivity's two LinearLayout fields to the views with ids tap02 and content_view,
 * searching the given source view or, by default, the window's decor view, and sets both fields
 * back to null on unbind.
 */
package cn.taltetix.bm.ui.inspect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class KFActivity_ViewBinding implements Unbinder {
  private KFActivity target;

  @UiThread
  public KFActivity_ViewBinding(KFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KFActivity_ViewBinding(KFActivity target, View source) {
    this.target = target;

    target.tap02LinearLayout = Utils.findRequiredViewAsType(source, R.id.tap02, "field 'tap02LinearLayout'", LinearLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KFActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tap02LinearLayout = null;
    target.contentView = null;
  }
}
