/*
 * Links the header row's views into a HeaderViewHolder: three QMUIRoundButton level buttons with a
 * wrapper view each, leftImageView and rightImageView, date and week TextViews, a date wrapper and
 * a refresh view. The wrappers, the two image views and the refresh control stay untyped Views.
 * unbind nulls all twelve fields after a one-time check.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DirectiveActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private DirectiveActivity.HeaderViewHolder target;

  @UiThread
  public DirectiveActivity$HeaderViewHolder_ViewBinding(DirectiveActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The cast in each of these three lookups succeeds only when the layout places a
    // QMUIRoundButton, or a subclass, at that id.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.mText03View = Utils.findRequiredViewAsType(source, R.id.level03_button, "field 'mText03View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.level03ButtonWrap = Utils.findRequiredView(source, R.id.level03_button_wrap, "field 'level03ButtonWrap'");
    // These lookups return untyped Views, so the layout may change their widget class without
    // touching this binding.
    target.leftImageView = Utils.findRequiredView(source, R.id.leftImageView, "field 'leftImageView'");
    target.rightImageView = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView'");
    // dateTextVew and weekTextVew must be TextViews, or subclasses, at their ids.
    target.dateTextVew = Utils.findRequiredViewAsType(source, R.id.dateTextVew, "field 'dateTextVew'", TextView.class);
    target.weekTextVew = Utils.findRequiredViewAsType(source, R.id.weekTextVew, "field 'weekTextVew'", TextView.class);
    target.dateWrap = Utils.findRequiredView(source, R.id.dateWrap, "field 'dateWrap'");
    target.refreshButton = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.HeaderViewHolder target = this.target;
    // Rejects a second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText01View = null;
    target.mText02View = null;
    target.mText03View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
    target.level03ButtonWrap = null;
    target.leftImageView = null;
    target.rightImageView = null;
    target.dateTextVew = null;
    target.weekTextVew = null;
    target.dateWrap = null;
    target.refreshButton = null;
  }
}
