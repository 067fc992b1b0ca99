/*
 * Finance statistics screen that lists either fee bookkeeping entries (tab 0) or device
 * meter-reading entries (tab 1), for a chosen top-level organisation and a start and end date. A
 * shared header holds the organisation button and the two date buttons. Changing any filter,
 * returning RESULT_OK from an opened screen, or deleting a row all lead to query(), which picks
 * the loader for the current tab. Each loader sends the code from getClnCode() and the date
 * buttons' text, then refills that tab's backing list and notifies its adapter. Startup loads
 * organisations first, picks a default, then loads tab 0.
 */
package cn.taltetix.bm.ui.finance;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.CrdeptacctService;
import cn.taltetix.bm.service.CrfeecodeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.ui.custom.CustomMultiCheckableDialogBuilder;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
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
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reached through the ARouter path /finance/index. The content layout comes from
 * getContentViewId(), while mTopBar, self and the loading and message helpers are inherited from
 * BaseActivity.
 */
@Route(path = "/finance/index")
public class FinanceActivity extends BaseActivity {

    /**
     * Only the load-more footer is active on this layout, and its listener merely stops the
     * animation, so list data comes only from the query methods.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.listview02)
    ListView mListView02;

    /**
     * adapter renders recommends in mListView (tab 0, fee entries); adapter2 renders recommends02
     * in mListView02 (tab 1, device entries).
     */
    CommonAdapter adapter;
    CommonAdapter adapter2;

    /**
     * Raw organisation array from the server, kept so getLevel1() can filter it. Its elements need
     * pid, code and name fields.
     */
    JsonArray organizations;

    /**
     * Top-level organisations (pid 0) in server order. Positions in this list are what
     * leverSelectedIndexList stores; the multi-select dialog shifts them by one because its index
     * 0 is the 全部 entry.
     */
    List<JsonObject> level1;
    /**
     * Current organisation as a JSON object with name and, except for the synthetic 全部 entry, a
     * code. It is null until organisations load; while null, getClnCode() yields an empty string
     * and the button shows 请选择.
     */
    JsonObject selectLevel1;
    /**
     * Optional numeric code from the launching intent. When it matches a top-level code,
     * initLevel1() makes that organisation the initial selection.
     */
    @Autowired
    String level1Code;

    /**
     * Zero-based positions in level1 that are ticked. A size above one adds the (多选) suffix to the
     * organisation button.
     */
    Set<Integer> leverSelectedIndexList = new HashSet<>();

    private QMUIListPopup mOrgListPopup;


    /**
     * Raw lists backing the two adapters. Success callbacks clear and refill them in place, so
     * each adapter keeps holding the same list object.
     */
    List recommends;
    List recommends02;

    /**
     * Set to now by the header holder and replaced by the date pickers. The loaders, however, read
     * the date buttons' text rather than these fields.
     */
    DateTime startDateTime;
    DateTime endDateTime;
    HeaderViewHolder mHeaderViewHolder;

    /**
     * Parses AcSysDate values while rows render; a value not matching this pattern makes
     * parseDateTime throw.
     */
    DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    NavigationTabStrip mTopNavigationTabStrip;

    private QMUIListPopup mMenuPopup;
    /**
     * Runs the delayed reloads after deletes. onDestroy clears it so no reload fires once the
     * activity is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Right-menu entries. Being non-null also marks that the popup has already been built.
     */
    List<JsonObject> mMenuPopupList;

    /**
     * Order matters here: the header holder is created before the adapters and loaders read its
     * buttons, and the lists and adapters are wired before getOrganizations(), whose success
     * callback fills recommends and notifies adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("账务统计");

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The menu popup is built on the first tap and reused on later taps.
        mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button).setOnClickListener(v -> {
            initMenuPopupIfNeed();
            mMenuPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mMenuPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mMenuPopup.show(v);
        });

        // Pull-to-refresh is off and only the load-more footer is used. Both listeners just end
        // the loading animation after 2000 ms without fetching anything.
        mPullRefreshLayout.setEnableRefresh(false);
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });

        recommends = new ArrayList();
        recommends02 = new ArrayList();

        // Inflated without a parent and bound through HeaderViewHolder. Its tab strip decides
        // which of the two lists is visible.
        View headerView = getLayoutInflater().inflate(R.layout.finance_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        mTopNavigationTabStrip = headerView.findViewById(R.id.nts_top);
        mTopNavigationTabStrip.setTitles("费用记账明细","设备抄报明细");
        mTopNavigationTabStrip.setTabIndex(0);
        // Both lists get the same header, so the filter controls appear above whichever list is
        // visible.
        mListView.addHeaderView(headerView);
        mListView02.addHeaderView(headerView);

        // Tab index 0 shows mListView and loads fee entries; any other index shows mListView02 and
        // loads device entries.
        mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                if(index ==0){
                    mListView02.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    querySpGetDeptFeeDaysListApp();
                }else{
                    mListView.setVisibility(View.GONE);
                    mListView02.setVisibility(View.VISIBLE);
                    querySpGetDeptFeeDaysListAppDevice();
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {}
        });

        // Fee row binder. Every text view is set on each call, so a recycled row never keeps
        // values from an earlier item.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.finance_list_item, recommends) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {

                String clnName = JsonUtils.jsonElementToString(item.get("ClnName"));
                String acSysDate = JsonUtils.jsonElementToString(item.get("AcSysDate"));
                String shopHoursName = JsonUtils.jsonElementToString(item.get("ShopHoursName"));
                String deviceName = JsonUtils.jsonElementToString(item.get("DeviceName"));
                String amount = JsonUtils.jsonElementToString(item.get("Amount"));
                String totalMoney = JsonUtils.jsonElementToString(item.get("TotalMoney"));
                String acItemDes = JsonUtils.jsonElementToString(item.get("AcItemDes"));
                String payMentTpDes = JsonUtils.jsonElementToString(item.get("PayMentTpDes"));
                String tzAcItemDes = JsonUtils.jsonElementToString(item.get("TZAcItemDes"));
                String note = JsonUtils.jsonElementToString(item.get("Note"));
                String ID = JsonUtils.jsonElementToString(item.get("ID"));
                // Amount and TotalMoney must be numeric text, since Double.parseDouble below
                // throws otherwise. Pattern 0.00 then shows two decimals, so 3.5 becomes 3.50 and
                // 2 becomes 2.00.
                String feeUnitDes = JsonUtils.jsonElementToString(item.get("FeeUnitDes"));

                ((TextView)viewHolder.getView(R.id.ClnName_text_view)).setText(clnName);
                // An empty date clears the recycled view's previous text.
                if (!StringUtils.isEmpty(acSysDate)) {
                    ((TextView) viewHolder.getView(R.id.AcDate_text_view)).setText(dateTimeFormatter.parseDateTime(acSysDate).toString("yyyy-MM-dd"));
                } else {
                    ((TextView) viewHolder.getView(R.id.AcDate_text_view)).setText("");
                }
                ((TextView)viewHolder.getView(R.id.ShopHoursName_text_view)).setText(shopHoursName);
                ((TextView)viewHolder.getView(R.id.DeviceName_text_view)).setText(deviceName);
                ((TextView)viewHolder.getView(R.id.AcItemDes_text_view)).setText(acItemDes+"：");
                ((TextView)viewHolder.getView(R.id.Amount_text_view)).setText(new DecimalFormat("0.00").format(Double.parseDouble(amount)));
                ((TextView)viewHolder.getView(R.id.TotalMoney_text_view)).setText(new DecimalFormat("0.00").format(Double.parseDouble(totalMoney)));
                ((TextView)viewHolder.getView(R.id.PayMentTpDes_text_view)).setText(payMentTpDes);
                ((TextView)viewHolder.getView(R.id.TZAcItemDes_text_view)).setText(tzAcItemDes);
                ((TextView)viewHolder.getView(R.id.Note_text_view)).setText(note);
                // The quantity label carries the unit when one is present: a unit X gives 数量(X)：,
                // otherwise plain 数量：.
                if (!StringUtils.isEmpty(feeUnitDes)) {
                    ((TextView)viewHolder.getView(R.id.Amount_label_text_view)).setText("数量("+feeUnitDes+")：");
                } else {
                    ((TextView)viewHolder.getView(R.id.Amount_label_text_view)).setText("数量：");
                }

                // Listeners are reassigned on every bind, so a recycled row acts on its current
                // item's ID and not on a previous one.
                LinearLayout wrapView = viewHolder.getView(R.id.wrap_view);

                wrapView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMenuDialog(ID);
                        // Returning true consumes the event, so a long press does not also fire
                        // the click that opens the edit screen.
                        return true;
                    }
                });

                // Request code 2 makes onActivityResult reload the current tab when the edit
                // screen returns RESULT_OK.
                wrapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/finance/addOrUpdateDeptAcct")
                                .withString("id",ID)
                                .navigation(self,2);
                    }
                });
            }
        };

        // Device row binder. It follows the fee binder's flow but adds a booked checkbox and
        // routes to the device edit screen.
        adapter2 = new CommonAdapter<JsonObject>(self, R.layout.finance_device_list_item, recommends02) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {

                String clnName = JsonUtils.jsonElementToString(item.get("ClnName"));
                String acSysDate = JsonUtils.jsonElementToString(item.get("AcSysDate"));
                String shopHoursName = JsonUtils.jsonElementToString(item.get("ShopHoursName"));
                String deviceName = JsonUtils.jsonElementToString(item.get("DeviceName"));
                String acItemDes = JsonUtils.jsonElementToString(item.get("AcItemDes"));
                String amount = JsonUtils.jsonElementToString(item.get("Amount"));
                String totalMoney = JsonUtils.jsonElementToString(item.get("TotalMoney"));
                // Only the exact string 1 ticks the checkbox below; any other value, empty
                // included, leaves it unticked.
                String isPZDoned = JsonUtils.jsonElementToString(item.get("IsPZDoned"));
                String note = JsonUtils.jsonElementToString(item.get("Note"));
                String ID = JsonUtils.jsonElementToString(item.get("ID"));
                String feeUnitDes = JsonUtils.jsonElementToString(item.get("FeeUnitDes"));


                ((TextView)viewHolder.getView(R.id.ClnName_text_view)).setText(clnName);
                // Unlike the fee binder, an empty date leaves this view's text as it was.
                if (!StringUtils.isEmpty(acSysDate)) {
                    ((TextView) viewHolder.getView(R.id.AcDate_text_view)).setText(dateTimeFormatter.parseDateTime(acSysDate).toString("yyyy-MM-dd"));
                }
                ((TextView)viewHolder.getView(R.id.ShopHoursName_text_view)).setText(shopHoursName);
                ((TextView)viewHolder.getView(R.id.DeviceName_text_view)).setText(deviceName);
                ((TextView)viewHolder.getView(R.id.AcItemDes_text_view)).setText(acItemDes+"：");
                ((TextView)viewHolder.getView(R.id.Amount_text_view)).setText(new DecimalFormat("0.00").format(Double.parseDouble(amount)));
                ((TextView)viewHolder.getView(R.id.TotalMoney_text_view)).setText(new DecimalFormat("0.00").format(Double.parseDouble(totalMoney)));
                ((CheckBox)viewHolder.getView(R.id.IsPZDoned_checkbox)).setChecked("1".equals(isPZDoned));
                ((TextView)viewHolder.getView(R.id.Note_text_view)).setText(note);
                if (!StringUtils.isEmpty(feeUnitDes)) {
                    ((TextView)viewHolder.getView(R.id.Amount_label_text_view)).setText("数量("+feeUnitDes+")：");
                } else {
                    ((TextView)viewHolder.getView(R.id.Amount_label_text_view)).setText("数量：");
                }


                LinearLayout wrapView = viewHolder.getView(R.id.wrap_view);
                // A long press opens the four-item device menu; returning true keeps the click
                // listener from also firing.
                wrapView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMenu2Dialog(ID);
                        return true;
                    }
                });

                wrapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/finance/addOrUpdateDeptAcctDevice")
                                .withString("id",ID)
                                .navigation(self,2);
                    }
                });
            }
        };

        mListView.setAdapter(adapter);
        mListView02.setAdapter(adapter2);

        // Starts the asynchronous organisation load. Its success path picks the default
        // organisation and issues the first fee query.
        getOrganizations();

        mHeaderViewHolder.setAction();
    }

    /**
     * Only RESULT_OK results act on the screen; cancelled screens leave the filters and lists
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1 is the organisation picker. Its name and codes extras replace selectLevel1
            // wholesale, while leverSelectedIndexList is left as it was.
            if (requestCode == 1) {
                String orgNames = data.getStringExtra("name");
                String orgCodes = data.getStringExtra("codes");

                selectLevel1 = new JsonObject();
                selectLevel1.addProperty("name",orgNames);
                selectLevel1.addProperty("code",orgCodes);

                renderOrgText();


                query();
            } else if (requestCode == 2) {
                // Request 2 covers every add or edit screen; the current tab is simply reloaded.
                query();
            }
        }
    }

    /**
     * Single entry point for reloading. It reads the tab strip's current index, so callers need
     * not know which tab is shown. It is package-visible so the date listener classes can call it.
     */
    final void query() {
        if (mTopNavigationTabStrip.getTabIndex() == 0) {
            querySpGetDeptFeeDaysListApp();
        } else {
            querySpGetDeptFeeDaysListAppDevice();
        }
    }

    private void getOrganizations() {
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject j) {
                // organizations must be filled before getLevel1() reads it, and level1 must be set
                // before initLevel1() matches level1Code against it.
                organizations = JsonUtils.jsonElementToArray(j.get("organizations"));
                level1 = getLevel1();
                initLevel1();

                if (level1.size() > 0) {
                    JsonObject firstLevel1;
                    if (selectLevel1 == null) {
                        firstLevel1 = level1.get(0);
                    } else {
                        firstLevel1 = selectLevel1;
                    }
                }


                // With no level1Code match, the first top-level organisation becomes the default;
                // with none at all, selectLevel1 stays null.
                if (level1 != null && level1.size() > 0) {
                    if (selectLevel1 == null) {
                        selectLevel1 = level1.get(0);
                    }
                }

                // Marks level1 position 0 as ticked for the multi-select dialog, which shows it at
                // dialog index 1.
                leverSelectedIndexList.add(0);

                renderOrgText();

                // Loads the fee list here, matching the tab strip's initial index 0.
                querySpGetDeptFeeDaysListApp();
            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Holds the header's three filter buttons and their wrappers, which ButterKnife fills through
     * the generated view binding.
     */
    class HeaderViewHolder {
        @BindView(R.id.level01_button_wrap)
        FrameLayout level01_button_wrap;
        @BindView(R.id.level01_button)
        QMUIRoundButton level01_button;


        @BindView(R.id.start_time_button_wrap)
        FrameLayout start_time_button_wrap;
        @BindView(R.id.start_time_button)
        QMUIRoundButton start_time_button;
        @BindView(R.id.end_time_button_wrap)
        FrameLayout end_time_button_wrap;
        @BindView(R.id.end_time_button)
        QMUIRoundButton end_time_button;

        /**
         * ButterKnife.bind must run first, since the button fields are null until it fills them.
         * Both activity dates then start at the current moment, and the buttons show today in
         * zero-padded yyyy-MM-dd form.
         */
        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);

            startDateTime = new DateTime();
            endDateTime = new DateTime();

            start_time_button.setText(startDateTime.toString("yyyy-MM-dd"));
            end_time_button.setText(endDateTime.toString("yyyy-MM-dd"));
        }

        /**
         * Each date picker opens on today's date, not on the date already shown. On confirm it
         * updates the activity field and the button text, then reruns query().
         */
        public void setAction() {
            start_time_button.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(FinanceActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int dayOfMonth) {
                                // The picker's month is zero-based, hence +1. The result is not
                                // zero-padded, so month index 2 and day 5 give year-3-5, whereas
                                // the initial text was padded. This text is what the loaders send
                                // as the start bound.
                                String dStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                                startDateTime = new DateTime(dStr);

                                start_time_button.setText(dStr);

                                query();
                            }
                        }
                        , calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH)
                        , calendar.get(Calendar.DAY_OF_MONTH)).show();
            });

            end_time_button.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(FinanceActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        String dStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                        // Same unpadded format as the start date; this text becomes the end bound
                        // sent by the next query.
                        endDateTime = new DateTime(dStr);

                        end_time_button.setText(dStr);

                        query();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            });

            // Opens the organisation picker with kind 1 and single 1. Request code 1 routes the
            // returned name and codes extras into onActivityResult.
            level01_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/sys/select/org")
                            .withInt("kind",1)
                            .withInt("single",1)
                            .navigation(self,1);
                }
            });
        }
    }

    /**
     * Menu for a fee row: index 0 asks for confirmation and then deletes, index 1 opens the edit
     * screen under request code 2.
     */
    private void showMenuDialog(final String id){
        final String[] items = new String[] { "删除", "修改" };
        new QMUIDialog.MenuDialogBuilder(this)
                .addItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            new QMUIDialog.MessageDialogBuilder(self)
                                    .setTitle("提示")
                                    .setMessage("是否删除？")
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
                                            // The confirm dialog closes before the delete request
                                            // starts; a successful delete schedules the reload.
                                            delCrdeptacct(id);
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog)
                                    .show();
                        }else if(which == 1){
                            ARouter.getInstance().build("/finance/addOrUpdateDeptAcct").withString("id",id).navigation(self,2);
                        }
                        // Closes the menu after either choice. The confirmation is a separate
                        // dialog and stays on screen.
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Menu for a device row. Indexes 2 and 3 delete and edit, mirroring showMenuDialog but with
     * the device delete call and the device edit route.
     */
    private void showMenu2Dialog(final String id){
        final String[] items = new String[] { "分摊费用","分摊明细","删除", "修改" };
        new QMUIDialog.MenuDialogBuilder(this)
                .addItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){

                        }else if(which == 1){

                        }else if(which == 2){
                            new QMUIDialog.MessageDialogBuilder(self)
                                    .setTitle("提示")
                                    .setMessage("是否删除？")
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
                                            delCrdeptacctdevice(id);
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog)
                                    .show();
                        }else if(which == 3){
                            ARouter.getInstance().build("/finance/addOrUpdateDeptAcctDevice").withString("id",id).navigation(self,2);
                        }
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * With selectLevel1 set, the button shows its name, plus (多选) when more than one organisation
     * is ticked unless the name is 全部. For example, ticked positions {0, 2} and name A give A(多选).
     * Without a selection the button shows 请选择.
     */
    private void renderOrgText() {
        if (selectLevel1 != null) {
            String orgNames = JsonUtils.jsonElementToString(selectLevel1.get("name"));
            if (leverSelectedIndexList.size() > 1  && (!"全部".equals(orgNames))) {
                orgNames = orgNames + "(多选)";
            }
            mHeaderViewHolder.level01_button.setText(orgNames);
        } else {
            mHeaderViewHolder.level01_button.setText("请选择");
        }
    }

    /**
     * Keeps the entries of organizations whose pid is 0, in order. organizations must already be
     * set, or the loop throws.
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement org : organizations) {
            JsonObject org_ = JsonUtils.jsonElementToJsonObject(org);
            if (JsonUtils.jsonElementToInteger(org_.get("pid"))==0) {
                level1.add(org_);
            }
        }
        return level1;
    }

    /**
     * Compares level1Code as an integer with each top-level code. A non-numeric level1Code makes
     * parseInt throw, and with duplicate codes the last match wins. A null or empty level1Code
     * skips matching.
     */
    private void initLevel1() {
        if (StringUtils.isNotEmpty(level1Code)) {
            for (JsonObject level1_ : level1) {
                int orgcode = JsonUtils.jsonElementToInteger(level1_.get("code"));
                if (Integer.parseInt(level1Code) == orgcode) {
                    selectLevel1 = level1_;
                }
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_finance;
    }

    /**
     * Removing all pending callbacks stops a delayed reload from calling query() after destroy.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds and shows the organisation multi-select dialog, where index 0 is 全部 and index i is
     * level1 position i-1. It does nothing when level1 is null or empty.
     */
    private void initOrgListPopupIfNeed() {
        if (level1 != null && level1.size() > 0) {
            List<String> customStringList = new ArrayList<>();
            customStringList.add("全部");
            for (JsonObject level1_ : level1) {
                customStringList.add(JsonUtils.jsonElementToString(level1_.get("name")));
            }

            String[] items =  customStringList.toArray(new String[customStringList.size()]);

            // Converts the stored zero-based positions to dialog indexes by adding one, so {0, 2}
            // becomes {1, 3}.
            int[] checkedIndexes = Ints.toArray(leverSelectedIndexList);
            for (int i = 0; i < checkedIndexes.length; i++) {
                checkedIndexes[i] = checkedIndexes[i] + 1;
            }

            CustomMultiCheckableDialogBuilder builder = new CustomMultiCheckableDialogBuilder(this);
            builder.setCheckedItems(checkedIndexes).addItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ticking 全部 ticks every organisation, and unticking it unticks them all.
                    // Touching any single organisation unticks 全部.
                    if (which == 0) {
                        Set<Integer> allIndexList = new HashSet<Integer>();
                        for (int i = 1; i <= level1.size(); i++) {
                            allIndexList.add(i);
                        }
                        if (builder.checked(which)) {
                            builder.setImmeCheckedItems(Ints.toArray(allIndexList));
                        } else {
                            builder.setUncheckedItems(Ints.toArray(allIndexList));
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
                    // The set is cleared before the empty check. Confirming with nothing ticked
                    // therefore leaves it empty and returns without closing the dialog or changing
                    // selectLevel1.
                    leverSelectedIndexList.clear();

                    int checkedIndexes[] = builder.getCheckedItemIndexes();

                    if (checkedIndexes.length == 0) {
                        return;
                    }

                    // Dialog index 0 is skipped; other indexes map back to level1 positions by
                    // subtracting one.
                    for (int i = 0; i < checkedIndexes.length; i++) {
                        if (checkedIndexes[i] != 0) {
                            leverSelectedIndexList.add(checkedIndexes[i] - 1);
                        }
                    }

                    // Only the first returned index decides selectLevel1: 全部 yields a name-only
                    // object, otherwise that organisation is used. For example, checked {2, 3}
                    // selects level1 position 1, and getClnCode() sends only that organisation's
                    // code.
                    if (checkedIndexes[0] == 0) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name","全部");
                        selectLevel1 = jsonObject;

                    } else {
                        selectLevel1 = level1.get(checkedIndexes[0] - 1);
                    }
                    dialog.dismiss();

                    renderOrgText();

                    query();
                }
            });

            builder.create(R.style.QMUI_Dialog).show();
        }
    }

    /**
     * Shows the fee items from the device-fee lookup as a menu. Picking an entry opens the device
     * entry screen with that item's AcItemCode under request code 2.
     */
    private void initAcItemMenuPopup(final List<JsonObject> list) {

        String[] items = new String[list.size()];

        int i=0;
        for(JsonObject jsonObject:list){
            // Labels come from AcItemDesc. items and list share positions, so which maps straight
            // back to list.
            items[i] = JsonUtils.jsonElementToString(jsonObject.get("AcItemDesc"));
            i++;
        }

        new QMUIDialog.MenuDialogBuilder(this)
                .addItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String feeCode = JsonUtils.jsonElementToString(list.get(which).get("AcItemCode"));
                        ARouter.getInstance().build("/finance/deviceLuru").withString("feeCode",feeCode).navigation(self,2);
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void querySpGetDeptFeeDaysListAppDevice() {
        spGetDeptFeeDaysListAppDevice(1);
    }

    /**
     * Loads fee items for the selected organisation and hands them to initAcItemMenuPopup().
     * dismissTipDialog is called only on success.
     */
    private void getFeeByOthDeviceFeeByCln() {
        showLoadingMsg("加载数据中...");
        String start_time_button_val = mHeaderViewHolder.start_time_button.getText().toString();
        String end_time_button_val = mHeaderViewHolder.end_time_button.getText().toString();
        CrfeecodeService.getInstance().getFeeByOthDeviceFeeByCln(getClnCode()).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject jsonObject) {
                List list = JsonUtils.jsonArrayToList(jsonObject.get("list"));

                initAcItemMenuPopup(list);

                dismissTipDialog();
            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Builds the right-menu popup once. Each entry's id picks the action, and ids 0, 1 and 3 open
     * entry screens under request code 2, so a saved entry reloads the list.
     */
    private void initMenuPopupIfNeed() {
        if (mMenuPopupList != null) {
            return;
        }

        mMenuPopupList = new ArrayList<>();
        JsonObject item1 = new JsonObject();
        item1.addProperty("name", "卡机抄报登记");
        item1.addProperty("id", 0);
        mMenuPopupList.add(item1);

        JsonObject item2 = new JsonObject();
        item2.addProperty("name", "其他收入登记");
        item2.addProperty("id", 1);
        mMenuPopupList.add(item2);

        JsonObject item3 = new JsonObject();
        item3.addProperty("name", "设备抄报录入");
        item3.addProperty("id", 2);
        mMenuPopupList.add(item3);

        JsonObject item4 = new JsonObject();
        item4.addProperty("name", "其他费用录入");
        item4.addProperty("id", 3);
        mMenuPopupList.add(item4);


        JsonObject item5 = new JsonObject();
        item5.addProperty("name", "按费用项目分组");
        item5.addProperty("id",4);

        mMenuPopupList.add(item5);


        CommonAdapter menuAdapter = new CommonAdapter<JsonObject>(FinanceActivity.this, R.layout.simple_list_item, mMenuPopupList) {
            @Override
            public void convert(ViewHolder helper, JsonObject item, int position) {
                helper.setText(R.id.text, JsonUtils.jsonElementToString(item.get("name")));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        mMenuPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, menuAdapter);
        // The popup is 250 by 200 dp.
        mMenuPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored id, not the row position, selects the action, so reordering the
                // entries keeps each action tied to its label.
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(mMenuPopupList.get(position));
                int menuId = JsonUtils.jsonElementToInteger(jsonObject.get("id"));
                if (menuId == 0) {
                    //卡机抄报登记
                    ARouter.getInstance().build("/finance/kajiluru").navigation(self,2);
                } else if (menuId == 1) {
                    //其他收入登记
                    ARouter.getInstance().build("/finance/qiansouluru").navigation(self,2);
                } else if (menuId == 2) {
                    // Device entry needs a fee item first, so this loads the fee items; choosing
                    // one then navigates onward.
                    getFeeByOthDeviceFeeByCln();
                } else if (menuId == 3) {
                    //其他费用录入
                    ARouter.getInstance().build("/finance/otherluru").navigation(self,2);
                } else if (menuId == 4) {
                    // Grouping by fee item has no logic of its own here; it reruns query() for the
                    // current tab.
                    query();
                }
                mMenuPopup.dismiss();

            }
        });
        mMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * Loads device entries for tab 1. Mode 1 shows a loading tip and dismisses it on success; any
     * other mode ends a pull refresh instead.
     */
    private void spGetDeptFeeDaysListAppDevice(final int mode) {
        if (mode == 1) {
            showLoadingMsg("加载数据中...");
        }

        // The date bounds are the button texts, so they stay zero-padded until a date is picked
        // and are unpadded after that.
        String start_time_button_val = mHeaderViewHolder.start_time_button.getText().toString();
        String end_time_button_val = mHeaderViewHolder.end_time_button.getText().toString();

        CrfeecodeService.getInstance().spGetDeptFeeDaysListAppDevice(getClnCode(),start_time_button_val,end_time_button_val).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject jsonObject) {
                // Clearing and refilling the same list keeps adapter2 pointed at it, and
                // notifyDataSetChanged then redraws. Each element must be a JSON object, because
                // the row binder treats items as JsonObject.
                recommends02.clear();

                List<JsonElement> list = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(jsonObject.get("list")));
                recommends02.addAll(list);
                if (mode == 1) {
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }
                adapter2.notifyDataSetChanged();
            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Deletes a device entry by id. On success the tab reload is delayed by 5000 ms instead of
     * running at once.
     */
    private void delCrdeptacctdevice(String id) {
        showLoadingMsg("发送数据中...");

        CrdeptacctService.getInstance().delCrdeptacctdevice(id).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject jsonObject) {
                showSuccessMsg("删除成功");
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        query();
                    }
                };

                // Reload waits 5 s after a successful delete; onDestroy cancels it if the activity
                // finishes first.
                mHandler.postDelayed(runnable, 5000);// 表示5000毫秒之后，也就是延时5秒执行
            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Fee-entry counterpart of delCrdeptacctdevice, with the same delayed reload after success.
     */
    private void delCrdeptacct(String id) {
        showLoadingMsg("发送数据中...");
        CrdeptacctService.getInstance().delCrdeptacct(id).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject jsonObject) {
                showSuccessMsg("删除成功");

                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        query();
                    }
                };

                mHandler.postDelayed(runnable, 5000);// 表示5000毫秒之后，也就是延时5秒执行
            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Tab 0 loader, run in mode 1 so the loading tip is shown.
     */
    private void querySpGetDeptFeeDaysListApp() {
        spGetDeptFeeDaysListApp(1);
    }

    /**
     * Same flow as spGetDeptFeeDaysListAppDevice, but for the fee list, recommends and adapter.
     */
    private void spGetDeptFeeDaysListApp(final int mode) {
        if (mode == 1) {
            showLoadingMsg("加载数据中...");
        }

        String start_time_button_val = mHeaderViewHolder.start_time_button.getText().toString();
        String end_time_button_val = mHeaderViewHolder.end_time_button.getText().toString();

        CrfeecodeService.getInstance().spGetDeptFeeDaysListApp(getClnCode(),start_time_button_val,end_time_button_val).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject jsonObject) {
                recommends.clear();

                List<JsonElement> list = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(jsonObject.get("list")));
                recommends.addAll(list);
                if (mode == 1) {
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void error(String message) {
                showFailMsg(message);
            }
        });
    }

    /**
     * Joins the selected codes with semicolons. With at most one code this is that code alone,
     * such as 12, or an empty string when nothing is selected.
     */
    private String getClnCode() {
        List<String> codes = new ArrayList<>();
        if (selectLevel1 != null) {
            codes.add(JsonUtils.jsonElementToString(selectLevel1.get("code")));
        }
        return StringUtils.join(codes,";");
    }
}
