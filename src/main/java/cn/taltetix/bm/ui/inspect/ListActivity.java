/*
 * Shows a paged, pull-to-refresh list of inspection records filtered by organization, date range
 * and sort order, and opens creation, detail and per-record screens, each behind a permission
 * check. On creation it fills the sort and date option lists, which also set the default
 * orderKind, beginDate and endDate. It then loads the organization tree, picks the first root node
 * as the default organization and requests the first page. Every filter change, from the two
 * choice dialogs or from a SelectedOrgEvent, runs the same steps: update the filter fields,
 * relabel the menu, reset pageIndex to 1, clear list, then fetch. spGetSafeListByClnDates reads
 * these shared fields, appends the returned rows to list and advances pageIndex only when a page
 * is non-empty.
 */
package cn.taltetix.bm.ui.inspect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.SelectedOrgEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.InspectService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

@Route(path = "/inspect/list")
public class ListActivity extends BaseActivity {

    @BindView(R.id.areaLayout)
    View areaLayout;
    @BindView(R.id.areaTextView)
    TextView areaTextView;
    @BindView(R.id.dateLayout)
    View dateLayout;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.sortLayout)
    View sortLayout;
    @BindView(R.id.sortTextView)
    TextView sortTextView;
    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    /**
     * Selected organization code. It keeps the int default 0 until an organization is chosen and
     * is sent to the list request as its decimal string.
     */
    int code;
    String name;
    /**
     * Flat array of organization nodes, each read for code, pid and shortName, kept from the last
     * successful getOrganizations response.
     */
    JsonArray organization;

    /**
     * Rows shown by the list view. Refresh and filter changes clear it, and each successful page
     * appends to it.
     */
    List<JsonElement> list = new ArrayList<>();
    CommonAdapter listViewAdapter;

    List<JsonObject> sortList = new ArrayList<>();
    List<JsonObject> dateList = new ArrayList<>();

    /**
     * Sort code string taken from sortList ("1" to "4"), sent as the order argument of the list
     * request.
     */
    String orderKind;
    String orderText;
    /**
     * beginDate and endDate use the yyyy-MM-dd HH:mm:ss pattern. Only beginDate follows the date
     * dialog; endDate is set once in initDateList.
     */
    String beginDate;
    String endDate;
    String dateText;
    /**
     * Next page to request, counted from 1. It is advanced only after a page returns rows.
     */
    int pageIndex=1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_inspect_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("安全巡检");
        mTopBar.addLeftBackImageButton().setOnClickListener(
                v -> finish());

        mTopBar.addRightTextButton("创建巡检", R.id.topbar_right_about_button)
                .setOnClickListener(v -> {
                    // Every navigation on this screen is gated by BmApplication.isAuth with its
                    // own permission key. On denial a toast is shown and the route is not opened.
                    if(!BmApplication.isAuth("app:anquanxunjian:chuangjianxunjian")) {
                        showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance().build("/inspect/qa").withString("orderNo", "").navigation();
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {//添加监听
            @Override
            public void onClick(View v) {
                // The chosen organization is applied in onMessageEvent when a SelectedOrgEvent
                // arrives.
                ARouter.getInstance().build("/inspect/select/org").navigation();
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {//添加监听
            @Override
            public void onClick(View v) {
                showSingleChoiceDialog();
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {//添加监听
            @Override
            public void onClick(View v) {
                showDateShortSingleChoiceDialog();
            }
        });

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1 with an empty list, so the response replaces the
                // rows instead of extending them. The header is closed here whatever the request's
                // outcome.
                pageIndex = 1;
                list.clear();
                spGetSafeListByClnDates();
                refreshLayout.finishRefresh();
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps list and pageIndex, so it asks for the page after the last
                // non-empty one. If the previous page came back empty, the same page number is
                // requested again.
                spGetSafeListByClnDates();
                refreshLayout.finishLoadMore();
            }
        });

        listViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.inspect_list_item, list) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement entity, int position) {
                // Each row is a JsonObject read by field name. Every value passes through
                // JsonUtils and gets a label prefix before it is shown.
                JsonObject po = JsonUtils.jsonElementToJsonObject(entity);
                String num =JsonUtils.jsonElementToString(po.get("num"));
                String riQi =JsonUtils.jsonElementToString(po.get("RiQi"));
                String clnName =JsonUtils.jsonElementToString(po.get("ClnName"));
                String factScoreTotal =JsonUtils.jsonElementToString(po.get("FactScoreTotal"));
                String stdScoreTotal =JsonUtils.jsonElementToString(po.get("StdScoreTotal"));
                String personCount =JsonUtils.jsonElementToString(po.get("personCount"));
                TextView numTextView = (TextView) viewHolder.getView(R.id.num_text_view);
                TextView riQiTextView = (TextView) viewHolder.getView(R.id.RiQi_text_view);
                TextView clnNameTextView = (TextView) viewHolder.getView(R.id.ClnName_text_view);
                TextView factScoreTotalTextView = (TextView) viewHolder.getView(R.id.FactScoreTotal_text_view);
                TextView stdScoreTotalTextView = (TextView) viewHolder.getView(R.id.StdScoreTotal_text_view);
                TextView personCountTextView = (TextView) viewHolder.getView(R.id.personCount_text_view);
                final TextView kfTextView = (TextView) viewHolder.getView(R.id.kf_text_view);
                numTextView.setText("序号："+num);
                riQiTextView.setText("日期："+riQi);
                clnNameTextView.setText("门店名："+clnName);
                factScoreTotalTextView.setText("实得分："+factScoreTotal);
                stdScoreTotalTextView.setText("标准分："+stdScoreTotal);
                personCountTextView.setText("人数："+personCount);
                viewHolder.getView(R.id.kf_layout).setOnClickListener(new View.OnClickListener() {//添加监听
                    @Override
                    public void onClick(View v) {
                        kfTextView.performClick();//模拟点击事件
                    }
                });

                // The listener is set again on every bind, so the captured position always matches
                // the row now shown in this recycled view. OrderNo and ClnCode are read from list
                // at click time.
                kfTextView.setOnClickListener(new View.OnClickListener() {//添加监听
                    @Override
                    public void onClick(View v) {
                        if(!BmApplication.isAuth("app:anquanxunjian:koufenxiangmumingxi")) {
                            showToastMsg("暂无权限!");
                            return;
                        }
                        JsonObject po = JsonUtils.jsonElementToJsonObject(list.get(position));
                        int orderNo =JsonUtils.jsonElementToInteger(po.get("OrderNo"));
                        String clnCode =JsonUtils.jsonElementToString(po.get("ClnCode"));
                        ARouter.getInstance().build("/inspect/kf").withInt("orderNo", orderNo).withString("clnCode", clnCode).navigation();
                    }
                });
            }
        };
        listview.setAdapter(listViewAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!BmApplication.isAuth("app:anquanxunjian:anjianxiangqing")) {
                    showToastMsg("暂无权限!");
                    return;
                }
                // Tapping a row opens the /inspect/qa route with the record's integer OrderNo.
                JsonObject po = JsonUtils.jsonElementToJsonObject(list.get(position));
                int orderNo =JsonUtils.jsonElementToInteger(po.get("OrderNo"));
                ARouter.getInstance().build("/inspect/qa").withInt("orderNo", orderNo).navigation();//启动一个Activity
            }
        });
        // Sort and date defaults are set before the organization load. The first page request,
        // made from getOrganizations' success callback, therefore already carries orderKind,
        // beginDate and endDate.
        initSortList();
        initDateList();
        getOrganizations();
    }

    /**
     * Runs on the main thread for each SelectedOrgEvent. It makes the event's code and name the
     * current organization, relabels the area menu and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedOrgEvent event) {
        code = event.getCode();
        name = event.getName();
        renderMenu();
        pageIndex = 1;
        list.clear();
        spGetSafeListByClnDates();
    }

    /**
     * Loads the organization tree and takes the first root node, in server order, as the default,
     * then triggers the first list fetch. If no root is found, code and name keep their current
     * values (0 and null on first load), so the area label is left as it was and the list is
     * requested for code "0". On error only the failure message is shown, and no list fetch is
     * made.
     */
    private void getOrganizations(){
        showLoadingMsg("数据加载中...");
        InspectService.getInstance().getClnTreeWiewByUserAppForAJ()
                .subscribe(new BmDefaultObserver(){
                    @Override
                    public void success(JsonObject result) {
                        organization = JsonUtils.jsonElementToArray(result.get("organization"));
                        List<JsonElement> parentOrgJoneArr = getParentOrg(organization);
                        if(parentOrgJoneArr.size() > 0){
                            JsonObject objData = JsonUtils.jsonElementToJsonObject(parentOrgJoneArr.get(0));
                            code =JsonUtils.jsonElementToInteger(objData.get("code"));
                            name =JsonUtils.jsonElementToString(objData.get("shortName"));
                        }
                        renderMenu();
                        spGetSafeListByClnDates();
                        dismissTipDialog();
                    }
                    @Override
                    public void error(String errMsg) {
                        showFailMsg(errMsg);
                    }
                });
    }

    /**
     * Keeps the nodes whose pid matches no code in the array, in server order. Example: for nodes
     * {code 1, pid 0} and {code 2, pid 1}, pid 0 matches nothing so node 1 is kept, while pid 1
     * matches node 1 so node 2 is dropped. Each node scans the whole array, so the cost grows with
     * the square of its size.
     */
    private List<JsonElement> getParentOrg(JsonArray organization){
        List<JsonElement> parentOrgJoneArr = new ArrayList<JsonElement>();
        for (JsonElement item : organization) {
            JsonObject po = JsonUtils.jsonElementToJsonObject(item);
            int pid =JsonUtils.jsonElementToInteger(po.get("pid"));
            boolean isP = isParent(organization,pid);
            if(isP){
                parentOrgJoneArr.add(item);
            }
        }
        return  parentOrgJoneArr;
    }

    /**
     * Returns false on the first node whose code equals clientCode, and true when none does,
     * meaning the given pid points outside the array.
     */
    private boolean isParent(JsonArray organization,int clientCode){
        for (JsonElement item : organization) {
            JsonObject po = JsonUtils.jsonElementToJsonObject(item);
            int code =JsonUtils.jsonElementToInteger(po.get("code"));
            String shortName =JsonUtils.jsonElementToString(po.get("shortName"));
            if(code == clientCode){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns, as strings, the codes of nodes whose pid equals clientCode. Only direct children
     * are included, not deeper descendants.
     */
    private List<String> getChildOrg(JsonArray organization,int clientCode){
        List<String> childOrgJoneArr = new ArrayList<String>();
        for (JsonElement item : organization) {
            JsonObject po = JsonUtils.jsonElementToJsonObject(item);
            int pid =JsonUtils.jsonElementToInteger(po.get("pid"));
            int code =JsonUtils.jsonElementToInteger(po.get("code"));
            String shortName =JsonUtils.jsonElementToString(po.get("shortName"));
            if(clientCode == pid){
                childOrgJoneArr.add(code+"");
            }
        }
        return  childOrgJoneArr;
    }

    /**
     * A label is overwritten only by a non-empty value. A null or empty name or text leaves
     * whatever the layout or an earlier call set.
     */
    private void renderMenu() {
        if (!Strings.isNullOrEmpty(name)) {
            areaTextView.setText(name);
        }
        if (!Strings.isNullOrEmpty(dateText)) {
            dateTextView.setText(dateText);
        }
        if (!Strings.isNullOrEmpty(orderText)) {
            sortTextView.setText(orderText);
        }
    }

    /**
     * Builds the four sort options, each with display text and a code string from "1" to "4".
     * Index 2, code "3" (date, newest first), becomes the default.
     */
    private void initSortList() {
        JsonObject obj = new JsonObject();
        obj.addProperty("text", "分值从高到低");
        obj.addProperty("code", "1");
        sortList.add(obj);

        JsonObject obj2 = new JsonObject();
        obj2.addProperty("text", "分值从低到高");
        obj2.addProperty("code", "2");
        sortList.add(obj2);

        JsonObject obj3 = new JsonObject();
        obj3.addProperty("text", "日期从近到远");
        obj3.addProperty("code", "3");
        sortList.add(obj3);

        JsonObject obj4 = new JsonObject();
        obj4.addProperty("text", "日期从远到近");
        obj4.addProperty("code", "4");
        sortList.add(obj4);

        JsonObject objData = JsonUtils.jsonElementToJsonObject(sortList.get(2));
        orderKind =JsonUtils.jsonElementToString(objData.get("code"));
        orderText =JsonUtils.jsonElementToString(objData.get("text"));
        renderMenu();
    }

    private void initDateList() {
        // endDate is midnight at the start of tomorrow, so records from any time today fall before
        // it. Example: when run mid-afternoon, currentDate is today at 00:00:00 and endDate is the
        // next day at 00:00:00. Milliseconds are not zeroed, but the pattern drops them.
        endDate = new DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).plusDays(1).toString("yyyy-MM-dd HH:mm:ss");
        DateTime currentDate = new DateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);

        // The options start 180, 90, 31, 7, 1 and 0 days before today's midnight. Index 2, the
        // 31-day range, is the default.
        JsonObject obj6 = new JsonObject();
        obj6.addProperty("text", "过去半年");
        obj6.addProperty("beginTime", currentDate.minusDays(180).toString("yyyy-MM-dd HH:mm:ss"));
        dateList.add(obj6);

        JsonObject obj5 = new JsonObject();
        obj5.addProperty("text", "过去一季度");
        obj5.addProperty("beginTime", currentDate.minusDays(90).toString("yyyy-MM-dd HH:mm:ss"));
        dateList.add(obj5);

        JsonObject obj4 = new JsonObject();
        obj4.addProperty("text", "过去一月");
        obj4.addProperty("beginTime", currentDate.minusDays(31).toString("yyyy-MM-dd HH:mm:ss"));
        dateList.add(obj4);

        JsonObject obj3 = new JsonObject();
        obj3.addProperty("text", "过去一周");
        obj3.addProperty("beginTime", currentDate.minusDays(7).toString("yyyy-MM-dd HH:mm:ss"));
        dateList.add(obj3);

        JsonObject obj2 = new JsonObject();
        obj2.addProperty("text", "昨天");
        obj2.addProperty("beginTime", currentDate.minusDays(1).toString("yyyy-MM-dd HH:mm:ss"));
        dateList.add(obj2);

        JsonObject obj = new JsonObject();
        obj.addProperty("text", "今天");
        obj.addProperty("beginTime", currentDate.toString("yyyy-MM-dd HH:mm:ss"));
        dateList.add(obj);

        JsonObject objData = JsonUtils.jsonElementToJsonObject(dateList.get(2));
        beginDate =JsonUtils.jsonElementToString(objData.get("beginTime"));
        dateText =JsonUtils.jsonElementToString(objData.get("text"));
        renderMenu();
    }

    /**
     * Preselects the option whose code equals orderKind, or index 0 if none matches. The item
     * listener does nothing, and the choice is read through builder.getCheckedIndex() only when
     * the confirm action runs, so cancelling leaves the filter untouched.
     */
    private void showSingleChoiceDialog() {
        List<String> nameArr = new ArrayList<>();
        int checkedIndex = 0;
        if (sortList != null && sortList.size() > 0) {
            for (int i = 0; i < sortList.size(); i++) {
                JsonObject obj = sortList.get(i);
                String text =JsonUtils.jsonElementToString(obj.get("text"));
                String code =JsonUtils.jsonElementToString(obj.get("code"));
                nameArr.add(text);
                if (code.equals(orderKind)) {
                    checkedIndex = i;
                }
            }
        }
        String[] items = nameArr.toArray(new String[nameArr.size()]);
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(self)
                .setCheckedIndex(checkedIndex)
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
                // Confirm applies the checked option and reloads from page 1, in the same order as
                // the other filter changes.
                JsonObject objData = JsonUtils.jsonElementToJsonObject(sortList.get(builder.getCheckedIndex()));
                orderKind =JsonUtils.jsonElementToString(objData.get("code"));
                orderText =JsonUtils.jsonElementToString(objData.get("text"));
                renderMenu();
                list.clear();
                pageIndex = 1;
                spGetSafeListByClnDates();
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Works like showSingleChoiceDialog, but matches options by comparing their beginTime string
     * with beginDate. Both strings come from the same dateList entries, so exact string equality
     * finds the current choice.
     */
    private void showDateShortSingleChoiceDialog() {
        List<String> dateArr = new ArrayList<>();
        int checkedIndex = 0;
        if (dateList != null && dateList.size() > 0) {
            for (int i = 0; i < dateList.size(); i++) {
                JsonObject obj = dateList.get(i);
                String text =JsonUtils.jsonElementToString(obj.get("text"));
                String beginTime =JsonUtils.jsonElementToString(obj.get("beginTime"));
                dateArr.add(text);
                if (beginTime.equals(beginDate)) {
                    checkedIndex = i;
                }

            }
        }
        String[] items = dateArr.toArray(new String[dateArr.size()]);
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(self)
                .setCheckedIndex(checkedIndex)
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
                // Only beginDate changes here. endDate keeps its value from initDateList, so every
                // range ends at the start of the day after the screen was created.
                JsonObject objData = JsonUtils.jsonElementToJsonObject(dateList.get(builder.getCheckedIndex()));
                beginDate =JsonUtils.jsonElementToString(objData.get("beginTime"));
                dateText =JsonUtils.jsonElementToString(objData.get("text"));
                renderMenu();
                pageIndex = 1;
                list.clear();
                spGetSafeListByClnDates();
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Requests one page using the shared filter fields, with code sent as a string. The loading
     * message shown here is dismissed only in the success path; the error path shows the failure
     * message instead.
     */
    private void spGetSafeListByClnDates() {
        showLoadingMsg("数据加载中...");
        String jcode = code+"";
        InspectService.getInstance().spGetSafeListByClnDates(jcode,beginDate,endDate,orderKind,pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject result) {
                        JsonArray listArr= JsonUtils.jsonElementToArray(result.get("list"));
                        // pageIndex moves on only for a non-empty page. Example: if page 1 returns
                        // 10 rows, pageIndex becomes 2; if a load-more then returns 0 rows, it
                        // stays 2 and the next load-more asks for page 2 again.
                        if(listArr.size() > 0){
                            pageIndex++;
                        }
                        // Rows are always appended, never replaced. Callers that want a fresh list
                        // clear it first.
                        list.addAll(JsonUtils.jsonArrayToList(listArr));
                        listViewAdapter.notifyDataSetChanged();
                        dismissTipDialog();
                    }

                    @Override
                    public void error(String errMsg) {
                        showFailMsg(errMsg);
                    }
                });
    }

}
