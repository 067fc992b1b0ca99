// Stand-in for QMUI's QMUIPopup: the direction and animation constants that the list popup
// takes (their values match the literals the app passes).
package com.qmuiteam.qmui.widget.popup;

public abstract class QMUIPopup {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_NONE = 2;

    public static final int ANIM_GROW_FROM_CENTER = 3;
}
