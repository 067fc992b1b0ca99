/*
 * On confirm, removes the food step whose index is stored in the preview layout's tag from the
 * activity's goodCooks list, renumbers each remaining step's stepid, then re-renders step three.
 */
package cn.taltetix.bm.ui.goods;

import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class FoodStepDeleteListener implements QMUIDialogAction.ActionListener {
    final AddGoodsActivity.FoodStepItemViewHolder holder;

    FoodStepDeleteListener(AddGoodsActivity.FoodStepItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The tag must hold an Integer; a null tag throws on unboxing and an index outside
        // goodCooks fails in remove.
        int position = (Integer)holder.previewLayout.getTag();
        holder.activity.goodCooks.remove(position);
        int size = holder.activity.goodCooks.size();
        // Renumber the remaining steps starting from 1
        for(int i=0;i<size;i++) {
            JsonObject js = JsonUtils.jsonElementToJsonObject(holder.activity.goodCooks.get(i));
            // Example: deleting index 1 from steps 1, 2 and 3 moves the old step 3 to index 1,
            // where it becomes stepid 2.
            js.addProperty("stepid", Integer.valueOf(i + 1));
        }
        // Rendering runs after renumbering so the redrawn list shows the new step numbers.
        holder.activity.mStep03ViewHolder.render();

    }
}
