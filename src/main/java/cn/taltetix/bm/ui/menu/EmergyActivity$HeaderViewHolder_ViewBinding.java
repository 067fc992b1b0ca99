/*
 * Connects each annotated field of the header holder to the view with the matching id under the
 * given root, and clears them again on unbind. A missing id or a view of the wrong type fails at
 * bind time, with the field's name in the message. This happens before any listener is set.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class EmergyActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can find the holder again; set to null on unbind to mark the binding as
   * released.
   */
  private EmergyActivity.HeaderViewHolder target;

  @UiThread
  public EmergyActivity$HeaderViewHolder_ViewBinding(EmergyActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has the expected class;
    // the quoted text names the field in the error.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.mText03View = Utils.findRequiredViewAsType(source, R.id.level03_button, "field 'mText03View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.level03ButtonWrap = Utils.findRequiredView(source, R.id.level03_button_wrap, "field 'level03ButtonWrap'");
    target.beginDateTextVew = Utils.findRequiredViewAsType(source, R.id.beginDateTextVew, "field 'beginDateTextVew'", TextView.class);
    target.beginDateTextVewWrap = Utils.findRequiredView(source, R.id.beginDateTextVewWrap, "field 'beginDateTextVewWrap'");
    target.endDateTextVew = Utils.findRequiredViewAsType(source, R.id.endDateTextVew, "field 'endDateTextVew'", TextView.class);
    target.endDateTextVewWrap = Utils.findRequiredView(source, R.id.endDateTextVewWrap, "field 'endDateTextVewWrap'");
    target.clouseCheckBox = Utils.findRequiredViewAsType(source, R.id.clouseCheckBox, "field 'clouseCheckBox'", CheckBox.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergyActivity.HeaderViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, and the target is released before
    // its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the views, so each bound field must
    // also appear in this list.
    target.mText01View = null;
    target.mText02View = null;
    target.mText03View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
    target.level03ButtonWrap = null;
    target.beginDateTextVew = null;
    target.beginDateTextVewWrap = null;
    target.endDateTextVew = null;
    target.endDateTextVewWrap = null;
    target.clouseCheckBox = null;
    target.refreshButton = null;
  }
}
