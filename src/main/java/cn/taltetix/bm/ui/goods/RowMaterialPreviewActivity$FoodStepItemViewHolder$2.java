package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Cancel action for the step-delete dialog; the step list is left unchanged.
 */
class RowMaterialPreviewActivity$FoodStepItemViewHolder$2 implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity.FoodStepItemViewHolder this$1;

    RowMaterialPreviewActivity$FoodStepItemViewHolder$2(RowMaterialPreviewActivity.FoodStepItemViewHolder foodStepItemViewHolder) {
        this.this$1 = foodStepItemViewHolder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
