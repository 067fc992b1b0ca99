package cn.taltetix.bm.ui.menu;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Dialog action that only dismisses the note dialog; the held observer reference is never read.
 */
class MenuIndexActivity$1$3$1 implements QMUIDialogAction.ActionListener {
    final MenuIndexActivity$1$3 this$2;

    MenuIndexActivity$1$3$1(MenuIndexActivity$1$3 observer){
        this.this$2 = observer;
    }
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
