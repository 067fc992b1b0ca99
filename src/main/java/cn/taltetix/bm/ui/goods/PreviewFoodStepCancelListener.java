/*
 * Dialog action that only dismisses the dialog, leaving the step row and the activity's goodCooks
 * list unchanged.
 */
package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class PreviewFoodStepCancelListener implements QMUIDialogAction.ActionListener {
    final GoodPreviewActivity.FoodStepItemViewHolder holder;

    PreviewFoodStepCancelListener(GoodPreviewActivity.FoodStepItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
