/*
 * Shows one day's menu for a chosen organization as a list of meal groups, each holding tappable
 * food chips, with pull-to-refresh and load-more paging. A header row above the list holds two
 * organization pickers, a date bar with back and forward arrows and a date dialog, and a checkbox,
 * and each of these ends in refresh, which empties the list and reloads page one. Startup fetches
 * a flat organization array, selects the first top-level node and that node's first child, and
 * then runs the first query. Each query takes its date from the header's date text and its
 * organization code from the current selection. It appends the returned rows to recommends and
 * advances pageIndex only when a page is not empty.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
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
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * 菜单菜品安排
 */
@Route(path = "/menu/cp/list")
public class CpListActivity extends BaseActivity {

    // 按餐别显示
    int bySHShow = 1;
    /**
     * The next page to request: it starts at 1, refresh resets it, and it advances only after a
     * non-empty page.
     */
    int pageIndex = 1;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    CommonAdapter adapter;
    /**
     * The backing list that the adapter reads from, with one JsonObject per meal group, taken from
     * the response's "list".
     */
    List recommends;

    /**
     * A flat array in which top-level nodes have pid 0 and child nodes carry their parent's code
     * in pid.
     */
    JsonArray organizations;
    List<JsonObject> level1;
    /**
     * The children of the selected top-level node, which stays null until getOrganizations finds a
     * top-level node.
     */
    List<JsonObject> level2;
    JsonObject selectLevel1;
    /**
     * These two selections drive both the code that getClnCode sends and the labels that
     * renderLevelButton shows.
     */
    JsonObject selectLevel2;
    HeaderViewHolder mHeaderViewHolder;
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("菜单菜品安排");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // The header is inflated with no parent because ListView takes ownership of it as a header
        // view.
        View headerView = getLayoutInflater().inflate(R.layout.menu_index_list_header, null);
        this.mHeaderViewHolder = new HeaderViewHolder(headerView);

        // The checkbox state is sent as a 1/0 flag in every query, so toggling it reloads from
        // page one.
        mHeaderViewHolder.canbieCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        recommends = new ArrayList();
        // The header is added before setAdapter because older ListView versions reject a header
        // that is added after an adapter.
        mListView.addHeaderView(headerView);
        adapter = new CommonAdapter<JsonObject>(self, R.layout.cp_list_item, recommends) {
            @Override
            protected void convert(ViewHolder holder, JsonObject s, int position) {

                // 餐别
                String SHName = jsonElementToString(s.get("SHName"));
                ((TextView) holder.getView(R.id.sh_name_text_view)).setText(SHName);

                QMUIFloatLayout float_layout = (QMUIFloatLayout) holder.getView(R.id.float_layout);
                // Row views are reused, so chips left from an earlier row must be cleared before
                // this group's foods are added.
                float_layout.removeAllViews();

                JsonArray foodList = jsonElementToArray(s.get("list"));

                for (int i = 0; i < foodList.size(); i++) {
                    JsonObject foodObj = jsonElementToJsonObject(foodList.get(i));
                    String FoodName = jsonElementToString(foodObj.get("FoodName"));
                    final String gCode = jsonElementToString(foodObj.get("FoodCode"));

                    // Each food becomes one chip with 10dp margins and 10dp padding, and
                    // QMUIFloatLayout wraps the chips onto new lines.
                    TextView tv = new TextView(self);
                    tv.setBackgroundResource(R.drawable.radius_button_bg);

                    // The params are built as LinearLayout params, so the cast that follows on the
                    // next line holds.
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                    layoutParams.setMargins(QMUIDisplayHelper.dp2px(self, 10),
                            QMUIDisplayHelper.dp2px(self, 10),
                            QMUIDisplayHelper.dp2px(self, 10),
                            QMUIDisplayHelper.dp2px(self, 10));

                    tv.setPadding(QMUIDisplayHelper.dp2px(self, 10),
                            QMUIDisplayHelper.dp2px(self, 10),
                            QMUIDisplayHelper.dp2px(self, 10),
                            QMUIDisplayHelper.dp2px(self, 10));

                    tv.setLayoutParams(lp);
                    tv.setText(FoodName);
                    float_layout.addView(tv);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A food with an empty or missing code does nothing when it is tapped.
                            if (!Strings.isNullOrEmpty(gCode)) {
                                ARouter.getInstance().build("/goods/preview")
                                        .withString("gCode", gCode)
                                        .navigation();
                            }
                        }
                    });
                }
            }
        };

        mListView.setAdapter(adapter);

        // The success callback of this request selects the organizations and starts the first data
        // load.
        getOrganizations();
        // The first-level popup is built once and then reused on later taps.
        mHeaderViewHolder.mText01View.setOnClickListener(view -> {
            initListPopupIfNeed();

            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(view);
        });

        // The second-level popup is rebuilt on every tap so that it lists the current level2.
        mHeaderViewHolder.mText02View.setOnClickListener(view -> {
            initList02PopupIfNeed();

            mList02Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList02Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList02Popup.show(view);
        });

        mHeaderViewHolder.dateWrap.setOnClickListener(view -> {
            // The dialog opens on today's date from Calendar, not on the date the header currently
            // shows.
            Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // DatePicker months start at 0, so month index 4 becomes 5, and the string
                    // that results has no zero padding.
                    month = month + 1;
                    String mod = year + "-" + month + "-" + dayOfMonth;
                    dateTime = new DateTime(mod);
                    // The date text must be rendered before refresh, because the query reads its
                    // date from that header text.
                    renderDateBar();

                    refresh();
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });

        mHeaderViewHolder.leftImageView.setOnClickListener(view -> {
            // Moving back one day, for example from a Monday to the Sunday before it, updates the
            // date bar first and then reloads.
            dateTime = dateTime.plusDays(-1);
            renderDateBar();
            refresh();
        });

        mHeaderViewHolder.rightImageView.setOnClickListener(view -> {
            dateTime = dateTime.plusDays(1);
            renderDateBar();
            refresh();
        });

        // An optional "date" extra in a form that DateTime's string constructor accepts, which
        // falls back to the current moment when it is missing.
        String date = getIntent().getStringExtra("date");
        if (!Strings.isNullOrEmpty(date)) {
            dateTime = new DateTime(date);
        } else {
            DateTime d = new DateTime();
            dateTime = d;
        }

        // Fills the date bar now so that the first query, which runs after the organizations
        // arrive, has a date to read.
        renderDateBar();

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Load-more fetches pageIndex in mode 1, with the loading dialog, and the footer is closed
        // after 2000 ms whatever the response.
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                queryFoodsMenu();
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * Mode 1 shows the blocking loading dialog, while refresh uses mode 2 with the pull header
     * instead.
     */
    private void queryFoodsMenu() {
        queryFoodsMenu(1);
    }

    /**
     * Writes dateTime as yyyy-MM-dd together with its weekday name, and this text is also the date
     * source for queries.
     */
    final void renderDateBar() {

        String currentDay = dateTime.toString("yyyy-MM-dd");
        mHeaderViewHolder.dateTextVew.setText(currentDay);
        mHeaderViewHolder.weekTextVew.setText(getWeekDayOfToday(currentDay));
    }

    private void getOrganizations() {
        UserService.getInstance()
                .getOrganizations()
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        // The id stays 0 when there is no top-level node, and level2 is then left
                        // as it was.
                        int level1Id = 0;
                        organizations = jsonElementToArray(data.get("organizations"));
                        level1 = getLevel1();
                        if (level1.size() > 0) {
                            JsonObject level01 = level1.get(0);
                            // Only the first top-level node's children are loaded at startup.
                            level1Id = jsonElementToInteger(level01.get("code"));
                            level2 = getLevel2(level1Id);
                        }

                        if (level1 != null && level1.size() > 0) {
                            selectLevel1 = level1.get(0);
                        }

                        if (level2 != null && level2.size() > 0) {
                            selectLevel2 = level2.get(0);
                        }

                        renderLevelButton();

                        // The first page is requested only after the selections exist, so
                        // getClnCode has a code to return.
                        queryFoodsMenu();
                    }

                    @Override
                    public void error(String msg) {
                        showFailMsg(msg);
                    }
                });
    }

    /**
     * Resetting the page, emptying the list and notifying the adapter clears the stale rows while
     * the new request is in flight.
     */
    final void refresh() {
        pageIndex = 1;
        recommends.clear();
        adapter.notifyDataSetChanged();
        queryFoodsMenu(2);
    }

    private void queryFoodsMenu(final int mode) {
        if (mode == 1) {
            showLoadingMsg("加载数据中...");
        }
        // Start and end are the same day, so every query covers exactly the day shown in the
        // header.
        String startTime = mHeaderViewHolder.dateTextVew.getText().toString();
        String endTime = startTime;

        MenuService.getInstance()
                .spGetAlMenuFoodByClnDateApp(getClnCode(), startTime, endTime, mHeaderViewHolder.canbieCheckbox.isChecked() ? 1 : 0, pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        JsonArray menus = jsonElementToArray(data.get("list"));

                        // An empty page leaves pageIndex unchanged, so the next load-more asks for
                        // the same page again.
                        List<JsonElement> currentPage = jsonArrayToList(menus);
                        if (currentPage.size() > 0) {
                            pageIndex++;
                        }

                        // Rows are appended, so pages accumulate until refresh clears them.
                        recommends.addAll(currentPage);

                        adapter.notifyDataSetChanged();
                        // The refresh header is only finished in mode 2; an error does not reach
                        // the dialog.
                        if (mode == 1) {
                            dismissTipDialog();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // Only the pull header needs closing in mode 2 before the failure message
                        // is shown.
                        if (mode != 1) {
                            mPullRefreshLayout.finishRefresh();
                        }
                        showFailMsg(msg);
                    }
                });
    }

    /**
     * Prefers the second-level code, falls back to the first-level code and returns "" when
     * neither is selected, so a child with code 7 under parent 3 sends "7".
     */
    private String getClnCode() {
        String code = "";
        if (selectLevel2 != null) {
            code = jsonElementToString(selectLevel2.get("code"));
        } else if (selectLevel1 != null) {
            code = jsonElementToString(selectLevel1.get("code"));
        }
        return code;
    }

    /**
     * A null selection hides its whole button wrap, so with no level-2 node the second picker
     * cannot be opened.
     */
    private void renderLevelButton() {

        if (selectLevel2 != null) {
            String name = jsonElementToString(selectLevel2.get("name"));
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(name);
        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel1 != null) {
            String name = jsonElementToString(selectLevel1.get("name"));
            mHeaderViewHolder.mText01View.setText(name);
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the nodes with pid 0, so from codes 3 (pid 0), 7 (pid 3) and 8 (pid 3) it keeps
     * only 3.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList();
        Iterator<JsonElement> iterator = organizations.iterator();
        while (iterator.hasNext()) {
            JsonElement next = iterator.next();
            JsonObject jo = jsonElementToJsonObject(next);
            int pid = jsonElementToInteger(jo.get("pid"));
            if (pid == 0) {
                level1.add(jo);
            }
        }
        return level1;
    }

    /**
     * Collects the nodes whose pid equals the given code, so for 3 it returns 7 and 8 from the
     * example above, or an empty list when no node matches.
     */
    private List<JsonObject> getLevel2(int pid) {
        List<JsonObject> level2 = new ArrayList();
        Iterator<JsonElement> iterator = organizations.iterator();
        while (iterator.hasNext()) {
            JsonElement next = iterator.next();
            JsonObject jo = jsonElementToJsonObject(next);
            int p = jsonElementToInteger(jo.get("pid"));
            if (p == pid) {
                level2.add(jo);
            }
        }
        return level2;
    }

    /**
     * Despite its name, this method uses the date that is passed in, and Joda numbers the days 1
     * for Monday to 7 for Sunday.
     */
    public static String getWeekDayOfToday(final String date) {
        String weekName = "";
        DateTime dt = new DateTime(date);
        switch (dt.getDayOfWeek()) {
            case 7:
                weekName = "星期日";
                break;
            case 1:
                weekName = "星期一";
                break;
            case 2:
                weekName = "星期二";
                break;
            case 3:
                weekName = "星期三";
                break;
            case 4:
                weekName = "星期四";
                break;
            case 5:
                weekName = "星期五";
                break;
            case 6:
                weekName = "星期六";
                break;
        }
        return weekName;
    }

    /**
     * The adapter keeps the level1 list it was given when it was built, and getOrganizations is
     * the only place that assigns level1.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {

            CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level1) {
                @Override
                public void convert(ViewHolder holder, JsonObject data, int position) {
                    holder.setText(R.id.text, jsonElementToString(data.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };

            mListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(this, 250),
                    QMUIDisplayHelper.dp2px(this, 200),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view,
                                                int position,
                                                long l) {
                            // The popup has its own list with no header, so position indexes
                            // level1 directly.
                            JsonObject item = jsonElementToJsonObject(level1.get(position));
                            selectLevel1 = item;

                            int code = jsonElementToInteger(selectLevel1.get("code"));
                            // Choosing a new top-level node replaces level2 with that node's
                            // children and selects the first one, or none when it has no children.
                            level2 = getLevel2(code);
                            if (level2 != null && level2.size() > 0) {
                                selectLevel2 = level2.get(0);
                            } else {
                                selectLevel2 = null;
                            }

                            renderLevelButton();
                            mListPopup.dismiss();
                            // refresh runs after renderLevelButton, so the query sends the newly
                            // chosen code.
                            refresh();
                        }
                    });

            mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void initList02PopupIfNeed() {

        // This adapter is rebuilt on every open because level2 is replaced by a new list whenever
        // the first level changes.
        CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level2) {
            @Override
            public void convert(ViewHolder holder, JsonObject data, int position) {
                holder.setText(R.id.text, jsonElementToString(data.get("name")));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        mList02Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(this, 250),
                QMUIDisplayHelper.dp2px(this, 200),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view,
                                            int position,
                                            long l) {
                        JsonObject item = jsonElementToJsonObject(level2.get(position));
                        selectLevel2 = item;

                        renderLevelButton();
                        mList02Popup.dismiss();
                        refresh();
                    }
                });

        mList02Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The day that is shown, set in onCreate, moved one day at a time by the arrows and replaced
     * by the date dialog.
     */
    DateTime dateTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cp_list;
    }

    /**
     * Holds the header's views, which CpListActivity$HeaderViewHolder_ViewBinding fills when
     * ButterKnife.bind runs.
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

        @BindView(R.id.leftImageView)
        View leftImageView;

        @BindView(R.id.rightImageView)
        View rightImageView;

        @BindView(R.id.dateTextVew)
        TextView dateTextVew;

        @BindView(R.id.weekTextVew)
        TextView weekTextVew;

        @BindView(R.id.dateWrap)
        View dateWrap;

        @BindView(R.id.canbie_checkbox)
        CheckBox canbieCheckbox;

        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
            // The checkbox is forced visible as soon as binding finishes.
            canbieCheckbox.setVisibility(View.VISIBLE);
        }
    }
}
