/*
 * Action for a button in a food step's dialog that only closes the dialog. The step row's view
 * holder is kept from construction.
 */
package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class RowMaterialFoodStepCancelListener implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity.FoodStepItemViewHolder holder;

    RowMaterialFoodStepCancelListener(RowMaterialPreviewActivity.FoodStepItemViewHolder foodStepItemViewHolder) {
        this.holder = foodStepItemViewHolder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Dismissing is the whole effect, and index is ignored.
        dialog.dismiss();
    }
}
