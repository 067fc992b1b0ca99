/*
 * Lets the user pick an organization from a two-level list: the left list shows top-level
 * organizations loaded through InspectService, and the right list shows the children of the
 * highlighted one, led by a synthetic "all" entry. Selection is stored as a "selected" property on
 * the JsonObjects themselves, and list, originList, rightList and jsonArray share those same
 * objects, so a flag set through one list is seen through the others. Typing in the search box
 * re-filters the left list by shortName and resets both selections. Confirming posts the chosen
 * code and name on EventBus, choosing the event type by whether the from extra is empty, and
 * closes the screen.
 */
package cn.taltetix.bm.ui.inspect;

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
import cn.taltetix.bm.eventbus.SelectedOrgEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.InspectService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/inspect/select/org")
public class SelectOrgActivity extends BaseActivity {
    @BindView(R.id.leftListView)
    ListView listview;

    @BindView(R.id.rightListView)
    ListView rightListView;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    @BindView(R.id.search_image_view)
    ImageView searchImageView;

    /**
     * Left and right adapters; each must be notified after its backing list or the selection flags
     * in it change, or the rows keep stale checks and backgrounds.
     */
    CommonAdapter listViewAdapter;
    CommonAdapter rightListViewAdapter;
    /**
     * Full flat organization array from the server; it stays null until getOrganizations succeeds,
     * and getChildOrg reads it on every left click and search.
     */
    JsonArray jsonArray;
    /**
     * Backing list of the left adapter: the top-level organizations currently shown, which may be
     * a filtered subset of originList.
     */
    List<JsonElement> list = new ArrayList<JsonElement>();
    /**
     * Every top-level organization from the last load, never filtered, so clearing the search can
     * restore the whole left list.
     */
    List<JsonElement> originList = new ArrayList<>();
    /**
     * Backing list of the right adapter; whenever it is filled, index 0 is the synthetic "all"
     * entry built by getChildOrg.
     */
    List<JsonElement> rightList = new ArrayList<>();

    @Autowired(name = "from")
    String from;

    @Override
    public int getContentViewId() {
        return R.layout.activity_inspect_select_org;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null or empty from later makes the confirm button post SelectedOrgEvent instead of
        // AqAddSelectedOrgEvent.
        from = getIntent().getStringExtra("from");
        mTopBar.setTitle("选择门店");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The clear icon is shown only while there is text to clear.
                if(StringUtils.isEmpty(text)) {
                    searchImageView.setVisibility(View.GONE);
                } else {
                    searchImageView.setVisibility(View.VISIBLE);
                }
                // Runs on every edit, including the programmatic clear below, so each change
                // rebuilds both lists and drops any earlier selection.
                filterParentOrg(text);
            }
        });

        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the icon and restores the
                // full left list through filterParentOrg.
                searchEditText.setText("");
            }
        });

        mTopBar.addRightTextButton("确定", R.id.topbar_right_about_button)
                .setOnClickListener(v -> {
                    // These defaults are posted if no right row is selected, for example when
                    // confirm is pressed before the data has loaded and rightList is empty.
                    int selectedCode = 0;
                    String selectedShortName = "";
                    // The row click handler leaves at most one selected row, so the loop
                    // effectively picks that single row.
                    for(JsonElement jsonElement : rightList) {
                        JsonObject selectedJsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                        boolean isSelected = JsonUtils.jsonElementToBoolean(selectedJsonObject.get("selected"));
                        if(isSelected) {
                            selectedCode = JsonUtils.jsonElementToInteger(selectedJsonObject.get("code"));
                            selectedShortName = JsonUtils.jsonElementToString(selectedJsonObject.get("shortName"));
                            // the "all" entry stands for its parent organization
                            if(selectedCode==-1) {
                                selectedCode =  JsonUtils.jsonElementToInteger(selectedJsonObject.get("pid"));
                                selectedShortName =  JsonUtils.jsonElementToString(selectedJsonObject.get("pShortName"));
                            }
                        }
                    }
                    // StringUtils.isEmpty is true for both null and "", so a launch without the
                    // extra takes the first branch.
                    if(StringUtils.isEmpty(from)) {
                        EventBus.getDefault().post(new SelectedOrgEvent(selectedCode, selectedShortName));
                    } else {
                        EventBus.getDefault().post(new AqAddSelectedOrgEvent(selectedCode, selectedShortName));
                    }
                    finish();
                });

        // Left rows mark the highlighted organization by a white background against transparent
        // ones; the check icon stays hidden in both branches.
        listViewAdapter = new CommonAdapter<JsonElement>(
                self,
                R.layout.inspect_select_org_list_item, list) {
            @Override
            protected void convert(ViewHolder holder, JsonElement jsonElement, final int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                String title = JsonUtils.jsonElementToString(jsonObject.get("shortName"));
                TextView titleTextView = holder.getView(R.id.title_text_view);
                ImageView checkedImageView = holder.getView(R.id.checked_image_view);
                titleTextView.setText(title);
                boolean isSelected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                if(isSelected) {
                    holder.getView(R.id.item_layout).setBackgroundResource(android.R.color.white);
                    checkedImageView.setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_layout).setBackgroundResource(R.color.qmui_config_color_transparent);
                    checkedImageView.setVisibility(View.GONE);
                }


            }
        };

        // Right rows mark the chosen entry with a visible check icon, driven by the same
        // "selected" property.
        rightListViewAdapter = new CommonAdapter<JsonElement>(
                self,
                R.layout.inspect_select_org_list_item, rightList) {
            @Override
            protected void convert(ViewHolder holder, JsonElement jsonElement, final int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                String title = JsonUtils.jsonElementToString(jsonObject.get("shortName"));
                TextView titleTextView = holder.getView(R.id.title_text_view);
                ImageView checkedImageView = holder.getView(R.id.checked_image_view);
                titleTextView.setText(title);
                boolean isSelected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                if(isSelected) {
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
                // Clears every highlighted parent first, so the clicked row reads false below and
                // is always set to true; clicking the already highlighted row therefore keeps it
                // highlighted rather than toggling it off.
                for(JsonElement jsonElement : list) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                    boolean isSelected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                    if(isSelected) {
                        jsonObject.addProperty("selected", !isSelected);
                    }
                }
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(list.get(position));
                boolean isSelected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
                jsonObject.addProperty("selected", !isSelected);
                rightList.clear();
                // getChildOrg resets each child's flag and preselects the new "all" entry, so a
                // choice made on the right under the previous parent is discarded.
                rightList.addAll(getChildOrg(jsonArray, code));

                listViewAdapter.notifyDataSetChanged();
                rightListViewAdapter.notifyDataSetChanged();

            }
        });

        rightListView.setAdapter(rightListViewAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-selection pattern as the left list: after the loop the clicked row
                // reads false and ends selected, so exactly one right row is selected.
                for(JsonElement jsonElement : rightList) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                    boolean isSelected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                    if(isSelected) {
                        jsonObject.addProperty("selected", !isSelected);
                    }
                }
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(rightList.get(position));
                boolean isSelected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                jsonObject.addProperty("selected", !isSelected);
                rightListViewAdapter.notifyDataSetChanged();
            }
        });

        getOrganizations();

    }

    /**
     * Resolves a theme attribute to its resource id and loads that color; when the attribute does
     * not resolve or the resource is not found, the NotFoundException is swallowed and -1 is
     * returned.
     */
    public  static int getAttributeColor(Context context, int id){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id,typedValue ,true);
        int attr = typedValue.resourceId;
        int color = -1;
        try{
            color = context.getResources().getColor(attr);
        }catch (Resources.NotFoundException e){
        }
        return color;
    }

    /**
     * Loads the organization tree once, then highlights the first top-level entry and fills the
     * right list with its children so both lists start with a selection.
     */
    private void getOrganizations() {
        showLoadingMsg("数据加载中...");
        InspectService.getInstance().getClnTreeWiewByUserAppForAJ().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                // Kept for later getChildOrg calls from clicks and searches, which need the whole
                // flat array, not only the parents.
                jsonArray = JsonUtils.jsonElementToArray(data.get("organization"));
                List<JsonElement> parent = getParentOrg(jsonArray);
                // With no top-level entries nothing is highlighted and the right list stays empty.
                if(parent.size()>0) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(parent.get(0));
                    int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
                    jsonObject.addProperty("selected", true);
                    List<JsonElement> child = getChildOrg(jsonArray, code);
                    rightList.addAll(child);
                }
                originList.addAll(parent);
                list.addAll(parent);
                listViewAdapter.notifyDataSetChanged();
                rightListViewAdapter.notifyDataSetChanged();
                // The loading message shown before the request is dismissed only on success; on
                // error a failure message is shown instead.
                dismissTipDialog();
            }

            @Override
            public void error(String errorMsg) {
                showFailMsg(errorMsg);
            }
        });
    }

    /**
     * Rebuilds the left list from originList by case-sensitive substring match on shortName, or
     * restores all of originList when the text is empty. Example: if "东" matches A and B, the left
     * list becomes A, B with A highlighted, and the right list shows A's children; with no match
     * both lists end up empty.
     */
    private void filterParentOrg(String searchText) {
        List<JsonElement> parent = new ArrayList<>();
        if(StringUtils.isNotEmpty(searchText)) {
            for(JsonElement jsonElement : originList) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                String shortName = JsonUtils.jsonElementToString(jsonObject.get("shortName"));
                if(shortName.contains(searchText)) {
                    parent.add(jsonElement);
                }
            }
            list.addAll(parent);
            listViewAdapter.notifyDataSetChanged();
        } else {
            // Aliases originList rather than copying it; list is a separate object, so the clear
            // and addAll below do not empty the source.
            parent = originList;
        }

        rightList.clear();
        // Flags are reset on originList, which holds every parent, so hidden parents do not stay
        // highlighted when the search changes again.
        for(JsonElement jsonElement : originList) {
            JsonUtils.jsonElementToJsonObject(jsonElement).addProperty("selected", false);
        }
        if(parent.size()>0) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(parent.get(0));
            int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
            jsonObject.addProperty("selected", true);
            List<JsonElement> child = getChildOrg(jsonArray, code);
            rightList.addAll(child);
        }

        // The left list is replaced with exactly the matched parents, whatever was added to it
        // before.
        list.clear();
        list.addAll(parent);

        listViewAdapter.notifyDataSetChanged();

        rightListViewAdapter.notifyDataSetChanged();

    }

    /**
     * Collects the entries that count as top-level under isParent, keeping their order in the
     * server array; this scans the array once per entry.
     */
    private List<JsonElement> getParentOrg(JsonArray jsonArray) {
        List<JsonElement> jsonElements = new ArrayList<>();
        for(JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
            int pid = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));
            int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
            if(isParent(jsonArray, pid)) {
                jsonElements.add(jsonElement);
            }
        }
        return jsonElements;
    }

    // an organization is top-level when no entry in the array has its pid as code
    private boolean isParent(JsonArray jsonArray, int pid) {
        for(JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
            int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
            String shortName = JsonUtils.jsonElementToString(jsonObject.get("shortName"));
            if(code == pid) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the right list for one parent: a synthetic "all" entry with code -1, pid set to the
     * parent code and preselected, followed by every entry whose pid equals parentCode. The
     * children are the live objects from jsonArray, so selection flags set on them are written
     * into the shared array.
     */
    private List<JsonElement> getChildOrg(JsonArray jsonArray, int parentCode) {
        List<JsonElement> jsonElements = new ArrayList<>();
        // leading "all" entry, preselected, standing for the parent itself
        JsonObject fullJsonObject = new JsonObject();
        fullJsonObject.addProperty("code", -1);
        fullJsonObject.addProperty("pid", parentCode);
        fullJsonObject.addProperty("shortName", "全部");
        fullJsonObject.addProperty("selected", true);
        jsonElements.add(fullJsonObject);
        for(JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
            int pid = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));
            int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
            String shortName = JsonUtils.jsonElementToString(jsonObject.get("shortName"));
            if(parentCode == pid) {
                // Resetting each child here means any selection made among these children earlier
                // is lost on every rebuild.
                jsonObject.addProperty("selected", false);
                jsonElements.add(jsonElement);
            }
            // The parent's own name is stored on the "all" entry so the confirm button can post it
            // when "all" is chosen.
            if(code == parentCode) {
                fullJsonObject.addProperty("pShortName", shortName);
            }
        }
        return jsonElements;
    }
}
