/*
 * Copies the list header's views from an inflated layout into the fields of a
 * SchoolListActivity.HeaderViewHolder, and later clears them. The constructor looks up each id
 * under source, casting where the field has a widget type. unbind nulls the same nine fields and
 * may run only once per binding.
 */
package cn.taltetix.bm.ui.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SchoolListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private SchoolListActivity.HeaderViewHolder target;

  /**
   * Each findRequired lookup throws an exception naming the quoted field if its id is absent under
   * source. A header layout lacking any of these nine views therefore stops construction, instead
   * of leaving a null field.
   */
  @UiThread
  public SchoolListActivity$HeaderViewHolder_ViewBinding(SchoolListActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.leftImageView = Utils.findRequiredView(source, R.id.leftImageView, "field 'leftImageView'");
    target.rightImageView = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView'");
    target.dateTextVew = Utils.findRequiredViewAsType(source, R.id.dateTextVew, "field 'dateTextVew'", TextView.class);
    target.weekTextVew = Utils.findRequiredViewAsType(source, R.id.weekTextVew, "field 'weekTextVew'", TextView.class);
    target.dateWrap = Utils.findRequiredView(source, R.id.dateWrap, "field 'dateWrap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so the field can be cleared before the holder's fields
    // are nulled.
    SchoolListActivity.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText01View = null;
    target.mText02View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
    target.leftImageView = null;
    target.rightImageView = null;
    target.dateTextVew = null;
    target.weekTextVew = null;
    target.dateWrap = null;
  }
}
