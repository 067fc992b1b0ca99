/*
 * ButterKnife view binding for MenuFragment, used when onCreateView calls ButterKnife.bind. The
 * constructor looks up each view by its id in the inflated layout and stores it in the matching
 * fragment field. unbind clears the same fields.
 */
package cn.taltetix.bm.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout; the quoted field name is
    // used in that error message.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
    target.anpaicaipu = Utils.findRequiredView(source, R.id.anpaicaipu, "field 'anpaicaipu'");
    target.wuliaoxuqiu = Utils.findRequiredView(source, R.id.wuliaoxuqiu, "field 'wuliaoxuqiu'");
    target.jiagongzhiling = Utils.findRequiredView(source, R.id.jiagongzhiling, "field 'jiagongzhiling'");
    target.foodstandset = Utils.findRequiredView(source, R.id.foodstandset, "field 'foodstandset'");
    target.myfoods = Utils.findRequiredView(source, R.id.myfoods, "field 'myfoods'");
    target.mymaterial = Utils.findRequiredView(source, R.id.mymaterial, "field 'mymaterial'");
    target.ys = Utils.findRequiredView(source, R.id.ys, "field 'ys'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // A second unbind call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer refers to the fragment
    // once unbind starts.
    this.target = null;

    target.mText01View = null;
    target.mText02View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
    target.searchImageView = null;
    target.anpaicaipu = null;
    target.wuliaoxuqiu = null;
    target.jiagongzhiling = null;
    target.foodstandset = null;
    target.myfoods = null;
    target.mymaterial = null;
    target.ys = null;
    target.mRootView = null;
  }
}
