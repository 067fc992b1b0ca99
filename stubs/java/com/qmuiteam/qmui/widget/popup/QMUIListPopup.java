// Stand-in for QMUI's QMUIListPopup: a PopupWindow holding a ListView over the given adapter,
// shown next to an anchor view.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup extends QMUIPopup {

    private final Context mContext;
    private final BaseAdapter mAdapter;
    private int mDirection;
    private int mAnimStyle = -1;
    private int mWidth;
    private int mMaxHeight;
    private ListView mListView;
    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        mContext = context;
        mDirection = direction;
        mAdapter = adapter;
    }

    /** Builds the list and its window; an item click goes straight to the listener. */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        mWidth = width;
        mMaxHeight = maxHeight;
        mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);

        mWindow = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mWindow.setOutsideTouchable(true);
        mWindow.setOnDismissListener(mOnDismissListener);
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    /**
     * Shows the list below the anchor, or above it when the preferred direction is
     * DIRECTION_TOP. The window is as tall as the rows, up to the maximum height.
     */
    public void show(View anchor) {
        mListView.measure(
                View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST));
        int height = Math.min(mListView.getMeasuredHeight(), mMaxHeight);
        mWindow.setHeight(height);
        mWindow.setAnimationStyle(mAnimStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
        if (mDirection == DIRECTION_TOP) {
            mWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + height));
        } else {
            mWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mWindow != null) {
            mWindow.setOnDismissListener(listener);
        }
    }
}
