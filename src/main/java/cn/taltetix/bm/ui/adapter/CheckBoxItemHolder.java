/*
 * Draws one organisation node of a tree view as a row with a name, an expand arrow and a checkbox.
 * It keeps the checkbox, the tree node's selection flag and the Org's check flag in step. Each
 * OrgTreeItem pairs an Org with a single flag. In single mode, a change first clears every
 * selected node in the tree; otherwise the new state cascades down through all descendants. Row
 * clicks are passed to the checkbox, so both paths run one listener.
 */
package cn.taltetix.bm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.entity.Org;

import com.github.johnkil.print.PrintView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

public class CheckBoxItemHolder extends TreeNode.BaseNodeViewHolder<CheckBoxItemHolder.OrgTreeItem> {

    private TextView tvValue;
    private PrintView arrowView;
    private CheckBox nodeSelector;

    /**
     * Value held by each tree node; the one-argument constructor leaves single at true.
     */
    public static class OrgTreeItem {

        public boolean single = true;

        public Org mDepartment;

        public OrgTreeItem(Org mDepartment) {
            this.mDepartment = mDepartment;
        }

        public OrgTreeItem(Org mDepartment, boolean single) {
            this.mDepartment = mDepartment;
            this.single = single;
        }
    }

    public CheckBoxItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, OrgTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_checkbox_item, null, false);

        // 组织名称设置
        tvValue = view.findViewById(R.id.node_value);
        tvValue.setText(value.mDepartment.getName());

        // 界面缩进设置
        arrowView = view.findViewById(R.id.arrow_icon);
        // Level 2 rows shift the arrow 20dp and level 3 rows 40dp; other levels keep the layout's
        // margin. Params are copied from the existing ones, so width and height stay as inflated.
        if (value.mDepartment.getLevel() == 2) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(arrowView.getLayoutParams());
            layoutParams.setMargins(QMUIDisplayHelper.dp2px(context, 20), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            arrowView.setLayoutParams(layoutParams);
        } else if (value.mDepartment.getLevel() == 3) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(arrowView.getLayoutParams());
            layoutParams.setMargins(QMUIDisplayHelper.dp2px(context, 40), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            arrowView.setLayoutParams(layoutParams);
        }

        // 设置点击事件
        node.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                nodeSelector.performClick();
            }
        });

        // checkbox 选中事件
        nodeSelector = view.findViewById(R.id.node_selector);
        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The clearing runs before this node's own flags are written below, so a checked
                // node ends up the only selected one in single mode.
                if (((CheckBoxItemHolder.OrgTreeItem) node.getValue()).single) {
                    extra();
                } else {
                    traverseChildren(node, isChecked);
                }
                Org department = ((CheckBoxItemHolder.OrgTreeItem) node.getValue()).mDepartment;
                node.setSelected(isChecked);
                department.setCheck(isChecked);
            }
        });

        // 没有子节点
        if (node.getChildren().size() == 0) {
            arrowView.setVisibility(View.INVISIBLE);
        }
        // Restores the stored state after the listener is attached, so if this changes the
        // checkbox, the listener runs as well.
        nodeSelector.setChecked(value.mDepartment.isCheck());
        node.setSelected(value.mDepartment.isCheck());
        return view;
    }

    public CheckBox getNodeSelector() {
        return nodeSelector;
    }

    /**
     * Depth first, sets the checkbox, selection flag and Org flag of every descendant. Children
     * whose row view was never created have a null selector, and only their flags change. A
     * setChecked that changes a child's state also fires that child's own listener.
     */
    private void traverseChildren(TreeNode node, boolean isChecked) {

        List<TreeNode> children = node.getChildren();

        if (children.size() == 0) {
            return;
        }

        for (TreeNode treeNode : children) {
            CheckBoxItemHolder childHolder = (CheckBoxItemHolder) treeNode.getViewHolder();
            if(childHolder.getNodeSelector() != null){
                childHolder.getNodeSelector().setChecked(isChecked);
            }
            treeNode.setSelected(isChecked);
            ((CheckBoxItemHolder.OrgTreeItem) treeNode.getValue()).mDepartment.setCheck(isChecked);
            traverseChildren(treeNode, isChecked);
        }
    }

    /**
     * Unchecks every node the tree view reports as selected: its checkbox where one exists, its
     * node flag and its Org flag.
     */
    private void extra(){
        List<TreeNode> treeNodes = getTreeView().getSelected();

        for (TreeNode node : treeNodes){
            CheckBoxItemHolder nodeHolder = (CheckBoxItemHolder) node.getViewHolder();
            if(nodeHolder.getNodeSelector() != null){
                nodeHolder.getNodeSelector().setChecked(false);
            }
            node.setSelected(false);
            ((CheckBoxItemHolder.OrgTreeItem) node.getValue()).mDepartment.setCheck(false);

        }
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        nodeSelector.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        // Brings the checkbox back in line with the node's selection when the mode switches.
        nodeSelector.setChecked(mNode.isSelected());
    }
}
