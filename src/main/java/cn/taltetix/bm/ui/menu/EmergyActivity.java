/*
 * Shows, for one organization and a date range, each goods type's per-person amount and cost from
 * the menu, with a total row, and can export the same query to Excel. onCreate builds the list
 * header, which holds the organization pickers, date fields and a refresh button. It then starts
 * loading the organization tree and fills both dates. Picker choices are stored in
 * selectLevel1/2/3 and shown by renderLevelButton. refresh() and pull-to-refresh read the two date
 * TextViews and getClnCode(), call MenuService, and append the returned rows to recommends for the
 * adapter. The date TextViews are what every query reads, so renderDateBar must run after any
 * change to dateTime or endDateTime.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.common.DownloadUtils;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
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
import java.util.List;

import org.joda.time.DateTime;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * Reached through the route path; an optional "date" string extra presets both ends of the range.
 */
@Route(path = "/menu/emergy")
public class EmergyActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView mListView;
    /**
     * Renders each element of recommends with emergy_list_item; the header view sits above these
     * rows.
     */
    CommonAdapter adapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    HeaderViewHolder mHeaderViewHolder;
    /**
     * Rows from the "list" array of each query response, appended by queryFoodsMenu and emptied by
     * refresh; the adapter treats every element as a JsonObject.
     */
    List recommends;

    /**
     * Popup for level1, built once on first open; mList02Popup and mList03Popup are rebuilt on
     * every open, and mList04Popup is built once, guarded by level4.
     */
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;
    private QMUIListPopup mList03Popup;
    private QMUIListPopup mList04Popup;

    /**
     * Top-level organizations, those whose pid is 0, filled when getOrganizations succeeds.
     */
    List<JsonObject> level1;
    /**
     * Children of the chosen level1 item, matched by pid against its code; null until
     * organizations load, and possibly empty.
     */
    List<JsonObject> level2;
    /**
     * Two fixed choices built in onCreate: id 0 for raw material and id 1 for semi-finished goods.
     */
    List<JsonObject> level3;
    /**
     * Action entries for the top-bar menu; being non-null also marks that menu as already built.
     */
    List<JsonObject> level4;

    /**
     * Current picks; getClnCode prefers selectLevel2's code over selectLevel1's, and
     * queryFoodsMenu requires selectLevel3 to be non-null.
     */
    JsonObject selectLevel1;
    JsonObject selectLevel2;
    JsonObject selectLevel3;

    /**
     * Reset to 1 by refresh and increased by one after each response that holds rows.
     */
    int pageIndex = 1;

    /**
     * Flat organization array from the server; each entry's pid links it to its parent's code.
     */
    JsonArray organizations;

    /**
     * Holds the header views; they are bound in the constructor, so listeners can be attached
     * right after construction.
     */
    class HeaderViewHolder {
        @BindView(R.id.level01_button)QMUIRoundButton mText01View;
        @BindView(R.id.level02_button)QMUIRoundButton mText02View;
        @BindView(R.id.level03_button)QMUIRoundButton mText03View;

        @BindView(R.id.level01_button_wrap) View level01ButtonWrap;
        @BindView(R.id.level02_button_wrap)View level02ButtonWrap;
        @BindView(R.id.level03_button_wrap)View level03ButtonWrap;

        @BindView(R.id.beginDateTextVew)TextView beginDateTextVew;
        @BindView(R.id.beginDateTextVewWrap)View beginDateTextVewWrap;

        @BindView(R.id.endDateTextVew)TextView endDateTextVew;
        @BindView(R.id.endDateTextVewWrap)View endDateTextVewWrap;

        @BindView(R.id.clouseCheckBox)CheckBox clouseCheckBox;

        @BindView(R.id.refreshButton)QMUIRoundButton refreshButton;

        public HeaderViewHolder(View rootView) {
            // Must run before any field below is touched, or they are still null.
            ButterKnife.bind(this, rootView);
            refreshButton.setOnClickListener((View clickedView) -> {
                refresh();
            });

            // Nothing in this class makes level03ButtonWrap visible again, so selectLevel3 keeps
            // the default set in onCreate.
            clouseCheckBox.setVisibility(View.GONE);
            level03ButtonWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Start and end of the range; both are only shown to the user and sent to the server through
     * renderDateBar's text.
     */
    DateTime dateTime;
    DateTime endDateTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cp_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("菜单人均量分析");
        mTopBar.addLeftBackImageButton().setOnClickListener(view01 -> {
            finish();
        });

        mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button)
                .setOnClickListener(view01 -> {
                    initMenuPopupIfNeed();
                    mList04Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                    mList04Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                    mList04Popup.show(view01);
                });

        // level3 is built before any query can run, because queryFoodsMenu reads selectLevel3
        // without a null check.
        level3 = new ArrayList<>();
        JsonObject l31 = new JsonObject();
        l31.addProperty("id", 0);
        l31.addProperty("name", "原材料");
        level3.add(l31);
        selectLevel3 = l31;

        JsonObject l32 = new JsonObject();
        l32.addProperty("id", 1);
        l32.addProperty("name", "半成品");
        level3.add(l32);

        // Inflated with no parent and added as a list header, so the pickers scroll together with
        // the rows.
        View headerView = getLayoutInflater().inflate(R.layout.bom_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);

        mHeaderViewHolder.clouseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        recommends = new ArrayList<>();
        mListView.addHeaderView(headerView);
        // A row whose ClnName is "合计" is the total line: it shows that label and per-person units.
        // Other rows show the goods type name and plain units. %-8s left-aligns the amount and
        // pads it to 8 characters, so "12.5" becomes "12.5" followed by four spaces before the
        // unit.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.emergy_list_item, recommends) {
            @Override
            protected void convert(ViewHolder holder, JsonObject goods, int position) {
                String GTPName = jsonElementToString(goods.get("GTPName"));
                String PerAmount = jsonElementToString(goods.get("PerAmount"));
                String PerAmountCost = jsonElementToString(goods.get("PerCostTotal"));
                String ClnName = jsonElementToString(goods.get("ClnName"));

                if ("合计".equals(ClnName)) {
                    holder.setText(R.id.lbTextView, ClnName);
                    holder.setText(R.id.rjlTextView, String.format("%-8s", PerAmount) + "克/人");
                    holder.setText(R.id.rjeTextView,  PerAmountCost + "元/人");

                } else {
                    holder.setText(R.id.lbTextView, GTPName);
                    holder.setText(R.id.rjlTextView, String.format("%-8s", PerAmount) + "克");
                    holder.setText(R.id.rjeTextView, PerAmountCost + "元");
                }
            }
        };
        mListView.setAdapter(adapter);

        // Runs in the background; until it succeeds selectLevel1 and selectLevel2 stay null, and
        // getClnCode returns an empty string.
        getOrganizations();

        mHeaderViewHolder.mText01View.setOnClickListener((View view) -> {
            initListPopupIfNeed();
            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(view);
        });

        mHeaderViewHolder.mText02View.setOnClickListener((View view) -> {
            initList02PopupIfNeed();
            mList02Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList02Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList02Popup.show(view);
        });

        mHeaderViewHolder.mText03View.setOnClickListener((View view) -> {
            initList03PopupIfNeed();
            mList03Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList03Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList03Popup.show(view);
        });

        mHeaderViewHolder.beginDateTextVewWrap.setOnClickListener(view -> {
            final Calendar instance = Calendar.getInstance();
            // The picker always opens at today, not at the date already chosen. DatePicker months
            // start at 0, so 1 is added before the string is parsed.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year,
                                              int month, int dayOfMonth) {
                            String date = year + "-" + (month + 1) + "-"
                                    + dayOfMonth;
                            dateTime = new DateTime(date);
                            renderDateBar();
                        }
                    }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                    instance.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });

        mHeaderViewHolder.endDateTextVewWrap.setOnClickListener(view -> {
            final Calendar instance = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year,
                                              int month, int dayOfMonth) {
                            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                            endDateTime = new DateTime(date);
                            renderDateBar();
                        }
                    }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH)
                    , instance.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });

        // An intent date sets both ends to that one day; without it, both ends are now.
        String date = getIntent().getStringExtra("date");
        if (!Strings.isNullOrEmpty(date)) {
            dateTime = new DateTime(date);
            endDateTime = new DateTime(date);
        } else {
            dateTime = new DateTime();
            endDateTime = new DateTime();
        }
        // Fills the date TextViews that queries and export read their parameters from.
        renderDateBar();

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));//设置 Header 为 MaterialHeader
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));//设置 Footer 为球脉冲
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });//设置下拉刷新监听器

        // Load-more fetches nothing; it only closes the footer after a 2000 ms delay.
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * Mode 1 shows a blocking loading dialog instead of driving the pull-to-refresh header.
     */
    private void queryFoodsMenu() {
        queryFoodsMenu(1);
    }

    /**
     * yyyy-MM-dd is the exact text that queryFoodsMenu and exportExcel send, because both read
     * these TextViews back.
     */
    final void renderDateBar() {
        String beginDateString = dateTime.toString("yyyy-MM-dd");
        String endDateString = endDateTime.toString("yyyy-MM-dd");

        mHeaderViewHolder.beginDateTextVew.setText(beginDateString);
        mHeaderViewHolder.endDateTextVew.setText(endDateString);
    }

    /**
     * On success, selects the first top-level organization and its first child, then updates the
     * buttons. On error nothing changes, so the code sent stays empty.
     */
    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject parse) {
                organizations = jsonElementToArray(parse.get("organizations"));

                level1 = getLevel1();
                if (level1.size() > 0) {
                    // level2 is computed only when a top-level item exists; otherwise it stays
                    // null, which the checks below allow for.
                    int pid = jsonElementToInteger(level1.get(0).get("code"));
                    level2 = getLevel2(pid);
                }

                if (level1 != null && level1.size() > 0) {
                    selectLevel1 = level1.get(0);
                }

                if (level2 != null && level2.size() > 0) {
                    selectLevel2 = level2.get(0);
                }

                renderLevelButton();
            }

            @Override
            public void error(String errorMsg) {
                showFailMsg(errorMsg);
            }
        });
    }

    /**
     * Clears the rows before sending the request, and uses mode 2 so that success closes the
     * pull-to-refresh header rather than a dialog.
     */
    private  void refresh() {
        pageIndex = 1;
        recommends.clear();
        adapter.notifyDataSetChanged();

        queryFoodsMenu(2);
    }

    // queryFoodsMenu
    private void queryFoodsMenu(int mode) {

        // Mode 1 pairs with dismissTipDialog on success; any other mode pairs with finishRefresh.
        if (mode == 1) {
            showLoadingMsg("加载数据中...");
        }

        // Throws if selectLevel3 is null; onCreate sets it before any call can reach here.
        int clsid = jsonElementToInteger(selectLevel3.get("id"));//0 原材料  1 半成品

        String beginDateText = mHeaderViewHolder.beginDateTextVew.getText().toString();
        String endDateText = mHeaderViewHolder.endDateTextVew.getText().toString();

        MenuService.getInstance().spTempTbMenuNeedGoodsChartAppForMove(beginDateText, endDateText,
                getClnCode())
            .subscribe(new BmDefaultObserver() {
                @Override
                public void success(JsonObject res) {
                    JsonArray listArray = jsonElementToArray(res.get("list"));
                    List<JsonElement> list = jsonArrayToList(listArray);

                    // An empty result leaves pageIndex as it is and shows a "no data for this
                    // period" toast. The rows already cleared by refresh stay cleared.
                    if (list.size() > 0) {
                        pageIndex ++;
                    } else {
                        showToastMsg("该时间段暂无数据");
                    }

                    recommends.clear();
                    recommends.addAll(list);
                    adapter.notifyDataSetChanged();

                    if (mode == 1) {
                        dismissTipDialog();
                    } else {
                        mPullRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void error(String errorMsg) {
                    showFailMsg(errorMsg);
                    if (mode != 1) {
                        mPullRefreshLayout.finishRefresh();
                    }
                }
            });
    }

    /**
     * Sends the same dates and organization code as the list query. Once the server returns a file
     * path, the user is asked to confirm, and only then does the download start.
     */
    private void exportExcel() {
        showLoadingMsg("正在生成Excel");

        String beginDateText = mHeaderViewHolder.beginDateTextVew.getText().toString();
        String endDateText = mHeaderViewHolder.endDateTextVew.getText().toString();

        MenuService.getInstance().exportExcelSpTempTbMenuNeedGoodsChartAppForMoveTemp(beginDateText, endDateText,
                getClnCode())
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject parse) {
                        dismissTipDialog();
                        String filePath = jsonElementToString(parse.get("path"));
                        new QMUIDialog.MessageDialogBuilder(self)
                                .setTitle("提示")
                                .setMessage("Excel已经生成，是否下载？")
                                .addAction("取消", (dialog, index) -> {
                                    dialog.dismiss();
                                })
                                .addAction("确定", (dialog, index) -> {
                                    dialog.dismiss();
                                    // The returned path is turned into a full URL by
                                    // ImageUtils.getExcelUrl before it is downloaded.
                                    DownloadUtils.downloadFile(self, ImageUtils.getExcelUrl(filePath));
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }

                    @Override
                    public void error(String errorMsg) {
                        showFailMsg(errorMsg);
                    }
                });
    }

    /**
     * Falls back from child to parent. For example, a level1 code "A1" with no level2 selection
     * gives "A1", and neither gives "".
     */
    private String getClnCode() {
        String strClnCode = "";
        if (selectLevel2 != null) {
            strClnCode = jsonElementToString(selectLevel2.get("code"));
        } else if (selectLevel1 != null){
            strClnCode = jsonElementToString(selectLevel1.get("code"));
        }
        return strClnCode;
    }

    /**
     * Shows the child button only when a child is selected. Choosing a top-level organization with
     * no children hides it.
     */
    private void renderLevelButton() {
        if (selectLevel2 != null) {
            String text = jsonElementToString(selectLevel2.get("name"));
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(text);

        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel1 != null && selectLevel1 != null) {
            String text = jsonElementToString(selectLevel1.get("name"));
            mHeaderViewHolder.mText01View.setText(text);

            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }

        // selectLevel3 is set in onCreate and is only ever replaced by another level3 entry, so
        // this branch only updates the label.
        if (selectLevel3 != null && selectLevel3 != null) {
            String text = jsonElementToString(selectLevel3.get("name"));
            mHeaderViewHolder.mText03View.setText(text);
        } else {
            mHeaderViewHolder.level03ButtonWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Roots are entries whose pid is 0; their order follows the server array.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement o : organizations) {
            JsonObject jsonObject = jsonElementToJsonObject(o);
            if (jsonElementToInteger(jsonObject.get("pid")) == 0) {
                level1.add(jsonObject);
            }
        }
        return level1;
    }

    /**
     * Takes a parent's code, not its id. For example, pid 5 returns every entry whose pid equals
     * 5.
     */
    private List<JsonObject> getLevel2(int pid) {
        List<JsonObject> level2 = new ArrayList<>();
        for (JsonElement o : organizations) {
            JsonObject jsonObject = jsonElementToJsonObject(o);
            if (jsonElementToInteger(jsonObject.get("pid")) == pid) {
                level2.add(jsonObject);
            }
        }
        return level2;
    }

    /**
     * Joda's getDayOfWeek returns 1 for Monday through 7 for Sunday, so index 0 is an empty
     * filler. A Wednesday gives 3, which is "星期三".
     */
    public static String getWeekDayOfToday(String todayDate2) {
        String[] weekDays = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

        DateTime dateTime = new DateTime(todayDate2);
        int dayOfWeek = dateTime.getDayOfWeek();

        return weekDays[dayOfWeek];
    }


    /**
     * Built only once, so its adapter keeps the level1 list object it was given on first open. It
     * should first be opened after getOrganizations has assigned level1.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            CommonAdapter<JsonObject> levelAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level1) {
                @Override
                public void convert(ViewHolder holder, JsonObject jsonObject, int position) {
                    holder.setText(R.id.text, jsonElementToString(jsonObject.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };
            mListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, levelAdapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A new top-level choice recomputes the children and resets the child pick to
                    // the first child, or to null when there are none.
                    JsonObject o = jsonElementToJsonObject(level1.get(i));
                    selectLevel1 = o;

                    int deptId = jsonElementToInteger(selectLevel1.get("code"));
                    level2 = getLevel2(deptId);

                    if (level2 != null && level2.size() > 0) {
                        selectLevel2 = level2.get(0);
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
     * Rebuilt on every open, so the adapter always sees the level2 list for the current top-level
     * choice.
     */
    private void initList02PopupIfNeed() {
        CommonAdapter<JsonObject> levelAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level2) {
            @Override
            public void convert(ViewHolder holder, JsonObject jsonObject, int position) {
                holder.setText(R.id.text, jsonElementToString(jsonObject.get("name")));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList02Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, levelAdapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject o = jsonElementToJsonObject(level2.get(i));
                selectLevel2 = o;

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
     * Rebuilt on every open over the fixed level3 list; its button is hidden by the header
     * constructor.
     */
    private void initList03PopupIfNeed() {
        CommonAdapter<JsonObject> levelAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level3) {
            @Override
            public void convert(ViewHolder holder, JsonObject jsonObject, int position) {
                holder.setText(R.id.text, jsonElementToString(jsonObject.get("name")));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList03Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, levelAdapter);
        mList03Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject o = jsonElementToJsonObject(level3.get(i));
                selectLevel3 = o;

                renderLevelButton();
                mList03Popup.dismiss();
            }
        });
        mList03Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * level4 works as the built-once flag, so the list and popup are created on the first tap
     * only.
     */
    private void initMenuPopupIfNeed() {
        if (level4 != null) {
            return;
        }

        level4 = new ArrayList<>();
        JsonObject l4o = new JsonObject();
        l4o.addProperty("name", "导出Excel");
        l4o.addProperty("id", 0);
        level4.add(l4o);


        CommonAdapter<JsonObject> levelAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level4) {
            @Override
            public void convert(ViewHolder holder, JsonObject jsonObject, int position) {
                holder.setText(R.id.text, jsonElementToString(jsonObject.get("name")));
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList04Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, levelAdapter);
        mList04Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject o = jsonElementToJsonObject(level4.get(i));
                int id = jsonElementToInteger(o.get("id"));
                // Entry id 0 is the Excel export action, the only entry added to level4.
                if (id == 0) {
                    exportExcel();
                }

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
