/*
 * Links an InspectItemHolder's six annotated fields to the views inside one inspect_item row, and
 * later releases them. ButterKnife.bind in the holder's constructor reaches this constructor,
 * which looks up each id, checks its class and fails with the field name if either is wrong.
 * unbind clears all six fields and refuses a second call.
 */
package cn.taltetix.bm.ui.inspect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class KFActivity$InspectItemHolder_ViewBinding implements Unbinder {
  private KFActivity.InspectItemHolder target;

  @UiThread
  public KFActivity$InspectItemHolder_ViewBinding(KFActivity.InspectItemHolder target, View source) {
    this.target = target;

    // All six lookups must succeed before the holder's constructor continues, because it then
    // disables sdEditText and descEditText and attaches watchers to them.
    target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
    target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
    target.zfTextView = Utils.findRequiredViewAsType(source, R.id.zf_text_view, "field 'zfTextView'", TextView.class);
    target.sdEditText = Utils.findRequiredViewAsType(source, R.id.sd_edit_text, "field 'sdEditText'", EditText.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KFActivity.InspectItemHolder target = this.target;
    // The target is nulled right after this check, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seqTextView = null;
    target.descTextView = null;
    target.descEditText = null;
    target.zfTextView = null;
    target.sdEditText = null;
    target.floatLayout = null;
  }
}
