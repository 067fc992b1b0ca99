/*
 * Lets the user pick organizations from a tree loaded from the server and hands the chosen codes
 * and a display name back to the caller. onCreate sets up the top bar and calls getOrgs. getOrgs
 * parses the "orgs" array into departments and mirrors it, via traverseChildren, as TreeNode
 * objects in an AndroidTreeView. On confirm, getClnCode walks the same Org objects depth-first and
 * reads only Org.isCheck. A tick therefore counts only if it is recorded on the Org instance
 * wrapped by its tree item.
 */
package cn.taltetix.bm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.entity.Org;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.adapter.CheckBoxItemHolder;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@Route(path = "/sys/select/org")
public class SelectOrgActivity extends BaseActivity {
    /**
     * Top-level orgs with their nested children. The list is empty until the load succeeds, so
     * confirming before then finds nothing and shows the prompt.
     */
    List<Org> departments;

    /**
     * Injected from the launching intent. It is passed unchanged to UserService.getOrgs to choose
     * which orgs are fetched.
     */
    @Autowired
    int kind;
    /**
     * Injected from the launching intent. When it is 0, every OrgTreeItem is built with true,
     * otherwise with false.
     */
    @Autowired
    int single;

    @BindView(R.id.container)
    ViewGroup containerView;
    private AndroidTreeView tView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_org;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("选择门店");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty codes string means no org is checked anywhere in the tree, so the screen stays
        // open and shows a prompt instead of returning.
        mTopBar.addRightTextButton("确认选择", R.id.topbar_right_about_button).setOnClickListener(v -> {
            String[] clnCode = getClnCode();
            String codes = clnCode[0];
            String name = clnCode[1];
            if (StringUtils.isEmpty(codes)) {
                showToastMsg("请选择门店");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("codes", codes);
            intent.putExtra("name", name);
            // -1 is the value of Activity.RESULT_OK, which the caller checks before reading the
            // "codes" and "name" extras.
            setResult(-1, intent);
            finish();
        });


        // Gives getClnCode a non-null list to iterate if confirm is tapped before the network
        // result arrives.
        departments = new ArrayList<>();
        getOrgs();
    }

    /**
     * Returns {codes joined by ';', display name}, collected in pre-order. Example: checked A
     * (code 3) with checked child B (code 7) gives "3;7" and "A（多选）". Nothing checked gives an
     * empty codes string.
     */
    private String[] getClnCode() {
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();

        for (Org org : departments) {
            if (org.isCheck()) {
                codes.add(org.getCode() + "");
                names.add(org.getName());
            }

            // Runs whether or not the parent is checked, so checked descendants under an unchecked
            // parent are still collected.
            getChildrenClnCode(org, codes, names);
        }
        //当只选中一个门店时，返回门店名称，当多个门店时返回第一个门店加（多选）
        String name = "";
        if (names.size() == 1) {
            name = names.get(0);
        } else if (names.size() > 1) {
            name = names.get(0) + "（多选）";
        }
        return new String[]{StringUtils.join(codes, ";"), name};
    }

    private void getOrgs() {
        showLoadingMsg("数据加载中...");
        UserService.getInstance().getOrgs(kind).subscribe(new BmDefaultObserver() {
            @Override
            public void success(final JsonObject jObject) {
                // The "orgs" element is normalized to an array and re-serialized to text. The
                // anonymous TypeToken keeps the List<Org> element type for Gson.
                String deps = JsonUtils.jsonElementToArray(jObject.get("orgs")).toString();
                departments = JsonUtils.getGson().fromJson(deps, new TypeToken<List<Org>>() {
                }.getType());
                // The root node is only a container; each top-level org becomes one of its
                // children, and deeper levels are added by traverseChildren.
                TreeNode root = TreeNode.root();
                for (Org org : departments) {
                    TreeNode parent = new TreeNode(new CheckBoxItemHolder.OrgTreeItem(org, single == 0 ? true : false)).setViewHolder(new CheckBoxItemHolder(self));
                    root.addChild(parent);
                    traverseChildren(org, parent);

                }
                // The tree view is built only after all nodes exist. Its view is appended to the
                // container, so a second successful load would add a second tree.
                tView = new AndroidTreeView(self, root);
                tView.setSelectionModeEnabled(true);
                tView.setDefaultAnimation(true);
                containerView.addView(tView.getView());
                // The loading dialog is dismissed only here; the error path replaces it with a
                // failure message.
                dismissTipDialog();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Same traversal as the loop in getClnCode. A null or empty child list ends the recursion.
     */
    private void getChildrenClnCode(Org org, List<String> codes, List<String> names) {
        List<Org> children = org.getChildren();
        if (children == null || children.size() == 0) {
            return;
        }

        for (Org o : children) {
            if (o.isCheck()) {
                codes.add(o.getCode() + "");
                names.add(o.getName());
            }

            getChildrenClnCode(o, codes, names);
        }
    }

    /**
     * Creates one node per child and recurses into it, so the tree depth matches the Org nesting.
     */
    private void traverseChildren(Org org, TreeNode parent) {
        List<Org> children = org.getChildren();
        if (children == null || children.size() == 0) {
            return;
        }

        for (Org o : children) {
            TreeNode parent1 = new TreeNode(new CheckBoxItemHolder.OrgTreeItem(o, single == 0 ? true : false)).setViewHolder(new CheckBoxItemHolder(this));
            parent.addChild(parent1);
            traverseChildren(o, parent1);
        }
    }

    /**
     * Fills org with 10 level-2 orgs, each holding 10 level-3 orgs: 110 descendants in total,
     * named from 1. Only name and level are set.
     */
    public void addChildren(Org org) {
        List<Org> children = new ArrayList<Org>();
        for (int i = 0; i < 10; i++) {
            Org cln = new Org();
            cln.setLevel(2);
            cln.setName("组织level2-" + (i + 1));
            children.add(cln);
            addLevel2Children(cln);
        }

        org.setChildren(children);
    }

    //第二层
    public void addLevel2Children(Org org) {
        List<Org> children = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            Org cln = new Org();
            cln.setLevel(3);
            cln.setName("组织level3-" + (i + 1));
            children.add(cln);
        }

        org.setChildren(children);
    }
}
