// Stand-in for QMUI's QMUITopBarLayout: a plain top bar with a centred title, a back button on
// the left and caller-added text or image buttons on the right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Stacks, in one FrameLayout at least 56 dp tall, a left row holding back buttons, a right row of
 * added buttons, and a centred bold title made on the first setTitle. The back button here is a
 * text glyph, not an image, unlike QMUI's, and button clicks are left to the caller;
 * removeAllRightViews clears only the right row.
 */
public class QMUITopBarLayout extends FrameLayout {

    private final LinearLayout mLeftLayout;
    private final LinearLayout mRightLayout;
    private TextView mTitleView;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 56));

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Creates the title view on first use; later calls change its text. */
    public TextView setTitle(String title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setTextSize(17);
            mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            mTitleView.setSingleLine(true);
            mTitleView.setGravity(Gravity.CENTER);
            addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        mTitleView.setText(title);
        return mTitleView;
    }

    /** The back button is a "‹" glyph; the caller sets what a click does. */
    public TextView addLeftBackImageButton() {
        TextView back = newBarText();
        back.setText("\u2039");
        back.setTextSize(30);
        mLeftLayout.addView(back, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return back;
    }

    public TextView addRightTextButton(String text, int id) {
        TextView button = newBarText();
        button.setId(id);
        button.setText(text);
        button.setTextSize(15);
        mRightLayout.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    public ImageButton addRightImageButton(int drawableRes, int id) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setImageResource(drawableRes);
        button.setBackground(null);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setClickable(true);
        mRightLayout.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    public void removeAllRightViews() {
        mRightLayout.removeAllViews();
    }

    private TextView newBarText() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(getContext(), 12);
        view.setPadding(padding, 0, padding, 0);
        view.setClickable(true);
        return view;
    }
}
