/*
 * Dialog button listener that closes the QMUI dialog it belongs to, holding the stand note read
 * observer given at construction.
 */
package cn.taltetix.bm.ui.menu;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class StandNoteDialogAction implements QMUIDialogAction.ActionListener {
    final StandNoteReadObserver observer;

    StandNoteDialogAction(StandNoteReadObserver observer){
        this.observer = observer;
    }
    /**
     * Dismisses the dialog that fired the click, whichever button index was pressed.
     */
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
