/*
 * Shows the shops of the currently selected city as a paged, searchable list with a search and
 * address header above it. Every load path ends in spGetClnsPubByAreaForApp: first open,
 * pull-to-refresh, load-more, a keyword search and a city change. That method requests page
 * pageIndex for the default city and keyword and appends the returned shops to gtpLevel3Menus, the
 * list the adapter draws from. Fresh loads reset pageIndex to 1 and clear the list first, while
 * load-more keeps both. Tapping a shop opens the type-selection route with that shop's Code.
 */
package cn.taltetix.bm.ui.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.common.CityUtils;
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 区域门店
 */
@Route(path = "/goods/region/foods")
public class RegionFoodActivity extends BaseActivity {
    /**
     * Holds the header's views; its address text is also updated when a city-change event arrives.
     */
    HeaderViewHolder headerViewHolder;

    @BindView(R.id.list_view)
    ListView leftListView;
    CommonAdapter leftListViewAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    /**
     * Backing list shared with the adapter; the ListView's row positions are shifted by one
     * against it because of the header view.
     */
    List<JsonElement> gtpLevel3Menus = new ArrayList<>();
    /**
     * Next page to request, counted from 1. It only advances after a page returned shops, so an
     * empty last page is asked for again on the next load-more.
     */
    int pageIndex = 1;
    /**
     * Search text; null until the first search, and never emptied afterwards, because an empty
     * query is refused.
     */
    String keyword;

    @Override
    public int getContentViewId() {
        return R.layout.activity_region_food;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("区域门店");
        mTopBar.addLeftBackImageButton().setOnClickListener(v->finish());

        // Each row shows ShortName and Addr, and the LogoUrl image resolved through ImageUtils, or
        // a placeholder icon when no logo is given.
        leftListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.region_food_list_item, gtpLevel3Menus) {

            @Override
            protected void convert(ViewHolder holder, JsonElement jsonElement, int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(jsonElement);
                String primary = JsonUtils.jsonElementToString(jsonObject.get("ShortName"));
                String secondary = JsonUtils.jsonElementToString(jsonObject.get("Addr"));
                String icon = JsonUtils.jsonElementToString(jsonObject.get("LogoUrl"));

                TextView primaryTextView = holder.getView(R.id.primary);
                TextView secondaryTextView = holder.getView(R.id.secondary);
                ImageView iconImageView = holder.getView(R.id.icon_image);


                primaryTextView.setText(primary);
                secondaryTextView.setText(secondary);
                if (StringUtils.isEmpty(icon)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(iconImageView);
                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(icon)).into(iconImageView);
                }
            }
        };
        leftListView.setAdapter(leftListViewAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the search header
                if (position < 1) {
                    return;
                }
                // The header shifts rows by one: tapping position 3 opens the shop at list index
                // 2.
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(position - 1));

                String clnCode = JsonUtils.jsonElementToString(jsonObject.get("Code"));
                ARouter.getInstance().build("/goods/addv2/types")
                        .withString("clnCode", clnCode)
                        .navigation();
            }
        });

        {
            mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
            mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
            // Load-more runs only when the user pulls up, not when the list merely reaches its
            // end.
            mPullRefreshLayout.setEnableAutoLoadMore(false);
            // Pull-to-refresh restarts at page 1 and clears the rows first, so the response
            // replaces them rather than extending them.
            mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    pageIndex = 1;
                    gtpLevel3Menus.clear();
                    leftListViewAdapter.notifyDataSetChanged();
                    spGetClnsPubByAreaForApp(1);
                }
            });
            // Load-more keeps the list and pageIndex, so the next page is appended below the rows
            // already shown.
            mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    spGetClnsPubByAreaForApp(2);
                }
            });
        }

        // The header is inflated without a parent, and from here on list positions count it as row
        // 0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.search_share_foods_list_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        leftListView.addHeaderView(headerView);

        // The first load uses type 0, which also shows the blocking loading dialog.
        spGetClnsPubByAreaForApp();
    }

    /**
     * Choosing a new city shows its name in the header and reloads from page 1 for that city,
     * keeping any keyword in force.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedCityEvent event) {
        headerViewHolder.setAddress(CityUtils.getDefaultCityName());
        pageIndex = 1;
        gtpLevel3Menus.clear();
        leftListViewAdapter.notifyDataSetChanged();
        spGetClnsPubByAreaForApp(1);
    }

    private void spGetClnsPubByAreaForApp() {
        spGetClnsPubByAreaForApp(0);
    }

    /**
     * @param type 0首次加载 1下拉刷新 2上拉加载更多
     */
    private void spGetClnsPubByAreaForApp(int type) {
        // type only decides which indicator is handled: 0 shows and later dismisses the loading
        // dialog, 2 is closed with finishLoadMore, and 0 or 1 with finishRefresh.
        if (0 == type) {
            showLoadingMsg("加载数据中...");
        }
        // The city id is sent as a string, and the keyword may still be null before any search.
        GoodsService.getInstance().spGetClnsPubByAreaForApp(CityUtils.getDefaultCityId() + "", keyword, pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        // The response nests the shops as data.shops.list. Each entry is appended,
                        // so callers that want a fresh list must clear it beforehand.
                        JsonObject shopObject = JsonUtils.jsonElementToJsonObject(data.get("shops"));
                        JsonArray jsonArray = JsonUtils.jsonElementToArray(shopObject.get("list"));
                        for (JsonElement element : jsonArray) {
                            JsonObject obj = JsonUtils.jsonElementToJsonObject(element);
                            gtpLevel3Menus.add(obj);
                        }
                        // Example: on page 1 with ten shops returned, pageIndex becomes 2; an
                        // empty page leaves it unchanged.
                        if (jsonArray.size() > 0) {
                            pageIndex = pageIndex + 1;
                        }
                        leftListViewAdapter.notifyDataSetChanged();
                        dismissTipDialog();
                        if (0 == type) {
                            dismissTipDialog();
                        }

                        if (type == 2) {
                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // On failure nothing is appended and pageIndex stays, so a retry asks for
                        // the same page. The indicator is still closed so it does not keep
                        // spinning.
                        showToastMsg(msg);
                        if (0 == type) {
                            dismissTipDialog();
                        }
                        if (type == 2) {
                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * View holder for the list header; its constructor binds the views before calling setting(),
     * which uses the bound fields.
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

        @BindView(R.id.address_layout)
        View addressLayout;

        public HeaderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            setting();
        }

        public void setting() {
            // The level button is not used on this screen and stays hidden.
            level01Button.setVisibility(View.GONE);
            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = HeaderViewHolder.this.searchEditText.getText().toString();
                    // An empty query is refused with a toast, so the last keyword stays in use.
                    if (StringUtils.isEmpty(key)) {
                        RegionFoodActivity.this.showToastMsg("请输入关键字");
                        return;
                    }
                    // A search starts again from page 1 with the new keyword and the current city.
                    keyword = key;
                    pageIndex = 1;
                    gtpLevel3Menus.clear();
                    leftListViewAdapter.notifyDataSetChanged();
                    spGetClnsPubByAreaForApp(1);
                }
            });
            addressTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the address text and the layout around it open the same region picker
                    // through CityUtils.
                    CityUtils.getRegion(RegionFoodActivity.this);
                }
            });
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityUtils.getRegion(RegionFoodActivity.this);
                }
            });
            // The header starts out showing the name of the current default city.
            setAddress(CityUtils.getDefaultCityName());
        }

        public void setAddress(String text) {
            addressTextView.setText(text);
        }
    }
}
