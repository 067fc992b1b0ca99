/*
 * Shows one school's list of entries for a chosen day, and lets the user change a row's count. On
 * start, the date bar is filled with today. init then loads the school, its class list and that
 * day's rows. After that, queryFoodsMenu reloads rows for the date in the header and the two
 * current selections. Date changes, class changes, pull-to-refresh and a successful count update
 * all funnel into it. Every list change goes through the shared recommends list followed by
 * notifyDataSetChanged. The header text of the date bar is the single source of the date sent to
 * the service.
 */
package cn.taltetix.bm.ui.school;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.SchoolService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.AtyContainer;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.base.Strings;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

@Route(path = "/school/list")
public class SchoolListActivity extends BaseActivity {

    /**
     * Bound by the generated SchoolListActivity_ViewBinding, which assigns these fields directly,
     * so they must stay non-private.
     */
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    /**
     * Raw list of JsonObject rows shared with the row adapter. It is cleared and refilled in place
     * by refresh, init and queryFoodsMenu.
     */
    List recommends;
    CommonAdapter adapter;

    /**
     * The day shown in the header. Arrows, the picker and onCreate change it, and renderDateBar
     * must follow each change so the header text matches.
     */
    DateTime dateTime;
    HeaderViewHolder mHeaderViewHolder;

    @Override
    public int getContentViewId() {
        return R.layout.activity_school_list;
    }


    /**
     * Holds the header row's views, filled by ButterKnife through the generated binding class when
     * constructed with the inflated header.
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

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logging out opens the login screen and finishes this one, so back does not return to the
        // list.
        mTopBar.addRightTextButton("退出", R.id.topbar_right_about_button)
                .setOnClickListener(clickedView -> {
                    UserService.getInstance().logout();
                    Intent intent = new Intent(this, SchoolLoginActivity.class);
                    startActivity(intent);
                    finish();
                });


        // Inflated with a null parent, and added to the ListView as a header before the adapter is
        // set.
        View headerView = getLayoutInflater().inflate(R.layout.menu_index_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        recommends = new ArrayList();

        mListView.addHeaderView(headerView);
        // Each row shows shName, standName and zcPerNum from its object. The click listener is set
        // again on every bind, so a recycled row always edits the object it currently shows.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.school_list_item, recommends) {
            @Override
            protected void convert(ViewHolder holder, JsonObject object, int position) {

                String shName = JsonUtils.jsonElementToString(object.get("shName"));
                String standName = JsonUtils.jsonElementToString(object.get("standName"));
                String zcPerNum = JsonUtils.jsonElementToString(object.get("zcPerNum"));
                holder.setText(R.id.sh_name_text_view, shName);
                holder.setText(R.id.stand_name_text_view, standName);
                holder.setText(R.id.num_text_view, zcPerNum);
                holder.getView(R.id.update_number_text_view).setOnClickListener(clickedView -> {
                    showEditTextDialog(object);
                });
            }
        };

        mListView.setAdapter(adapter);

        //日期
        mHeaderViewHolder.dateWrap.setOnClickListener(clickedView -> {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // DatePickerDialog months are zero-based, so month 0 becomes 1 here. The
                    // string is built without zero padding and handed to DateTime's string
                    // constructor.
                    String dateStr = year + "-" + (month + 1) + "-" + day;
                    dateTime = new DateTime(dateStr);
                    renderDateBar();
                    queryFoodsMenu();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dp.show();
        });
        // Today is set and rendered before init runs at the end of onCreate, because init reads
        // the date from the header text.
        dateTime = new DateTime();
        renderDateBar();

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more fetches nothing; it only ends the footer animation after 2000 ms.
                refreshlayout.finishLoadMore(2000);
            }
        });


        mHeaderViewHolder.leftImageView.setOnClickListener(clickedView -> {
            // Shifting by one day then re-rendering keeps dateTextVew in step, because
            // queryFoodsMenu reads the date from that text rather than from dateTime.
            dateTime = dateTime.plusDays(-1);
            renderDateBar();
            queryFoodsMenu();
        });
        mHeaderViewHolder.rightImageView.setOnClickListener(clickedView -> {
            dateTime = dateTime.plusDays(1);
            renderDateBar();
            queryFoodsMenu();
        });


        // A new popup is built on every tap from the current level2 list, so it reflects whatever
        // init loaded.
        mHeaderViewHolder.mText02View.setOnClickListener(v -> {
            initList02PopupIfNeed();
            mList02Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList02Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList02Popup.show(v);
        });

        init();
    }

    /**
     * Current school object, taken from init's schoolInfo; its code is sent with every row query.
     */
    JsonObject selectLevel1;
    /**
     * Current class object, whose zcName is sent with every row query. It stays null when init's
     * classList is empty, and queryFoodsMenu then does nothing.
     */
    JsonObject selectLevel2;
    List<JsonElement> level2;

    /**
     * Mode 1: reload behind the loading dialog, used for date changes, class changes and after a
     * count update.
     */
    final void queryFoodsMenu() {
        queryFoodsMenu(1);
    }


    /**
     * Mode 2 belongs to pull-to-refresh. The list is emptied first so stale rows vanish while the
     * request runs.
     */
    private void refresh() {
        recommends.clear();
        adapter.notifyDataSetChanged();
        queryFoodsMenu(2);
    }

    private void queryFoodsMenu(final int mode) {
        // Until init has set both selections there is nothing to query. In mode 2 the refresh
        // spinner must still be finished, or it would keep spinning.
        if (selectLevel1 == null || selectLevel2 == null) {
            if (mode == 2) {
                mPullRefreshLayout.finishRefresh();
            }
            return;
        }
        // Mode 1 owns the loading dialog and mode 2 owns the refresh header. Each branch below
        // closes only the indicator its mode opened.
        if (mode == 1) {
            showLoadingMsg("加载数据中...");
        }
        // The date sent is the yyyy-MM-dd text written by renderDateBar.
        String date = mHeaderViewHolder.dateTextVew.getText().toString();

        String code = JsonUtils.jsonElementToString(selectLevel1.get("code"));
        String zcName = JsonUtils.jsonElementToString(selectLevel2.get("zcName"));

        SchoolService.getInstance()
                .getBCList(date, code, zcName)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject object) {
                        recommends.clear();
                        // The response's bcList array replaces all current rows.
                        List<JsonElement> bcListList = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(object.get("bcList")));
                        recommends.addAll(bcListList);

                        adapter.notifyDataSetChanged();
                        if (mode == 1) {
                            dismissTipDialog();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }

                    }

                    @Override
                    public void error(String message) {
                        showFailMsg(message);
                        if (mode == 1) {
                            dismissTipDialog();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }
                });
    }


    /**
     * First load for the header date. It fills the rows and sets selectLevel1 from schoolInfo. It
     * also stores classList as level2 and defaults selectLevel2 to its first entry.
     */
    private void init() {
        showLoadingMsg("加载数据中...");
        String date = mHeaderViewHolder.dateTextVew.getText().toString();

        SchoolService.getInstance()
                .all(date)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject object) {
                        recommends.clear();
                        JsonArray bcListArray = JsonUtils.jsonElementToArray(object.get("bcList"));
                        JsonArray classListArray = JsonUtils.jsonElementToArray(object.get("classList"));
                        List<JsonElement> bcListList = JsonUtils.jsonArrayToList(bcListArray);
                        recommends.addAll(bcListList);


                        selectLevel1 = JsonUtils.jsonElementToJsonObject(object.get("schoolInfo"));

                        //第二级
                        level2 = JsonUtils.jsonArrayToList(classListArray);
                        // With an empty classList, selectLevel2 keeps its earlier value, which is
                        // null on first load, and renderLevelButton hides the class button.
                        if (level2.size() > 0) {
                            selectLevel2 = JsonUtils.jsonElementToJsonObject(level2.get(0));
                        }

                        renderLevelButton();

                        adapter.notifyDataSetChanged();
                        dismissTipDialog();

                    }

                    @Override
                    public void error(String message) {
                        showFailMsg(message);
                        dismissTipDialog();
                    }
                });
    }


    /**
     * Shows or hides each selection button by whether its selection is set. The school's shortName
     * also becomes the top bar title.
     */
    private void renderLevelButton() {
        if (selectLevel2 != null) {
            String zcName = JsonUtils.jsonElementToString(selectLevel2.get("zcName"));

            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(zcName);
        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }

        if (selectLevel1 != null) {
            String shortName = JsonUtils.jsonElementToString(selectLevel1.get("shortName"));
            mHeaderViewHolder.mText01View.setText(shortName);
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
            mTopBar.setTitle(shortName);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }
    }


    /**
     * Writes dateTime as yyyy-MM-dd into the header. The weekday label is derived from that same
     * string, so the two always agree.
     */
    final void renderDateBar() {
        String date = dateTime.toString("yyyy-MM-dd");
        mHeaderViewHolder.dateTextVew.setText(date);
        mHeaderViewHolder.weekTextVew.setText(getWeekDayOfToday(date));
    }


    /**
     * 判断输入日期是星期几
     */
    public static String getWeekDayOfToday(String date) {
        // Joda's getDayOfWeek numbers Monday as 1 through Sunday as 7, matching the cases below.
        // Any other value leaves the empty string.
        DateTime dateTime = new DateTime(date);

        int weekDayOfToday = dateTime.getDayOfWeek();

        String weekDayName = "";
        switch (weekDayOfToday) {
            case 1:
                weekDayName = "星期一";
                break;
            case 2:
                weekDayName = "星期二";
                break;
            case 3:
                weekDayName = "星期三";
                break;
            case 4:
                weekDayName = "星期四";
                break;
            case 5:
                weekDayName = "星期五";
                break;
            case 6:
                weekDayName = "星期六";
                break;
            case 7:
                weekDayName = "星期日";
                break;
        }

        return weekDayName;
    }

    private QMUIListPopup mList02Popup;

    /**
     * Builds a fresh popup over level2 on each call. It is 250 by 200 dp, converted to pixels for
     * this display.
     */
    private void initList02PopupIfNeed() {
        CommonAdapter commonAdapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, level2) {
            @Override
            public void convert(ViewHolder holder, JsonElement element, int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(element);
                String key = JsonUtils.jsonElementToString(jsonObject.get("zcName"));
                holder.setText(R.id.text, key);
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList02Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, commonAdapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The popup's list has no header row, so position i indexes level2 directly. The
                // new class is rendered and then rows are reloaded for it.
                selectLevel2 = JsonUtils.jsonElementToJsonObject(level2.get(i));
                renderLevelButton();
                mList02Popup.dismiss();

                queryFoodsMenu();
            }
        });
        mList02Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Opens a numeric input dialog prefilled with the row's zcPerNum. The row's resvNo, standCode
     * and zcName are captured for the update call.
     */
    private void showEditTextDialog(JsonObject object) {
        String perNum = JsonUtils.jsonElementToString(object.get("zcPerNum"));
        String resvNo = JsonUtils.jsonElementToString(object.get("resvNo"));
        String standCode = JsonUtils.jsonElementToString(object.get("standCode"));
        String zcName = JsonUtils.jsonElementToString(object.get("zcName"));

        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(self);
        builder.setTitle("请输入数量")
                .setPlaceholder("请输入数量")
                .setDefaultText(perNum)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Reads the field at tap time. The outer perNum is only the starting
                        // value.
                        String perNum = builder.getEditText().getText().toString();


                        // Empty input shows a toast and returns before dismiss, so the dialog
                        // stays open for another try.
                        if (Strings.isNullOrEmpty(perNum)) {
                            showToastMsg("请输入数量");
                            return;
                        }
                        updateCRResvStndPerZC(perNum, resvNo, standCode, zcName);

                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();


        // Set again after show, and the cursor is placed after the last character. For a prefill
        // of 12, the cursor sits at position 2.
        builder.getEditText().setText(perNum);
        builder.getEditText().setSelection(perNum.length());

    }


    /**
     * 修改剩余数量
     *
     * @param num
     * @param resvNo
     * @param standCode
     * @param zcName
     */
    private void updateCRResvStndPerZC(String num, String resvNo, String standCode, String zcName) {
        // Sends the new count. On success the loading tip is closed before queryFoodsMenu opens
        // its own, and the rows reload in mode 1 to show the new value.
        showLoadingMsg("正在发送数据...");

        String date = mHeaderViewHolder.dateTextVew.getText().toString();
        SchoolService.getInstance()
                .updateCRResvStndPerZC(num, resvNo, standCode, zcName)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject object) {
                        dismissTipDialog();
                        queryFoodsMenu();
                        showToastMsg("修改成功");
                    }

                    @Override
                    public void error(String message) {
                        showFailMsg(message);
                    }
                });
    }

    /**
     * Written on the UI thread by the first back press, and reset from the Timer's thread after
     * 2000 ms.
     */
    boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; it goes to the double-press exit. The method returns false
        // for every key and never calls super.onKeyDown.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                exitByDoubleClick();

                break;

        }
        return false;
    }

    private void exitByDoubleClick() {


        // A first press arms the flag and shows a toast, and a Timer disarms it 2000 ms later. A
        // second press while armed finishes every activity tracked by AtyContainer, then ends the
        // process.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(self, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内（可以调整）没有按下第二次，则取消

        } else {

            AtyContainer.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);   //返回值为0代表正常退出
        }
    }
}
