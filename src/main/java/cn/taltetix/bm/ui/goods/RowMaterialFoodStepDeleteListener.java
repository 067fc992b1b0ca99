/*
 * Delete action for one cooking step: it closes the dialog, removes the step at the row's tagged
 * position from the activity's goodCooks list, renumbers the rest and redraws the step-three
 * section.
 */
package cn.taltetix.bm.ui.goods;

import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class RowMaterialFoodStepDeleteListener implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity.FoodStepItemViewHolder holder;

    RowMaterialFoodStepDeleteListener(RowMaterialPreviewActivity.FoodStepItemViewHolder foodStepItemViewHolder) {
        this.holder = foodStepItemViewHolder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The preview layout's tag must hold this step's Integer index in goodCooks; a missing tag
        // fails here.
        int position = ((Integer) this.holder.previewLayout.getTag()).intValue();
        this.holder.activity.goodCooks.remove(position);
        int size = this.holder.activity.goodCooks.size();
        // renumber the remaining steps starting from 1
        for (int i = 0; i < size; i++) {
            JsonObject object = JsonUtils.jsonElementToJsonObject(this.holder.activity.goodCooks.get(i));
            // For example, after deleting step 2 of 4, the old steps 3 and 4 get stepid 2 and 3.
            object.addProperty("stepid", Integer.valueOf(i + 1));
        }
        // The redraw runs after renumbering, so the list shows the new stepid values.
        this.holder.activity.mStep03ViewHolder.render();
    }
}
