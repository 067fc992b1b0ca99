/*
 * Dialog action that only closes the dialog it is attached to, so pressing it leaves any entered
 * cost unapplied and the activity unchanged.
 */
package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class CostCancelListener implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity activity;

    CostCancelListener(RowMaterialPreviewActivity rowMaterialPreviewActivity) {
        this.activity = rowMaterialPreviewActivity;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
