// Stand-in for SmartRefreshLayout's BallPulseFooter: a plain strip with three dots shown while
// loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws three still gray dots centred in a 40 dp strip, unlike SmartRefreshLayout's
 * BallPulseFooter, whose balls pulse in a running animation.
 */
public class BallPulseFooter extends View {

    private static final int HEIGHT_DP = 40;
    private static final int DOT_RADIUS_DP = 4;
    private static final int DOT_GAP_DP = 12;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BallPulseFooter(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (HEIGHT_DP * mDensity + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DOT_RADIUS_DP * mDensity;
        float gap = DOT_GAP_DP * mDensity;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * gap, cy, radius, mPaint);
        }
    }
}
