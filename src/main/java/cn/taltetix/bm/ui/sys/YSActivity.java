/*
 * Lists the budget items for the clnCode passed in and lets an authorised user edit an item's
 * percentage and in-use flag. getCrclncostrateitems fetches the items through GoodsService and
 * appends them to list, which the CommonAdapter renders; pull-to-refresh and load-more both clear
 * list before calling it. An edit opens a dialog built by the inner QMAutoDialogBuilder, writes
 * the accepted values into the same JsonObject held in list, and sends that object to
 * updateCrclncostrateitems, after which the adapter is redrawn. ARouter injection in onCreate must
 * come before the first fetch, because the fetch reads clnCode.
 */
package cn.taltetix.bm.ui.sys;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/sys/ys")
public class YSActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_ys;
    }

    /**
     * Filled from the route extras by ARouter.inject in onCreate and passed to every fetch.
     */
    @Autowired(name = "clnCode")
    String clnCode;

    /**
     * Starts at 1, is reset to 1 by refresh and load-more, and goes up by one after each response
     * that has at least one item.
     */
    int pageIndex = 1;

    /**
     * Backing list shared with the adapter. Fetches append to it, so callers clear it first, and
     * edits change its JsonObjects in place.
     */
    List<JsonElement> list = new ArrayList<JsonElement>();

    CommonAdapter listViewAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    @BindView(R.id.listview)
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        mTopBar.setTitle("项目预算");

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        mPullRefreshLayout.setEnableAutoLoadMore(false);
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pageIndex = 1;
                // Clearing and notifying before the request empties the view, so old rows never
                // sit next to the appended ones.
                list.clear();
                listViewAdapter.notifyDataSetChanged();
                getCrclncostrateitems();
                // The refresh indicator stops at once rather than on the response; the loading
                // dialog shown by getCrclncostrateitems covers the wait.
                refreshLayout.finishRefresh();
            }
        });

        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

                // The request always returns the full list, so load-more reloads it from the start.
                pageIndex = 1;
                list.clear();
                listViewAdapter.notifyDataSetChanged();
                getCrclncostrateitems();
                // As with refresh, the indicator ends immediately while the loading dialog covers
                // the request.
                refreshLayout.finishLoadMore();
            }
        });

        // The adapter reads straight from list, so each change to list needs notifyDataSetChanged
        // before it appears on screen.
        listViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.ys_list_item, list) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {

                // Each row takes its label and kind from the nested crCtrlCode object and its
                // percentage and flag from the item itself.
                final JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                String clncode = JsonUtils.jsonElementToString(jsonObject.get("clncode"));
                String acitemcode = JsonUtils.jsonElementToString(jsonObject.get("acitemcode"));
                Double arate = JsonUtils.jsonElementToDouble(jsonObject.get("arate"));
                int isused = JsonUtils.jsonElementToInteger(jsonObject.get("isused"));

                JsonObject crCtrlCodeObject = JsonUtils.jsonElementToJsonObject(jsonObject.get("crCtrlCode"));
                String desc = JsonUtils.jsonElementToString(crCtrlCodeObject.get("codeDesc"));
                // Any kind other than -1, 0 or 1, including the -2 given here, leaves the kind
                // label empty.
                int kindTemp = JsonUtils.jsonElementToInteger(crCtrlCodeObject.get("kind"), -2);//0食材成本 1费用成本 -1预计销售额

                String kind = "";
                if (kindTemp == -1)
                    kind = "预计销售额";
                else if (kindTemp == 0)
                    kind = "食材成本";
                else if (kindTemp == 1)
                    kind = "费用成本";

                TextView acItemTextView = viewHolder.getView(R.id.acItem_text_view);
                TextView kindTextView = viewHolder.getView(R.id.kind_text_view);
                TextView seqTextView = viewHolder.getView(R.id.seq_text_view);
                TextView aRateTextView = viewHolder.getView(R.id.ARate_text_view);
                TextView isUsedTextView = viewHolder.getView(R.id.IsUsed_text_view);
                ImageView editImageView = viewHolder.getView(R.id.edit_image_view);

                acItemTextView.setText("预算项目：" + desc);
                kindTextView.setText("预算类：" + kind);
                // DecimalFormat("0") rounds to a whole number with half-even rounding, so 37.6
                // shows as 38% and 12.5 as 12%.
                aRateTextView.setText("占用百分比：" + new DecimalFormat("0").format(arate) + "%");
                isUsedTextView.setText("是否应用：" + (isused == 1 ? "是" : "否"));
                // The row number is the 1-based position in the list.
                seqTextView.setText((position + 1) + "、");

                // The listener captures this row's jsonObject, so the dialog edits the same object
                // that is stored in list.
                editImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Editing needs this permission string; without it the user sees a toast
                        // and no dialog opens.
                        if (!BmApplication.isAuth("app:faxian:feiyongyusuanxiangbianji")) {
                            showToastMsg("暂无权限!");
                            return;
                        }
                        showAutoDialog(jsonObject);
                    }
                });
            }
        };
        listview.setAdapter(listViewAdapter);

        getCrclncostrateitems();
    }

    /**
     * Opens the edit dialog for one item, prefilled with its current percentage and flag, with the
     * item's codeDesc in the title.
     */
    private void showAutoDialog(JsonObject jsonObject) {

        final double arate = JsonUtils.jsonElementToDouble(jsonObject.get("arate"));
        final int isused = JsonUtils.jsonElementToInteger(jsonObject.get("isused"));
        String name = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(jsonObject.get("crCtrlCode")).get("codeDesc"));

        final QMAutoDialogBuilder autoDialogBuilder = new QMAutoDialogBuilder(self);

        autoDialogBuilder.setTitle("编辑《" + name + "》")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener(){
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String input = autoDialogBuilder.getEditText().getText().toString();
                // Only 0 to 100 is accepted. The number-only keyboard limits what can be typed,
                // and a value too large for int is rejected.
                Integer value = Strings.isNullOrEmpty(input) ? null : Ints.tryParse(input);
                // An invalid entry only shows a toast and leaves the dialog open so the user can
                // correct it.
                if (value != null && value >= 0 && value <= 100) {

                    Boolean isChecked = autoDialogBuilder.getCheckBox().isChecked();

                    dialog.dismiss();

                    // arate is stored as the typed string, for example "45", and isused as 1 or 0
                    // from the check box. These writes change the row object before the request is
                    // sent.
                    jsonObject.addProperty("arate", input);
                    jsonObject.addProperty("isused", isChecked?1:0);
                    updateCrclncostrateitem(jsonObject);
                } else {showToastMsg("请输入1-100的数值");}
            }
        });

        // The dialog is created before prefilling, because mEditText and mCheckBox are only
        // assigned in onBuildContent, which runs while the builder creates the dialog.
        autoDialogBuilder.create(R.style.QMUI_Dialog).show();
        QMUIKeyboardHelper.showKeyboard(autoDialogBuilder.getEditText(), true);
        autoDialogBuilder.getEditText().setText(new DecimalFormat("0").format(arate));
        // Putting the cursor after the prefilled text, position 2 for "45", lets the user delete
        // or type from the end.
        autoDialogBuilder.getEditText().setSelection(new DecimalFormat("0").format(arate).length());
        // Any isused value other than 0 checks the box.
        autoDialogBuilder.getCheckBox().setChecked(isused==0?false:true);
    }

    /**
     * Fetches every item for clnCode and appends it to list, so callers must clear list first. On
     * error the loading dialog closes, the message is shown and list is left unchanged.
     */
    private void getCrclncostrateitems(){

        showLoadingMsg("数据加载中...");

        GoodsService.getInstance().getCrclncostrateitems(clnCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                dismissTipDialog();
                JsonArray listArray = JsonUtils.jsonElementToArray(result.get("list"));
                if (listArray.size() > 0) {
                    pageIndex++;
                }
                list.addAll(JsonUtils.jsonArrayToList(listArray));
                listViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {

                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Sends one edited item, wrapped in a one-element array because the service call takes an
     * array. On success the adapter is redrawn so the row shows the values already written into
     * the object.
     */
    private void updateCrclncostrateitem(JsonObject entity){

        showLoadingMsg("数据发送中...");

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(entity);
        GoodsService.getInstance().updateCrclncostrateitems(jsonArray).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject result) {
                dismissTipDialog();
                showToastMsg("修改成功！");
                listViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {

                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Dialog builder that lays out a numeric field above an in-use check box and exposes both, so
     * showAutoDialog can prefill them and read them back. As an inner class it can use the
     * activity's self when computing the margin.
     */
    class QMAutoDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {

        private Context mContext;
        private EditText mEditText;
        private CheckBox mCheckBox;


        public QMAutoDialogBuilder(Context context) {
            super(context);
            this.mContext = context;
        }

        public EditText getEditText() {
            return mEditText;
        }

        public CheckBox getCheckBox() { return mCheckBox; }

        @Override
        public View onBuildContent(QMUIDialog dialog, ScrollView parent) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The ScrollView parent is a FrameLayout, so FrameLayout params give the content full
            // width and its natural height.
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 20 dp of padding on every side, converted to pixels for the device's density.
            int padding = QMUIDisplayHelper.dp2px(mContext, 20);
            layout.setPadding(padding, padding, padding, padding);

            mEditText = new EditText(mContext);
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            QMUIViewHelper.setBackgroundKeepingPadding(mEditText, QMUIResHelper.getAttrDrawable(mContext, R.attr.qmui_list_item_bg_with_border_bottom));
            mEditText.setHint("请输入占用百分比(0-100之间)");
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // The field is 50 dp tall, and the 15 dp bottom margin below separates it from the
            // check box.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    QMUIDisplayHelper.dpToPx(50));


            linearParams.bottomMargin = QMUIDisplayHelper.dp2px(self, 15);
            mEditText.setLayoutParams(linearParams);
            layout.addView(mEditText);

            mCheckBox = new CheckBox(mContext);
            mCheckBox.setText("是否应用");
            linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mCheckBox.setLayoutParams(linearParams);
            layout.addView(mCheckBox);


            // The returned layout becomes the dialog's content inside parent.
            return layout;
        }
    }
}
