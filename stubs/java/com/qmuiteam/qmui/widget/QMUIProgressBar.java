// Stand-in for QMUI's QMUIProgressBar: a circular progress ring with a caller-supplied text in
// its centre.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Draws a fixed grey full ring, then a fixed blue arc from the top clockwise over 360·value/max
 * degrees (none when max is 0 or less), sized to the smaller side, with the generator's text
 * centred unless null; 25 of 100 gives 90°.
 */
public class QMUIProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFF2196F3;

    private int mMaxValue = 100;
    private int mValue;
    private QMUIProgressBarTextGenerator mTextGenerator;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(context, 4));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(QMUIDisplayHelper.dp2px(context, 16));
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        mValue = progress;
        invalidate();
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator textGenerator) {
        mTextGenerator = textGenerator;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRingBounds.set(left, top, left + size - 2 * half, top + size - 2 * half);

        mRingPaint.setColor(TRACK_COLOR);
        canvas.drawArc(mRingBounds, 0, 360, false, mRingPaint);
        if (mMaxValue > 0) {
            mRingPaint.setColor(PROGRESS_COLOR);
            canvas.drawArc(mRingBounds, -90, 360f * mValue / mMaxValue, false, mRingPaint);
        }

        if (mTextGenerator != null) {
            String text = mTextGenerator.generateText(this, mValue, mMaxValue);
            if (text != null) {
                float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
            }
        }
    }

    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }
}
