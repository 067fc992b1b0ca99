/*
 * Shows a paged grid of food items loaded from one of two GoodsService queries, picked by the
 * header's tab strip. The grid list, page index, keyword, kind code and first-response flag sit in
 * activity fields. Refresh, tab switch, search, kind choice and city change all reset the page to
 * 1, clear the list and call getFoods; load-more calls getFoods(2) and appends. The first
 * successful response also fills the kind popup, the default kind and the organization list. In
 * edit mode, taps toggle a "checkout" flag on each item, and the done button joins the checked
 * codes for an organization dialog that navigates on.
 */
package cn.taltetix.bm.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.common.CityUtils;
import cn.taltetix.bm.eventbus.CloneFoodSuccessEvent;
import cn.taltetix.bm.eventbus.SelectedCityEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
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
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/goods/amazing")
public class AmazingFoodsActivity extends BaseActivity {

    @BindView(R.id.ly_list_grid)
    GridViewWithHeaderAndFooter gridView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    /**
     * Built in onCreate before the first getFoods, which reads its tab strip to choose the query,
     * so it must exist before any load.
     */
    HeaderViewHolder headerViewHolder;
    /**
     * The grid adapter holds this same list, so it is cleared and appended in place, never
     * reassigned, and every change is followed by notifyDataSetChanged.
     */
    List<JsonObject> list = new ArrayList<>();
    /**
     * Entries for the kind popup, appended once from the first successful response's "kinds"
     * array.
     */
    List<JsonElement> popupList = new ArrayList<>();
    GridviewAdapter gridviewAdapter;
    /**
     * Next page to request. It starts at 1, rises only when a page returns items, and is set back
     * to 1 before every full reload.
     */
    int pageIndex = 1;
    /**
     * 0 until the first successful response, then 1. It is sent with each request and gates the
     * one-time handling of kinds and organization.
     */
    int pure = 0;
    /**
     * Kind code sent with each request and passed on as "kind" when navigating. It stays 2 until
     * the first response's first kind or a popup choice replaces it.
     */
    int type = 2;
    /**
     * Starts from the intent extra, which may be null, and is replaced by the search box text on
     * search.
     */
    String keyword;
    /**
     * 0 in normal mode, 1 in edit mode; the grid adapter reads it to show or hide each item's
     * checkbox mask.
     */
    int status = 0;
    /**
     * The chosen kind object; its "name" is shown on the header's level button.
     */
    JsonObject selectLevel1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("大锅饭新菜创意");
        // Read before getFoods(0) below so the very first request already filters by it.
        keyword = getIntent().getStringExtra("keyword");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // With auto load off, the next page loads only when the user pulls up, which calls
        // getFoods(2).
        mPullRefreshLayout.setEnableAutoLoadMore(false);
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 1 with an empty list. State 1 skips the loading
                // dialog and ends with finishRefresh; load-more leaves the list and page as they
                // are, so new items append.
                pageIndex = 1;
                list.clear();
                getFoods(1);
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                getFoods(2);
            }
        });

        // The holder binds and sets up the tab strip that getFoods reads, so it is built before
        // the first load below.
        View header = LayoutInflater.from(this).inflate(R.layout.search_share_foods_list_header, null);
        headerViewHolder = new HeaderViewHolder(header);
        gridView.addHeaderView(header);

        gridviewAdapter = new GridviewAdapter(this, list);

        gridView.setAdapter(gridviewAdapter);
        // State 0 is the initial load, the only state that shows and dismisses the loading dialog.
        getFoods(0);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject item = list.get(i);
                // In edit mode a tap flips the item's stored "checkout" flag and redraws, so the
                // mask shows the new state.
                if (status == 1) {
                    item.addProperty("checkout", !JsonUtils.jsonElementToBoolean(item.get("checkout")));
                    gridviewAdapter.notifyDataSetChanged();
                } else {
                    // In normal mode a tap opens the preview for the item's GCode, marked as
                    // coming from "share".
                    String gCode = JsonUtils.jsonElementToString(item.get("GCode"));

                    ARouter.getInstance().build("/goods/preview")
                            .withString("gCode", gCode)
                            .withString("from", "share")
                            .navigation();
                }
            }
        });

        // Placed after the adapter is created because normalStatus calls notifyDataSetChanged on
        // gridviewAdapter, which is null before that.
        normalStatus();

    }

    private void editStatus() {
        // Removing the right views first makes these three buttons replace normal mode's edit
        // button rather than add to it.
        mTopBar.removeAllRightViews();
        status = 1;

        mTopBar.addRightTextButton("完成", R.id.empty_button).setOnClickListener(v -> {
            // Gathers the GCode of every checked item in list order; for example, checked items A1
            // and B2 give "A1;B2".
            List<String> codes = new ArrayList<>();
            for (JsonObject item : list) {
                if (JsonUtils.jsonElementToBoolean(item.get("checkout"))) {
                    codes.add(JsonUtils.jsonElementToString(item.get("GCode")));
                }
            }

            if (codes.size() > 0) {
                String codesStr = StringUtils.join(codes, ";");

                showSingleChoiceDialog(codesStr);
            } else {
                // With nothing checked, only a toast is shown and no dialog opens.
                showToastMsg("请选择菜品！");
            }

        });

        // Marks every loaded item as checked; items loaded later do not get the flag.
        mTopBar.addRightTextButton("全选", R.id.topbar_right_about_button).setOnClickListener(v -> {
            for (JsonObject item : list) {
                item.addProperty("checkout", true);
            }
            gridviewAdapter.notifyDataSetChanged();
        });

        mTopBar.addRightTextButton("取消", R.id.topbar_right_change_button).setOnClickListener(v -> {
            // Cancel clears every flag, then returns to normal mode, whose redraw hides the masks.
            for (JsonObject item : list) {
                item.addProperty("checkout", false);
            }

            normalStatus();
        });

        // Redraws so that each item's mask shows now that status is 1.
        gridviewAdapter.notifyDataSetChanged();
    }

    private void normalStatus() {
        status = 0;
        mTopBar.removeAllRightViews();

        mTopBar.addRightTextButton("编辑", R.id.topbar_right_about_button).setOnClickListener(v -> {
            // The permission is checked on each tap; without it the screen stays in normal mode
            // and only a toast appears.
            if (!BmApplication.isAuth("app:gonggongcaipinku:bianji")) {
                showToastMsg("暂无权限!");
                return;
            }

            editStatus();
        });
        // Redraws so that the masks hide now that status is 0.
        gridviewAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread. It leaves edit mode but keeps the items' checkout flags, so
     * they show as checked again if edit mode is reopened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloneFoodSuccessEvent event) {
        normalStatus();
    }

    /**
     * Renders the activity's list and reads the outer status field to decide whether each item's
     * checkbox mask is visible.
     */
    public class GridviewAdapter extends BaseAdapter {

        private List<JsonObject> list;
        private Activity activity;

        public class ViewHolder {
            public TextView txtViewGName;
            public TextView txtViewAReaName;
            public TextView txtViewAutherName;
            public TextView txtViewLoveCnt;
            public ImageView LoveCntImage;
            public ImageView imgView;
            public ImageView maskImageView;
        }

        /**
         * Keeps the list reference passed in, which is the activity's own list, so its in-place
         * changes appear after notifyDataSetChanged.
         */
        public GridviewAdapter(Activity a, List<JsonObject> productList) {
            list = productList;
            activity = a;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View vi = view;
            ViewHolder holder;

            LayoutInflater mInflater = activity.getLayoutInflater();
            // A new cell is inflated and its views are cached in a tag; a recycled cell reuses its
            // tagged holder, so the lookups run once per cell.
            if (view == null) {
                holder = new ViewHolder();
                vi = mInflater.inflate(R.layout.share_food_grid_item, null);
                //初始化并设置
                holder.txtViewGName = (TextView) vi.findViewById(R.id.GName);
                holder.txtViewAReaName = (TextView) vi.findViewById(R.id.AReaName);
                holder.txtViewAutherName = (TextView) vi.findViewById(R.id.AutherName);
                holder.txtViewLoveCnt = (TextView) vi.findViewById(R.id.LoveCnt);
                holder.LoveCntImage = (ImageView) vi.findViewById(R.id.LoveCntImage);

                holder.imgView = (ImageView) vi.findViewById(R.id.image_view);

                holder.maskImageView = (ImageView) vi.findViewById(R.id.mask);


                // Set once when the cell is created, because this icon is the same for every item.
                holder.LoveCntImage.setImageResource(R.mipmap.time);

                vi.setTag(holder);
            } else {
                //通过tag找到缓存的布局
                holder = (ViewHolder) vi.getTag();
            }

            JsonObject item = list.get(i);

            boolean checkout = JsonUtils.jsonElementToBoolean(item.get("checkout"));
            String ImgUrl = JsonUtils.jsonElementToString(item.get("ImgUrl"));
            String GName = JsonUtils.jsonElementToString(item.get("GName"));
            String AReaName = JsonUtils.jsonElementToString(item.get("AReaName"));
            String AutherName = JsonUtils.jsonElementToString(item.get("AutherName"));
            // The count label shows the item's "DiffDes" field.
            String LoveCnt = JsonUtils.jsonElementToString(item.get("DiffDes"));

            holder.txtViewGName.setText(GName);
            holder.txtViewAReaName.setText(AReaName);
            holder.txtViewAutherName.setText(AutherName);
            holder.txtViewLoveCnt.setText(LoveCnt);


            // The mask is visible only in edit mode, but its checked or unchecked image is set in
            // every mode, so it is already right when edit mode turns on.
            if (status == 0) {
                holder.maskImageView.setVisibility(View.GONE);
            } else {
                holder.maskImageView.setVisibility(View.VISIBLE);
            }

            if (checkout) {
                holder.maskImageView.setImageResource(R.mipmap.checkbox_checked);
            } else {
                holder.maskImageView.setImageResource(R.mipmap.checkbox);
            }


            // An empty ImgUrl loads the placeholder resource; otherwise the path goes through
            // ImageUtils.getImageUrl. Loading into a reused ImageView replaces any earlier Picasso
            // request for it.
            if (StringUtils.isEmpty(ImgUrl)) {
                Picasso.with(activity).load(R.mipmap.ic_empty).into(holder.imgView);
            } else {
                String imageUrl = ImageUtils.getImageUrl(ImgUrl);
                Picasso.with(activity).load(imageUrl).into(holder.imgView);
            }


            return vi;
        }
    }

    /**
     * Resolves a mipmap resource id by name in this app's package; getIdentifier returns 0 when no
     * such resource exists.
     */
    public int getResource(String imageName) {

        Context ctx = getBaseContext();
        //获取资源ID
        int resId = getResources()
                .getIdentifier(imageName, "mipmap", ctx.getPackageName());
        return resId;
    }

    /**
     * An inner class, so its listeners change the activity's list, page index, keyword and kind
     * fields directly.
     */
    class HeaderViewHolder {
        @BindView(R.id.search_edit_text)
        EditText searchEditText;
        @BindView(R.id.search_image_view)
        ImageView searchImageView;
        @BindView(R.id.address_text_view)
        TextView addressTextView;
        @BindView(R.id.level01_button)
        QMUIRoundButton level01Button;
        @BindView(R.id.nts_top)
        NavigationTabStrip mTopNavigationTabStrip;

        public HeaderViewHolder(View view) {
            // Binding must come before setting(), which uses every bound field.
            ButterKnife.bind(this, view);

            setting();
        }

        public void setting() {

            mTopNavigationTabStrip.setVisibility(View.VISIBLE);
            // Tab 0 selects the area query and tab 1 the company query in getFoods.
            mTopNavigationTabStrip.setTitles("平台新菜", "我家新菜");
            mTopNavigationTabStrip.setTabIndex(0);
            mTopNavigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                @Override
                public void onStartTabSelected(String title, int index) {

                    Log.v("onStartTabSelected", "onStartTabSelected");

                    // Switching tabs reloads from page 1 with state 0, so the loading dialog
                    // shows.
                    pageIndex = 1;
                    list.clear();
                    getFoods(0);

                }

                @Override
                public void onEndTabSelected(String title, int index) {

                }
            });


            level01Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is created on the first tap and reused on every later tap.
                    initListPopupIfNeed();

                    mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                    mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                    mListPopup.show(view);
                }
            });

            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This local shadows the field. Empty input only shows a toast and keeps the
                    // previous keyword.
                    String keyword = searchEditText.getText().toString();

                    if (StringUtils.isEmpty(keyword)) {
                        showToastMsg("请输入关键字");
                        return;
                    }

                    // Stored on the activity so that later pages and reloads keep filtering by it.
                    AmazingFoodsActivity.this.keyword = keyword;

                    pageIndex = 1;
                    list.clear();
                    getFoods(1);
                }
            });


            addressTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityUtils.getRegion(AmazingFoodsActivity.this);
                }
            });

            // The address label starts with the default city name; a SelectedCityEvent updates it
            // later.
            String city = CityUtils.getDefaultCityName();
            setAddress(city);

        }

        public void setAddress(String address) {
            addressTextView.setText(address);
        }

        private void renderLevelButton() {

            // With no kind chosen yet, the button keeps its current text.
            if (selectLevel1 != null) {
                String name = JsonUtils.jsonElementToString(selectLevel1.get("name"));

                level01Button.setText(name);
            }
        }
    }

    /**
     * Stored from the first successful response and null until then; the choice dialog reads names
     * and codes from it.
     */
    private JsonArray organization;

    private void showSingleChoiceDialog(String codes) {
        // Names are added in organization order, so dialog index i matches organization index i.
        final List<String> list = new ArrayList<>();
        if (organization != null && organization.size() > 0) {
            for (JsonElement item : organization) {
                JsonObject temp = JsonUtils.jsonElementToJsonObject(item);
                String shortName = JsonUtils.jsonElementToString(temp.get("shortName"));

                list.add(shortName);

            }
        }

        final String[] items = list.toArray(new String[list.size()]);
        // Index 0 starts checked; the builder itself tracks the checked index, so the item
        // listener below has nothing to do.
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(self)
                .setCheckedIndex(0)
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
                // Reads the organization at the checked index; with none present the dialog just
                // closes.
                if (organization == null || builder.getCheckedIndex() < 0 || builder.getCheckedIndex() >= organization.size()) {
                    dialog.dismiss();
                    return;
                }
                // Only the chosen organization's code is sent. For example, type 2 is passed as
                // kind "2" along with the joined item codes.
                JsonObject item = JsonUtils.jsonElementToJsonObject(organization.get(builder.getCheckedIndex()));
                String clnCode = JsonUtils.jsonElementToString(item.get("code"));
                ARouter.getInstance().build("/goods/add/types")
                        .withString("kind", "" + type)
                        .withString("clnCode", clnCode)
                        .withString("codes", codes)
                        .withString("from", "search")
                        .navigation();

                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Created on first use by initListPopupIfNeed and reused afterwards.
     */
    private QMUIListPopup mListPopup;

    private void initListPopupIfNeed() {
        if (mListPopup == null) {

            final CommonAdapter adapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, popupList) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, JsonElement item, int position) {
                    String name = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(item).get("name"));
                    viewHolder.setText(R.id.text, name);

                }

                @Override
                protected void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder viewHolder, View convertView) {
                    super.onViewHolderCreated(viewHolder, convertView);

                }
            };

            // Sized 250 by 200 dp, converted to pixels for this screen.
            mListPopup = new QMUIListPopup(self, QMUIPopup.DIRECTION_NONE, adapter);

            mListPopup.create(QMUIDisplayHelper.dp2px(self, 250), QMUIDisplayHelper.dp2px(self, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a kind sets selectLevel1 and type from its "code", renames the
                    // level button, and reloads from page 1 with state 1.
                    JsonElement item = popupList.get(i);

                    selectLevel1 = JsonUtils.jsonElementToJsonObject(item);

                    type = JsonUtils.jsonElementToInteger(selectLevel1.get("code"));
                    headerViewHolder.renderLevelButton();

                    pageIndex = 1;
                    mListPopup.dismiss();
                    list.clear();
                    getFoods(1);
                }
            });
            mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_foods;
    }

    /**
     * State 0 is the initial or tab load with a loading dialog, 1 is a full reload ending with
     * finishRefresh, and 2 is a load-more ending with finishLoadMore. A tab index other than 0 or
     * 1 loads nothing.
     */
    public void getFoods(int state) {

        if (headerViewHolder.mTopNavigationTabStrip.getTabIndex() == 0) {
            spViewFoodsPubAPPAreaNewFoods(state);
        } else if (headerViewHolder.mTopNavigationTabStrip.getTabIndex() == 1) {
            spViewFoodsPubAPPMyCompNewFoods(state);
        }
    }

    /**
     * Sends the default city id along with keyword, type, pageIndex and pure.
     */
    private void spViewFoodsPubAPPAreaNewFoods(int state) {

        if (state == 0) {
            showLoadingMsg("加载数据中...");
        }

        GoodsService.getInstance().spViewFoodsPubAPPAreaNewFoods(CityUtils.getDefaultCityId(), keyword, type, pageIndex, pure)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject jsonElement) {
                        JsonObject foods = JsonUtils.jsonElementToJsonObject(jsonElement.get("foods"));
                        // This local array shadows the field; the grid rows go into
                        // AmazingFoodsActivity.this.list.
                        JsonArray list = JsonUtils.jsonElementToArray(foods.get("list"));

                        JsonArray kinds = JsonUtils.jsonElementToArray(jsonElement.get("kinds"));

                        for (JsonElement item : list) {
                            JsonObject temp = JsonUtils.jsonElementToJsonObject(item);
                            AmazingFoodsActivity.this.list.add(temp);
                        }

                        // The page is advanced only when items came back, so an empty page is
                        // asked for again with the same index next time.
                        if (list.size() > 0) {
                            pageIndex++;
                        }


                        // Runs only on the first successful response. The first kind becomes the
                        // default; for example, kinds [{code 5}, {code 7}] set type to 5. Every
                        // kind is appended to the popup and the organization list is stored.
                        if (pure == 0) {
                            if (kinds.size() > 0) {
                                AmazingFoodsActivity.this.selectLevel1 = JsonUtils.jsonElementToJsonObject(kinds.get(0));
                                AmazingFoodsActivity.this.type = JsonUtils.jsonElementToInteger(JsonUtils.jsonElementToJsonObject(kinds.get(0)).get("code"));
                            }

                            for (JsonElement item : kinds) {
                                JsonObject temp = JsonUtils.jsonElementToJsonObject(item);
                                popupList.add(temp);
                            }

                            headerViewHolder.renderLevelButton();

                            AmazingFoodsActivity.this.organization = JsonUtils.jsonElementToArray(jsonElement.get("organization"));

                        }


                        gridviewAdapter.notifyDataSetChanged();
                        // The dialog is dismissed only for state 0, the only state that showed it.
                        if (state == 0) {
                            dismissTipDialog();
                        }

                        // Ends the indicator that matches how the request started.
                        if (state == 2) {
                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }


                        // Set only after success, so after a failure the next success still loads
                        // kinds and organization.
                        pure = 1;
                    }

                    @Override
                    public void error(String msg) {
                        // On failure the message is shown and the pull indicator is stopped. The
                        // list keeps whatever it held, which is empty after a reset.
                        showFailMsg(msg);
                        if (state == 2) {

                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Same flow as the area query, but without a city id.
     */
    private void spViewFoodsPubAPPMyCompNewFoods(int state) {
        if (state == 0) {
            showLoadingMsg("加载数据中...");
        }

        GoodsService.getInstance().spViewFoodsPubAPPMyCompNewFoods(keyword, type, pageIndex, pure)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject jsonElement) {
                        JsonObject foods = JsonUtils.jsonElementToJsonObject(jsonElement.get("foods"));
                        JsonArray list = JsonUtils.jsonElementToArray(foods.get("list"));

                        JsonArray kinds = JsonUtils.jsonElementToArray(jsonElement.get("kinds"));

                        for (JsonElement item : list) {
                            JsonObject temp = JsonUtils.jsonElementToJsonObject(item);
                            AmazingFoodsActivity.this.list.add(temp);
                        }

                        if (list.size() > 0) {
                            pageIndex++;
                        }


                        if (pure == 0) {
                            if (kinds.size() > 0) {
                                AmazingFoodsActivity.this.selectLevel1 = JsonUtils.jsonElementToJsonObject(kinds.get(0));
                                AmazingFoodsActivity.this.type = JsonUtils.jsonElementToInteger(JsonUtils.jsonElementToJsonObject(kinds.get(0)).get("code"));
                            }

                            for (JsonElement item : kinds) {
                                JsonObject temp = JsonUtils.jsonElementToJsonObject(item);
                                popupList.add(temp);
                            }

                            headerViewHolder.renderLevelButton();

                            AmazingFoodsActivity.this.organization = JsonUtils.jsonElementToArray(jsonElement.get("organization"));

                        }


                        gridviewAdapter.notifyDataSetChanged();
                        if (state == 0) {
                            dismissTipDialog();
                        }
                        if (state == 2) {
                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                        pure = 1;
                    }

                    @Override
                    public void error(String msg) {
                        showFailMsg(msg);
                        if (state == 2) {

                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }

                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedCityEvent event) {
        // A city change updates the header label and reloads from page 1 without the loading
        // dialog.
        headerViewHolder.setAddress(CityUtils.getDefaultCityName());
        pageIndex = 1;
        list.clear();
        getFoods(1);
    }


}
