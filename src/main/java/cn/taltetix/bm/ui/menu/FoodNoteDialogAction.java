/*
 * Dialog button listener that closes the QMUI dialog it belongs to, holding the food note read
 * observer given at construction.
 */
package cn.taltetix.bm.ui.menu;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class FoodNoteDialogAction implements QMUIDialogAction.ActionListener {
    final FoodNoteReadObserver observer;

    FoodNoteDialogAction(FoodNoteReadObserver observer){
        this.observer = observer;
    }
    /**
     * Dismisses the dialog that fired the click, whichever button index was pressed.
     */
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
