package cn.taltetix.bm.ui.goods;

import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class GoodPreviewActivity$FoodStepItemViewHolder$1 implements QMUIDialogAction.ActionListener {
    final /* synthetic */ GoodPreviewActivity.FoodStepItemViewHolder this$1;

    GoodPreviewActivity$FoodStepItemViewHolder$1(GoodPreviewActivity.FoodStepItemViewHolder this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The tag on previewLayout must hold this step's Integer index into goodCooks; a stale tag
        // removes the wrong step or throws.
        int sz = ((Integer) this.this$1.previewLayout.getTag()).intValue();
        // remove(int) shifts every later step down one, so the stored stepid numbers are
        // rewritten below.
        this.this$1.activity.goodCooks.remove(sz);
        sz = this.this$1.activity.goodCooks.size();
        // renumber the remaining steps starting at 1
        int step = 0;
        while (step < sz) {
            JsonObject object = JsonUtils.jsonElementToJsonObject(this.this$1.activity.goodCooks.get(step));
            step++;
            // step is incremented first, so numbering is 1-based: after deleting the second of
            // three steps, the remaining two get stepid 1 and 2.
            object.addProperty("stepid", Integer.valueOf(step));
        }
        // Re-render so the views and their index tags match the shrunk, renumbered list.
        this.this$1.activity.mStep03ViewHolder.render();
    }
}
