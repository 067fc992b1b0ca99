// Stand-in for QMUI's QMUIViewHelper: sets a background without losing the view's padding.
package com.qmuiteam.qmui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class QMUIViewHelper {

    private QMUIViewHelper() {
    }

    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
