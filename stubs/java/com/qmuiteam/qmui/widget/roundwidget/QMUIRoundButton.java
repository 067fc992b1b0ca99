// Stand-in for QMUI's QMUIRoundButton: a Button drawn as a pill with a 1dp border in its text
// colour, filled with the colour given as android:background (transparent otherwise).
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIRoundButton extends Button {

    private final GradientDrawable mRoundBackground = new GradientDrawable();

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable given = getBackground();
        int fill = given instanceof ColorDrawable ? ((ColorDrawable) given).getColor() : Color.TRANSPARENT;
        mRoundBackground.setColor(fill);
        mRoundBackground.setStroke(QMUIDisplayHelper.dp2px(context, 1), getCurrentTextColor());
        setBackground(mRoundBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundBackground.setCornerRadius(Math.min(w, h) / 2f);
    }
}
