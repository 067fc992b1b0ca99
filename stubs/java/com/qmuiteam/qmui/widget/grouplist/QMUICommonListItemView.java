// Stand-in for QMUI's QMUICommonListItemView: a list row with a title and an optional
// chevron on the right.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUICommonListItemView extends LinearLayout {

    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    private final TextView mTitleView;
    private final TextView mChevronView;

    QMUICommonListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 52));
        int padding = QMUIDisplayHelper.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(16);
        mTitleView.setTextColor(Color.BLACK);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mChevronView = new TextView(context);
        mChevronView.setText("\u203A");
        mChevronView.setTextSize(22);
        mChevronView.setTextColor(Color.GRAY);
        mChevronView.setVisibility(GONE);
        addView(mChevronView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the chevron for ACCESSORY_TYPE_CHEVRON and hides it for any other type. */
    public void setAccessoryType(int type) {
        // This stub has only the chevron, so any other type simply hides it. QMUI's row also
        // offers switch and custom-view accessories, which this stub never draws.
        mChevronView.setVisibility(type == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
    }

    void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
