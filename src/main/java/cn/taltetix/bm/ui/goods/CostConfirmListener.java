/*
 * Confirm action for a cost dialog: it reads the text in the builder's edit field, parses it as a
 * decimal, passes it to the activity's cost update and then closes the dialog.
 */
package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.math.BigDecimal;

class CostConfirmListener implements QMUIDialogAction.ActionListener {
    final RowMaterialPreviewActivity activity;
    final QMUIDialog.EditTextDialogBuilder dialogBuilder;

    CostConfirmListener(RowMaterialPreviewActivity rowMaterialPreviewActivity, QMUIDialog.EditTextDialogBuilder editTextDialogBuilder) {
        this.activity = rowMaterialPreviewActivity;
        this.dialogBuilder = editTextDialogBuilder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        String price = this.dialogBuilder.getEditText().getText().toString();
        BigDecimal cost;
        // Text that is not a valid decimal, an empty field included, makes the click return early,
        // so the dialog stays open and no update is made.
        try {
            cost = new BigDecimal(price);
        } catch (NumberFormatException e) {
            return;
        }
        this.activity.spUpdateDeptGoodsCostByAPP(cost);
        dialog.dismiss();
    }
}
