/*
 * On confirm, reads the row position from the delete button's tag, takes that row's foodCode and
 * mCode from the activity's fdsBom list, and passes all three to the activity's delFoodMtCompose.
 */
package cn.taltetix.bm.ui.goods;

import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class Step02DeleteConfirmListener implements QMUIDialogAction.ActionListener {

    final AddGoodsActivity.Step02ItemViewHolder holder;
    Step02DeleteConfirmListener(AddGoodsActivity.Step02ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        // The tag is turned into text and parsed, so it may hold an Integer or a numeric String; a
        // null tag throws NullPointerException and non-numeric text throws NumberFormatException.
        int position = Integer.parseInt(holder.delTextView.getTag().toString());
        // A position outside fdsBom makes get fail before any deletion call.
        JsonObject jo = JsonUtils.jsonElementToJsonObject(holder.activity.fdsBom.get(position));

        String foodCode = JsonUtils.jsonElementToString(jo.get("foodCode"));
        String mCode = JsonUtils.jsonElementToString(jo.get("mCode"));

        holder.activity.delFoodMtCompose(position, foodCode, mCode);

    }
}
