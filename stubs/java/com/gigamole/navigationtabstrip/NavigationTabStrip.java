// Stand-in for NavigationTabStrip: a row of equal-width titles with a bar under the selected one.
// A tap or setTabIndex selects a tab and tells the listener; once linked to a ViewPager, the
// pager's page and the selected tab follow each other.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NavigationTabStrip extends LinearLayout {

    private static final int SELECTED_COLOR = Color.rgb(33, 150, 243);
    private static final int UNSELECTED_COLOR = Color.GRAY;
    private static final float BAR_HEIGHT_DP = 3f;
    private static final float PADDING_DP = 10f;

    private final Paint mBarPaint = new Paint();
    private String[] mTitles = new String[0];
    /** -1 until a tab is first selected. */
    private int mTabIndex = -1;
    private OnTabStripSelectedIndexListener mListener;
    private ViewPager mViewPager;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mBarPaint.setColor(SELECTED_COLOR);
    }

    /** Replaces the tabs; the selected index stays as it was. */
    public void setTitles(String... titles) {
        mTitles = titles;
        removeAllViews();
        int padding = (int) (PADDING_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    /** Selects the tab unless it is already selected. */
    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /**
     * Selects the tab, even when already selected if force is set: the listener hears
     * onStartTabSelected, a linked pager moves to the page, and the listener hears
     * onEndTabSelected.
     */
    public void setTabIndex(int index, boolean force) {
        if (index == mTabIndex && !force) {
            return;
        }
        mTabIndex = index;
        updateTabs();
        String title = index >= 0 && index < mTitles.length ? mTitles[index] : null;
        if (mListener != null) {
            mListener.onStartTabSelected(title, index);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        if (mListener != null) {
            mListener.onEndTabSelected(title, index);
        }
    }

    public int getTabIndex() {
        return mTabIndex;
    }

    /** Links the pager: a page change selects that tab, and selecting a tab moves the pager. */
    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabIndex(position);
            }
        });
        viewPager.setCurrentItem(index);
        setTabIndex(index);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mTabIndex);
            ((TextView) tab).setTextColor(i == mTabIndex ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabIndex >= 0 && mTabIndex < getChildCount()) {
            View tab = getChildAt(mTabIndex);
            float barHeight = BAR_HEIGHT_DP * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), mBarPaint);
        }
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
