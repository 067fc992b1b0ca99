/*
 * Binds the six views of one inspection item row to a QAActivity.InspectItemHolder and clears them
 * on unbind. Only the two-argument constructor exists, so the caller must pass the row's own view
 * as source; a wider root would return the first view carrying each id, not necessarily this
 * row's.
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

public class QAActivity$InspectItemHolder_ViewBinding implements Unbinder {
  private QAActivity.InspectItemHolder target;

  @UiThread
  public QAActivity$InspectItemHolder_ViewBinding(QAActivity.InspectItemHolder target, View source) {
    this.target = target;

    // All six ids must exist under source with matching types, or the constructor throws, leaving
    // the fields assigned before the failure set.
    target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
    target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
    target.zfTextView = Utils.findRequiredViewAsType(source, R.id.zf_text_view, "field 'zfTextView'", TextView.class);
    target.sdEditText = Utils.findRequiredViewAsType(source, R.id.sd_edit_text, "field 'sdEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAActivity.InspectItemHolder target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seqTextView = null;
    target.descTextView = null;
    target.floatLayout = null;
    target.descEditText = null;
    target.zfTextView = null;
    target.sdEditText = null;
  }
}
