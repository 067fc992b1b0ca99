/*
 * Dialog action for a second-step item that only dismisses the dialog, leaving the item and the
 * activity's list as they were.
 */
package cn.taltetix.bm.ui.goods;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class Step02CancelListener implements QMUIDialogAction.ActionListener {
    final AddGoodsActivity.Step02ItemViewHolder holder;

    Step02CancelListener(AddGoodsActivity.Step02ItemViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
