// Stand-in for whinc's RatingBar: a row of five stars of which the first `count` are filled.
// With click rating on, clicking star i fills stars 1 to i; with touch rating on, dragging across
// the row fills the stars up to the finger. Either tells the listener when the count changes.
package com.whinc.widget.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {

    private static final int MAX_COUNT = 5;
    private static final int FILLED_COLOR = Color.rgb(255, 180, 0);
    private static final int EMPTY_COLOR = Color.LTGRAY;

    private int mCount;
    private boolean mClickRating = true;
    private boolean mTouchRating = true;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(20);
            star.setGravity(Gravity.CENTER);
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickRating) {
                        rate(count);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        updateStars();
    }

    /** Shows the given number of filled stars, without telling the listener. */
    public void setCount(int count) {
        mCount = Math.max(0, Math.min(MAX_COUNT, count));
        updateStars();
    }

    public void setClickRating(boolean enabled) {
        mClickRating = enabled;
    }

    public void setTouchRating(boolean enabled) {
        mTouchRating = enabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** With touch rating on, a drag is taken from the stars and handled by the row. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mTouchRating && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    /** Fills the stars up to the one under the finger, or none left of the first star. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!mTouchRating || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) {
            return mTouchRating;
        }
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (event.getX() >= getChildAt(i).getLeft()) {
                count = i + 1;
            }
        }
        rate(count);
        return true;
    }

    private void rate(int count) {
        int previous = mCount;
        if (count == previous) {
            return;
        }
        setCount(count);
        if (mListener != null) {
            mListener.onChange(this, previous, mCount);
        }
    }

    private void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            star.setSelected(i < mCount);
            star.setTextColor(i < mCount ? FILLED_COLOR : EMPTY_COLOR);
        }
    }

    public interface OnRatingChangeListener {
        void onChange(RatingBar view, int preCount, int curCount);
    }
}
