// Stand-in for QMUI's QMUITipDialog: a small dark dialog showing a tip word under a marker for
// its icon type (a spinner while loading, a coloured sign otherwise).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends android.app.Dialog {

    private QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            Context context = dialog.getContext();
            int padding = QMUIDisplayHelper.dp2px(context, 16);

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(QMUIDisplayHelper.dp2px(context, 12));
            panel.setBackground(background);

            // In this stub the loading type shows a plain ProgressBar, and the success, fail and
            // info types show a coloured text glyph. QMUI's own tip dialog draws these from its
            // loading view and icon drawables.
            if (mIconType == ICON_TYPE_LOADING) {
                panel.addView(new ProgressBar(context));
            } else if (mIconType != ICON_TYPE_NOTHING) {
                TextView marker = new TextView(context);
                marker.setTextSize(32);
                marker.setGravity(Gravity.CENTER);
                if (mIconType == ICON_TYPE_SUCCESS) {
                    marker.setText("\u2713");
                    marker.setTextColor(0xFF4CAF50);
                } else if (mIconType == ICON_TYPE_FAIL) {
                    marker.setText("\u2715");
                    marker.setTextColor(0xFFF44336);
                } else {
                    marker.setText("!");
                    marker.setTextColor(0xFF2196F3);
                }
                panel.addView(marker);
            }

            if (mTipWord != null && mTipWord.length() > 0) {
                TextView tipView = new TextView(context);
                tipView.setText(mTipWord);
                tipView.setTextSize(14);
                tipView.setTextColor(Color.WHITE);
                tipView.setGravity(Gravity.CENTER);
                panel.addView(tipView);
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(panel);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
