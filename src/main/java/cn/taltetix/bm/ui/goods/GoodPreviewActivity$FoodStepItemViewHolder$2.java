package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class GoodPreviewActivity$FoodStepItemViewHolder$2 implements QMUIDialogAction.ActionListener {
    final /* synthetic */ GoodPreviewActivity.FoodStepItemViewHolder this$1;

    GoodPreviewActivity$FoodStepItemViewHolder$2(GoodPreviewActivity.FoodStepItemViewHolder this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Cancel only closes the dialog; the step list is left untouched.
        dialog.dismiss();
    }
}
