package cn.taltetix.bm.ui.goods;

import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class PreviewFoodStepDeleteListener implements QMUIDialogAction.ActionListener {
    final GoodPreviewActivity.FoodStepItemViewHolder holder;

    PreviewFoodStepDeleteListener(GoodPreviewActivity.FoodStepItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The tag on previewLayout must hold this step's Integer index into goodCooks; a stale tag
        // removes the wrong step or throws.
        int sz = ((Integer) this.holder.previewLayout.getTag()).intValue();
        // remove(int) shifts every later step down one, so the stored stepid numbers are
        // rewritten below.
        this.holder.activity.goodCooks.remove(sz);
        sz = this.holder.activity.goodCooks.size();
        // renumber the remaining steps starting at 1
        int step = 0;
        while (step < sz) {
            JsonObject object = JsonUtils.jsonElementToJsonObject(this.holder.activity.goodCooks.get(step));
            step++;
            // step is incremented first, so numbering is 1-based: after deleting the second of
            // three steps, the remaining two get stepid 1 and 2.
            object.addProperty("stepid", Integer.valueOf(step));
        }
        // Re-render so the views and their index tags match the shrunk, renumbered list.
        this.holder.activity.mStep03ViewHolder.render();
    }
}
