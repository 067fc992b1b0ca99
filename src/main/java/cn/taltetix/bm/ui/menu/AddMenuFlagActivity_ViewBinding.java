/*
 * Binds the views of an AddMenuFlagActivity layout to that activity's fields and clears them
 * again. A constructor looks each view up by id beneath a root view and keeps the activity, so
 * that unbind can later null the very fields it filled. A binding can be unbound only once.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class AddMenuFlagActivity_ViewBinding implements Unbinder {
  private AddMenuFlagActivity target;

  @UiThread
  public AddMenuFlagActivity_ViewBinding(AddMenuFlagActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMenuFlagActivity_ViewBinding(AddMenuFlagActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name only
    // labels that error.
    target.cbieTextView = Utils.findRequiredViewAsType(source, R.id.cbie_text_view, "field 'cbieTextView'", TextView.class);
    target.weekTextView = Utils.findRequiredViewAsType(source, R.id.week_text_view, "field 'weekTextView'", TextView.class);
    target.cbiaoTextView = Utils.findRequiredViewAsType(source, R.id.cbiao_text_view, "field 'cbiaoTextView'", TextView.class);
    target.numEditText = Utils.findRequiredViewAsType(source, R.id.num_edit_text, "field 'numEditText'", EditText.class);
    target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
    target.shnoEditText = Utils.findRequiredViewAsType(source, R.id.shno_edit_text, "field 'shnoEditText'", EditText.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMenuFlagActivity target = this.target;
    // target doubles as the bound flag: a second call finds it null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbieTextView = null;
    target.weekTextView = null;
    target.cbiaoTextView = null;
    target.numEditText = null;
    target.descEditText = null;
    target.shnoEditText = null;
    target.floatLayout = null;
  }
}
