/*
 * Looks up twenty-three TextViews inside a supplied item view, stores them on a
 * GoodPreviewActivity.Step05ViewHolder, and later clears them again. The constructor does every
 * lookup at once and stops at the first view that is missing or is not a TextView, so a finished
 * constructor means every field is set. unbind is the only way to release the views: it nulls
 * every field the constructor set, and it works only once per binding object.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class GoodPreviewActivity$Step05ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until unbind, and a null value here is
   * how unbind knows this binding was already cleared.
   */
  private GoodPreviewActivity.Step05ViewHolder target;

  /**
   * Takes both the holder and the view to search, because a holder has no window to fall back on.
   * Each ID below must exist under source, or Butter Knife's lookup throws IllegalStateException
   * naming the field.
   */
  @UiThread
  public GoodPreviewActivity$Step05ViewHolder_ViewBinding(GoodPreviewActivity.Step05ViewHolder target,
      View source) {
    this.target = target;

    // Each quoted description appears only in the exception message when the view is absent or has
    // the wrong class. Keep it matching the field name when renaming a field.
    target.kalTextView = Utils.findRequiredViewAsType(source, R.id.kal, "field 'kalTextView'", TextView.class);
    target.danBaizhiTextView = Utils.findRequiredViewAsType(source, R.id.danBaizhi, "field 'danBaizhiTextView'", TextView.class);
    target.tangLeiTextView = Utils.findRequiredViewAsType(source, R.id.tangLei, "field 'tangLeiTextView'", TextView.class);
    target.zhifangTextView = Utils.findRequiredViewAsType(source, R.id.zhifang, "field 'zhifangTextView'", TextView.class);
    target.xianWeiTextView = Utils.findRequiredViewAsType(source, R.id.xianWei, "field 'xianWeiTextView'", TextView.class);
    target.huLuoBoSuTextView = Utils.findRequiredViewAsType(source, R.id.huLuoBoSu, "field 'huLuoBoSuTextView'", TextView.class);
    target.shiHuangChunDLTextView = Utils.findRequiredViewAsType(source, R.id.shiHuangChunDL, "field 'shiHuangChunDLTextView'", TextView.class);
    target.vb1TextView = Utils.findRequiredViewAsType(source, R.id.vb1, "field 'vb1TextView'", TextView.class);
    target.vb2TextView = Utils.findRequiredViewAsType(source, R.id.vb2, "field 'vb2TextView'", TextView.class);
    target.yanSuanTextView = Utils.findRequiredViewAsType(source, R.id.yanSuan, "field 'yanSuanTextView'", TextView.class);
    target.vcTextView = Utils.findRequiredViewAsType(source, R.id.vc, "field 'vcTextView'", TextView.class);
    target.veTextView = Utils.findRequiredViewAsType(source, R.id.ve, "field 'veTextView'", TextView.class);
    target.jiaTextView = Utils.findRequiredViewAsType(source, R.id.jia, "field 'jiaTextView'", TextView.class);
    target.naTextView = Utils.findRequiredViewAsType(source, R.id.na, "field 'naTextView'", TextView.class);
    target.gaiTextView = Utils.findRequiredViewAsType(source, R.id.gai, "field 'gaiTextView'", TextView.class);
    target.meiTextView = Utils.findRequiredViewAsType(source, R.id.mei, "field 'meiTextView'", TextView.class);
    target.tieTextView = Utils.findRequiredViewAsType(source, R.id.tie, "field 'tieTextView'", TextView.class);
    target.mengTextView = Utils.findRequiredViewAsType(source, R.id.meng, "field 'mengTextView'", TextView.class);
    target.xinTextView = Utils.findRequiredViewAsType(source, R.id.xin, "field 'xinTextView'", TextView.class);
    target.tongTextView = Utils.findRequiredViewAsType(source, R.id.tong, "field 'tongTextView'", TextView.class);
    target.linTextView = Utils.findRequiredViewAsType(source, R.id.lin, "field 'linTextView'", TextView.class);
    target.xiTextView = Utils.findRequiredViewAsType(source, R.id.xi, "field 'xiTextView'", TextView.class);
    target.danGuChunTextView = Utils.findRequiredViewAsType(source, R.id.danGuChun, "field 'danGuChunTextView'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires, or these fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodPreviewActivity.Step05ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails fast even though the holder is still held
    // in the local variable for the assignments below.
    this.target = null;

    target.kalTextView = null;
    target.danBaizhiTextView = null;
    target.tangLeiTextView = null;
    target.zhifangTextView = null;
    target.xianWeiTextView = null;
    target.huLuoBoSuTextView = null;
    target.shiHuangChunDLTextView = null;
    target.vb1TextView = null;
    target.vb2TextView = null;
    target.yanSuanTextView = null;
    target.vcTextView = null;
    target.veTextView = null;
    target.jiaTextView = null;
    target.naTextView = null;
    target.gaiTextView = null;
    target.meiTextView = null;
    target.tieTextView = null;
    target.mengTextView = null;
    target.xinTextView = null;
    target.tongTextView = null;
    target.linTextView = null;
    target.xiTextView = null;
    target.danGuChunTextView = null;
  }
}
