// Stand-in for QMUI's QMUIGroupListView: a vertical list of sections, each a grey title
// followed by its rows.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The row is not added anywhere until a section holding it is added. */
    public QMUICommonListItemView createItemView(CharSequence title) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.setTitle(title);
        return itemView;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context mContext;
        private CharSequence mTitle;
        private final List<QMUICommonListItemView> mItemViews = new ArrayList<>();

        Section(Context context) {
            mContext = context;
        }

        public Section setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** A null listener leaves the row without a click action. */
        public Section addItemView(QMUICommonListItemView itemView, View.OnClickListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            mItemViews.add(itemView);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            if (mTitle != null) {
                TextView titleView = new TextView(mContext);
                titleView.setText(mTitle);
                titleView.setTextSize(13);
                titleView.setTextColor(Color.GRAY);
                int padding = QMUIDisplayHelper.dp2px(mContext, 16);
                titleView.setPadding(padding, padding, padding, padding / 2);
                groupListView.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            for (QMUICommonListItemView itemView : mItemViews) {
                // Rows go straight into the list with no separator or position-based background,
                // unlike QMUI's own section, which gives each row a bordered background chosen by
                // its place in the section.
                groupListView.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
