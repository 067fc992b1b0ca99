/*
 * Shows a material requirements list for one or more organizations over a date range, with running
 * totals of quantity and cost, and can export the same range to Excel. onCreate wires the header
 * filters, fills the dates from an optional date extra and starts getOrganizations. That call
 * splits the organization array into top-level entries (pid 0) and the children of the chosen
 * top-level code, then picks defaults, which the level1Code and level2Code extras can preselect.
 * The filter buttons and dialogs only change the selection fields and relabel the header. A
 * pull-down or the header refresh button calls refresh, which clears recommends and queries with
 * the codes from getClnCode, the material type from selectLevel3 and the dates read back from the
 * header text views; results go into the one list shared with MyAdapter.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.common.DownloadUtils;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.ui.custom.CustomMultiCheckableDialogBuilder;
import cn.taltetix.bm.utils.ImageUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static cn.taltetix.bm.utils.JsonUtils.jsonArrayToList;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToDouble;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

/**
 * BOM清单
 */
@Route(path = "/menu/bom/list")
public class BomActivity extends BaseActivity {

    /**
     * Filled from the intent extra of the same name by ARouter.getInstance().inject in onCreate.
     * When it is non-empty it must parse as an int, because initLevel1 compares it with
     * Integer.parseInt.
     */
    @Autowired String level1Code;
    /**
     * Works like level1Code, but initLevel2 matches it against the child organizations,
     * preselecting one of them.
     */
    @Autowired String level2Code;

    /**
     * Uses MyAdapter, whose getHeaderId groups rows into sticky sections by MGTDesc.
     */
    @BindView(R.id.listview) StickyListHeadersListView mListView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mPullRefreshLayout;
    /**
     * count1TextView shows the summed SumMAmount of every loaded row rounded to a whole number,
     * and count2TextView the summed SumMCostTotal to two decimals; both are recomputed after each
     * successful query.
     */
    @BindView(R.id.count1TextView) TextView count1TextView;
    @BindView(R.id.count2TextView) TextView count2TextView;

    /**
     * Top-level popup, created on the first tap of the first filter button; its adapter is bound
     * to the level1 list instance that exists at that moment.
     */
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList03Popup;
    /**
     * Top-bar action menu, built once by initMenuPopupIfNeed because that method returns early
     * once level4 is non-null.
     */
    private QMUIListPopup mList04Popup;
    /**
     * Flat organization array from the server: entries with pid 0 are top level, and the others
     * point at a parent code through pid.
     */
    JsonArray organizations;
    List<JsonObject> level1;
    List<JsonObject> level2;
    /**
     * Fixed material types built in onCreate with id 0 and id 1; the selected id is sent as the
     * type parameter of the list query.
     */
    List<JsonObject> level3;
    List<JsonObject> level4;
    JsonObject selectLevel1;
    JsonObject selectLevel2;
    /**
     * Set in onCreate to the id 0 entry, because queryFoodsMenu reads its id without a null check.
     */
    JsonObject selectLevel3;
    HeaderViewHolder mHeaderViewHolder;
    MyAdapter mMyAdapter;
    CommonAdapter adapter;
    /**
     * Same list instance that is handed to MyAdapter. Results are appended here and the adapter is
     * told to redraw, so assigning a new list to this field would detach it from the adapter.
     */
    List recommends;
    /**
     * Begin and end of the chosen range; the pickers and the date extra set them and renderDateBar
     * shows them.
     */
    DateTime dateTime;
    DateTime endDateTime;
    /**
     * Reset to 1 by refresh and incremented after each non-empty result.
     */
    int pageIndex = 1;
    /**
     * Zero-based indices into level2 of the checked child organizations. getClnCode turns them
     * into codes, and the child dialog shows them shifted by one because its row 0 is the 全部 (all)
     * row.
     */
    Set<Integer> lever02Selected = new HashSet<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads level1Code or level2Code, because it copies the intent
        // extras into those fields.
        ARouter.getInstance().inject(this);

        mTopBar.setTitle("物料需求清单");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // When BmApplication.isAuth rejects the feature key, a toast is shown and no menu popup is
        // created or shown.
        mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button).setOnClickListener(v -> {
            if (!BmApplication.isAuth("app:wuliaoxuqiu:gongnengjian")) {
                showToastMsg("暂无权限!");
                return;
            }
            initMenuPopupIfNeed();
            mList04Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList04Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList04Popup.show(v);
        });

        // level3 must exist and selectLevel3 must be set before any query runs.
        level3 = new ArrayList<>();
        JsonObject obj = new JsonObject();
        obj.addProperty("id", 0);
        obj.addProperty("name", "原材料");
        level3.add(obj);
        selectLevel3 = obj;
        JsonObject obj2 = new JsonObject();
        obj2.addProperty("id", 1);
        obj2.addProperty("name", "半成品");
        level3.add(obj2);

        View header = getLayoutInflater().inflate(R.layout.bom_list_header, null);
        // The HeaderViewHolder constructor binds the widgets and wires the refresh button. The
        // checkbox state reaches the server because queryFoodsMenu reads it as a 1 or 0 flag, not
        // through this listener.
        mHeaderViewHolder = new HeaderViewHolder(header);
        mHeaderViewHolder.clouseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recommends = new ArrayList<>();
        mListView.addHeaderView(header);
        adapter = new CommonAdapter<JsonObject>(self, R.layout.bom_list_item, recommends) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, JsonObject jsonObject, int position) {
                String MGTDesc = jsonElementToString(jsonObject.get("MGTDesc"));
                String HelpCode = jsonElementToString(jsonObject.get("HelpCode"));
                String MFoodName = jsonElementToString(jsonObject.get("MFoodName"));
                String Standard = jsonElementToString(jsonObject.get("Standard"));
                String MUnitDes = jsonElementToString(jsonObject.get("MUnitDes"));
                String SumMAmount = jsonElementToString(jsonObject.get("SumMAmount"));
                String SumMZhiShu = jsonElementToString(jsonObject.get("SumMZhiShu"));
                String MCost = jsonElementToString(jsonObject.get("MCost"));
                String SumMCostTotal = jsonElementToString(jsonObject.get("SumMCostTotal"));

                holder.setText(R.id.hpTextView, MGTDesc);
                holder.setText(R.id.ylmcTextView, MFoodName);
                holder.setText(R.id.ggTextView, Standard);
                holder.setText(R.id.slTextView, SumMAmount + String.format("（%s）", MUnitDes));
                holder.setText(R.id.djTextView, MCost + "元/斤");
                holder.setText(R.id.jeTextView, SumMCostTotal + "元");

            }

        };
        // MyAdapter receives the same recommends instance, so new rows appear by appending to
        // recommends and calling notifyDataSetChanged.
        mMyAdapter = new MyAdapter(this, recommends);
        mListView.setAdapter(mMyAdapter);

        // This call is asynchronous. level1 and level2 stay null, and the level buttons stay
        // unlabeled, until its success callback runs renderLevelButton.
        getOrganizations();

        mHeaderViewHolder.mText01View.setOnClickListener(v -> {
            initListPopupIfNeed();
            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(v);
        });

        // The dialog method returns at once when level2 is null or empty, for example before the
        // organizations load or when the chosen top level has no children.
        mHeaderViewHolder.mText02View.setOnClickListener(v -> {
            showLevel2MultiChoiceDialog();
        });

        mHeaderViewHolder.mText03View.setOnClickListener(v -> {
            initList03PopupIfNeed();
            mList03Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList03Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList03Popup.show(v);
        });

        mHeaderViewHolder.beginDateTextVew.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            // The picker always opens on today's date, not on the current begin date. DatePicker
            // months are zero-based, hence month + 1, so a picked month index 0 becomes 1.
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayofMonth) {
                    String dateTime = year + "-" + (month + 1) + "-" + dayofMonth;
                    BomActivity.this.dateTime = new DateTime(dateTime);
                    // renderDateBar writes the text that the next query will read; picking a date
                    // does not reload the list.
                    renderDateBar();
                }
            }, cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });

        mHeaderViewHolder.endDateTextVew.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayofMonth) {
                    String dateTime = year + "-" + (month + 1) + "-" + dayofMonth;
                    BomActivity.this.endDateTime = new DateTime(dateTime);
                    renderDateBar();
                }
            }, cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });

        // A non-empty date extra fixes both ends of the range to that single day. Otherwise both
        // start as the current time, which renderDateBar reduces to today's date.
        String date = getIntent().getStringExtra("date");
        if (!Strings.isNullOrEmpty(date)) {
            dateTime = new DateTime(date);
            endDateTime = new DateTime(date);
        } else {
            dateTime = new DateTime();
            endDateTime = new DateTime();
        }
        // Must run before any query, because queryFoodsMenu and exportExcel take their date
        // strings from these text views.
        renderDateBar();

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends no request; it only closes the footer after a 2000 ms delay.
                refreshLayout.finishLoadMore(2000);
            }
        });

    }

    /**
     * Sets selectLevel1 to the top-level organization whose numeric code equals level1Code. With
     * duplicate codes the last match wins, and with no match selectLevel1 keeps its value. level1
     * must be set, and a non-numeric level1Code throws NumberFormatException.
     */
    private void initLevel1() {
        if (StringUtils.isNotEmpty(level1Code)) {
            for (int i = 0; i < level1.size(); i++) {
                JsonObject jsonObject = level1.get(i);

                int code = jsonElementToInteger(jsonObject.get("code"));
                if (Integer.parseInt(level1Code) == code) {
                    selectLevel1 = jsonObject;
                }
            }
        }
    }

    /**
     * Works like initLevel1 over level2, and also records the matching index in lever02Selected.
     * For child codes 7 and 8 with level2Code "8", index 1 is added and the code-8 object becomes
     * selectLevel2. level2 must be non-null whenever level2Code is non-empty.
     */
    private void initLevel2() {
        if (StringUtils.isNotEmpty(level2Code)) {
            for (int i = 0; i < level2.size(); i++) {
                JsonObject jsonObject = level2.get(i);

                int code = jsonElementToInteger(jsonObject.get("code"));
                if (Integer.parseInt(level2Code) == code) {
                    lever02Selected.add(i);
                    selectLevel2 = jsonObject;
                }
            }
        }
    }

    private void queryFoodsMenu() {
        queryFoodsMenu(1);
    }

    /**
     * Formats both dates as yyyy-MM-dd into the header; those strings, not the DateTime fields,
     * are what the requests send.
     */
    final void renderDateBar() {
        String dateTimeText = dateTime.toString("yyyy-MM-dd");
        String endDateTimeText = endDateTime.toString("yyyy-MM-dd");
        mHeaderViewHolder.beginDateTextVew.setText(dateTimeText);
        mHeaderViewHolder.endDateTextVew.setText(endDateTimeText);
    }

    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                organizations = jsonElementToArray(data.get("organizations"));

                // Top-level entries are the ones whose pid is 0.
                level1 = getLevel1();

                // The preselection from level1Code is applied before the children are computed, so
                // level2 holds the children of the preselected entry rather than those of the
                // first entry.
                initLevel1();
                int level1Code;
                if (level1.size() > 0) {
                    // Falls back to the first top-level entry. For {code 5, pid 0}, {code 7, pid
                    // 5} and {code 8, pid 5}, level2 becomes the code-7 and code-8 objects.
                    JsonObject selectLevel1 = BomActivity.this.selectLevel1 == null ? level1.get(0) : BomActivity.this.selectLevel1;
                    level1Code = jsonElementToInteger(selectLevel1.get("code"));
                    level2 = getLevel2(level1Code);
                }

                // When level1 is empty, level2 keeps its previous value.
                initLevel2();

                if (level1 != null && level1.size() > 0 && BomActivity.this.selectLevel1 == null) {
                    BomActivity.this.selectLevel1 = level1.get(0);
                }

                // The default child is the first one, recorded as index 0 so that getClnCode sends
                // its code; with children 7 and 8 and no extras, the code sent is "7".
                if (level2 != null && level2.size() > 0 && BomActivity.this.selectLevel2 == null) {
                    BomActivity.this.selectLevel2 = level2.get(0);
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
     * Clears recommends before the request, so the rows and totals reflect only the new result.
     * Passing 2 makes queryFoodsMenu finish the pull animation instead of showing a loading
     * dialog.
     */
    private void refresh() {
        pageIndex = 1;
        recommends.clear();
        queryFoodsMenu(2);
    }

    /**
     * A showProgress value of 1 shows a loading dialog and dismisses it on success. Any other
     * value ends the pull-to-refresh animation on both success and error.
     */
    private void queryFoodsMenu(int showProgress) {
        if (showProgress == 1) {
            showLoadingMsg("加载数据中...");
        }
        // The material type id (0 or 1 from level3) is sent with the organization codes, the
        // header's date strings and a flag that is 1 when the checkbox is checked.
        int level3Code = jsonElementToInteger(selectLevel3.get("id"));
        String begin = mHeaderViewHolder.beginDateTextVew.getText().toString();
        String end = mHeaderViewHolder.endDateTextVew.getText().toString();
        MenuService.getInstance().spGetTotalMaterialByClnDateApp(getClnCode(),
                begin, end, level3Code, mHeaderViewHolder.clouseCheckBox.isChecked() ? 1 : 0).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                JsonArray array = jsonElementToArray(data.get("list"));
                List dataList = jsonArrayToList(array);
                // pageIndex advances only on a non-empty result. An empty result shows a toast but
                // still recomputes the totals and redraws.
                if (dataList.size() > 0) {
                    pageIndex++;
                } else {
                    showToastMsg("该时间段暂无数据");
                }
                recommends.addAll(dataList);
                Double count1 = 0D;
                Double count2 = 0D;
                // Totals run over all of recommends, not only the rows just added. For example,
                // SumMAmount values 2.4 and 3.3 give count1 = 5.7, and SumMCostTotal values 10.5
                // and 4.256 give count2 = 14.756.
                for (int i = 0; i < recommends.size(); i++) {
                    JsonObject jsonObject = (JsonObject) recommends.get(i);
                    Double SumMAmount = jsonElementToDouble(jsonObject.get("SumMAmount"));
                    Double SumMCostTotal = jsonElementToDouble(jsonObject.get("SumMCostTotal"));

                    count1 += SumMAmount;
                    count2 += SumMCostTotal;
                }

                // DecimalFormat rounds half-even, so 5.7 shows as "6", 12.5 as "12", and 14.756
                // with the "0.00" pattern as "14.76".
                DecimalFormat decimalFormat = new DecimalFormat("0");
                count1TextView.setText(decimalFormat.format(count1) + "");
                decimalFormat = new DecimalFormat("0.00");
                count2TextView.setText(decimalFormat.format(count2) + "");

                mMyAdapter.notifyDataSetChanged();

                if (showProgress == 1) {
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
                if (showProgress != 1) {
                    mPullRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Builds the semicolon-joined organization codes used by both requests. When selectLevel2 is
     * set it uses the code of every checked child; otherwise it uses the single top-level code,
     * and with neither it returns an empty string. Children 7, 8 and 9 with indices {0, 2} give
     * "7;9", and the order follows HashSet iteration rather than the order of checking. Because
     * only the indices are read, the synthetic 全部 object still yields every child code.
     */
    private String getClnCode() {
        List<String> clnCodeList = new ArrayList<>();
        if (selectLevel2 != null) {
            for (int index: lever02Selected) {
                String clnCode = jsonElementToString(level2.get(index).get("code"));
                clnCodeList.add(clnCode);
            }
        } else if (selectLevel1 != null) {
            String clnCode = jsonElementToString(selectLevel1.get("code"));
            clnCodeList.add(clnCode);
        }

        String clnCode = StringUtils.join(clnCodeList, ";");
        return clnCode;
    }

    /**
     * Relabels the three filter buttons and hides a button's wrapper when its selection is null.
     * For example, two checked children with the first named X give the label "X(多选)", while the
     * 全部 entry keeps its plain name.
     */
    private void renderLevelButton() {
        String level2Name;
        if (selectLevel2 != null) {
            level2Name = jsonElementToString(selectLevel2.get("name"));
            if (lever02Selected.size() > 1 && !"全部".equals(level2Name)) {
                level2Name = level2Name + "(多选)";
            }
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(level2Name);
        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel1 != null) {
            String text = jsonElementToString(selectLevel1.get("name"));
            mHeaderViewHolder.mText01View.setText(text);
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel3 != null) {
            String text = jsonElementToString(selectLevel3.get("name"));
            mHeaderViewHolder.mText03View.setText(text);
            mHeaderViewHolder.level03ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level03ButtonWrap.setVisibility(View.GONE);
        }
    }

    private List<JsonObject> getLevel1() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement jsonElement: organizations) {
            JsonObject jsonObject = jsonElementToJsonObject(jsonElement);
            if (jsonElementToInteger(jsonObject.get("pid")) == 0) {
                list.add(jsonObject);
            }
        }
        return list;
    }

    /**
     * Returns direct children only, meaning entries whose pid equals the given code; grandchildren
     * are not included.
     */
    private List<JsonObject> getLevel2(int pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement jsonElement: organizations) {
            JsonObject jsonObject = jsonElementToJsonObject(jsonElement);
            if (jsonElementToInteger(jsonObject.get("pid")) == pid) {
                list.add(jsonObject);
            }
        }
        return list;
    }

    /**
     * Parses the string with Joda's DateTime constructor and maps the ISO day of week, 1 for
     * Monday through 7 for Sunday, to a Chinese weekday name, so every valid date matches a case.
     */
    public static String getWeekDayOfToday(String dateTime) {
        DateTime dateTime0 = new DateTime(dateTime);
        int weekday = dateTime0.getDayOfWeek();
        switch (weekday) {
            case 1: return "星期一";
            case 2: return "星期二";
            case 3: return "星期三";
            case 4: return "星期四";
            case 5: return "星期五";
            case 6: return "星期六";
            case 7: return "星期日";
        }
        return "";
    }

    /**
     * Builds the top-level popup only once; later taps reuse it.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level1) {
                @Override
                public void convert(com.zhy.adapter.abslistview.ViewHolder holder, JsonObject jsonObject, int position) {
                    String text1 = jsonElementToString(jsonObject.get("name"));
                    holder.setText(R.id.text, text1);
                }

                @Override
                public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };
            mListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(this, 250),
                    QMUIDisplayHelper.dp2px(this, 200),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            // Picking a top-level entry recomputes its children and resets the
                            // child selection to the first child only. If there are no children
                            // the selection becomes null, and getClnCode then sends the top-level
                            // code. The list is not reloaded here; the next refresh uses the new
                            // codes.
                            JsonObject jsonObject = jsonElementToJsonObject(level1.get(position));

                            selectLevel1 = jsonObject;
                            int level1Code = jsonElementToInteger(selectLevel1.get("code"));
                            level2 = getLevel2(level1Code);

                            if (level2 != null && level2.size() > 0) {
                                selectLevel2 = level2.get(0);
                                lever02Selected.clear();
                                lever02Selected.add(0);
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
     * Lists the children after an extra 全部 row at position 0, so dialog row r stands for level2
     * index r - 1. For example, lever02Selected {0, 2} preselects rows 1 and 3.
     */
    private void showLevel2MultiChoiceDialog() {
        if (level2 == null || level2.size() <= 0) {
            return;
        }

        List<String> level2Names = new ArrayList<>();
        level2Names.add("全部");
        for (JsonObject level2Obj: level2) {
            String text = jsonElementToString(level2Obj.get("name"));
            level2Names.add(text);
        }

        String[] items = level2Names.toArray(new String[level2Names.size()]);
        int[] selectItems = Ints.toArray(lever02Selected);
        for (int i = 0; i < selectItems.length; i++) {
            selectItems[i]++;
        }

        CustomMultiCheckableDialogBuilder builder = new CustomMultiCheckableDialogBuilder(this);
        builder.setCheckedItems(selectItems)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Tapping the 全部 row checks or unchecks child rows 1 to n together,
                        // depending on its own new state; tapping any child row unchecks the 全部
                        // row.
                        if (which == 0) {
                            Set<Integer> all = new HashSet<>();
                            for (int i = 1; i <= level2.size(); i++) {
                                all.add(i);
                            }
                            if (builder.checked(which)) { // 选中全部
                                builder.setImmeCheckedItems(Ints.toArray(all));
                            } else {
                                builder.setUncheckedItems(Ints.toArray(all));
                            }
                        } else {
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
                lever02Selected.clear();

                int[] indexs = builder.getCheckedItemIndexes();
                if (indexs.length == 0) {
                    return;
                }

                // Row 0 is skipped and every other row is shifted down by one, so checked rows {0,
                // 1, 2} with two children store indices {0, 1}.
                for (int i = 0; i < indexs.length; i++) {
                    if (indexs[i] == 0) {
                        continue;
                    }
                    // 列表有“全部”选项
                    lever02Selected.add(indexs[i] - 1);
                }
                // selectLevel2 only drives the button label here. It becomes a synthetic object
                // named 全部 when row 0 comes first among the checked indices, and otherwise the
                // child of the first checked row.
                if (indexs[0] == 0) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("name", "全部");
                    selectLevel2 = jsonObject;
                } else {
                    selectLevel2 = level2.get(indexs[0] - 1);
                }
                dialog.dismiss();

                renderLevelButton();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Builds a new popup over level3 on every tap. Choosing an entry replaces selectLevel3 and
     * relabels the third button, and the next query uses the new type id.
     */
    private void initList03PopupIfNeed() {
        CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level3) {
            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, JsonObject jsonObject, int position) {
                String text1 = jsonElementToString(jsonObject.get("name"));
                holder.setText(R.id.text, text1);
            }

            @Override
            public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList03Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
        mList03Popup.create(QMUIDisplayHelper.dp2px(this, 250),
                QMUIDisplayHelper.dp2px(this, 200),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        JsonObject menuType = jsonElementToJsonObject(level3.get(position));

                        selectLevel3 = menuType;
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
     * Builds the top-bar menu once, with one entry of id 0 that starts exportExcel.
     */
    private void initMenuPopupIfNeed() {
        if (level4 != null) {
            return;
        }

        level4 = new ArrayList<>();
        JsonObject level4Obj = new JsonObject();
        level4Obj.addProperty("name", "导出Excel");
        level4Obj.addProperty("id", 0);
        level4.add(level4Obj);

        CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level4) {
            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, JsonObject jsonObject, int position) {
                String text1 = jsonElementToString(jsonObject.get("name"));
                holder.setText(R.id.text, text1);
            }

            @Override
            public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList04Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
        mList04Popup.create(QMUIDisplayHelper.dp2px(this, 250),
                QMUIDisplayHelper.dp2px(this, 200),
                new AdapterView.OnItemClickListener() {
                    // The export entry needs a second isAuth key on top of the one checked before
                    // the menu opens. Without it a toast is shown and the popup stays open,
                    // because the handler returns before dismiss.
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // 导出Excel
                        if (position == 0 && !BmApplication.isAuth("app:wuliaoxuqiu:daochuExcel")) {
                            showToastMsg("暂无权限!");
                            return;
                        }
                        JsonObject menuType = jsonElementToJsonObject(level4.get(position));
                        int menuId = jsonElementToInteger(menuType.get("id"));
                        if (menuId == 0) {
                            exportExcel();
                        } else if (menuId == 1) {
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

    /**
     * Asks the server to build the sheet from the header's date strings and getClnCode, then
     * offers to download the returned path through ImageUtils.getExcelUrl and DownloadUtils. The
     * material type and the checkbox flag are not part of this request.
     */
    private void exportExcel() {
        showLoadingMsg("正在生成Excel");
        dateTime.dayOfWeek();
        String begin = mHeaderViewHolder.beginDateTextVew.getText().toString();
        String end = mHeaderViewHolder.endDateTextVew.getText().toString();
        MenuService.getInstance().exportSPGetTotalMaterialByClnDateAppExcel(begin, end, getClnCode()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                // The loading dialog is closed before the download prompt appears.
                dismissTipDialog();
                String fileName = jsonElementToString(data.get("path"));
                // 是否下载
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
                                String url = ImageUtils.getExcelUrl(fileName);
                                DownloadUtils.downloadFile(self, url);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bom_list;
    }

    /**
     * Holds the filter header's widgets. ButterKnife.bind must run first because refreshButton is
     * null until bound, and because this is an inner class its refresh button calls the activity's
     * refresh.
     */
    class HeaderViewHolder  {
        @BindView(R.id.level01_button) QMUIRoundButton mText01View;
        @BindView(R.id.level02_button) QMUIRoundButton mText02View;
        @BindView(R.id.level03_button) QMUIRoundButton mText03View;
        @BindView(R.id.level01_button_wrap) View level01ButtonWrap;
        @BindView(R.id.level02_button_wrap) View level02ButtonWrap;
        @BindView(R.id.level03_button_wrap) View level03ButtonWrap;
        @BindView(R.id.beginDateTextVew) TextView beginDateTextVew;
        @BindView(R.id.endDateTextVew) TextView endDateTextVew;
        @BindView(R.id.clouseCheckBox) CheckBox clouseCheckBox;
        @BindView(R.id.refreshButton) QMUIRoundButton refreshButton;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);

            refreshButton.setOnClickListener(view1 -> refresh());
        }
    }

    /**
     * Adapter for the sticky list over the activity's recommends list. Rows come from
     * bom_list_item and section headers from bom_list_section, grouped by getHeaderId.
     */
    public class MyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;
        List recommends;
        public MyAdapter(Context context, List recommends) {
            inflater = LayoutInflater.from(context);
            this.recommends = recommends;
        }

        @Override
        public int getCount() {
            return recommends.size();
        }

        @Override
        public Object getItem(int position) {
            return recommends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its ViewHolder from the view tag, inflating and tagging only
         * when convertView is null. Every element of recommends must be a JsonObject.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bom_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JsonObject jsonObject = (JsonObject) recommends.get(position);
            holder.render(jsonObject);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.hpTextView) TextView hpTextView;
            @BindView(R.id.ylmcTextView) TextView ylmcTextView;
            @BindView(R.id.ggTextView) TextView ggTextView;
            @BindView(R.id.slTextView) TextView slTextView;
            @BindView(R.id.djTextView) TextView djTextView;
            @BindView(R.id.jeTextView) TextView jeTextView;

            public ViewHolder(View header) {
                ButterKnife.bind(this, header);
            }

            /**
             * Quantity is shown as the amount followed by the unit in full-width brackets; for
             * example, SumMAmount 12 with unit 斤 gives "12（斤）". Unit price and total get fixed
             * currency suffixes.
             */
            public void render(JsonObject jsonObject) {
                String MGTDesc = jsonElementToString(jsonObject.get("MGTDesc"));
                String HelpCode = jsonElementToString(jsonObject.get("HelpCode"));
                String MFoodName = jsonElementToString(jsonObject.get("MFoodName"));
                String Standard = jsonElementToString(jsonObject.get("Standard"));
                String MUnitDes = jsonElementToString(jsonObject.get("MUnitDes"));
                String SumMAmount = jsonElementToString(jsonObject.get("SumMAmount"));
                String SumMZhiShu = jsonElementToString(jsonObject.get("SumMZhiShu"));
                String MCost = jsonElementToString(jsonObject.get("MCost"));
                String SumMCostTotal = jsonElementToString(jsonObject.get("SumMCostTotal"));

                hpTextView.setText(MGTDesc);
                ylmcTextView.setText(MFoodName);
                ggTextView.setText(Standard);
                slTextView.setText(SumMAmount + String.format("（%s）", MUnitDes));
                djTextView.setText(MCost + "元/斤");
                jeTextView.setText(SumMCostTotal + "元");
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bom_list_section, parent, false);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            JsonObject jsonObject = (JsonObject) recommends.get(position);
            holder.render(jsonObject);

            return convertView;
        }

        class HeaderViewHolder {
            @BindView(R.id.titleTextView) TextView titleTextView;
            public HeaderViewHolder(View header) {
                ButterKnife.bind(this, header);
            }

            public void render(JsonObject jsonObject) {
                String MGTDesc = jsonElementToString(jsonObject.get("MGTDesc"));
                titleTextView.setText(MGTDesc);
            }
        }

        /**
         * The section id is the hash of MGTDesc. Adjacent rows with the same MGTDesc share one
         * sticky header, so rows must arrive grouped by it, and two different descriptions with
         * equal hashes would also share a header.
         */
        @Override
        public long getHeaderId(int position) {
            JsonObject jsonObject = (JsonObject) recommends.get(position);
            String MGTDesc = jsonElementToString(jsonObject.get("MGTDesc"));
            return MGTDesc.hashCode();
        }
    }

}
