// Stand-in for QMUI's QMUITabSegment: a horizontal bar of equal-width tabs, each an icon above
// a text, that tracks the selected tab and tells its listeners about changes.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs queued by addTab appear only after notifyDataChanged rebuilds one equal-weight child per
 * tab; a click calls selectTab, which restyles icons and text colours, then notifies listeners.
 * Starting at -1, nothing is selected until the first selectTab, which reports no unselection. The
 * selected icon replaces the normal one only when given, and the icon view is hidden when the
 * chosen icon is null. onDoubleTap is never called here, unlike QMUI, which reports double taps.
 */
public class QMUITabSegment extends LinearLayout {

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLUE;
    private int mSelectedIndex = -1;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        updateTabViews();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateTabViews();
    }

    /** The tab is shown once notifyDataChanged is called. */
    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /** Rebuilds one view per tab, in the order the tabs were added. */
    public void notifyDataChanged() {
        removeAllViews();
        Context context = getContext();
        int padding = QMUIDisplayHelper.dp2px(context, 4);
        for (int i = 0; i < mTabs.size(); i++) {
            LinearLayout tabView = new LinearLayout(context);
            tabView.setOrientation(VERTICAL);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(context);
            tabView.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView text = new TextView(context);
            text.setTextSize(12);
            text.setText(mTabs.get(i).getText());
            tabView.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int index = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabViews();
    }

    /**
     * Selecting the current tab reports a reselection. Otherwise the index changes first, then
     * the previous tab is reported unselected and the new one selected.
     */
    public void selectTab(int index) {
        if (index == mSelectedIndex) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onTabReselected(index);
            }
            return;
        }
        int previous = mSelectedIndex;
        mSelectedIndex = index;
        updateTabViews();
        if (previous != -1) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onTabUnselected(previous);
            }
        }
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onTabSelected(index);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public Tab getTab(int index) {
        return mTabs.get(index);
    }

    private void updateTabViews() {
        for (int i = 0; i < getChildCount() && i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            boolean selected = i == mSelectedIndex;
            LinearLayout tabView = (LinearLayout) getChildAt(i);
            ImageView icon = (ImageView) tabView.getChildAt(0);
            TextView text = (TextView) tabView.getChildAt(1);
            Drawable drawable = selected && tab.mSelectedIcon != null ? tab.mSelectedIcon : tab.mNormalIcon;
            icon.setImageDrawable(drawable);
            icon.setVisibility(drawable == null ? GONE : VISIBLE);
            text.setTextColor(selected ? mSelectedColor : mNormalColor);
        }
    }

    public static class Tab {
        private final Drawable mNormalIcon;
        private final Drawable mSelectedIcon;
        private final CharSequence mText;

        /**
         * The two flags are icon-colouring options, which this stand-in does not act on: the
         * icons are shown as given (the app passes false for both).
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text,
                   boolean iconFlag1, boolean iconFlag2) {
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
            mText = text;
        }

        public CharSequence getText() {
            return mText;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
