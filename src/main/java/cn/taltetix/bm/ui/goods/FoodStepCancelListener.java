/*
 * Dialog action for the food-step dialog that only dismisses it, leaving the holder and the
 * activity's step list unchanged.
 */
package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class FoodStepCancelListener implements QMUIDialogAction.ActionListener {
    final AddGoodsActivity.FoodStepItemViewHolder holder;

    FoodStepCancelListener(AddGoodsActivity.FoodStepItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
