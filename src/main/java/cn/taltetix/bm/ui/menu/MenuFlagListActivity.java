/*
 * Shows the flag entries for one organization code in a pull-to-refresh list, and lets the user
 * pick that code from a two-level organization tree, delete entries, open them for editing and
 * reorder the food categories inside an entry. On create it loads the organizations and sets the
 * level-one and level-two choices, from the level1Code and level2Code extras or else the first
 * items. It then fetches the entries for getClnCode(). The recommends list is shared with the row
 * adapter, so every load and delete changes it in place and then notifies the adapter. Reordering
 * renumbers snno, saves the whole category array and reloads.
 */
package cn.taltetix.bm.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AddOrUpdateFlagEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the /menu/flag/list route; the clnCode, level1Code and level2Code extras are
 * copied into the annotated fields when onCreate calls ARouter inject.
 */
@Route(path = "/menu/flag/list")
public class MenuFlagListActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView mListView;

    @Autowired(name = "clnCode")
    String clnCode;

    @BindView(R.id.close_menu_image_view)
    View closeMenuImageView;

    /**
     * Level-one picker popup, built on the first tap and reused after that.
     */
    private QMUIListPopup mListPopup;
    /**
     * Level-two picker popup, rebuilt on every tap so its adapter uses the current level2 list,
     * which changes whenever a level-one item is chosen.
     */
    private QMUIListPopup mList02Popup;

    @BindView(R.id.menuView)
    View menuView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    HeaderViewHolder mHeaderViewHolder;

    CommonAdapter adapter;

    /**
     * Optional level-one preselection; when non-empty it must be numeric text, because initLevel1
     * parses it with Integer.parseInt.
     */
    @Autowired
    String level1Code;

    /**
     * Optional level-two preselection; when non-empty it must be numeric text, because initLevel2
     * parses it with Integer.parseInt.
     */
    @Autowired
    String level2Code;

    /**
     * Flat organization array from the server; levels are found by comparing each entry's pid with
     * a parent's code, and pid 0 marks level one.
     */
    JsonArray organizations;

    List<JsonObject> level1;
    /**
     * Current level-one choice; getClnCode uses it only when no level-two item is selected.
     */
    JsonObject selectLevel1;

    List<JsonObject> level2;
    /**
     * Current level-two choice; when set, it decides the code used for listing, adding and
     * editing.
     */
    JsonObject selectLevel2;

    /**
     * Backing list of the row adapter; the adapter keeps this same instance, so loads and deletes
     * must clear, add or remove in place rather than reassign it.
     */
    List recommends = new ArrayList();


    @Override
    public int getContentViewId() {
        return R.layout.activity_menu_flag_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the extra-backed fields before anything below reads them.
        ARouter.getInstance().inject(this);

        mTopBar.setTitle("餐标设置");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clnCode = getIntent().getStringExtra("clnCode");

        closeMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTopBar.addRightImageButton(R.mipmap.unordered_list,R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenuImageView.performClick();
            }
        });

        mTopBar.addRightImageButton(R.mipmap.plus_circle,R.id.topbar_right_about_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen without flagJson, passing the code currently chosen in the
                // header.
                ARouter.getInstance().build("/menu/add/flag").withString("clnCode",getClnCode()).navigation();
            }
        });


        // Inflated without a parent and added as a list header, so ListView positions are one
        // higher than recommends indexes.
        final View headerView = getLayoutInflater().inflate(R.layout.add_flag_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        mHeaderViewHolder.mText01View.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Builds the level-one popup only on the first tap; later taps reuse it.
                initListPopupIfNeed();
                mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mListPopup.show(view);
            }
        });
        mHeaderViewHolder.mText02View.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                initList02PopupIfNeed();
                mList02Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mList02Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mList02Popup.show(view);
            }
        });

        // Starts the chain: organizations load, the selections are set, and then the entry list is
        // fetched.
        getOrganizations();

        // Assigned before the adapter below captures it; after that, this instance must stay in
        // place.
        recommends = new ArrayList();

        mListView.addHeaderView(headerView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) return;
                // Subtracts one for the header at position 0, so list row 1 maps to recommends
                // index 0.
                ARouter.getInstance().build("/menu/add/flag").withString("flagJson",recommends.get(position - 1).toString())
                        .withString("clnCode",getClnCode())
                        .navigation();
            }
        });

        // Each row shows one entry's text fields and one chip for each element of its
        // crClnSPFTRltList array.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.add_flag_list_item, recommends) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, final int position) {

                String note = JsonUtils.jsonElementToString(item.get("note"));
                // A missing or empty note shows as blank text.
                if (Strings.isNullOrEmpty(note)){
                    note = "";
                }

                String desc = note;

                String week = JsonUtils.jsonElementToString(item.get("weekdaytext"));
                String cbie = JsonUtils.jsonElementToString(item.get("shname"));
                String cbiao = JsonUtils.jsonElementToString(item.get("standname"));
                String personNum = JsonUtils.jsonElementToString(item.get("personnum"));
                String id = JsonUtils.jsonElementToString(item.get("id"));
                String snno = JsonUtils.jsonElementToString(item.get("snno"));
                JsonArray menuArray = JsonUtils.jsonElementToArray(item.get("crClnSPFTRltList"));

                TextView delTextView = viewHolder.getView(R.id.del_text_view);
                TextView updateTextView = viewHolder.getView(R.id.update_text_view);

                // Listeners are set again on every bind, so a recycled row always acts on the item
                // it currently shows.
                delTextView.setOnClickListener((view)->{
                    showAutoDialog(id);
                });

                updateTextView.setOnClickListener((view)->{
                    ARouter.getInstance().build("/menu/add/flag").withString("flagJson",item.toString())
                            .withString("clnCode",getClnCode())
                            .navigation();
                });



                TextView descTextView = viewHolder.getView(R.id.desc_text_view);
                TextView weekTextView = viewHolder.getView(R.id.week_text_view);
                TextView cbieTextView = viewHolder.getView(R.id.cbie_text_view);
                TextView cbiaoTextView = viewHolder.getView(R.id.cbiao_text_view);
                TextView personNumTextView = viewHolder.getView(R.id.person_num_text_view);
                TextView shnoTextView = viewHolder.getView(R.id.shno_text_view);


                QMUIFloatLayout qmuiFloatLayout = viewHolder.getView(R.id.float_layout);
                // Rows are recycled, so chips left from the previous item are removed before this
                // item's chips are added.
                qmuiFloatLayout.removeAllViews();


                descTextView.setText(desc);
                weekTextView.setText(week);
                cbieTextView.setText(cbie);
                cbiaoTextView.setText(cbiao);
                // personnum is shown followed by 人; for personnum 8 the text is 8人.
                personNumTextView.setText(personNum + "人");
                shnoTextView.setText(snno);


                int index = 0;
                for (JsonElement jsonElement : menuArray){
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);

                    String toclnftname = JsonUtils.jsonElementToString(jsonObject.get("toclnftname"));
                    String toclnftnums = JsonUtils.jsonElementToString(jsonObject.get("toclnftnums"));
                    String selectnums = JsonUtils.jsonElementToString(jsonObject.get("selectnums"));
                    View view = getLayoutInflater().inflate(R.layout.flag_food_item,null);

                    JsonObject tagObject = new JsonObject();
                    // The tag stores the row position and the chip index, so the long-click
                    // handler can find the category when it fires.
                    tagObject.addProperty("position",position);
                    tagObject.addProperty("index",index);

                    view.setTag(tagObject);

                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            JsonObject tagObject = (JsonObject)view.getTag();

                            int position =  JsonUtils.jsonElementToInteger(tagObject.get("position"));
                            int index =  JsonUtils.jsonElementToInteger(tagObject.get("index"));

                            // Reads the row from recommends when the long-click happens, not from
                            // the array bound earlier, so it uses the list as it is at that
                            // moment.
                            JsonObject rowObject = (JsonObject) recommends.get(position);

                            JsonArray menuArray = JsonUtils.jsonElementToArray(rowObject.get("crClnSPFTRltList"));

                            // Passes the live array inside the row, so the reorder edits that
                            // row's data before it is saved.
                            showMenuDialog(menuArray,index);

                            // Returning false leaves the long-click unconsumed.
                            return false;
                        }
                    });

                    FoodItemViewHolder foodItemViewHolder = new FoodItemViewHolder(view);

                    qmuiFloatLayout.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // A chip always shows the food layout and hides the empty placeholder.
                    foodItemViewHolder.emptyLayout.setVisibility(View.GONE);
                    foodItemViewHolder.foodLayout.setVisibility(View.VISIBLE);
                    foodItemViewHolder.foodNameTextView.setText(toclnftname);
                    foodItemViewHolder.totalTextView.setText(toclnftnums);
                    foodItemViewHolder.selectedTextView.setText(selectnums);

                    index++;
                }

            }


        };



        mListView.setAdapter(adapter);
        // The list stays empty until getOrganizations leads to the first load.
        adapter.notifyDataSetChanged();

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        // Pull-down reloads without the blocking loading dialog; see selectAllFlag(int).
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                refreshlayout.finishLoadMore(2000);
            }
        });



    }


    /**
     * Opens a four-option menu that moves the category at preIndex within menuArray, then saves
     * the whole array through update. The moved element is held in resultItem before its slot is
     * overwritten. The changes go into menuArray itself, which is the array inside the row object
     * in recommends.
     */
    private void showMenuDialog(JsonArray menuArray,int preIndex){

        JsonObject item = menuArray.get(preIndex).getAsJsonObject();

        item = item.deepCopy();

        final JsonObject resultItem  = item;

        final JsonArray items = menuArray;

        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setTitle("调整类别顺序")
                .addItems(new String[]{"首位", "上一位", "下一位", "末位"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the index of the chosen option: 0 for first, 1 for up one, 2
                        // for down one, 3 for last.
                        if (which == 0){

                            // 先往后挪
                            for (int i = preIndex;i > 0;i--){
                                // For [A,B,C,D] with preIndex 2, the loop gives [A,A,B,D], and
                                // setting index 0 then gives [C,A,B,D].
                                items.set(i,items.get(i - 1));
                            }

                            // 再挪到首位
                            items.set(0, resultItem);
                        } else if (which == 1 && preIndex > 0){
                            // Swaps with the element before it; for preIndex 0 the guard skips
                            // this branch and nothing moves.
                            items.set(preIndex,items.get(preIndex - 1));
                            items.set(preIndex - 1,resultItem);
                        } else if (which == 2 && preIndex < items.size() - 1){
                            // Swaps with the element after it; at the last index the guard skips
                            // this branch and nothing moves.
                            items.set(preIndex,items.get(preIndex + 1));
                            items.set(preIndex + 1,resultItem);
                        } else if (which == 3){
                            // 先往前挪
                            for (int i = preIndex;i < items.size() - 1;i++){
                                items.set(i,items.get(i + 1));
                            }

                            items.set(items.size() - 1,resultItem);
                        }

                        dialog.dismiss();

                        // Saving runs for every option, even when no element moved.
                        update(items);

                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    /**
     * Renumbers snno in each element to its array position (0 for the first, 1 for the next, and
     * so on), sends the whole array to addOrUpdateFlag with a null first argument, and reloads the
     * list on success.
     */
    private void update(JsonArray items){
        showLoadingMsg("更新数据中...");

        int size = items.size();

        for (int i =0;i < size;i++){
            items.get(i).getAsJsonObject().addProperty("snno",i);
        }

        MenuService.getInstance().addOrUpdateFlag(null,items).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                showSuccessMsg("数据更新成功!");
                // Reloads from the server so the rows show the saved order.
                refresh();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Holds the two level buttons of the list header and the wrappers that renderLevelButton shows
     * or hides.
     */
    class HeaderViewHolder {
        @BindView(R.id.level01_button)
        QMUIRoundButton mText01View;

        @BindView(R.id.level02_button)
        QMUIRoundButton mText02View;

        @BindView(R.id.level01_button_wrap)
        View level01ButtonWrap;

        @BindView(R.id.level02_button_wrap)
        View level02ButtonWrap;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Collects the organizations whose pid is 0, keeping server order; organizations must already
     * be loaded.
     */
    private List<JsonObject> getLevel1(){
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement jsonElement : organizations){
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);

            int pid = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));
            if (pid == 0)result.add(jsonObject);
        }

        return result;
    }

    /**
     * Collects the organizations whose pid equals the given parent code; a code with no children
     * gives an empty list, not null.
     */
    private List<JsonObject> getLevel2(int pid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement jsonElement : organizations){
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);

            int bufferPid = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));
            if (bufferPid == pid)result.add(jsonObject);
        }

        return result;
    }

    private void refresh(){
        selectAllFlag(MODE_REFRESH);
    }

    private void selectAllFlag(){
        selectAllFlag(MODE_LOAD);
    }

    /**
     * Modes for selectAllFlag: MODE_LOAD shows a loading dialog and dismisses it on success, while
     * MODE_REFRESH instead ends the pull-to-refresh animation on success.
     */
    static final int MODE_LOAD = 1;
    static final int MODE_REFRESH = 2;

    private void selectAllFlag(int showMsg){
        if (showMsg == MODE_LOAD){
            showLoadingMsg("加载数据中...");
        }


        // Lists the entries for the code chosen in the header; with nothing selected, getClnCode
        // passes an empty string.
        MenuService.getInstance().selectAllFlag(getClnCode()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {

                // Cleared and refilled in place, so the adapter sees the new rows after
                // notifyDataSetChanged.
                recommends.clear();

                List<JsonElement> list = JsonUtils.jsonArrayToList(data.getAsJsonArray("list"));

                recommends.addAll(list);

                adapter.notifyDataSetChanged();

                if (showMsg == MODE_LOAD){
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                if (showMsg == MODE_REFRESH){
                    mPullRefreshLayout.finishRefresh();
                }
                showFailMsg(msg);
            }
        });

    }

    /**
     * Deletes on the server first, then removes the matching row locally without reloading.
     */
    private void deleteFlag(String id){

        showLoadingMsg("删除中...");

        MenuService.getInstance().deleteFlag(id)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {

                        // Iterates a copy so that removing from recommends doesn't disturb the
                        // loop; break stops after the first row with that id.
                        List<JsonObject> list = new ArrayList<>(recommends);

                        int index = 0;
                        for (JsonObject jsonObject : list){
                            String flagId = JsonUtils.jsonElementToString(jsonObject.get("id"));
                            if (flagId.equals(id)){
                                recommends.remove(index);
                                break;
                            }
                            index ++;
                        }

                        adapter.notifyDataSetChanged();

                        dismissTipDialog();
                        showToastMsg("删除成功");
                    }

                    @Override
                    public void error(String msg) {
                        dismissTipDialog();
                        showFailMsg(msg);
                    }
                });

    }

    /**
     * Level two takes precedence: if selectLevel2 has code 105, then 105 is returned even when
     * selectLevel1 is set. With neither selected, the result is an empty string.
     */
    private String getClnCode(){
        String clnCode = "";
        if (selectLevel2 != null){
            clnCode = JsonUtils.jsonElementToString(selectLevel2.get("code"));
        } else if (selectLevel1 != null){
            clnCode = JsonUtils.jsonElementToString(selectLevel1.get("code"));
        }

        return clnCode;
    }


    /**
     * Runs the startup sequence in a fixed order. It stores the organizations and builds level
     * one, then applies the level1Code extra. It builds level two from the chosen parent and
     * applies the level2Code extra, then falls back to first items. Finally it renders the buttons
     * and loads the entries.
     */
    private void getOrganizations(){
        showLoadingMsg("加载数据中...");
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                JsonArray jsonArray = JsonUtils.jsonElementToArray(data.get("organizations"));

                organizations = jsonArray;

                level1  = getLevel1();

                // Runs before level2 is built, so a level1Code extra decides whose children are
                // loaded.
                initLevel1();

                if (level1.size() > 0){
                    // Children come from the preselected level-one item, or else from the first
                    // one.
                    int code = JsonUtils.jsonElementToInteger((selectLevel1 == null ?level1.get(0):selectLevel1).get("code"));

                    level2 = getLevel2(code);
                }

                // initLevel2 needs the level2 list built above.
                initLevel2();

                // The first-item defaults apply only where no extra matched.
                if (level1 != null && level1.size() > 0 && selectLevel1 == null){
                    selectLevel1 = level1.get(0);
                }

                if (level2 != null && level2.size() > 0 && selectLevel2 == null){
                    selectLevel2 = level2.get(0);
                }

                renderLevelButton();

                // Entries are fetched only after both selections are set, because getClnCode
                // depends on them.
                selectAllFlag();

            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Selects the level-one item whose code equals level1Code; if several match, the last one
     * wins, and if none matches the selection is unchanged.
     */
    private void initLevel1(){
        if (StringUtils.isNotEmpty(level1Code)){
            for (JsonObject buffer : level1){
                int code = JsonUtils.jsonElementToInteger(buffer.get("code"));
                if (Integer.parseInt(level1Code) == code){
                    selectLevel1 = buffer;
                }
            }
        }
    }

    /**
     * Selects the level-two item whose code equals level2Code; if several match, the last one
     * wins, and if none matches the selection is unchanged.
     */
    private void initLevel2(){
        if (StringUtils.isNotEmpty(level2Code)){
            for (JsonObject buffer : level2){
                int code = JsonUtils.jsonElementToInteger(buffer.get("code"));
                if (Integer.parseInt(level2Code) == code){
                    selectLevel2 = buffer;
                }
            }
        }
    }


    /**
     * Shows each header button with its selection's name, and hides the button's wrapper when that
     * level has nothing selected.
     */
    private void renderLevelButton(){
        if (selectLevel2 != null){
            String name = JsonUtils.jsonElementToString(selectLevel2.get("name"));
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(name);
        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel1 != null){
            String name = JsonUtils.jsonElementToString(selectLevel1.get("name"));
            mHeaderViewHolder.mText01View.setText(name);
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }


    }

    /**
     * Creates the level-one popup once; its adapter is bound to the level1 list as it stands at
     * that moment.
     */
    private void initListPopupIfNeed() {

        if (mListPopup == null) {
            final CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level1) {

                @Override
                public void convert(ViewHolder viewHolder, JsonObject item,int position) {

                    String name = JsonUtils.jsonElementToString(item.get("name"));

                    viewHolder.setText(R.id.text,name);
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View view) {
                    super.onViewHolderCreated(holder, view);
                }

            };

            mListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectLevel1 = JsonUtils.jsonElementToJsonObject(level1.get(i));

                    int code = JsonUtils.jsonElementToInteger(selectLevel1.get("code"));

                    // Choosing a parent rebuilds level2 and resets the level-two choice to its
                    // first child, or to none when it has no children.
                    level2 = getLevel2(code);

                    if (level2 != null && level2.size() > 0){
                        selectLevel2 = level2.get(0);
                    } else {
                        selectLevel2 = null;
                    }

                    renderLevelButton();

                    // Reloads with the loading dialog for the newly chosen code.
                    selectAllFlag();


                    mListPopup.dismiss();
                }
            });
            mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        }
    }


    /**
     * Has no null check, so a new popup is built on every tap and its list always reflects the
     * current level2.
     */
    private void initList02PopupIfNeed() {

        final CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level2) {

            @Override
            public void convert(ViewHolder viewHolder, JsonObject item,int position) {

                String name = JsonUtils.jsonElementToString(item.get("name"));

                viewHolder.setText(R.id.text,name);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View view) {
                super.onViewHolderCreated(holder, view);
            }

        };

        mList02Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the level-two choice changes; level one and the level2 list stay as they
                // are.
                selectLevel2 = JsonUtils.jsonElementToJsonObject(level2.get(i));
                renderLevelButton();

                selectAllFlag();

                mList02Popup.dismiss();
            }
        });
        mList02Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }


    /**
     * Binds the views of one chip inflated from flag_food_item.
     */
    class FoodItemViewHolder{
        @BindView(R.id.empty_layout)
        LinearLayout emptyLayout;

        @BindView(R.id.food_layout)
        View foodLayout;

        @BindView(R.id.food_name_text_view)
        TextView foodNameTextView;

        @BindView(R.id.total_text_view)
        TextView totalTextView;

        @BindView(R.id.selected_text_view)
        TextView selectedTextView;

        public FoodItemViewHolder(View view){
            ButterKnife.bind(this,view);
        }


    }

    /**
     * Asks for confirmation and calls deleteFlag only on the confirm action; cancel just closes
     * the dialog.
     */
    private void showAutoDialog(String id) {
        new QMUIDialog.MessageDialogBuilder(self)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                       deleteFlag(id);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    /**
     * Reloads the list with the loading dialog whenever an AddOrUpdateFlagEvent is delivered, on
     * the main thread because the handler touches the adapter and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOrUpdateFlagEvent event) {
        selectAllFlag();
    }

}
