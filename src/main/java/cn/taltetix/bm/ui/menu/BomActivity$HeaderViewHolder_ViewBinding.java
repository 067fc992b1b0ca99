/*
 * Looks up the ten filter-header widgets by id in the given view and stores them in a
 * BomActivity.HeaderViewHolder, and unbind clears them again. ButterKnife.bind in the holder's
 * constructor creates this binding, so the holder's own click wiring can only run after it.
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

public class BomActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private BomActivity.HeaderViewHolder target;

  @UiThread
  public BomActivity$HeaderViewHolder_ViewBinding(BomActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the header view or the view has another
    // type, so the bom_list_header layout and the holder fields must stay in step.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.mText03View = Utils.findRequiredViewAsType(source, R.id.level03_button, "field 'mText03View'", QMUIRoundButton.class);
    // The wrappers are plain Views because only their visibility is changed, to hide a filter
    // level that has no selection.
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.level03ButtonWrap = Utils.findRequiredView(source, R.id.level03_button_wrap, "field 'level03ButtonWrap'");
    target.beginDateTextVew = Utils.findRequiredViewAsType(source, R.id.beginDateTextVew, "field 'beginDateTextVew'", TextView.class);
    target.endDateTextVew = Utils.findRequiredViewAsType(source, R.id.endDateTextVew, "field 'endDateTextVew'", TextView.class);
    target.clouseCheckBox = Utils.findRequiredViewAsType(source, R.id.clouseCheckBox, "field 'clouseCheckBox'", CheckBox.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'refreshButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BomActivity.HeaderViewHolder target = this.target;
    // A second unbind fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding holds no widgets after unbind.
    this.target = null;

    target.mText01View = null;
    target.mText02View = null;
    target.mText03View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
    target.level03ButtonWrap = null;
    target.beginDateTextVew = null;
    target.endDateTextVew = null;
    target.clouseCheckBox = null;
    target.refreshButton = null;
  }
}
