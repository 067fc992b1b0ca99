// Stand-in for MPAndroidChart's PieChart: a view that draws each entry as a slice sized by its
// share of the total, writes the value and label on it, and lists the labels in a legend. A drag
// turns the pie and a tap highlights the slice under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {

    private static final float LEGEND_TEXT_SIZE_DP = 11f;
    private static final float GAP_DP = 4f;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mNumberFormat = new DecimalFormat("0.0");
    private PieData mData;
    private Highlight[] mHighlights;

    private boolean mUsePercentValues;
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    // Where the pie was last laid out, for drawing and for finding the slice under a touch.
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float mLegendLeft;
    private float mLegendTop;

    // The touch in progress.
    private float mDownX;
    private float mDownY;
    private float mLastTouchAngle;
    private boolean mDragging;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Replaces the drawn data; call invalidate to redraw. */
    public void setData(PieData data) {
        mData = data;
    }

    /** Highlights the slices at the given entry indexes; null clears every highlight. */
    public void highlightValues(Highlight[] highlights) {
        mHighlights = highlights;
        invalidate();
    }

    /** When on, each slice's value is written as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Space kept free on each side, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** Kept only: the pie turns while dragged and stops when let go. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius; the ring shows where it is wider than the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Kept only: no centre text can be set, so none is drawn. */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float density = getResources().getDisplayMetrics().density;
        float gap = GAP_DP * density;
        layoutPie(density);

        // The legend: a square of each slice's colour and its label, one row each.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(LEGEND_TEXT_SIZE_DP * density);
        float square = mPaint.getTextSize() * 0.8f;
        float rowHeight = mPaint.getFontSpacing() + mLegend.getYEntrySpace() * density;
        float baseline = mLegendTop + mPaint.getTextSize();
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel();
            if (label == null) {
                continue;
            }
            mPaint.setColor(colors.get(i % colors.size()));
            canvas.drawRect(mLegendLeft, baseline - square, mLegendLeft + square, baseline, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(label, mLegendLeft + square + gap, baseline, mPaint);
            baseline += rowHeight;
        }

        if (mRadius <= 0) {
            return;
        }
        float total = total(entries);
        float shift = set.getSelectionShift() * density;
        float gapAngle = (float) Math.toDegrees(set.getSliceSpace() * density / mRadius);
        float holeRadius = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;

        // The slices, each narrowed by the slice space and moved out when highlighted.
        float start = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? entries.get(i).getValue() / total * 360f : 0f;
            float cx = mCenterX;
            float cy = mCenterY;
            if (isHighlighted(i)) {
                double mid = Math.toRadians(start + sweep / 2f);
                cx += (float) Math.cos(mid) * shift;
                cy += (float) Math.sin(mid) * shift;
            }
            if (sweep > gapAngle) {
                mPaint.setColor(colors.get(i % colors.size()));
                RectF oval = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
                canvas.drawArc(oval, start + gapAngle / 2f, sweep - gapAngle, true, mPaint);
            }
            start += sweep;
        }

        // The translucent ring, then the hole over it.
        if (mDrawHole) {
            float ringRadius = mRadius * mTransparentCircleRadius / 100f;
            if (ringRadius > holeRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCenterX, mCenterY, ringRadius, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, holeRadius, mPaint);
        }

        // Each slice's value and, under it, its label, halfway between the hole and the rim.
        PercentFormatter formatter = mData.getValueFormatter();
        float textRadius = (holeRadius + mRadius) / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        start = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = total > 0 ? entry.getValue() / total * 360f : 0f;
            double mid = Math.toRadians(start + sweep / 2f);
            float x = mCenterX + (float) Math.cos(mid) * textRadius;
            float y = mCenterY + (float) Math.sin(mid) * textRadius;
            float value = mUsePercentValues && total > 0 ? entry.getValue() / total * 100f : entry.getValue();
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(set.getValueTextSize() * density);
            canvas.drawText(formatter != null ? formatter.getFormattedValue(value) : mNumberFormat.format(value),
                    x, y, mPaint);
            if (entry.getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(mEntryLabelTextSize * density);
                canvas.drawText(entry.getLabel(), x, y + mPaint.getFontSpacing(), mPaint);
            }
            start += sweep;
        }
    }

    /**
     * A drag turns the pie when rotation is on; a tap highlights the slice under it, or clears the
     * highlight when it is already highlighted or the tap misses the slices.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastTouchAngle = angleAt(event.getX(), event.getY());
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) {
                    mDragging = true;
                }
                if (mDragging && mRotationEnabled) {
                    float angle = angleAt(event.getX(), event.getY());
                    mRotationAngle = (mRotationAngle + angle - mLastTouchAngle + 360f) % 360f;
                    mLastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mHighlightPerTap && mData != null) {
                        int index = sliceAt(event.getX(), event.getY());
                        if (index < 0 || isHighlighted(index)) {
                            highlightValues(null);
                        } else {
                            highlightValues(new Highlight[]{new Highlight(index)});
                        }
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** Places the legend column at the top right and the pie in the space left. */
    private void layoutPie(float density) {
        float left = getPaddingLeft() + mExtraLeft * density;
        float top = getPaddingTop() + mExtraTop * density;
        float right = getWidth() - getPaddingRight() - mExtraRight * density;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottom * density;

        float legendWidth = 0f;
        mPaint.setTextSize(LEGEND_TEXT_SIZE_DP * density);
        for (PieEntry entry : mData.getDataSet().getEntries()) {
            if (entry.getLabel() != null) {
                legendWidth = Math.max(legendWidth, mPaint.measureText(entry.getLabel()));
            }
        }
        if (legendWidth > 0) {
            legendWidth += mPaint.getTextSize() * 0.8f + GAP_DP * density;
        }
        mLegendLeft = right - legendWidth;
        mLegendTop = top + mLegend.getYOffset() * density;
        if (!mLegend.isDrawInsideEnabled() && legendWidth > 0) {
            right = mLegendLeft - mLegend.getXEntrySpace() * density;
        }

        float shift = mData.getDataSet().getSelectionShift() * density;
        mCenterX = (left + right) / 2f;
        mCenterY = (top + bottom) / 2f;
        mRadius = Math.min(right - left, bottom - top) / 2f - shift;
    }

    private boolean isHighlighted(int index) {
        if (mHighlights == null) {
            return false;
        }
        for (Highlight h : mHighlights) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    /** The angle of a point about the pie's centre, in degrees clockwise from 3 o'clock. */
    private float angleAt(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        return (angle + 360f) % 360f;
    }

    /** The index of the slice under a point, or -1 when it is in the hole or outside the pie. */
    private int sliceAt(float x, float y) {
        layoutPie(getResources().getDisplayMetrics().density);
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        float holeRadius = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
        if (distance > mRadius || distance < holeRadius) {
            return -1;
        }
        List<PieEntry> entries = mData.getDataSet().getEntries();
        float total = total(entries);
        float angle = ((angleAt(x, y) - mRotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += total > 0 ? entries.get(i).getValue() / total * 360f : 0f;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    private static float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        return total;
    }
}
