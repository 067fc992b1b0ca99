/*
 * Binds the step wizard's screen views to an AddGoodsActivity: the step indicator, two image
 * views, four step containers, and the next, previous and save buttons. The one-argument
 * constructor uses the activity window's decor view as the search root, so it must run after the
 * activity's content view is set. unbind, allowed once only, nulls the fields again.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.baoyachi.stepview.HorizontalStepView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddGoodsActivity_ViewBinding implements Unbinder {
    private AddGoodsActivity target;

    @UiThread
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
        // Passes the decor view, the top view of the window, as the root, so every id in the
        // activity's content layout can be reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target, View source) {
        this.target = target;
        
        target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", HorizontalStepView.class);
        target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
        target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
        // step01 to step04 are fetched with findRequiredView as untyped views, with no cast to
        // check.
        target.step01 = Utils.findRequiredView(source, R.id.step01, "field 'step01'");
        target.step02 = Utils.findRequiredView(source, R.id.step02, "field 'step02'");
        target.step03 = Utils.findRequiredView(source, R.id.step03, "field 'step03'");
        target.step04 = Utils.findRequiredView(source, R.id.step04, "field 'step04'");
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", QMUIRoundButton.class);
        target.previousButton = Utils.findRequiredViewAsType(source, R.id.previous_button, "field 'previousButton'", QMUIRoundButton.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", QMUIRoundButton.class);
    }

    /**
     * Throws if already unbound; otherwise it clears the stored target first and then nulls each
     * bound field.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mStepView = null;
        target.leftImageView = null;
        target.rightImageView = null;
        target.step01 = null;
        target.step02 = null;
        target.step03 = null;
        target.step04 = null;
        target.nextButton = null;
        target.previousButton = null;
        target.saveButton = null;
    }
}
