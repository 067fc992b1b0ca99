/*
 * Shows a two-column organization picker and reports the chosen organization. Organizations are
 * fetched once from the user service. Entries with pid 0 fill the left list, and the children of
 * the selected left entry fill the right list, headed by a synthetic "全部" row with code -1.
 * Selection is kept as a "selected" boolean property on the JSON rows, which the adapters read
 * when drawing. Typing in the search box narrows the left list by name. The confirm button posts
 * an AqAddSelectedOrgEvent with the chosen code and name through EventBus and closes the screen.
 */
package cn.taltetix.bm.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AqAddSelectedOrgEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/***
 * 选择组织
 */
@Route(path = "/menu/select/org")
public class SelectOrgActivity extends BaseActivity {
    /**
     * Left column, showing the top-level organizations held in list.
     */
    @BindView(R.id.leftListView)
    ListView listview;
    CommonAdapter listViewAdapter;
    @BindView(R.id.rightListView)
    ListView rightListView;
    CommonAdapter rightListViewAdapter;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.search_image_view)
    ImageView searchImageView;
    /**
     * Rows currently shown on the left, as a possibly filtered view of originList; it is filled
     * from the same element objects, so a selected flag set through one is visible through the
     * other.
     */
    List<JsonElement> list = new ArrayList<JsonElement>();
    /**
     * Unfiltered top-level organizations, filled once when the response arrives; searches always
     * filter from here.
     */
    List<JsonElement> originList = new ArrayList<JsonElement>();
    /**
     * Child rows of the selected top-level organization, bound to the right adapter; replaced
     * whenever the selected top-level organization changes.
     */
    List<JsonElement> rightList = new ArrayList<JsonElement>();
    /**
     * Full organization array from the response; it stays null until getOrganizations succeeds,
     * and every getChildOrg call in this class reads it.
     */
    JsonArray jsonArray;
    /**
     * Set by ARouter injection from the intent extra of the same name.
     */
    @Autowired(name = "from")
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before from is read; it copies the "from" extra into the field.
        ARouter.getInstance().inject(this);
        mTopBar.setTitle("选择");
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());


        // Each edit reruns the left-list filter and shows the clear icon only while the text is
        // non-empty.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String serach = s.toString();
                if (StringUtils.isEmpty(serach)) {
                    searchImageView.setVisibility(View.GONE);
                } else {
                    searchImageView.setVisibility(View.VISIBLE);
                }
                filterParentOrg(serach);
            }
        });
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged with "", which restores the full
                // top-level list.
                searchEditText.setText("");
            }
        });

        // The code starts at 0 and the name starts empty, so if no row is selected the event
        // carries 0 and "". The left pass takes the selected top-level entry. The right pass
        // overrides it only for a selected child whose code is not -1, so the "全部" row keeps the
        // parent's values. Example: parent code 10 with "全部" selected posts (10, parent name),
        // while selecting child 12 posts (12, child name).
        mTopBar.addRightTextButton("确定", R.id.topbar_right_about_button).setOnClickListener(view -> {
            int code = 0;
            String chooseName = "";
            for (JsonElement element :
                    list) {
                JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                if (selected) {
                    code = JsonUtils.jsonElementToInteger(object.get("code"));
                    chooseName = JsonUtils.jsonElementToString(object.get("name"));
                }
            }
            for (JsonElement element :
                    rightList) {
                JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                int childCode = JsonUtils.jsonElementToInteger(object.get("code"));
                if (JsonUtils.jsonElementToBoolean(object.get("selected")) && childCode != -1) {
                    code = childCode;
                    chooseName = JsonUtils.jsonElementToString(object.get("name"));
                }
            }
            EventBus.getDefault().post(new AqAddSelectedOrgEvent(code, chooseName));
            finish();
        });

        // Left rows mark selection by background alone: white when selected, transparent
        // otherwise; the check icon is hidden in both cases.
        listViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.inspect_select_org_list_item, list) {
            @Override
            protected void convert(ViewHolder holder, JsonElement element, int position) {
                JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                String name = JsonUtils.jsonElementToString(object.get("name"));

                TextView titleText = holder.getView(R.id.title_text_view);
                ImageView checkedImageView = holder.getView(R.id.checked_image_view);
                titleText.setText(name);
                boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                if (selected) {
                    holder.getView(R.id.item_layout).setBackgroundResource(android.R.color.white);

                    checkedImageView.setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_layout).setBackgroundResource(R.color.qmui_config_color_transparent);

                    checkedImageView.setVisibility(View.GONE);

                }
            }
        };

        // Right rows mark selection with the check icon, visible only on the selected row.
        rightListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.inspect_select_org_list_item, rightList) {
            @Override
            protected void convert(ViewHolder holder, JsonElement element, int position) {
                JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                String name = JsonUtils.jsonElementToString(object.get("name"));
                TextView titleText = holder.getView(R.id.title_text_view);
                ImageView checkedImageView = holder.getView(R.id.checked_image_view);
                titleText.setText(name);
                boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                if (selected) {
                    checkedImageView.setVisibility(View.VISIBLE);
                } else {
                    checkedImageView.setVisibility(View.GONE);

                }
            }
        };
        listview.setAdapter(listViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every selected flag first, so at most one top-level row stays selected.
                for (JsonElement element :
                        list) {
                    JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                    boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                    if (selected) {
                        object.addProperty("selected", !selected);
                    }
                }
                JsonObject object = JsonUtils.jsonElementToJsonObject(list.get(position));
                // The loop above has already cleared the clicked row, so this reads false and the
                // toggle below always leaves the clicked row selected.
                boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                int code = JsonUtils.jsonElementToInteger(object.get("code"));
                object.addProperty("selected", !selected);
                listViewAdapter.notifyDataSetChanged();
                // Rebuilds the right column for the clicked parent; getChildOrg returns a fresh
                // "全部" row already selected, so any earlier child choice is dropped.
                rightList.clear();
                rightList.addAll(getChildOrg(jsonArray, code));
                rightListViewAdapter.notifyDataSetChanged();

            }
        });
        rightListView.setAdapter(rightListViewAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-selection rule as the left list: clear all, then the clicked child
                // always ends up the only selected row.
                for (JsonElement element :
                        rightList) {
                    JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                    boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                    if (selected) {
                        object.addProperty("selected", !selected);
                    }
                }
                JsonObject object = JsonUtils.jsonElementToJsonObject(rightList.get(position));
                boolean selected = JsonUtils.jsonElementToBoolean(object.get("selected"));
                object.addProperty("selected", !selected);
                rightListViewAdapter.notifyDataSetChanged();

            }
        });
        // Called after both adapters are attached, because the success callback notifies them.
        getOrganizations();
    }

    /**
     * Resolves a theme attribute to its resource id, then to a color. It returns -1 when the
     * resource lookup throws NotFoundException.
     */
    public static int getAttributeColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();

        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;

        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {

        }
        return color;
    }

    /**
     * On success it stores the full array, preselects the first top-level organization and loads
     * that organization's children on the right. The tip dialog is dismissed only on this path;
     * errors show the message instead.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations()
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject object) {

                        jsonArray = JsonUtils.jsonElementToArray(object.get("organizations"));
                        List<JsonElement> parentOrgList = getParentOrg(jsonArray);
                        // With no top-level organizations the right column stays empty and nothing
                        // is preselected.
                        if (parentOrgList.size() > 0) {
                            JsonObject object1 = JsonUtils.jsonElementToJsonObject(parentOrgList.get(0));
                            int code = JsonUtils.jsonElementToInteger(object1.get("code"));
                            object1.addProperty("selected", true);

                            List<JsonElement> childList = getChildOrg(jsonArray, code);
                            rightList.addAll(childList);
                        }
                        // Both lists receive the same elements, so originList keeps the flags that
                        // later clicks set on list rows.
                        originList.addAll(parentOrgList);
                        list.addAll(parentOrgList);
                        listViewAdapter.notifyDataSetChanged();
                        rightListViewAdapter.notifyDataSetChanged();
                        dismissTipDialog();

                    }

                    @Override
                    public void error(String message) {
                        showFailMsg(message);
                    }
                });
    }

    /**
     * A non-empty query keeps the originList entries whose name contains it as a case-sensitive
     * substring. An empty query restores all of originList. When anything matches, all flags are
     * reset, the first match becomes selected and its children replace the right column. Example:
     * names "A城" and "B区" with query "区" leave only "B区", selected, with its children on the
     * right.
     */
    private void filterParentOrg(String serach) {
        List<JsonElement> searchParentList = new ArrayList<JsonElement>();
        if (StringUtils.isNotEmpty(serach)) {
            for (JsonElement element :
                    originList) {
                JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                String name = JsonUtils.jsonElementToString(object.get("name"));
                if (name.contains(serach)) {
                    searchParentList.add(element);
                }
            }
            ;
            list.addAll(searchParentList);
            listViewAdapter.notifyDataSetChanged();
        } else {
            // Uses originList itself rather than a copy; this works because only list is cleared
            // below, never originList.
            searchParentList = originList;
        }
        // With no matches the left list becomes empty, while the right column and the existing
        // selected flags are left as they were.
        if (searchParentList.size() > 0) {
            for (JsonElement element : originList) {
                JsonUtils.jsonElementToJsonObject(element).addProperty("selected", false);
            }
            JsonObject object1 = JsonUtils.jsonElementToJsonObject(searchParentList.get(0));
            int code = JsonUtils.jsonElementToInteger(object1.get("code"));
            // Other entries are cleared first, so only the first match stays selected.
            object1.addProperty("selected", true);

            List<JsonElement> childList = getChildOrg(jsonArray, code);
            rightList.clear();
            rightList.addAll(childList);
        }
        // Clearing first ensures the left list ends up holding exactly searchParentList.
        list.clear();
        list.addAll(searchParentList);
        listViewAdapter.notifyDataSetChanged();
        rightListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Top-level organizations are those whose pid equals 0; they are returned in array order.
     */
    private List<JsonElement> getParentOrg(JsonArray jsonArray) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement element : jsonArray) {

            JsonObject object = JsonUtils.jsonElementToJsonObject(element);
            int pid = JsonUtils.jsonElementToInteger(object.get("pid"));
            if (pid == 0) {
                list.add(object);
            }
        }
        return list;
    }

    /**
     * Returns false as soon as some entry's code equals pid, and true when no organization has
     * that code.
     */
    private boolean isParent(JsonArray jsonArray, int pid) {
        for (JsonElement element :
                jsonArray) {
            JsonObject o = JsonUtils.jsonElementToJsonObject(element);
            int code = JsonUtils.jsonElementToInteger(o.get("code"));
            String name = JsonUtils.jsonElementToString(o.get("shortName"));
            if (code == pid) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the right-column rows for one parent. A new selected "全部" row comes first, then every
     * entry whose pid equals code, in array order. The parent's own shortName is copied into the
     * "全部" row as pShortName. Example: code 10 over [{code 10, pid 0, shortName X}, {code 11, pid
     * 10}] yields ["全部" with pShortName X, 11].
     */
    private List<JsonElement> getChildOrg(JsonArray jsonArray, int code) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        // 首项为“全部”，默认选中
        JsonObject all = new JsonObject();
        all.addProperty("code", -1);
        all.addProperty("pid", code);
        all.addProperty("shortName", "全部");
        all.addProperty("name", "全部");
        all.addProperty("selected", true);
        list.add(all);
        for (JsonElement element : jsonArray) {
            JsonObject o = JsonUtils.jsonElementToJsonObject(element);
            int pid = JsonUtils.jsonElementToInteger(o.get("pid"));
            int c = JsonUtils.jsonElementToInteger(o.get("code"));
            String name = JsonUtils.jsonElementToString(o.get("shortName"));
            if (code == pid) {
                list.add(element);
            }
            // Matching on the parent's own code, not on pid, so this copies the parent's shortName
            // rather than a child's.
            if (c == code) {
                all.addProperty("pShortName", name);
            }
        }

        return list;
    }

    /**
     * Layout for this screen, which must contain the four ids bound by the view binding.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_inspect_select_org;
    }
}
