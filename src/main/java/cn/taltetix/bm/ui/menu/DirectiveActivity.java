/*
 * Shows the processing instruction sheets for one day, the selected organizations and a meal
 * category, in two tabs: a whole-sheet list and a batch list, each fed by its own MenuService
 * query. The header holds a date bar and three filter buttons. getOrganizations fills the two
 * organization levels, and each total query refills the meal-category list. Every query reads the
 * date from the header text, the organization codes from getClnCode and the category from
 * selectLevel3. Tapping a material row's arrow on the first tab may fetch detail rows once, merge
 * them into the loaded tree through setNutritive and getFoodItem, and re-render. A top-bar menu
 * exports either sheet as Excel after a permission check.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.common.DownloadUtils;
import cn.taltetix.bm.eventbus.AddFoodEvent;
import cn.taltetix.bm.eventbus.AddOrUpdateFlagEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.ui.custom.CustomMultiCheckableDialogBuilder;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

@Route(path = "/menu/directive")
public class DirectiveActivity extends BaseActivity {

    /**
     * List for the whole-sheet tab (tab index 0), backed by adapter over recommends.
     */
    @BindView(R.id.listview)
    ListView mListView;

    /**
     * List for the batch tab (tab index 1), backed by adapter2 over recommends02; the tab listener
     * shows only one of the two lists at a time.
     */
    @BindView(R.id.listview02)
    ListView mListView02;

    /**
     * Pull-to-refresh container; a pull calls refresh(), which re-runs the query for whichever tab
     * is current.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    /**
     * Holder for the shared header with the date bar, the three filter buttons and the refresh
     * button; set in onCreate before any query runs, because every query reads dateTextVew.
     */
    HeaderViewHolder mHeaderViewHolder;

    /**
     * Day chosen in the date bar. Queries never read it directly: renderDateBar copies it into
     * dateTextVew as yyyy-MM-dd, and the queries read that text.
     */
    DateTime dateTime;

    /**
     * Optional level-1 organization code from the route; initLevel1 parses it with
     * Integer.parseInt and preselects every level1 entry whose code matches.
     */
    @Autowired
    String level1Code;

    /**
     * Optional level-2 organization code from the route; initLevel2 matches it against the level2
     * list built for the chosen level-1 entry.
     */
    @Autowired
    String level2Code;

    /**
     * Top-level organizations (pid 0); level2 holds the children of the chosen level-1 entries,
     * and level3 holds the meal-category choices, with the default entry at index 0 after each
     * total query.
     */
    List<JsonObject> level1;
    List<JsonObject> level2;
    List<JsonElement> level3;
    /**
     * Flat organization array from getOrganizations; getLevel1 and getLevel2 filter it by pid.
     */
    JsonArray organizations;

    /**
     * Rows of the whole-sheet tab. The list instance is never replaced, only cleared and refilled,
     * because adapter keeps this reference.
     */
    List recommends;

    /**
     * Entries of the export menu; null until initMenuPopupIfNeed first runs, which lets that
     * method build the popup only once.
     */
    List<JsonObject> level4;

    CommonAdapter adapter;

    /**
     * Rows of the batch tab; like recommends, it is refilled in place because adapter2 holds the
     * reference.
     */
    List recommends02;

    /**
     * Detail rows from the last detail query; setNutritive attaches each one to the matching
     * material row inside recommends.
     */
    List nutritives;

    CommonAdapter adapter2;

    NavigationTabStrip mTopNavigationTabStrip;

    JsonObject selectLevel1;
    JsonObject selectLevel2;
    JsonObject selectLevel3;

    /**
     * Synthetic "all categories" choice with code -1, the same value the queries send when no
     * category is chosen.
     */
    JsonObject defaultSelectLevel3 = new JsonObject();

    /**
     * Indexes into level1 of the checked level-1 entries; getClnCode turns them into codes when no
     * level-2 entry is selected.
     */
    Set<Integer> lever01Selected = new HashSet<>();
    /**
     * Indexes into level2 (not dialog positions, which are shifted by one) of the checked level-2
     * entries; getClnCode uses them whenever selectLevel2 is not null.
     */
    Set<Integer> lever02Selected = new HashSet<>();

    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;
    private QMUIListPopup mList03Popup;
    private QMUIListPopup mList04Popup;

    /**
     * True after each total query, false after a successful detail query. A material-row arrow tap
     * fetches details only while this is true, so details load at most once per total load.
     */
    boolean needRetrieve = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_directive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before the level codes are read; getOrganizations, which reads them, is started
        // further down.
        ARouter.getInstance().inject(this);

        mTopBar.setTitle("生产加工指令单");

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        // Seed level3 with only the default choice, so the category popup has an entry before the
        // first total query returns.
        defaultSelectLevel3.addProperty("codeDesc", "全部餐别");
        defaultSelectLevel3.addProperty("code", -1);

        level3 = new ArrayList<>();
        level3.add(defaultSelectLevel3);

        // The export menu opens only if the user holds the function-key permission; each menu item
        // checks its own export permission again.
        mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button).setOnClickListener(v -> {
            if (!BmApplication.isAuth("app:jiagongzhiling:gongnengjian")) {
                showToastMsg("暂无权限!");
                return;
            }
            initMenuPopupIfNeed();
            mList04Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList04Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList04Popup.show(v);
        });


        LayoutInflater inflater = getLayoutInflater();

        // The header is inflated once and added to both list views, so one holder controls the
        // filters and the date for both tabs.
        View headerView = inflater.inflate(R.layout.directive_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        recommends = new ArrayList();
        recommends02 = new ArrayList<>();

        mListView.addHeaderView(headerView);

        // The tab strip lives inside the header, so it can only be looked up after inflation.
        mTopNavigationTabStrip = headerView.findViewById(R.id.nts_top);

        mTopNavigationTabStrip.setTitles(new String[]{"整体加工单", "批次加工单"});

        mTopNavigationTabStrip.setTabIndex(0);

        mListView02.addHeaderView(headerView);


        // Selecting a tab swaps which list is visible and reloads that tab's data with a loading
        // dialog (type 1).
        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                Log.v("onStartTabSelected", "onStartTabSelected");
                if (index == 0) {
                    mListView02.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    queryFoodsMenu();
                } else {
                    mListView.setVisibility(View.GONE);
                    mListView02.setVisibility(View.VISIBLE);
                    queryFoodsMenu2(1);
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
            }
        });


        // Renders one whole-sheet row: the SHName title, then one ClnFtViewHolder block for each
        // lever2List entry.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.directive_list_item, recommends) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {
                JsonElement shNameObject = item.get("SHName");
                viewHolder.setText(R.id.sh_name_text_view, JsonUtils.jsonElementToString(shNameObject));

                JsonElement object = item.get("lever2List");

                JsonArray array = JsonUtils.jsonElementToArray(object);

                LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.item_wrap);

                // The row view may be reused from another position, so old child blocks are
                // removed before new ones are added; without this, blocks would pile up on scroll.
                layout.removeAllViews();

                for (JsonElement element : array) {
                    JsonObject lever1JsonObject = JsonUtils.jsonElementToJsonObject(element);
                    View itemView = getLayoutInflater().inflate(R.layout.directive_cln_ft, null);
                    layout.addView(itemView);

                    new ClnFtViewHolder(itemView).render(lever1JsonObject);
                }
            }
        };

        // Same row layout as adapter, but each block is drawn with the batch holders, which show
        // pot counts in place of per-item amounts.
        adapter2 = new CommonAdapter<JsonObject>(self, R.layout.directive_list_item, recommends02) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {
                JsonElement shNameObject = item.get("SHName");
                viewHolder.setText(R.id.sh_name_text_view, JsonUtils.jsonElementToString(shNameObject));

                JsonElement object = item.get("lever2List");

                JsonArray array = JsonUtils.jsonElementToArray(object);

                LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.item_wrap);

                layout.removeAllViews();

                for (JsonElement element : array) {
                    JsonObject lever1JsonObject = JsonUtils.jsonElementToJsonObject(element);
                    View itemView = getLayoutInflater().inflate(R.layout.directive_cln_ft, null);
                    layout.addView(itemView);

                    new ClnFtViewHolderPatch(itemView).render(lever1JsonObject);
                }
            }
        };


        mListView.setAdapter(adapter);
        mListView02.setAdapter(adapter2);


        // Asynchronous; the filter buttons get their text only when the organization response
        // arrives.
        getOrganizations();

        // Level-1 and level-2 buttons open multi-choice dialogs; the dialogs change only the
        // selection, and data reloads on the next tab switch, refresh button tap or pull.
        mHeaderViewHolder.mText01View.setOnClickListener(v -> {
            showLevel1MultiChoiceDialog();
        });


        mHeaderViewHolder.mText02View.setOnClickListener(v -> {
            showLevel2MultiChoiceDialog();
        });


        // The meal-category popup is built on first use over the shared level3 list, which later
        // total queries refill in place.
        mHeaderViewHolder.mText03View.setOnClickListener(v -> {

            initCbListPopupIfNeed();
            mList03Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList03Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList03Popup.show(v);
        });


        // The picker always opens on the current date, not on the day shown in the bar.
        mHeaderViewHolder.dateWrap.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();

            DatePickerDialog dp = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The picker's month is zero-based, so 1 is added; month 0 is sent as
                            // 1.
                            dateTime = new DateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            // Only the bar text changes here; the lists keep the old day's data
                            // until the next query.
                            renderDateBar();
                        }
                    }
                    , c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dp.show();
        });

        // Arrows step the day back or forward by one and redraw the bar, with no query.
        mHeaderViewHolder.leftImageView.setOnClickListener(v -> {
            dateTime = dateTime.plusDays(-1);
            renderDateBar();
        });

        mHeaderViewHolder.rightImageView.setOnClickListener(v -> {
            dateTime = dateTime.plusDays(1);
            renderDateBar();
        });

        // An optional "date" extra sets the starting day; it is parsed by Joda's DateTime(Object)
        // constructor, and a missing or empty value falls back to the current time.
        String dateStr = getIntent().getStringExtra("date");

        if (Strings.isNullOrEmpty(dateStr)) {
            dateTime = new DateTime();
        } else {
            dateTime = new DateTime(dateStr);
        }

        renderDateBar();

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));

        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        // A pull re-runs the current tab's query with type 2, so the refresh header is finished
        // instead of a loading dialog.
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // There is no paging: a load-more gesture only ends the footer animation after
                // 2000 ms.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }


    /**
     * Writes the date as yyyy-MM-dd, the exact string every query sends, and the weekday name
     * derived from that same string.
     */
    final void renderDateBar() {
        String dateTimeStr = dateTime.toString("yyyy-MM-dd");
        mHeaderViewHolder.dateTextVew.setText(dateTimeStr);

        String week = getWeekDayOfToday(dateTimeStr);

        mHeaderViewHolder.weekTextVew.setText(week);
    }

    /**
     * Level-1 organizations are entries whose pid is 0, kept in the order of the organization
     * array.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> arrays = new ArrayList<>();

        for (JsonElement element : organizations) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(element);
            int pid = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));

            if (pid == 0) {
                arrays.add(jsonObject);
            }
        }

        return arrays;
    }

    /**
     * Returns the entries whose pid equals the given parent code; for example, parent code 5
     * yields every organization with pid 5, and an unknown code yields an empty list.
     */
    private List<JsonObject> getLevel2(int pid) {
        List<JsonObject> arrays = new ArrayList<>();

        for (JsonElement element : organizations) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(element);
            int pid2 = JsonUtils.jsonElementToInteger(jsonObject.get("pid"));

            if (pid2 == pid) {
                arrays.add(jsonObject);
            }
        }

        return arrays;
    }

    /**
     * When several level-1 entries share the route's code, all their indexes are checked and the
     * last one becomes selectLevel1. With no code given, nothing is preselected here.
     */
    private void initLevel1() {
        if (StringUtils.isNotEmpty(level1Code)) {

            int index = 0;

            for (JsonObject jsonObject : level1) {
                int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));

                if (Integer.parseInt(level1Code) == code) {
                    selectLevel1 = jsonObject;
                    lever01Selected.add(index);
                }

                index++;
            }
        }
    }

    /**
     * Must run after level2 has been built for the chosen level-1 entry, because it matches
     * level2Code against that list by index.
     */
    private void initLevel2() {
        if (StringUtils.isNotEmpty(level2Code)) {

            int index = 0;

            for (JsonObject jsonObject : level2) {
                int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));

                if (Integer.parseInt(level2Code) == code) {
                    lever02Selected.add(index);
                    selectLevel2 = jsonObject;
                }

                index++;
            }
        }

    }


    private void queryFoodsMenu() {
        queryFoodsMenu(1);
    }

    /**
     * Pull-to-refresh reloads only the visible tab, using type 2 so the refresh header is ended
     * instead of a dialog.
     */
    private void refresh() {
        if (mTopNavigationTabStrip.getTabIndex() == 0) {
            queryFoodsMenu(2);
        } else {
            queryFoodsMenu2(2);
        }
    }

    /**
     * type 1 shows a loading dialog and closes it on success. type 2 comes from pull-to-refresh
     * and ends the refresh animation instead. On error a type 2 call ends the refresh animation too.
     */
    private void queryFoodsMenu(int type) {

        if (type == 1) {
            showLoadingMsg("加载数据中...");
        }

        // Any new total load discards earlier detail rows, so the next material-row tap must fetch
        // details again.
        needRetrieve = true;

        // Reads the displayed text rather than dateTime, so the sent day is exactly what the user
        // sees.
        String dateStr = mHeaderViewHolder.dateTextVew.getText().toString();

        String clnStr = getClnCode();


        // -1 means all categories; it is also the fallback when the selected entry has no readable
        // code.
        int cbCode = -1;

        if (selectLevel3 != null) {
            cbCode = JsonUtils.jsonElementToInteger(selectLevel3.get("code"), -1);
        }

        MenuService.getInstance().spTempTableJGZLDanTotalByClnWhrUnitApp(dateStr, clnStr, cbCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                // Cleared and refilled instead of reassigned, so the adapter keeps pointing at the
                // same list.
                recommends.clear();

                JsonArray all = JsonUtils.jsonElementToArray(object.get("list"));

                List list = JsonUtils.jsonArrayToList(all);

                recommends.addAll(list);


                // level3 is rebuilt from cbList and the default choice is put back at index 0. The
                // popup adapter shares this list, so the popup shows the new choices without being
                // rebuilt.
                level3.clear();

                JsonArray level3Array = JsonUtils.jsonElementToArray(object.get("cbList"));
                List list2 = JsonUtils.jsonArrayToList(level3Array);

                level3.addAll(list2);

                level3.add(0, defaultSelectLevel3);

                // Keeps the user's earlier category choice across reloads; only the first load
                // picks the default entry, since index 0 always exists after the insert above.
                if (level3.size() > 0 && selectLevel3 == null) {
                    selectLevel3 = (JsonObject) level3.get(0);
                }

                renderLevel3Button();

                // Type 1 closes the loading dialog; any other type ends the pull-to-refresh
                // animation.
                if (type == 1) {
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String mag) {
                if (type == 2) {
                    mPullRefreshLayout.finishRefresh();
                }
                showFailMsg(mag);
            }
        });
    }


    /**
     * type 1 - Loading
     * 2 - Refresh
     */
    private void queryFoodsMenu2(int type) {

        if (type == 1) {
            showLoadingMsg("加载数据中...");
        }

        needRetrieve = true;

        String dateStr = mHeaderViewHolder.dateTextVew.getText().toString();

        String clnStr = getClnCode();

        int cbCode = -1;

        if (selectLevel3 != null) {
            cbCode = JsonUtils.jsonElementToInteger(selectLevel3.get("code"), -1);
        }

        // Same flow as queryFoodsMenu but calls the batch endpoint and fills recommends02; it
        // shares level3, so both tabs offer the same category choices as last loaded.
        MenuService.getInstance().spTempTableJGZLDanTotalByClnWhrUnitPatchApp(dateStr, clnStr, cbCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                recommends02.clear();

                JsonArray all = JsonUtils.jsonElementToArray(object.get("list"));

                List list = JsonUtils.jsonArrayToList(all);

                recommends02.addAll(list);


                level3.clear();

                JsonArray level3Array = JsonUtils.jsonElementToArray(object.get("cbList"));
                List list2 = JsonUtils.jsonArrayToList(level3Array);

                level3.addAll(list2);

                level3.add(0, defaultSelectLevel3);

                if (level3.size() > 0 && selectLevel3 == null) {
                    selectLevel3 = (JsonObject) level3.get(0);
                }

                renderLevel3Button();

                if (type == 1) {
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }

                adapter2.notifyDataSetChanged();
            }

            @Override
            public void error(String mag) {
                if (type == 2) {
                    mPullRefreshLayout.finishRefresh();
                }
                showFailMsg(mag);
            }
        });
    }

    /**
     * Fetches the detail rows for the current date, organizations and category, then merges them
     * into the whole-sheet tree; only the material-row arrow handlers call it.
     */
    private void spTempTableJGZLDanDetailByClnWhrUnitApp() {
        showLoadingMsg("加载数据中...");

        String dateStr = mHeaderViewHolder.dateTextVew.getText().toString();

        int cbCode = -1;

        if (selectLevel3 != null) {
            cbCode = JsonUtils.jsonElementToInteger(selectLevel3.get("code"), -1);
        }

        MenuService.getInstance().spTempTableJGZLDanDetailByClnWhrUnitApp(dateStr, getClnCode(), cbCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {

                // Replaces the previous detail rows; each row carries the five codes that
                // setNutritive uses to find its material row.
                nutritives = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(object.get("list")));

                // Cleared only on success, so after a failed fetch the next arrow tap tries again.
                needRetrieve = false;

                // Merging must finish before the redraw, because the material holders render their
                // "list" array only when present.
                setNutritive();
                dismissTipDialog();

                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String mag) {
                showFailMsg(mag);
            }
        });
    }

    /**
     * Shows level1 names in a multi-choice dialog with the current lever01Selected indexes
     * checked; it does nothing until organizations have loaded.
     */
    private void showLevel1MultiChoiceDialog() {
        if (level1 != null && level1.size() > 0) {
            List list = new ArrayList();

            for (JsonObject jsonObject : level1) {
                String name = JsonUtils.jsonElementToString(jsonObject.get("name"));
                list.add(name);
            }

            // Items are in level1 order, so a dialog index is also a level1 index.
            String[] items = (String[]) list.toArray(new String[list.size()]);

            int[] deafultSelectedArrays = Ints.toArray(lever01Selected);


            CustomMultiCheckableDialogBuilder builder = new CustomMultiCheckableDialogBuilder(this)
                    .setCheckedItems(deafultSelectedArrays)
                    .addItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
            builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    lever01Selected.clear();

                    int[] choiceIndexes = builder.getCheckedItemIndexes();


                    // Confirming with nothing checked returns early and leaves the dialog open.
                    if (choiceIndexes.length == 0) {
                        return;
                    }

                    // level2 becomes the concatenated children of every checked level-1 entry, in
                    // checked order; for example, checking entries with codes 3 and 7 gives the
                    // children of 3 followed by those of 7.
                    List level2Items = new ArrayList();

                    for (int i = 0; i < choiceIndexes.length; i++) {
                        int selectedIndex = choiceIndexes[i];

                        lever01Selected.add(selectedIndex);

                        JsonElement codeObject = level1.get(selectedIndex).get("code");

                        int code = JsonUtils.jsonElementToInteger(codeObject);

                        level2Items.addAll(getLevel2(code));
                    }

                    level2 = level2Items;


                    // The first checked entry names the button; the other checked entries only add
                    // "(多选)".
                    selectLevel1 = level1.get(choiceIndexes[0]);

                    // After a level-1 change, level2 resets to its first entry alone; if the
                    // chosen parents have no children, selectLevel2 becomes null and getClnCode
                    // falls back to the level-1 codes.
                    if (level2 != null && level2.size() > 0) {
                        selectLevel2 = level2.get(0);

                        lever02Selected.clear();
                        lever02Selected.add(0);
                    } else {
                        selectLevel2 = null;
                    }


                    dialog.dismiss();

                    renderLevelButton();
                }
            });
            builder.create(R.style.QMUI_Dialog).show();
        }
    }


    /**
     * Multi-choice dialog over level2 with an extra "全部" entry at position 0, so dialog position k
     * maps to level2 index k-1.
     */
    private void showLevel2MultiChoiceDialog() {
        if (level2 != null && level2.size() > 0) {
            List list = new ArrayList();

            // item 0 is the "all" entry, so level2 indexes are shifted by one in the dialog
            list.add("全部");

            for (JsonObject jsonObject : level2) {
                String name = JsonUtils.jsonElementToString(jsonObject.get("name"));
                list.add(name);
            }

            String[] items = (String[]) list.toArray(new String[list.size()]);

            int[] deafultSelectedArrays = Ints.toArray(lever02Selected);

            // Stored indexes are shifted up by one to match dialog positions; for example,
            // lever02Selected {0, 2} checks positions 1 and 3.
            for (int i = 0; i < deafultSelectedArrays.length; i++) {
                deafultSelectedArrays[i] += 1;
            }

            final CustomMultiCheckableDialogBuilder builder = new CustomMultiCheckableDialogBuilder(this);

            builder.setCheckedItems(deafultSelectedArrays)
                    .addItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Position 0 acts as select-all: if it is now checked, positions 1..n
                            // are checked, otherwise they are unchecked; for n = 3, that is
                            // positions 1, 2 and 3.
                            if (which == 0) {
                                Set<Integer> indexs = new HashSet<Integer>();

                                for (int i = 1; i <= level2.size(); i++) {
                                    indexs.add(i);
                                }

                                if (builder.checked(which)) {
                                    builder.setImmeCheckedItems(Ints.toArray(indexs));
                                } else {
                                    builder.setUncheckedItems(Ints.toArray(indexs));
                                }
                            } else {
                                // Touching any single entry unchecks "全部", so "全部" stays checked
                                // only if it was the last entry touched.
                                builder.setUncheckedItems(new int[]{0});
                            }
                        }
                    });
            builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
            builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    int[] selectedArray = builder.getCheckedItemIndexes();

                    // Confirming with nothing checked returns early and leaves the dialog open.
                    if (selectedArray.length == 0) {
                        return;
                    }

                    lever02Selected.clear();

                    // Dialog positions are shifted back to level2 indexes, and position 0 is
                    // dropped; for example, checked {0, 1, 3} stores {0, 2}.
                    for (int i = 0; i < selectedArray.length; i++) {
                        if (selectedArray[i] != 0) {
                            lever02Selected.add(selectedArray[i] - 1);
                        }
                    }

                    // When the first returned index is 0, selectLevel2 becomes a stand-alone "全部"
                    // object that is not in level2. It only labels the button; getClnCode still
                    // sends the real stored indexes.
                    if (selectedArray[0] == 0) {
                        JsonObject emptyObject = new JsonObject();

                        emptyObject.addProperty("name", "全部");

                        selectLevel2 = emptyObject;
                    } else {
                        selectLevel2 = level2.get(selectedArray[0] - 1);
                    }


                    dialog.dismiss();

                    renderLevelButton();
                }
            });
            builder.create(R.style.QMUI_Dialog).show();
        }
    }

    /**
     * Builds the organization filter by joining the codes of the checked entries with ";", for
     * example "11;12". Level-2 codes are used whenever selectLevel2 is set, level-1 codes
     * otherwise, and the result is empty if neither is set. Set iteration order decides the order
     * of the codes.
     */
    private String getClnCode() {
        List<String> codeStringList = new ArrayList<>();

        if (selectLevel2 != null) {
            for (int level02 : lever02Selected) {
                String code = JsonUtils.jsonElementToString(level2.get(level02).get("code"));
                codeStringList.add(code);

            }
        } else if (selectLevel1 != null) {
            for (int level01 : lever01Selected) {
                String code = JsonUtils.jsonElementToString(level1.get(level01).get("code"));
                codeStringList.add(code);
            }
        }

        return StringUtils.join(codeStringList, ";");
    }


    /**
     * Shows or hides the level-1 and level-2 buttons by whether each selection exists. "(多选)" is
     * appended when more than one index is checked, but not to the "全部" label.
     */
    private void renderLevelButton() {

        if (selectLevel2 != null) {
            String text = JsonUtils.jsonElementToString(selectLevel2.get("name"));

            if (lever02Selected.size() > 1 && !"全部".equals(text)) {
                text = text + "(多选)";
            }

            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(text);
        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel1 != null) {
            String text = JsonUtils.jsonElementToString(selectLevel1.get("name"));

            if (lever01Selected.size() > 1) {
                text = text + "(多选)";
            }

            mHeaderViewHolder.mText01View.setText(text);
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }
    }


    /**
     * Labels the category button with the selected entry's codeDesc, such as the default "全部餐别",
     * or hides the button when nothing is selected.
     */
    private void renderLevel3Button() {

        if (selectLevel3 != null) {
            String text = JsonUtils.jsonElementToString(selectLevel3.get("codeDesc"));

            mHeaderViewHolder.level03ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText03View.setText(text);
        } else {
            mHeaderViewHolder.level03ButtonWrap.setVisibility(View.GONE);
            mHeaderViewHolder.level03ButtonWrap.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the shared header's views with ButterKnife; the refresh button reloads the visible tab
     * with a loading dialog.
     */
    class HeaderViewHolder {

        @BindView(R.id.refreshButton)
        View refreshButton;

        @BindView(R.id.leftImageView)
        View leftImageView;

        @BindView(R.id.rightImageView)
        View rightImageView;

        @BindView(R.id.dateWrap)
        View dateWrap;

        @BindView(R.id.level01_button)
        QMUIRoundButton mText01View;

        @BindView(R.id.level02_button)
        QMUIRoundButton mText02View;

        @BindView(R.id.level03_button)
        QMUIRoundButton mText03View;

        @BindView(R.id.dateTextVew)
        TextView dateTextVew;

        @BindView(R.id.level01_button_wrap)
        View level01ButtonWrap;

        @BindView(R.id.level02_button_wrap)
        View level02ButtonWrap;

        @BindView(R.id.level03_button_wrap)
        View level03ButtonWrap;

        @BindView(R.id.weekTextVew)
        TextView weekTextVew;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);

            refreshButton.setOnClickListener(v -> {
                if (mTopNavigationTabStrip.getTabIndex() == 0) {
                    queryFoodsMenu();
                } else {
                    queryFoodsMenu2(1);
                }
            });
        }
    }

    /**
     * Parses a yyyy-MM-dd string with Joda and maps its day of week to a Chinese weekday name; any
     * value outside 1..7 gives an empty string.
     */
    public static String getWeekDayOfToday(String day) {
        DateTime dateTime = new DateTime(day);
        // Joda day of week: 1 = Monday ... 7 = Sunday
        int dayForWeek = dateTime.getDayOfWeek();
        switch (dayForWeek) {
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            case 7:
                return "星期日";
            default:
                return "";
        }
    }


    /**
     * Renders one lever2List entry of a whole-sheet row: its ClnFTName, then one FoodViewHolder
     * for each entry in its lever3List.
     */
    class ClnFtViewHolder {
        @BindView(R.id.foodLayout)
        LinearLayout foodLayout;

        @BindView(R.id.clnFTNameTextView)
        TextView clnFTNameT;

        public ClnFtViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(JsonObject data) {
            String clnFTName = JsonUtils.jsonElementToString(data.get("ClnFTName"));

            clnFTNameT.setText(clnFTName);

            JsonElement lever2ListObject = data.get("lever3List");

            JsonArray lever2List = JsonUtils.jsonElementToArray(lever2ListObject);

            // Blocks are rebuilt on every bind, so old food views are removed first.
            foodLayout.removeAllViews();


            for (JsonElement lever3Element : lever2List) {
                JsonObject lever3Object = JsonUtils.jsonElementToJsonObject(lever3Element);

                View itemView = getLayoutInflater().inflate(R.layout.directive_food, null);
                foodLayout.addView(itemView);

                new FoodViewHolder(itemView).render(lever3Object);
            }
        }
    }

    /**
     * Batch-tab twin of ClnFtViewHolder; the only difference is that foods are drawn with
     * FoodViewHolderPatch.
     */
    class ClnFtViewHolderPatch {
        @BindView(R.id.foodLayout)
        LinearLayout foodLayout;

        @BindView(R.id.clnFTNameTextView)
        TextView clnFTNameT;

        public ClnFtViewHolderPatch(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(JsonObject data) {
            String clnFTName = JsonUtils.jsonElementToString(data.get("ClnFTName"));

            clnFTNameT.setText(clnFTName);

            JsonElement lever2ListObject = data.get("lever3List");

            JsonArray lever2List = JsonUtils.jsonElementToArray(lever2ListObject);

            foodLayout.removeAllViews();


            for (JsonElement lever3Element : lever2List) {
                JsonObject lever3Object = JsonUtils.jsonElementToJsonObject(lever3Element);

                View itemView = getLayoutInflater().inflate(R.layout.directive_food, null);
                foodLayout.addView(itemView);

                new FoodViewHolderPatch(itemView).render(lever3Object);
            }
        }
    }

    /**
     * Renders one food with its serving count, cooked weight and per-item amounts, and a
     * collapsible detail area of material groups (lever4List) drawn by FoodItemViewHolder.
     */
    class FoodViewHolder {
        @BindView(R.id.closeIcon)
        ImageView closeIcon;

        @BindView(R.id.ClnFTName)
        TextView ClnFTNameT;

        @BindView(R.id.FoodName)
        TextView FoodNameT;

        @BindView(R.id.Cln_Num_Total)
        TextView Cln_Num_TotalT;

        @BindView(R.id.Cln_AgeWt_Total)
        TextView Cln_AgeWt_TotalT;

        @BindView(R.id.DPMatTotal)
        TextView DPMatTotalT;

        @BindView(R.id.DPAgeWt)
        TextView DPAgeWtT;


        @BindView(R.id.detailView)
        LinearLayout detailView;

        public FoodViewHolder(View view) {
            ButterKnife.bind(this, view);


            // The arrow flips the "expand" flag stored in the bound JSON object, then redraws the
            // whole-sheet list. Because the flag lives in the data, it survives rebinds until a
            // query replaces the rows.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        JsonObject jsonObject = (JsonObject) v.getTag();

                        int expend = JsonUtils.jsonElementToInteger(jsonObject.get("expand"), 1);

                        jsonObject.addProperty("expand", expend == 0 ? 1 : 0);
                    }

                    adapter.notifyDataSetChanged();
                }
            });
        }

        public void render(JsonObject data) {

            // The row's JSON is kept on the arrow so the click handler can change the same object
            // the adapter renders.
            closeIcon.setTag(data);

            // Foods default to expanded (1) when the flag is missing; 0 collapses them and
            // switches the arrow to arrow_d.
            int expand = JsonUtils.jsonElementToInteger(data.get("expand"), 1);

            if (expand == 0) {
                detailView.setVisibility(View.GONE);
                closeIcon.setImageResource(R.mipmap.arrow_d);
            } else {
                detailView.setVisibility(View.VISIBLE);
                closeIcon.setImageResource(R.mipmap.arrow_up);
            }


            String clnFTName = JsonUtils.jsonElementToString(data.get("ClnFTName"));
            String foodName = JsonUtils.jsonElementToString(data.get("FoodName"));
            String Cln_Num_Total = JsonUtils.jsonElementToString(data.get("Cln_Num_Total"));
            String Cln_AgeWt_Total = JsonUtils.jsonElementToString(data.get("Cln_AgeWt_Total"));
            String DPMatTotal = JsonUtils.jsonElementToString(data.get("DPMatTotal"));
            String DPAgeWt = JsonUtils.jsonElementToString(data.get("DPAgeWt"));


            // The food's ClnFTName is already shown by the enclosing block, so its own label is
            // hidden.
            ClnFTNameT.setVisibility(View.GONE);

            FoodNameT.setText(foodName);
            // Units are fixed here: servings (份), cooked weight in 斤, and per-item feed and cooked
            // amounts in grams (克).
            Cln_Num_TotalT.setText(Cln_Num_Total + "份");
            Cln_AgeWt_TotalT.setText("熟重 " + Cln_AgeWt_Total + "斤");
            DPMatTotalT.setText("单品投料：" + DPMatTotal + "克");
            DPAgeWtT.setText("单品熟化：" + DPAgeWt + "克");


            JsonElement lever3List = data.get("lever4List");

            JsonArray lever3Array = JsonUtils.jsonElementToArray(lever3List);

            detailView.removeAllViews();

            for (JsonElement element : lever3Array) {
                JsonObject lever3Object = JsonUtils.jsonElementToJsonObject(element);


                View itemView = getLayoutInflater().inflate(R.layout.directive_food_item, null);
                detailView.addView(itemView);

                new FoodItemViewHolder(itemView).render(lever3Object);
            }
        }
    }

    /**
     * Batch version of FoodViewHolder: it shows the ClnFTName, the pot count (DGCount) and the
     * per-pot weight (DGAgeWt) instead of per-item gram amounts.
     */
    class FoodViewHolderPatch {
        @BindView(R.id.closeIcon)
        View closeIcon;

        @BindView(R.id.ClnFTName)
        TextView ClnFTNameT;

        @BindView(R.id.FoodName)
        TextView FoodNameT;

        @BindView(R.id.Cln_Num_Total)
        TextView Cln_Num_TotalT;

        @BindView(R.id.Cln_AgeWt_Total)
        TextView Cln_AgeWt_TotalT;

        @BindView(R.id.DPMatTotal)
        TextView DPMatTotalT;

        @BindView(R.id.DPAgeWt)
        TextView DPAgeWtT;

        @BindView(R.id.DPAgeWt2)
        TextView DPAgeWtT2;

        @BindView(R.id.detailView)
        LinearLayout detailView;

        public FoodViewHolderPatch(View view) {
            ButterKnife.bind(this, view);


            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        JsonObject jsonObject = (JsonObject) v.getTag();

                        int expend = JsonUtils.jsonElementToInteger(jsonObject.get("expand"), 1);

                        jsonObject.addProperty("expand", expend == 0 ? 1 : 0);
                    }

                    // Redraws only the adapter of the visible tab, since the flag lives in that
                    // tab's data.
                    if (mTopNavigationTabStrip.getTabIndex() == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter2.notifyDataSetChanged();
                    }

                }
            });
        }

        public void render(JsonObject data) {

            closeIcon.setTag(data);

            // Collapsing hides the detail area only; unlike FoodViewHolder, the arrow image is not
            // changed.
            int expand = JsonUtils.jsonElementToInteger(data.get("expand"), 1);

            if (expand == 0) {
                detailView.setVisibility(View.GONE);
            } else {
                detailView.setVisibility(View.VISIBLE);
            }


            String clnFTName = JsonUtils.jsonElementToString(data.get("ClnFTName"));
            String foodName = JsonUtils.jsonElementToString(data.get("FoodName"));
            String Cln_Num_Total = JsonUtils.jsonElementToString(data.get("Cln_Num_Total"));
            String Cln_AgeWt_Total = JsonUtils.jsonElementToString(data.get("Cln_AgeWt_Total"));
            String dgCount = JsonUtils.jsonElementToString(data.get("DGCount"));
            String dgAgeWt = JsonUtils.jsonElementToString(data.get("DGAgeWt"));


            ClnFTNameT.setVisibility(View.GONE);

            FoodNameT.setText(foodName);
            Cln_Num_TotalT.setText(Cln_Num_Total + "份");
            Cln_AgeWt_TotalT.setText("熟重 " + Cln_AgeWt_Total + "斤");


            // The DPMatTotal field is reused to show the ClnFTName text.
            DPMatTotalT.setText(clnFTName);
            DPAgeWtT.setText("共" + dgCount + "锅");
            DPAgeWtT2.setText("单锅：" + dgAgeWt + "斤");


            JsonElement lever3List = data.get("lever4List");

            JsonArray lever3Array = JsonUtils.jsonElementToArray(lever3List);

            detailView.removeAllViews();

            for (JsonElement element : lever3Array) {
                JsonObject lever3Object = JsonUtils.jsonElementToJsonObject(element);


                View itemView = getLayoutInflater().inflate(R.layout.directive_food_item, null);
                detailView.addView(itemView);

                new FoodItemViewHolderPatch(itemView).render(lever3Object);
            }
        }
    }

    /**
     * Renders one material group: its MatCompTpName on the left and one Lever03Holder for each
     * entry in its "list".
     */
    class FoodItemViewHolder {
        @BindView(R.id.left_layout)
        RelativeLayout leftLayout;

        @BindView(R.id.detailView)
        View detailView;

        @BindView(R.id.clnFTName)
        TextView clnFTNameT;

        @BindView(R.id.right_layout)
        LinearLayout rightLayout;

        public FoodItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(JsonObject data) {
            // Missing flag means expanded (1); only an explicit 0 hides the detail area.
            int expand = JsonUtils.jsonElementToInteger(data.get("expand"), 1);

            if (expand == 0) {
                detailView.setVisibility(View.GONE);
            } else {
                detailView.setVisibility(View.VISIBLE);
            }

            String matCompTpName = JsonUtils.jsonElementToString(data.get("MatCompTpName"));


            clnFTNameT.setText(matCompTpName);


            JsonArray lever4List = JsonUtils.jsonElementToArray(data.get("list"));

            // Rebuilt on every bind, so old material rows are cleared first.
            rightLayout.removeAllViews();

            for (JsonElement element : lever4List) {
                JsonObject lever4JsonObject = JsonUtils.jsonElementToJsonObject(element);
                View itemView = getLayoutInflater().inflate(R.layout.directive_lever3, null);
                rightLayout.addView(itemView);
                new Lever03Holder(itemView).render(lever4JsonObject);
            }
        }
    }

    /**
     * Batch twin of FoodItemViewHolder that draws its rows with Lever03HolderPatch.
     */
    class FoodItemViewHolderPatch {
        @BindView(R.id.left_layout)
        RelativeLayout leftLayout;

        @BindView(R.id.detailView)
        View detailView;

        @BindView(R.id.clnFTName)
        TextView clnFTNameT;

        @BindView(R.id.right_layout)
        LinearLayout rightLayout;

        public FoodItemViewHolderPatch(View view) {
            ButterKnife.bind(this, view);
        }

        public void render(JsonObject data) {
            int expand = JsonUtils.jsonElementToInteger(data.get("expand"), 1);

            if (expand == 0) {
                detailView.setVisibility(View.GONE);
            } else {
                detailView.setVisibility(View.VISIBLE);
            }

            String matCompTpName = JsonUtils.jsonElementToString(data.get("MatCompTpName"));


            clnFTNameT.setText(matCompTpName);


            JsonArray lever4List = JsonUtils.jsonElementToArray(data.get("list"));

            rightLayout.removeAllViews();

            for (JsonElement element : lever4List) {
                JsonObject lever4JsonObject = JsonUtils.jsonElementToJsonObject(element);
                View itemView = getLayoutInflater().inflate(R.layout.directive_lever3, null);
                rightLayout.addView(itemView);
                new Lever03HolderPatch(itemView).render(lever4JsonObject);
            }
        }
    }

    /**
     * Batch-tab material row: shows the pot range, the last-pot number and per-pot amounts, and
     * any attached detail rows as Lever04HolderPatch views.
     */
    class Lever03HolderPatch {
        @BindView(R.id.level03)
        View level03;

        @BindView(R.id.level03Divider)
        View level03Divider;

        @BindView(R.id.closeIcon)
        View closeIcon;

        @BindView(R.id.MatName)
        TextView MatNameT;

        @BindView(R.id.PName)
        TextView PNameT;

        @BindView(R.id.PName1)
        TextView PNameT1;

        @BindView(R.id.DoTpName)
        TextView DoTpNameT;

        @BindView(R.id.PStandard)
        TextView PStandardT;

        @BindView(R.id.Cln_MaoBom_Total)
        TextView Cln_MaoBom_TotalT;

        @BindView(R.id.Cln_JingBom_Total)
        TextView Cln_JingBom_TotalT;

        @BindView(R.id.Cln_AgeBom_Total)
        TextView Cln_AgeBom_TotalT;

        @BindView(R.id.detailList)
        LinearLayout detailList;

        public Lever03HolderPatch(View itemView) {
            ButterKnife.bind(this, itemView);
            // The extra level-3 line, its divider and the arrow are hidden in the batch layout, so
            // a tap cannot toggle this row.
            level03.setVisibility(View.GONE);
            level03Divider.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);


            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag() != null) {
                        JsonObject jsonObject = (JsonObject) v.getTag();

                        int expend = JsonUtils.jsonElementToInteger(jsonObject.get("expand"), 0);

                        jsonObject.addProperty("expand", expend == 0 ? 1 : 0);
                    }


                    if (needRetrieve) {
                        spTempTableJGZLDanDetailByClnWhrUnitApp();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
            });
        }

        public void render(JsonObject data) {
            closeIcon.setTag(data);

            // Material rows default to collapsed (0), unlike foods and groups, which default to
            // expanded.
            int expand = JsonUtils.jsonElementToInteger(data.get("expand"), 0);

            if (expand == 0) {
                detailList.setVisibility(View.GONE);
            } else {
                detailList.setVisibility(View.VISIBLE);
            }

            String DPBomUnitDes = JsonUtils.jsonElementToString(data.get("DPBomUnitDes"));
            // The material label is read from "PName", the same key as the item name.
            String MatName = JsonUtils.jsonElementToString(data.get("PName"));
            String DoTpName = JsonUtils.jsonElementToString(data.get("DoTpName"));
            int DGNum = JsonUtils.jsonElementToInteger(data.get("DGNum"));
            String PName = JsonUtils.jsonElementToString(data.get("PName"));
            int LGNum = JsonUtils.jsonElementToInteger(data.get("LGNum"));
            String PStandard = JsonUtils.jsonElementToString(data.get("PStandard"));
            String Cln_MaoBom_Total = JsonUtils.jsonElementToString(data.get("Cln_MaoBom_Total"));
            String Cln_JingBom_Total = JsonUtils.jsonElementToString(data.get("Cln_JingBom_Total"));
            String Cln_AgeBom_Total = JsonUtils.jsonElementToString(data.get("Cln_AgeBom_Total"));


            MatNameT.setText(MatName);
            // Pot count text: DGNum 1 or less is shown as is, for example "1锅"; larger values show
            // a range from 1, for example DGNum 3 gives "1 ~ 3锅".
            if (DGNum <= 1) {
                PNameT.setText(DGNum + "锅");
            } else {
                PNameT.setText("1" + " ~ " + DGNum + "锅");
            }

            // The last-pot label appears only when LGNum is above 1, for example "第2锅"; otherwise
            // it is blank.
            if (LGNum > 1) {
                PNameT1.setText("第" + LGNum + "锅");
            } else {
                PNameT1.setText("");
            }


            String dgJingAmt = JsonUtils.jsonElementToString(data.get("DGJingAmt"));
            String dgAgeWt = JsonUtils.jsonElementToString(data.get("LGJingAmt"));
            String unitDes = JsonUtils.jsonElementToString(data.get("MUnitDes"));


            // The three amount columns show PStandard, the per-pot net amount (DGJingAmt) and the
            // LGJingAmt amount, both with the MUnitDes unit.
            Cln_MaoBom_TotalT.setText(PStandard);
            Cln_JingBom_TotalT.setText(dgJingAmt + unitDes);
            Cln_AgeBom_TotalT.setText(dgAgeWt + unitDes);


            detailList.removeAllViews();

            // Detail rows exist only once setNutritive has attached a "list" array; without one
            // the area stays empty.
            if (data.has("list")) {
                JsonArray lever4List = JsonUtils.jsonElementToArray(data.get("list"));
                for (JsonElement element : lever4List) {
                    JsonObject lever4JsonObject = JsonUtils.jsonElementToJsonObject(element);

                    View itemView = getLayoutInflater().inflate(R.layout.directive_lever4, null);
                    new Lever04HolderPatch(itemView).render(lever4JsonObject);
                    detailList.addView(itemView);
                }
            }
        }
    }

    /**
     * Batch copy of Lever04Holder: one detail row with the name, servings, cooked weight and three
     * material amounts.
     */
    class Lever04HolderPatch {

        @BindView(R.id.ClnName)
        TextView ClnNameT;

        @BindView(R.id.Amount)
        TextView AmountT;

        @BindView(R.id.AgeWt)
        TextView AgeWtT;

        @BindView(R.id.MaoMAmount)
        TextView MaoMAmountT;

        @BindView(R.id.JingMAount)
        TextView JingMAountT;

        @BindView(R.id.AgeMAount)
        TextView AgeMAountT;

        public Lever04HolderPatch(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void render(JsonObject data) {
            String MUnitDes = JsonUtils.jsonElementToString(data.get("MUnitDes"));
            String ClnName = JsonUtils.jsonElementToString(data.get("ClnName"));
            double Amount = JsonUtils.jsonElementToDouble(data.get("Amount"));
            double AgeWt = JsonUtils.jsonElementToDouble(data.get("AgeWt"));
            double MaoMAmount = JsonUtils.jsonElementToDouble(data.get("MaoMAmount"));
            double JingMAmount = JsonUtils.jsonElementToDouble(data.get("JingMAmount"));
            double AgeMAmount = JsonUtils.jsonElementToDouble(data.get("AgeMAmount"));


            ClnNameT.setText(ClnName);
            AmountT.setText(new DecimalFormat("0.00").format(Amount) + "份");
            AgeWtT.setText(new DecimalFormat("0.00").format(AgeWt) + "斤");

            MaoMAmountT.setText(new DecimalFormat("0.00").format(MaoMAmount) + MUnitDes);
            JingMAountT.setText(new DecimalFormat("0.00").format(JingMAmount) + "斤");
            AgeMAountT.setText(new DecimalFormat("0.00").format(AgeMAmount) + MUnitDes);
        }
    }

    /**
     * Whole-sheet material row with its name, processing type, item name, standard and three
     * totals in the DPBomUnitDes unit; its arrow toggles a list of per-entry detail rows.
     */
    class Lever03Holder {

        @BindView(R.id.closeIcon)
        View closeIcon;

        @BindView(R.id.MatName)
        TextView MatNameT;

        @BindView(R.id.PName)
        TextView PNameT;

        @BindView(R.id.DoTpName)
        TextView DoTpNameT;

        @BindView(R.id.PStandard)
        TextView PStandardT;

        @BindView(R.id.Cln_MaoBom_Total)
        TextView Cln_MaoBom_TotalT;

        @BindView(R.id.Cln_JingBom_Total)
        TextView Cln_JingBom_TotalT;

        @BindView(R.id.Cln_AgeBom_Total)
        TextView Cln_AgeBom_TotalT;

        @BindView(R.id.detailList)
        LinearLayout detailList;

        public Lever03Holder(View itemView) {
            ButterKnife.bind(this, itemView);

            // The tap first flips the row's "expand" flag. If details have not been fetched since
            // the last total load, it fetches them, and that fetch redraws; otherwise it only
            // redraws the whole-sheet list.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag() != null) {
                        JsonObject jsonObject = (JsonObject) v.getTag();

                        // Missing flag is read as 0 (collapsed), so the first tap expands.
                        int expend = JsonUtils.jsonElementToInteger(jsonObject.get("expand"), 0);

                        jsonObject.addProperty("expand", expend == 0 ? 1 : 0);
                    }


                    if (needRetrieve) {
                        spTempTableJGZLDanDetailByClnWhrUnitApp();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
            });
        }

        public void render(JsonObject data) {
            closeIcon.setTag(data);

            // The flag is read from the same object the arrow changes, so after a redraw the row
            // shows the toggled state.
            int expand = JsonUtils.jsonElementToInteger(data.get("expand"), 0);

            if (expand == 0) {
                detailList.setVisibility(View.GONE);
            } else {
                detailList.setVisibility(View.VISIBLE);
            }


            String DPBomUnitDes = JsonUtils.jsonElementToString(data.get("DPBomUnitDes"));
            String MatName = JsonUtils.jsonElementToString(data.get("MatName"));
            String DoTpName = JsonUtils.jsonElementToString(data.get("DoTpName"));
            String PName = JsonUtils.jsonElementToString(data.get("PName"));
            String PStandard = JsonUtils.jsonElementToString(data.get("PStandard"));
            String Cln_MaoBom_Total = JsonUtils.jsonElementToString(data.get("Cln_MaoBom_Total"));
            String Cln_JingBom_Total = JsonUtils.jsonElementToString(data.get("Cln_JingBom_Total"));
            String Cln_AgeBom_Total = JsonUtils.jsonElementToString(data.get("Cln_AgeBom_Total"));


            MatNameT.setText(MatName);
            DoTpNameT.setText(DoTpName);
            PNameT.setText(PName);
            PStandardT.setText(PStandard);


            // All three totals use the DPBomUnitDes unit.
            Cln_MaoBom_TotalT.setText(Cln_MaoBom_Total + DPBomUnitDes);
            Cln_JingBom_TotalT.setText(Cln_JingBom_Total + DPBomUnitDes);
            Cln_AgeBom_TotalT.setText(Cln_AgeBom_Total + DPBomUnitDes);


            detailList.removeAllViews();

            // "list" is added by setNutritive after a detail fetch; before that the row has no
            // detail rows to show.
            if (data.has("list")) {
                JsonArray lever4List = JsonUtils.jsonElementToArray(data.get("list"));
                for (JsonElement element : lever4List) {
                    JsonObject lever4JsonObject = JsonUtils.jsonElementToJsonObject(element);

                    View itemView = getLayoutInflater().inflate(R.layout.directive_lever4, null);
                    new Lever04Holder(itemView).render(lever4JsonObject);
                    detailList.addView(itemView);
                }
            }
        }
    }

    /**
     * One detail row: values are formatted with two decimals, for example 2.5 becomes "2.50".
     * Servings use 份, cooked weight and the net amount use 斤, and the other two amounts use
     * MUnitDes.
     */
    class Lever04Holder {

        @BindView(R.id.ClnName)
        TextView ClnNameT;

        @BindView(R.id.Amount)
        TextView AmountT;

        @BindView(R.id.AgeWt)
        TextView AgeWtT;

        @BindView(R.id.MaoMAmount)
        TextView MaoMAmountT;

        @BindView(R.id.JingMAount)
        TextView JingMAountT;

        @BindView(R.id.AgeMAount)
        TextView AgeMAountT;

        public Lever04Holder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void render(JsonObject data) {
            String MUnitDes = JsonUtils.jsonElementToString(data.get("MUnitDes"));
            String ClnName = JsonUtils.jsonElementToString(data.get("ClnName"));
            double Amount = JsonUtils.jsonElementToDouble(data.get("Amount"));
            double AgeWt = JsonUtils.jsonElementToDouble(data.get("AgeWt"));
            double MaoMAmount = JsonUtils.jsonElementToDouble(data.get("MaoMAmount"));
            double JingMAmount = JsonUtils.jsonElementToDouble(data.get("JingMAmount"));
            double AgeMAmount = JsonUtils.jsonElementToDouble(data.get("AgeMAmount"));


            ClnNameT.setText(ClnName);
            AmountT.setText(new DecimalFormat("0.00").format(Amount) + "份");
            AgeWtT.setText(new DecimalFormat("0.00").format(AgeWt) + "斤");

            MaoMAmountT.setText(new DecimalFormat("0.00").format(MaoMAmount) + MUnitDes);
            JingMAountT.setText(new DecimalFormat("0.00").format(JingMAmount) + "斤");
            AgeMAountT.setText(new DecimalFormat("0.00").format(AgeMAmount) + MUnitDes);
        }
    }

    /**
     * Loads the flat organization tree, derives both levels, applies the route's preselection or
     * defaults to the first entries, then labels the filter buttons. Queries started before this
     * returns send an empty organization code.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                organizations = JsonUtils.jsonElementToArray(object.get("organizations"));

                // Level-1 entries must be selected before level2 is built, since level2 holds the
                // children of the chosen (or else the first) level-1 entry.
                level1 = getLevel1();

                initLevel1();

                if (level1.size() > 0) {
                    JsonObject tragetSelectLevel1 = selectLevel1 == null ? level1.get(0) : selectLevel1;
                    int level1Id = JsonUtils.jsonElementToInteger(tragetSelectLevel1.get("code"));
                    level2 = getLevel2(level1Id);
                }

                // Runs after level2 exists, because it matches the route code against level2
                // indexes.
                initLevel2();

                // With no route preselection, the first level-1 entry is checked and selected.
                if (level1 != null && level1.size() > 0 && selectLevel1 == null) {
                    selectLevel1 = level1.get(0);

                    lever01Selected.add(0);
                }

                // Likewise, the first level-2 entry is selected by default; if the chosen parent
                // has no children, selectLevel2 stays null and getClnCode sends level-1 codes.
                if (level2 != null && level2.size() > 0 && selectLevel2 == null) {
                    selectLevel2 = level2.get(0);
                    lever02Selected.add(0);
                }

                renderLevelButton();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * Builds, once, a single-choice popup over level1; picking an entry makes it selectLevel1 and
     * rebuilds level2 from that entry's children.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {

            CommonAdapter commonAdapter = new CommonAdapter<JsonObject>(DirectiveActivity.this, R.layout.simple_list_item, level1) {
                @Override
                public void convert(ViewHolder holder, JsonObject item, int position) {
                    JsonElement nameElement = item.get("name");
                    String name = JsonUtils.jsonElementToString(nameElement);
                    holder.setText(R.id.text, name);
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View convertView) {
                    super.onViewHolderCreated(holder, convertView);
                }
            };


            mListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, commonAdapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    JsonObject object = level1.get(i);


                    object = JsonUtils.jsonElementToJsonObject(object);

                    selectLevel1 = object;

                    int code1 = JsonUtils.jsonElementToInteger(selectLevel1.get("code"));

                    level2 = getLevel2(code1);


                    if (level2 != null && level2.size() > 0) {
                        selectLevel2 = level2.get(i);
                    } else {
                        selectLevel2 = null;
                    }

                    renderLevelButton();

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
     * Builds the category popup once, over the shared level3 list. It is not rebuilt later, so
     * level3 must keep being refilled in place for the popup to show new categories.
     */
    private void initCbListPopupIfNeed() {
        if (mList03Popup == null) {

            CommonAdapter commonAdapter = new CommonAdapter<JsonElement>(DirectiveActivity.this, R.layout.simple_list_item, level3) {
                @Override
                public void convert(ViewHolder holder, JsonElement item, int position) {
                    JsonObject object = item.getAsJsonObject();

                    String name = JsonUtils.jsonElementToString(object.get("codeDesc"));
                    holder.setText(R.id.text, name);
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View convertView) {
                    super.onViewHolderCreated(holder, convertView);
                }
            };


            mList03Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, commonAdapter);
            mList03Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    // Choosing a category only sets selectLevel3 and relabels the button; the new
                    // category is sent by the next query.
                    JsonObject object = JsonUtils.jsonElementToJsonObject(level3.get(i));

                    selectLevel3 = object;

                    int code = JsonUtils.jsonElementToInteger(selectLevel3.get("code"));
                    String codeDesc = JsonUtils.jsonElementToString(selectLevel3.get("code"));

                    renderLevel3Button();

                    mList03Popup.dismiss();

                }
            });
            mList03Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Builds a single-choice popup over the current level2 list; it has no null guard, so each
     * call creates a new popup.
     */
    private void initList02PopupIfNeed() {

        CommonAdapter commonAdapter = new CommonAdapter<JsonObject>(DirectiveActivity.this, R.layout.simple_list_item, level2) {
            @Override
            public void convert(ViewHolder holder, JsonObject item, int position) {
                JsonElement nameElement = item.get("name");
                String name = JsonUtils.jsonElementToString(nameElement);
                holder.setText(R.id.text, name);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View convertView) {
                super.onViewHolderCreated(holder, convertView);
            }
        };


        mList02Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, commonAdapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject object = level2.get(i);
                selectLevel2 = JsonUtils.jsonElementToJsonObject(object);

                renderLevelButton();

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
     * Asks the server to build the batch-sheet Excel for the current filters; on success it offers
     * to download the file at the returned path.
     */
    private void exportPatchExcel() {
        showLoadingMsg("正在生成Excel");

        String dateStr = mHeaderViewHolder.dateTextVew.getText().toString();

        int cbCode = -1;

        if (selectLevel3 != null) {
            cbCode = JsonUtils.jsonElementToInteger(selectLevel3.get("code"), -1);
        }


        MenuService.getInstance().exportSPTempTableJGZLDanTotalByClnWhrUnitPatchAppExcel(dateStr, getClnCode(), cbCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                dismissTipDialog();
                // The server returns a relative path; ImageUtils.getExcelUrl turns it into the
                // download URL, and the download starts only after the user confirms.
                String path = JsonUtils.jsonElementToString(object.get("path"));

                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("Excel已经生成，是否下载？")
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
                                DownloadUtils.downloadFile(self, ImageUtils.getExcelUrl(path));
                            }
                        }).create(R.style.QMUI_Dialog).show();

            }

            @Override
            public void error(String mag) {
                showFailMsg(mag);
            }
        });
    }

    /**
     * Same flow as exportPatchExcel, but for the whole sheet through a different MenuService call.
     */
    private void exportExcel() {
        showLoadingMsg("正在生成Excel");

        String dateStr = mHeaderViewHolder.dateTextVew.getText().toString();

        int cbCode = -1;

        if (selectLevel3 != null) {
            cbCode = JsonUtils.jsonElementToInteger(selectLevel3.get("code"), -1);
        }


        MenuService.getInstance().spTempTableNumFoodsBomByHJPwhereApp(dateStr, getClnCode(), cbCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject object) {
                dismissTipDialog();
                String path = JsonUtils.jsonElementToString(object.get("path"));

                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("Excel已经生成，是否下载？")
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
                                DownloadUtils.downloadFile(self, ImageUtils.getExcelUrl(path));
                            }
                        }).create(R.style.QMUI_Dialog).show();

            }

            @Override
            public void error(String mag) {
                showFailMsg(mag);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AddFoodEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOrUpdateFlagEvent flagEvent) {
    }

    /**
     * Unregisters this activity from the default EventBus when it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches each detail row to the material row with matching codes by adding it to that row's
     * "list" array, creating the array on first use. Rows with no match are dropped. This changes
     * recommends in place, so a redraw shows the details.
     */
    private void setNutritive() {
        for (JsonObject nutritive : (List<JsonObject>) nutritives) {
            JsonObject food = getFoodItem(JsonUtils.jsonElementToString(nutritive.get("ShopHoursCode")),
                    JsonUtils.jsonElementToString(nutritive.get("ClnFTCode")),
                    JsonUtils.jsonElementToString(nutritive.get("FoodCode")),
                    JsonUtils.jsonElementToString(nutritive.get("MCode")),
                    JsonUtils.jsonElementToString(nutritive.get("PCode"))
            );

            if (food != null) {
                if (food.has("list")) {
                    JsonArray list = JsonUtils.jsonElementToArray(food.get("list"));
                    list.add(nutritive);
                } else {
                    JsonArray list = new JsonArray();
                    list.add(nutritive);
                    food.add("list", list);
                }
            }
        }
    }

    /**
     * Walks recommends → lever2List → lever3List → lever4List → list and compares five codes. Note
     * that the keys differ: the detail row's ShopHoursCode and MCode are compared with the
     * material row's SHCode and MatCode. The loop does not stop early, so the last match wins, and
     * null is returned when none matches. Only the whole-sheet data is searched.
     */
    private JsonObject getFoodItem(String shcode, String clnftcode, String foodcode, String mcode, String pcode) {

        JsonObject foodItem = null;

        for (JsonObject recommend : (List<JsonObject>) recommends) {
            JsonElement object = recommend.get("lever2List");
            JsonArray food = JsonUtils.jsonElementToArray(object);

            for (JsonElement item : food) {
                JsonArray food1 = JsonUtils.jsonElementToArray(JsonUtils.jsonElementToJsonObject(item).get("lever3List"));

                for (JsonElement item1 : food1) {

                    JsonArray food2 = JsonUtils.jsonElementToArray(JsonUtils.jsonElementToJsonObject(item1).get("lever4List"));

                    for (JsonElement item2 : food2) {

                        JsonArray food3 = JsonUtils.jsonElementToArray(JsonUtils.jsonElementToJsonObject(item2).get("list"));

                        for (JsonElement item3 : food3) {
                            JsonObject foodObject = JsonUtils.jsonElementToJsonObject(item3);

                            String shcode2 = JsonUtils.jsonElementToString(foodObject.get("SHCode"));
                            String clnftcode2 = JsonUtils.jsonElementToString(foodObject.get("ClnFTCode"));
                            String foodcode2 = JsonUtils.jsonElementToString(foodObject.get("FoodCode"));
                            String mcode2 = JsonUtils.jsonElementToString(foodObject.get("MatCode"));
                            String pcode2 = JsonUtils.jsonElementToString(foodObject.get("PCode"));

                            if (shcode.equals(shcode2) && clnftcode2.equals(clnftcode) && foodcode2.equals(foodcode) && mcode2.equals(mcode) && pcode2.equals(pcode)) {
                                foodItem = foodObject;
                            }
                        }
                    }
                }
            }
        }

        return foodItem;
    }

    private void initMenuPopupIfNeed() {

        // The menu is built once; later calls just reuse mList04Popup.
        if (level4 != null) {
            return;
        }

        level4 = new ArrayList<>();

        JsonObject monthlyPlanObject = new JsonObject();
        monthlyPlanObject.addProperty("name", "整体加工单导出Excel");
        monthlyPlanObject.addProperty("id", 0);

        level4.add(monthlyPlanObject);

        JsonObject monthlyPlanObject2 = new JsonObject();
        monthlyPlanObject2.addProperty("name", "批次加工单导出Excel");
        monthlyPlanObject2.addProperty("id", 1);

        level4.add(monthlyPlanObject2);

        CommonAdapter commonAdapter = new CommonAdapter<JsonObject>(DirectiveActivity.this, R.layout.simple_list_item, level4) {
            @Override
            public void convert(ViewHolder holder, JsonObject item, int position) {
                JsonElement nameElement = item.get("name");
                String name = JsonUtils.jsonElementToString(nameElement);
                holder.setText(R.id.text, name);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View convertView) {
                super.onViewHolderCreated(holder, convertView);
            }
        };


        mList04Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, commonAdapter);
        mList04Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each export item has its own permission; without it, a toast is shown and the
                // popup stays open.
                if (i == 0) {
                    if (!BmApplication.isAuth("app:jiagongzhiling:zhengtijiagongdandaochuExcel")) {
                        showToastMsg("暂无权限!");
                        return;
                    }
                } else if (i == 1) {
                    if (!BmApplication.isAuth("app:jiagongzhiling:picijiagongdandaochuExcel")) {
                        showToastMsg("暂无权限!");
                        return;
                    }
                }

                JsonObject object = level4.get(i);

                object = JsonUtils.jsonElementToJsonObject(object);

                // The action is chosen by the item's id, not its position: 0 exports the whole
                // sheet and 1 the batch sheet.
                int id = JsonUtils.jsonElementToInteger(object.get("id"));
                if (id == 0) {
                    exportExcel();

                } else if (id == 1) {
                    exportPatchExcel();
                }

                // Relabels the filter buttons from the current selections before closing the menu.
                renderLevelButton();

                mList04Popup.dismiss();
            }
        });
        mList04Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
