/*
 * Looks up the QA screen's views by id under a root view, stores each one in a QAActivity field,
 * and clears those fields again in unbind. The one-argument constructor uses the activity window's
 * decor view as the root, so it only finds views once the activity's content view is in place.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails when an id is absent or the
 * view has a different type. unbind works once per binding: it nulls target first, so a second
 * call reaches the IllegalStateException.
 */
package cn.taltetix.bm.ui.inspect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class QAActivity_ViewBinding implements Unbinder {
  /**
   * Set to the bound activity in the constructor and nulled by unbind; null means the bindings
   * have already been cleared.
   */
  private QAActivity target;

  @UiThread
  public QAActivity_ViewBinding(QAActivity target) {
    // The decor view is the top of the window's view tree, so every id in the activity's layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAActivity_ViewBinding(QAActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message when the id is missing or the view is
    // not of the requested class.
    target.mTopNavigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'mTopNavigationTabStrip'", NavigationTabStrip.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.tap01LinearLayout = Utils.findRequiredViewAsType(source, R.id.tap01, "field 'tap01LinearLayout'", LinearLayout.class);
    target.mendianTextView = Utils.findRequiredViewAsType(source, R.id.mendian_text_view, "field 'mendianTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.anjianyuanEditText = Utils.findRequiredViewAsType(source, R.id.anjianyuan_edit_text, "field 'anjianyuanEditText'", EditText.class);
    target.renshuEditText = Utils.findRequiredViewAsType(source, R.id.renshu_edit_text, "field 'renshuEditText'", EditText.class);
    target.bzfTextView = Utils.findRequiredViewAsType(source, R.id.bzf_text_view, "field 'bzfTextView'", TextView.class);
    target.zfTextView = Utils.findRequiredViewAsType(source, R.id.zf_text_view, "field 'zfTextView'", TextView.class);
    target.tap1SaveButton = Utils.findRequiredViewAsType(source, R.id.tap1SaveButton, "field 'tap1SaveButton'", QMUIRoundButton.class);
    target.tap02LinearLayout = Utils.findRequiredViewAsType(source, R.id.tap02, "field 'tap02LinearLayout'", LinearLayout.class);
    target.tap2SaveButton = Utils.findRequiredViewAsType(source, R.id.tap2SaveButton, "field 'tap2SaveButton'", QMUIRoundButton.class);
    target.tap03LinearLayout = Utils.findRequiredViewAsType(source, R.id.tap03, "field 'tap03LinearLayout'", LinearLayout.class);
    target.ajzjEditText = Utils.findRequiredViewAsType(source, R.id.ajzj_edit_text, "field 'ajzjEditText'", EditText.class);
    target.mdzjEditText = Utils.findRequiredViewAsType(source, R.id.mdzj_edit_text, "field 'mdzjEditText'", EditText.class);
    target.tap3SaveButton = Utils.findRequiredViewAsType(source, R.id.tap3SaveButton, "field 'tap3SaveButton'", QMUIRoundButton.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null below.
    QAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated unbind throws instead of silently
    // running again.
    this.target = null;

    // Dropping each view reference leaves the activity holding no views after unbinding; any field
    // accessed afterwards is null.
    target.mTopNavigationTabStrip = null;
    target.categoryLayout = null;
    target.tap01LinearLayout = null;
    target.mendianTextView = null;
    target.timeTextView = null;
    target.anjianyuanEditText = null;
    target.renshuEditText = null;
    target.bzfTextView = null;
    target.zfTextView = null;
    target.tap1SaveButton = null;
    target.tap02LinearLayout = null;
    target.tap2SaveButton = null;
    target.tap03LinearLayout = null;
    target.ajzjEditText = null;
    target.mdzjEditText = null;
    target.tap3SaveButton = null;
    target.contentView = null;
  }
}
