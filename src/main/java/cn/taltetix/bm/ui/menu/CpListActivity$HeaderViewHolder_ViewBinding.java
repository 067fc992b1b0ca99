/*
 * Wires the header views of a CpListActivity.HeaderViewHolder to the fields that hold them and
 * clears them again. The constructor looks up each view by id inside the given header view and
 * casts the views that need a specific type. unbind drops those references, and it may run only
 * once for each binding.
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

public class CpListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private CpListActivity.HeaderViewHolder target;

  @UiThread
  public CpListActivity$HeaderViewHolder_ViewBinding(CpListActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // class, and the quoted field name goes into that error message.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.leftImageView = Utils.findRequiredView(source, R.id.leftImageView, "field 'leftImageView'");
    target.rightImageView = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView'");
    target.dateTextVew = Utils.findRequiredViewAsType(source, R.id.dateTextVew, "field 'dateTextVew'", TextView.class);
    target.weekTextVew = Utils.findRequiredViewAsType(source, R.id.weekTextVew, "field 'weekTextVew'", TextView.class);
    target.dateWrap = Utils.findRequiredView(source, R.id.dateWrap, "field 'dateWrap'");
    target.canbieCheckbox = Utils.findRequiredViewAsType(source, R.id.canbie_checkbox, "field 'canbieCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpListActivity.HeaderViewHolder target = this.target;
    // A second call to unbind fails here, because target was already set to null by the first
    // call.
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
    target.canbieCheckbox = null;
  }
}
