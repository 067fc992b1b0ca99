// Stand-in for QMUI's QMUIRadiusImageView: an ImageView whose picture is clipped to rounded
// corners.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Clips the picture to the view with a fixed 4 dp corner radius, not from XML.
 */
public class QMUIRadiusImageView extends ImageView {

    private final int mRadius;
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = QMUIDisplayHelper.dp2px(context, 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
