// Stand-in for MPAndroidChart's LineChart: a view that draws each series as a line through its
// points over a value axis on the left and labelled positions below, with a key of the series.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws each series as a straight-line path through its points, with value labels on the left,
 * position labels below and a one-row key, laying all of these out again on every draw. Unlike
 * MPAndroidChart's LineChart, this stub extends a plain View, draws no right-hand axis and handles
 * no zoom, drag or tap-to-highlight touches.
 */
public class LineChart extends View {

    private static final float AXIS_TEXT_SIZE_DP = 10f;
    private static final float KEY_TEXT_SIZE_DP = 11f;
    private static final float GAP_DP = 4f;
    private static final int Y_LABEL_COUNT = 5;

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mNumberFormat = new DecimalFormat("0.0");
    private LineData mData;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Replaces the drawn data; call invalidate to redraw. */
    public void setData(LineData data) {
        mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart writes its no-data text in
        // the chart.
        if (mData == null) {
            return;
        }
        List<LineDataSet> sets = mData.getDataSets();
        float density = getResources().getDisplayMetrics().density;
        float gap = GAP_DP * density;

        // The value range: from 0 or the smallest value to the largest value.
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0f;
        float yMax = 0f;
        for (LineDataSet set : sets) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        if (!Float.isNaN(mXAxis.getAxisMinimum())) {
            xMin = mXAxis.getAxisMinimum();
            xMax = Math.max(xMax, xMin);
        }
        if (xMax == xMin) {
            xMax = xMin + 1f;
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }

        // The x labels at each step of the granularity, or at five steps when it is not set.
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : (xMax - xMin) / 5f;
        // This stub uses the granularity as the exact step between labels, whereas in
        // MPAndroidChart it is only the smallest interval allowed between labels. With a step of 1
        // over 0 to 4, the count is floor(4 / 1 + 1e-4) + 1 = 5 labels; the 1e-4 keeps a quotient
        // like 3.9999 from losing the last label.
        int xLabelCount = (int) Math.floor((xMax - xMin) / step + 1e-4) + 1;
        String[] xLabels = new String[xLabelCount];
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        mPaint.setTextSize(AXIS_TEXT_SIZE_DP * density);
        float xLabelWidth = 0f;
        for (int i = 0; i < xLabelCount; i++) {
            float value = xMin + i * step;
            xLabels[i] = formatter != null ? formatter.getFormattedValue(value, mXAxis) : mNumberFormat.format(value);
            xLabelWidth = Math.max(xLabelWidth, mPaint.measureText(xLabels[i]));
        }
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float textHeight = mPaint.getFontSpacing();
        float xLabelHeight = (float) (Math.abs(Math.sin(angle)) * xLabelWidth + Math.abs(Math.cos(angle)) * textHeight);

        String[] yLabels = new String[Y_LABEL_COUNT];
        float yLabelWidth = 0f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            yLabels[i] = mNumberFormat.format(yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1));
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[i]));
        }

        mPaint.setTextSize(KEY_TEXT_SIZE_DP * density);
        float keyHeight = mPaint.getFontSpacing() + gap;

        float left = getPaddingLeft() + yLabelWidth + 2 * gap;
        float top = getPaddingTop() + textHeight;
        float right = getWidth() - getPaddingRight() - xLabelWidth / 2f;
        float bottom = getHeight() - getPaddingBottom() - keyHeight - xLabelHeight - 2 * gap;
        if (right <= left || bottom <= top) {
            return;
        }

        // Axis lines and the value labels on the left.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(left, top, left, bottom, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(AXIS_TEXT_SIZE_DP * density);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = bottom - (bottom - top) * i / (Y_LABEL_COUNT - 1);
            canvas.drawText(yLabels[i], left - gap, y + textHeight / 3f, mPaint);
        }

        // The position labels below, each turned by the rotation angle about its start.
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < xLabelCount; i++) {
            float x = toX(xMin + i * step, xMin, xMax, left, right);
            float y = bottom + gap + textHeight;
            canvas.save();
            canvas.rotate(mXAxis.getLabelRotationAngle(), x, bottom + gap);
            canvas.drawText(xLabels[i], x, y, mPaint);
            canvas.restore();
        }

        // Each series: its line through the points, then its values above them.
        for (LineDataSet set : sets) {
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = toX(entries.get(i).getX(), xMin, xMax, left, right);
                float y = toY(entries.get(i).getY(), yMin, yMax, top, bottom);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, mPaint);
            if (set.isDrawValuesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(set.getValueTextSize() * density);
                mPaint.setTextAlign(Paint.Align.CENTER);
                for (Entry e : entries) {
                    canvas.drawText(mNumberFormat.format(e.getY()), toX(e.getX(), xMin, xMax, left, right),
                            toY(e.getY(), yMin, yMax, top, bottom) - gap, mPaint);
                }
            }
        }

        // The key: a square of each series' colour followed by its label, in one row.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(KEY_TEXT_SIZE_DP * density);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float square = mPaint.getTextSize() * 0.8f;
        float keyX = getPaddingLeft() + gap;
        float keyBaseline = getHeight() - getPaddingBottom() - gap;
        for (LineDataSet set : sets) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(keyX, keyBaseline - square, keyX + square, keyBaseline, mPaint);
            keyX += square + gap;
            String label = set.getLabel() == null ? "" : set.getLabel();
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(label, keyX, keyBaseline, mPaint);
            keyX += mPaint.measureText(label) + 2 * gap;
        }
    }

    private static float toX(float value, float min, float max, float left, float right) {
        return left + (value - min) / (max - min) * (right - left);
    }

    private static float toY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
