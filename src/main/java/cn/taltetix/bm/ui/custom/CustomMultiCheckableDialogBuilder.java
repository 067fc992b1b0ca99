/*
 * Builds a QMUI menu dialog whose rows are CheckBoxes, with the checked row indexes kept in a
 * sorted set. Clicks and the set and unset calls all change that set first, then call render to
 * sync every row view with it. Because a listener runs after its own row has toggled, it can call
 * setImmeCheckedItems or setUncheckedItems on other rows and the dialog shows the result at once.
 */
package cn.taltetix.bm.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Set;
import java.util.TreeSet;

/**
 * A multi-choice dialog whose listeners may check or uncheck other rows at once, as the "全部"
 * row of the org and meal pickers does. A row toggles before its listener runs.
 */
public class CustomMultiCheckableDialogBuilder extends QMUIDialog.MenuBaseDialogBuilder<CustomMultiCheckableDialogBuilder> {
    /**
     * A TreeSet, so getCheckedItemIndexes returns the indexes in ascending order and an index
     * added twice is kept once.
     */
    private final Set<Integer> checkedItems = new TreeSet<>();

    public CustomMultiCheckableDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Replaces the checked set, unlike setImmeCheckedItems, which only adds to it.
     */
    public CustomMultiCheckableDialogBuilder setCheckedItems(int[] indexes) {
        checkedItems.clear();
        setImmeCheckedItems(indexes);
        return this;
    }

    public boolean checked(int index) {
        return checkedItems.contains(index);
    }

    public void setImmeCheckedItems(int[] indexes) {
        for (int index : indexes) {
            checkedItems.add(index);
        }
        // Row views exist only after the dialog is built; before that render finds none, and
        // onCreateItemView reads the set instead.
        render();
    }

    public void setUncheckedItems(int[] indexes) {
        for (int index : indexes) {
            checkedItems.remove(index);
        }
        render();
    }

    public int[] getCheckedItemIndexes() {
        int[] indexes = new int[checkedItems.size()];
        int i = 0;
        for (int index : checkedItems) {
            indexes[i++] = index;
        }
        return indexes;
    }

    @Override
    protected View onCreateItemView(QMUIDialog dialog, int index, CharSequence text) {
        CheckBox row = new CheckBox(mContext);
        row.setText(text);
        row.setChecked(checkedItems.contains(index));
        return row;
    }

    @Override
    protected void onItemClick(QMUIDialog dialog, int index) {
        // Toggles the row: remove returns false when the index was absent, and then it is added.
        // With {0, 2}, a click on 2 gives {0} and a click on 1 gives {0, 1, 2}.
        if (!checkedItems.remove(index)) {
            checkedItems.add(index);
        }
        render();
        // Runs after render, so the listener sees the new state and can still change other rows.
        super.onItemClick(dialog, index);
    }

    private void render() {
        // Casts each row to CheckBox, which holds because onCreateItemView only builds CheckBox
        // rows.
        for (int i = 0; i < mItemViews.size(); i++) {
            ((CheckBox) mItemViews.get(i)).setChecked(checkedItems.contains(i));
        }
    }
}
