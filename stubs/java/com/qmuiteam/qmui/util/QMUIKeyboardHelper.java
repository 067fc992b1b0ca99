// Stand-in for QMUI's QMUIKeyboardHelper: focuses an EditText and opens the soft keyboard for it.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    /** Delay used when the caller asks for one, so a dialog being shown can take focus first. */
    private static final int SHOW_DELAY_MS = 200;

    private QMUIKeyboardHelper() {
    }

    public static void showKeyboard(final EditText editText, boolean delay) {
        editText.requestFocus();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        if (delay) {
            editText.postDelayed(show, SHOW_DELAY_MS);
        } else {
            show.run();
        }
    }
}
