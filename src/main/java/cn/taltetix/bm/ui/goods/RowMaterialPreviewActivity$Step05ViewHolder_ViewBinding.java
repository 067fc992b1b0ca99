/*
 * Connects a Step05ViewHolder to the TextViews inside a given root view and later detaches them,
 * through ButterKnife's Unbinder interface. The constructor stores the holder in target and fills
 * each of its fields by resource id within source. unbind reads that same target, clears it, and
 * nulls every field the constructor set. The two must run in that order, and unbind only once,
 * because target is the only record of which holder is bound.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class RowMaterialPreviewActivity$Step05ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields the constructor filled; it becomes null after unbind, and that null is how
   * a second unbind is detected.
   */
  private RowMaterialPreviewActivity.Step05ViewHolder target;

  /**
   * Must run on the main thread. If an id is absent under source, or its view is not a TextView,
   * findRequiredViewAsType throws IllegalStateException with the quoted field name in the message,
   * and any fields assigned before that point stay set.
   */
  @UiThread
  public RowMaterialPreviewActivity$Step05ViewHolder_ViewBinding(
      RowMaterialPreviewActivity.Step05ViewHolder target, View source) {
    this.target = target;

    // Ids are searched only in the subtree of source, not the whole window, so each holder
    // instance binds to the views of its own source even if other views reuse these ids.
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

  @Override
  @CallSuper
  public void unbind() {
    RowMaterialPreviewActivity.Step05ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the holder first; the local copy is what the field resets
    // below work on.
    this.target = null;

    // Nulling each field removes the holder's references to the views, so code that touches the
    // holder after unbind finds null fields rather than views from a released layout.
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
