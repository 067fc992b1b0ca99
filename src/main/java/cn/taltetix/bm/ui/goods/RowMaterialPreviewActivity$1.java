package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.math.BigDecimal;

/**
 * Confirm action of the cost-entry dialog: reads the typed price and submits it as the new cost.
 */
class RowMaterialPreviewActivity$1 implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity this$0;
    final QMUIDialog.EditTextDialogBuilder val$autoTestDialogBuilder;

    RowMaterialPreviewActivity$1(RowMaterialPreviewActivity rowMaterialPreviewActivity, QMUIDialog.EditTextDialogBuilder editTextDialogBuilder) {
        this.this$0 = rowMaterialPreviewActivity;
        this.val$autoTestDialogBuilder = editTextDialogBuilder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Raw text from the dialog's edit field, not trimmed or checked before parsing.
        String price = this.val$autoTestDialogBuilder.getEditText().getText().toString();
        // new BigDecimal throws NumberFormatException on empty or non-numeric text, so the dialog
        // then stays open.
        BigDecimal cost;
        try {
            cost = new BigDecimal(price);
        } catch (NumberFormatException e) {
            return;
        }
        this.this$0.spUpdateDeptGoodsCostByAPP(cost);
        dialog.dismiss();
    }
}
