package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Cancel action of the cost-entry dialog; closes it without touching the entered value.
 */
class RowMaterialPreviewActivity$2 implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity this$0;

    RowMaterialPreviewActivity$2(RowMaterialPreviewActivity rowMaterialPreviewActivity) {
        this.this$0 = rowMaterialPreviewActivity;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // No price is submitted on this path.
        dialog.dismiss();
    }
}
