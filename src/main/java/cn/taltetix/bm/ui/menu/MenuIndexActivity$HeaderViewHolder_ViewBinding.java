/*
 * Binds the header views into a HeaderViewHolder. These are two QMUIRoundButton level buttons with
 * their wrappers, left and right image views, date and week text with a date wrapper, a layout,
 * three totals text views, an image and a search ImageView. Each of the fifteen fields is filled
 * by id from the given root at construction and nulled in unbind. unbind may run only once,
 * because it clears the target reference before the fields.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MenuIndexActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private MenuIndexActivity.HeaderViewHolder target;

  /**
   * Main thread only. A missing id, or a view of the wrong class at a typed lookup, throws
   * IllegalStateException partway through, leaving earlier fields set.
   */
  @UiThread
  public MenuIndexActivity$HeaderViewHolder_ViewBinding(MenuIndexActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Both level buttons are cast to QMUIRoundButton, so the layout must use that widget class at
    // these ids or construction fails.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    // Plain View lookups, so these ids need no particular view class. The same holds for the other
    // untyped lookups below.
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.leftImageView = Utils.findRequiredView(source, R.id.leftImageView, "field 'leftImageView'");
    target.rightImageView = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView'");
    target.dateTextVew = Utils.findRequiredViewAsType(source, R.id.dateTextVew, "field 'dateTextVew'", TextView.class);
    target.weekTextVew = Utils.findRequiredViewAsType(source, R.id.weekTextVew, "field 'weekTextVew'", TextView.class);
    target.dateWrap = Utils.findRequiredView(source, R.id.dateWrap, "field 'dateWrap'");
    target.cbLayout = Utils.findRequiredView(source, R.id.cbLayout, "field 'cbLayout'");
    // The field names end in T while the ids do not. The id alone decides which view is bound.
    target.StandPriceTotalT = Utils.findRequiredViewAsType(source, R.id.StandPriceTotal, "field 'StandPriceTotalT'", TextView.class);
    target.StandCostTotalT = Utils.findRequiredViewAsType(source, R.id.StandCostTotal, "field 'StandCostTotalT'", TextView.class);
    target.MaoRateT = Utils.findRequiredViewAsType(source, R.id.MaoRate, "field 'MaoRateT'", TextView.class);
    target.caobiaoImage = Utils.findRequiredView(source, R.id.caobiaoImage, "field 'caobiaoImage'");
    // search_image_view must hold an ImageView.
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.HeaderViewHolder target = this.target;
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
    target.cbLayout = null;
    target.StandPriceTotalT = null;
    target.StandCostTotalT = null;
    target.MaoRateT = null;
    target.caobiaoImage = null;
    target.searchImageView = null;
  }
}
