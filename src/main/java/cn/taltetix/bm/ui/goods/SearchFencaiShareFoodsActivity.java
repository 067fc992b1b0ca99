/*
 * Shows a paged grid of shared food items for a keyword, loaded through GoodsService using the
 * default city, gptCode, a kind code and a page number. getFoods appends each response to list,
 * which GridviewAdapter reads directly, and advances pageIndex only when a page comes back
 * non-empty. A refresh, a new search keyword, a kind picked from the header popup or a city change
 * each reset pageIndex to 1 and clear list before reloading. The first successful response also
 * fills the kind popup, and every response replaces the organization array. status switches the
 * grid between browsing, where a tap opens a preview, and selection, where a tap toggles each
 * item's "checkout" flag; the selected codes are then joined and sent, with a chosen organization
 * code, to the add-types route.
 */
package cn.taltetix.bm.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

@Route(path = "/goods/fencaishare/search")
public class SearchFencaiShareFoodsActivity extends BaseActivity {
    @BindView(R.id.refreshLayout) SmartRefreshLayout mPullRefreshLayout;
    @BindView(R.id.ly_list_grid) GridViewWithHeaderAndFooter gridView;
    /**
     * Holds the same list instance as the activity, so calling notifyDataSetChanged after changing
     * list is how the grid updates.
     */
    GridviewAdapter gridviewAdapter;

    String keyword;
    String gptCode;
    /**
     * Items gathered across pages; each may also carry a "checkout" boolean that is added here for
     * selection mode.
     */
    List<JsonObject> list = new ArrayList<>();
    HeaderViewHolder headerViewHolder;
    /**
     * Page number for the next request. It starts at 1 and rises after each non-empty page, so a
     * load-more after an empty page asks for the same page again.
     */
    int pageIndex =1;
    private QMUIListPopup mListPopup;
    /**
     * Kind entries backing the popup adapter; they are appended only while pure is 0.
     */
    List<JsonElement> popupList = new ArrayList<>();
    /**
     * Stays 0 until the first successful response and is then 1. It is sent with every request and
     * decides whether the kind popup gets filled.
     */
    int pure = 0;
    /**
     * Kind shown on the header button; null until the first response or a popup pick sets it.
     */
    JsonObject selectLevel1;
    /**
     * Kind code sent with requests. It is 2 until the first response or a popup pick replaces it
     * with the selected kind's "code".
     */
    int type = 2;
    /**
     * 0 while browsing, 1 in selection mode. Both the item click handler and getView read it.
     */
    int status = 0;
    /**
     * Replaced on every successful response; the organization dialog and its confirm action both
     * index into it.
     */
    private JsonArray organization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("公共菜品库-搜索");

        // Both extras come from the launching intent and go unchanged into each request until a
        // header search replaces keyword.
        keyword = getIntent().getStringExtra("keyword");
        gptCode = getIntent().getStringExtra("gptCode");

        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // More items load only on an explicit pull-up, which calls getFoods in mode 2.
        mPullRefreshLayout.setEnableAutoLoadMore(false);
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts from page 1; mode 1 skips the loading dialog and ends with
                // finishRefresh.
                pageIndex =1;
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


        // The header is added before setAdapter. HeaderViewHolder binds its views and wires their
        // clicks in its constructor.
        View headerView = LayoutInflater.from(this).inflate(R.layout.search_share_foods_list_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        gridView.addHeaderView(headerView);

        gridviewAdapter = new GridviewAdapter(this,list);
        gridView.setAdapter(gridviewAdapter);

        // Mode 0 shows the loading dialog. This call runs with pure 0 and type 2, so its response
        // also fills the kind popup.
        getFoods(0);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // In selection mode a tap flips the item's "checkout" flag and redraws the grid;
                // otherwise it opens the preview route with the item's GCode and from set to
                // share.
                JsonObject item = list.get(index);
                if(status == 1){
                    item.addProperty("checkout",!JsonUtils.jsonElementToBoolean(item.get("checkout")));
                    gridviewAdapter.notifyDataSetChanged();
                }else{
                    String gCode = JsonUtils.jsonElementToString(item.get("GCode"));
                    ARouter.getInstance().build("/goods/preview").withString("gCode", gCode).withString("from","share").navigation();
                }
            }
        });

        // Also calls notifyDataSetChanged, so the adapter must already be set by this point.
        normalStatus();
    }

    /**
     * Replaces the top bar buttons with three selection actions and sets status to 1, so getView
     * shows the check masks.
     */
    private void editStatus() {

        mTopBar.removeAllRightViews();
        status = 1;

        // Collects the GCode of every checked item. If there is at least one, the codes are joined
        // with ";" (A1 and B2 give "A1;B2") and passed to the organization dialog; otherwise a
        // toast is shown.
        mTopBar.addRightTextButton("完成", R.id.empty_button).setOnClickListener(view -> {
            List<String> codes= new ArrayList<>();
            for(JsonObject item:list){
                if(JsonUtils.jsonElementToBoolean(item.get("checkout"))){
                    codes.add(JsonUtils.jsonElementToString(item.get("GCode")));
                }
            }
            if(codes.size()>0){
                showSingleChoiceDialog(StringUtils.join(codes, ";"));
            }else {
                showToastMsg("请选择菜品！");
            }
        });

        // Marks every loaded item as checked; items added later by paging start unchecked.
        mTopBar.addRightTextButton("全选", R.id.topbar_right_about_button).setOnClickListener(view -> {

            for(JsonObject item:list){
                item.addProperty("checkout",true);
            }
            gridviewAdapter.notifyDataSetChanged();

        });
        // Clears every check and returns to browsing; normalStatus redraws the grid.
        mTopBar.addRightTextButton("取消", R.id.topbar_right_change_button).setOnClickListener(view -> {

            for(JsonObject item:list){
                item.addProperty("checkout",false);
            }

            normalStatus();
        });
        gridviewAdapter.notifyDataSetChanged();
    }

    /**
     * Resets status to 0 and shows one button. That button enters selection mode only when
     * BmApplication.isAuth passes for the given permission string; otherwise it shows a toast and
     * the mode stays the same.
     */
    private void normalStatus() {
        status = 0;
        mTopBar.removeAllRightViews();

        mTopBar.addRightTextButton("编辑", R.id.topbar_right_about_button).setOnClickListener(view -> {
            if(!BmApplication.isAuth("app:gonggongcaipinku:bianji")){
                showToastMsg("暂无权限!");
                return;
            }
            editStatus();
        });
        gridviewAdapter.notifyDataSetChanged();
    }

    /**
     * After a clone succeeds, the screen goes back to browsing. Items' checkout flags are left as
     * they are and show again on the next entry to selection mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloneFoodSuccessEvent event) {
        normalStatus();
    }

    /**
     * Takes the activity's list by reference, so items the activity adds or clears appear after
     * notifyDataSetChanged.
     */
    public class GridviewAdapter extends BaseAdapter {
        private List<JsonObject> list;
        private Activity activity;

        public GridviewAdapter (Activity activity, List<JsonObject> list){
            this.list = list;
            this.activity = activity;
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
            ViewHolder vh;
            LayoutInflater inflater = activity.getLayoutInflater();

            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                vh = new ViewHolder();
                view = inflater.inflate(R.layout.share_food_grid_item, null);
                vh.txtViewGName = (TextView)view.findViewById(R.id.GName);
                vh.txtViewAReaName = (TextView)view.findViewById(R.id.AReaName);
                vh.txtViewAutherName = (TextView)view.findViewById(R.id.AutherName);
                vh.txtViewLoveCnt = (TextView)view.findViewById(R.id.LoveCnt);
                vh.imgView = (ImageView)view.findViewById(R.id.image_view);
                vh.maskImageView = (ImageView)view.findViewById(R.id.mask);

                view.setTag(vh);
            } else {
                vh = (ViewHolder)view.getTag();
            }
            JsonObject item = list.get(i);

            boolean checkout = JsonUtils.jsonElementToBoolean(item.get("checkout"));
            String imgUrl = JsonUtils.jsonElementToString(item.get("ImgUrl"));
            String gN = JsonUtils.jsonElementToString(item.get("GName"));
            String aReaName = JsonUtils.jsonElementToString(item.get("AReaName"));
            String autherName = JsonUtils.jsonElementToString(item.get("AutherName"));
            String loveCnt = JsonUtils.jsonElementToString(item.get("LoveCnt"));

            vh.txtViewGName.setText(gN);
            vh.txtViewAReaName.setText(aReaName);
            vh.txtViewAutherName.setText(autherName);
            vh.txtViewLoveCnt.setText(loveCnt);

            // The mask is hidden while browsing, but its image is still set from checkout, so it
            // is already correct when selection mode shows it.
            if(status == 0){
                vh.maskImageView.setVisibility(View.GONE);
            }else{
                vh.maskImageView.setVisibility(View.VISIBLE);
            }
            if(checkout){
                vh.maskImageView.setImageResource(R.mipmap.checkbox_checked);
            }else{
                vh.maskImageView.setImageResource(R.mipmap.checkbox);
            }

            // An empty ImgUrl loads the local placeholder; otherwise the path goes through
            // ImageUtils.getImageUrl before Picasso loads it into the row.
            if(StringUtils.isEmpty(imgUrl)){
                Picasso.with(activity).load(R.mipmap.ic_empty).into(vh.imgView);
            }else{
                Picasso.with(activity).load(ImageUtils.getImageUrl(imgUrl)).into(vh.imgView);
            }

            return view;
        }

        /**
         * Caches one row's views and is stored as that row view's tag.
         */
        public class ViewHolder {
            public TextView txtViewGName;
            public TextView txtViewAReaName;
            public TextView txtViewAutherName;
            public TextView txtViewLoveCnt;
            public ImageView imgView;
            public ImageView maskImageView;
        }
    }

    /**
     * Builds the kind popup once, on the first tap of the header button, with an adapter over
     * popupList that shows each entry's "name".
     */
    private void initListPopupIfNeed() {

        if (mListPopup == null) {
            CommonAdapter arrayAdapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, popupList) {
                @Override
                public void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, JsonElement s, int i) {
                    JsonObject item = JsonUtils.jsonElementToJsonObject(s);
                    viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(item.get("name")));
                }

                @Override
                public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder viewHolder, View convertView) {
                    super.onViewHolderCreated(viewHolder, convertView);
                }
            };

            // The popup is 250dp wide and 200dp tall.
            mListPopup = new QMUIListPopup(self, QMUIPopup.DIRECTION_NONE, arrayAdapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(self, 250), QMUIDisplayHelper.dp2px(self, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a kind stores it, uses its "code" as the new type and relabels the
                    // button, then clears the list and reloads from page 1.
                    JsonObject item = JsonUtils.jsonElementToJsonObject(popupList.get(i));
                    selectLevel1 = item;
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

    /**
     * i is the load mode: 0 for the first load with a loading dialog, 1 for a refresh or reload, 2
     * for load-more. The mode decides whether the dialog is dismissed and whether finishLoadMore
     * or finishRefresh ends the refresh layout's animation.
     */
    private void getFoods(int i) {
        if(i == 0)
            showLoadingMsg("加载数据中...");
         GoodsService.getInstance().spViewFoodsPubAPPAreaMGtpLike(CityUtils.getDefaultCityId(),gptCode, keyword,type,pageIndex,pure)
                 .subscribe(new BmDefaultObserver() {
             @Override
             public void success(JsonObject data) {

                 // Expects items at data.foods.list, kind entries at data.kinds and organizations
                 // at data.organization.
                 JsonObject foods = JsonUtils.jsonElementToJsonObject(data.get("foods"));
                 JsonArray listTemp = JsonUtils.jsonElementToArray(foods.get("list"));
                 JsonArray kinds = JsonUtils.jsonElementToArray(data.get("kinds"));
                 organization = JsonUtils.jsonElementToArray(data.get("organization"));

                 for (JsonElement jsonElement : listTemp) {
                     JsonObject item = JsonUtils.jsonElementToJsonObject(jsonElement);
                     list.add(item);
                 }

                 // For example, page 1 returns 20 items and pageIndex becomes 2; an empty page
                 // after that leaves it at 2.
                 if(listTemp.size()>0)
                    pageIndex++;

                 // only the first response fills the kind selector
                 boolean reload = false;
                 if(pure == 0) {
                     // The first kind becomes the selection and its code replaces the default
                     // type. If that code differs, the list is cleared and reloaded from page 1
                     // with that kind.
                     if(kinds.size()>0){
                         selectLevel1 = JsonUtils.jsonElementToJsonObject(kinds.get(0));
                         int firstType = JsonUtils.jsonElementToInteger(JsonUtils.jsonElementToJsonObject(kinds.get(0)).get("code"));
                         if(firstType != type){
                             type = firstType;
                             pageIndex = 1;
                             list.clear();
                             reload = true;
                         }
                     }

                     for (JsonElement jsonElement : kinds) {
                         JsonObject item = JsonUtils.jsonElementToJsonObject(jsonElement);
                         popupList.add(item);
                     }

                     headerViewHolder.renderLevelButton();
                 }

                 gridviewAdapter.notifyDataSetChanged();
                 if(i == 0)
                    dismissTipDialog();
                 if(i == 2){
                     mPullRefreshLayout.finishLoadMore();
                 }else{
                     mPullRefreshLayout.finishRefresh();
                 }
                 // Set only on success, so if the first request fails, pure stays 0 and the next
                 // successful response still fills the popup.
                 pure =1;
                 if(reload)
                     getFoods(1);
             }

             // Shows the message and stops the matching animation; list and pageIndex are left as
             // they were.
             @Override
             public void error(String message) {
                 showFailMsg(message);
                 if(i == 2){
                     mPullRefreshLayout.finishLoadMore();
                 }else{
                     mPullRefreshLayout.finishRefresh();
                 }
             }
         });
    }

    /**
     * A city change relabels the header address, then clears the list and reloads page 1. The
     * request reads the city id from CityUtils.getDefaultCityId at call time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedCityEvent event) {
        headerViewHolder.setAddress(CityUtils.getDefaultCityName());
        list.clear();
        pageIndex = 1;
        getFoods(1);
    }

    /**
     * Looks up a mipmap resource id by name in this package; getIdentifier returns 0 when no
     * resource has that name.
     */
    public int getResource(String imageName) {
        Context ctx = getBaseContext();
        int resId = getResources().getIdentifier(imageName, "mipmap", ctx.getPackageName());
        return resId;
    }

    /**
     * Binds the header's search box, search icon, city label and kind button, then wires their
     * clicks in setting().
     */
    class HeaderViewHolder {
        @BindView(R.id.search_edit_text) EditText searchEditText;
        @BindView(R.id.search_image_view) ImageView searchImageView;
        @BindView(R.id.address_text_view) TextView addressTextView;
        @BindView(R.id.level01_button) QMUIRoundButton level01Button;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            setting();
        }

        public void setting() {
            level01Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is created on first use and shown anchored to the tapped button.
                    initListPopupIfNeed();
                    mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                    mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                    mListPopup.show(view);
                }
            });

            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input is rejected with a toast; otherwise the text becomes the keyword
                    // and the grid reloads from page 1.
                    String search = searchEditText.getText().toString();
                    if(StringUtils.isEmpty(search))
                    {
                        showToastMsg("请输入关键字");
                        return;
                    }
                    keyword = search;
                    pageIndex = 1;
                    list.clear();
                    getFoods(1);
                }
            });

            addressTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityUtils.getRegion(SearchFencaiShareFoodsActivity.this);
                }
            });

            setAddress(CityUtils.getDefaultCityName());
        }

        public void  setAddress(String name){
            addressTextView.setText(name);
        }

        /**
         * Does nothing until selectLevel1 has been set by a response or a popup pick.
         */
        private void renderLevelButton(){
            if(selectLevel1 != null){
                String txtLevel01 = JsonUtils.jsonElementToString(selectLevel1.get("name"));
                level01Button.setText(txtLevel01);
            }
        }
    }

    /**
     * Lists each organization's shortName with the first entry checked in advance; codes is the
     * ";"-joined GCode string from selection mode.
     */
    private void showSingleChoiceDialog(String codes) {

        List<String> itemsList = new ArrayList<>();
        if(organization != null && organization.size()>0)
        for(JsonElement item:organization){
            itemsList.add(JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(item).get("shortName")));
        }

        final String[] items = itemsList.toArray(new String[itemsList.size()]);
        // The per-item listener is empty; the checked index is read from the builder only when the
        // confirm action runs.
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(self).setCheckedIndex(0).addItems(items, new DialogInterface.OnClickListener() {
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
                int checkedIndex = builder.getCheckedIndex();
                // If there are no organizations or the index is outside the array, confirm just
                // closes the dialog.
                if(organization == null || checkedIndex < 0 || checkedIndex >= organization.size()){
                    dialog.dismiss();
                    return;
                }
                JsonObject org = JsonUtils.jsonElementToJsonObject(organization.get(checkedIndex));
                String clnCode = JsonUtils.jsonElementToString(org.get("code"));
                // Sends the current type as kind, the chosen organization's code as clnCode, the
                // joined codes, and from set to search.
                ARouter.getInstance().build("/goods/add/types").withString("kind",""+type).withString("clnCode",clnCode).withString("codes",codes).withString("from","search").navigation();
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * The layout must contain refreshLayout and ly_list_grid, because the activity's view binding
     * requires both ids.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_share_foods;
    }
}
