// Stand-in for QMUI's QMUIDialogAction: one button of a QMUIDialog, a text and the listener its
// tap calls.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    final CharSequence mText;
    final ActionListener mListener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
