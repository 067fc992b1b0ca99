// Stand-in for QMUI's QMUIDialog: a plain android.app.Dialog, with the builders for a message,
// a text field, a menu, a single-choice list and caller-built content.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds dialogs as plain android.app.Dialog windows with unstyled platform widgets: a message
 * line, a text field, a menu of tappable rows, a radio-button single-choice list, or caller-built
 * content in a scroll view. Each builder's onCreateContent fills the content area during create.
 * The list builders record their rows, so a tap on a single-choice row can uncheck the others
 * before that item's listener runs.
 */
public class QMUIDialog extends android.app.Dialog {

    QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            TextView messageView = new TextView(dialog.getContext());
            messageView.setText(mMessage);
            messageView.setTextSize(15);
            parent.addView(messageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The EditText exists from construction, so it can be read and filled before or after create. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setDefaultText(CharSequence text) {
            mEditText.setText(text);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            parent.addView(mEditText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Base of the list builders. Items are kept as texts with one listener each; create makes one
     * row per item through onCreateItemView and records the rows in mItemViews; a row tap goes
     * to onItemClick, which calls that item's listener with (dialog, index).
     */
    public static abstract class MenuBaseDialogBuilder<T extends MenuBaseDialogBuilder> extends QMUIDialogBuilder<T> {
        protected final List<CharSequence> mItems = new ArrayList<>();
        protected final List<DialogInterface.OnClickListener> mItemListeners = new ArrayList<>();
        protected final List<View> mItemViews = new ArrayList<>();

        public MenuBaseDialogBuilder(Context context) {
            super(context);
        }

        /** Every item gets the same listener. */
        @SuppressWarnings("unchecked")
        public T addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
                mItemListeners.add(listener);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addItem(CharSequence item, DialogInterface.OnClickListener listener) {
            mItems.add(item);
            mItemListeners.add(listener);
            return (T) this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            LinearLayout list = new LinearLayout(dialog.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            mItemViews.clear();
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                View row = onCreateItemView(dialog, index, mItems.get(index));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(dialog, index);
                    }
                });
                mItemViews.add(row);
                list.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scrollView = new ScrollView(dialog.getContext());
            scrollView.addView(list);
            parent.addView(scrollView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        /** Makes the row for one item; the default is a plain text row. */
        protected View onCreateItemView(QMUIDialog dialog, int index, CharSequence text) {
            TextView row = new TextView(dialog.getContext());
            row.setText(text);
            row.setTextSize(16);
            int padding = QMUIDisplayHelper.dp2px(dialog.getContext(), 12);
            row.setPadding(0, padding, 0, padding);
            return row;
        }

        protected void onItemClick(QMUIDialog dialog, int index) {
            mItemListeners.get(index).onClick(dialog, index);
        }
    }

    public static class MenuDialogBuilder extends MenuBaseDialogBuilder<MenuDialogBuilder> {
        public MenuDialogBuilder(Context context) {
            super(context);
        }
    }

    /** A single-choice list: tapping a row checks it, unchecks the others, then calls the listener. */
    public static class CheckableDialogBuilder extends MenuBaseDialogBuilder<CheckableDialogBuilder> {
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public int getCheckedIndex() {
            return mCheckedIndex;
        }

        @Override
        protected View onCreateItemView(QMUIDialog dialog, int index, CharSequence text) {
            RadioButton row = new RadioButton(dialog.getContext());
            row.setText(text);
            row.setTextSize(16);
            row.setChecked(index == mCheckedIndex);
            return row;
        }

        @Override
        protected void onItemClick(QMUIDialog dialog, int index) {
            mCheckedIndex = index;
            for (int i = 0; i < mItemViews.size(); i++) {
                ((Checkable) mItemViews.get(i)).setChecked(i == index);
            }
            super.onItemClick(dialog, index);
        }
    }

    /**
     * Content is built by the subclass inside a ScrollView, during create. The dialog window
     * resizes when the soft keyboard opens.
     */
    public static abstract class AutoResizeDialogBuilder extends QMUIDialogBuilder<AutoResizeDialogBuilder> {
        public AutoResizeDialogBuilder(Context context) {
            super(context);
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView parent);

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            ScrollView scrollView = new ScrollView(dialog.getContext());
            scrollView.addView(onBuildContent(dialog, scrollView));
            parent.addView(scrollView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
