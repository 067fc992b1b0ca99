/*
 * Builds the home tab: a list of recommendations whose header holds a banner slider and a grid of
 * menu tiles. One home request fills all three parts. onCreateView binds the views, then
 * initTableView finds the header views and creates the adapter, initSlider styles the slider, and
 * initData loads the data. Pulling down reloads in refresh mode, while load-more ends at once
 * because there is no paging. The recommends, grids and banners fields are shared between the
 * request callback, the adapter and the click listeners. Every tap handles its url the same way:
 * http links open the "/web/view" route, and other urls are used as ARouter paths.
 */
package cn.taltetix.bm.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.HomeService;
import cn.taltetix.bm.ui.base.BaseFragment;
import cn.taltetix.bm.ui.home.MainActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MainFragment extends BaseFragment {
    /**
     * Rows for the adapter, held as JsonObject. The list is refilled in place, so the adapter
     * keeps working on this same instance.
     */
    List recommends;
    CommonAdapter adapter;

    @BindView(R.id.listview)
    ListView mListView;

    /**
     * The host activity, cast once in onCreateView. This fragment must therefore be placed in a
     * MainActivity.
     */
    private MainActivity mBaseActivity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    /**
     * Not bound by ButterKnife. It is looked up inside the list header by initTableView and stays
     * null until that runs.
     */
    QMUIFloatLayout mFloatLayout;

    /**
     * The last "menus" and "banners" arrays from a successful home response. Each is replaced
     * whole on every load.
     */
    JsonArray grids;
    JsonArray banners;

    @BindView(R.id.floatActionButton)
    View floatActionButton;

    /**
     * Like mFloatLayout, it is found in the list header, so initTableView has to run before
     * initSlider uses it.
     */
    SliderLayout mSlider;

    @Override
    protected boolean canDragBack() {
        // The home tab cannot be closed by a drag-back gesture.
        return false;
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        mBaseActivity = (MainActivity) getActivity();
        // The list is created before initTableView, because the adapter built there wraps this
        // very instance.
        recommends = new ArrayList();

        initTableView();
        initSlider();
        initData();

        // The floating button jumps to the menu tab (index 1) by going through the activity's tab
        // bar.
        floatActionButton.setOnClickListener(v -> {
            if (mBaseActivity != null) {
                // 切换底部的TabIndex
                mBaseActivity.switchTabV2(1);
            }
        });


        // 刷新
        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));

        // 底部加载...
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(getContext()));

        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Any mode other than 0 takes the refresh path: no loading dialog, and the pull
                // header is closed when the request ends.
                initData(2);
            }
        });

        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 暂无分页数据, 直接结束加载
                refreshLayout.finishLoadMore(2000);
            }
        });

        return view;
    }

    /**
     * Inflates one menu tile from a "menus" entry and appends it to the header grid.
     */
    private void addItemToFloatLayout(JsonObject item) {
        View dynamicAddView = getLayoutInflater().inflate(R.layout.grid_item, null);
        JsonUtils.jsonElementToString(item.get("subTitle"));
        String icon = JsonUtils.jsonElementToString(item.get("icon"));
        String title = JsonUtils.jsonElementToString(item.get("name"));
        String url = JsonUtils.jsonElementToString(item.get("url"));

        // An empty "perms" value leaves the tile open to everyone. Otherwise BmApplication.isAuth
        // decides on each tap whether the user may open it.
        String perms = JsonUtils.jsonElementToString(item.get("perms"));

        ImageView iconView = dynamicAddView.findViewById(R.id.icon);
        TextView titleView = dynamicAddView.findViewById(R.id.title_textview);

        dynamicAddView.setOnClickListener(v -> {
            // The url and perms values are captured when the tile is built, so a tap always uses
            // the data from the load that created the tile.
            if (Strings.isNullOrEmpty(url)) {
                // 当前导航未关联跳转
                return;
            }
            // 检查权限...
            if (StringUtils.isNotEmpty(perms) && !BmApplication.isAuth(perms)) {
                mBaseActivity.showToastMsg("暂无权限!");
                return;
            }

            if (!Strings.isNullOrEmpty(url)) {
                // Unlike banner and list taps, a non-http tile url is passed to ARouter whole,
                // with no query split off.
                if (url.startsWith("http")) {
                    ARouter.getInstance()
                            .build("/web/view")
                            .withString("url", url)
                            .navigation();

                } else {
                    ARouter.getInstance()
                            .build(url)
                            .navigation();
                }
            }
        });

        titleView.setText(title);

        // Icons starting with "http" are downloaded with Picasso. Any other value is taken as the
        // name of a mipmap resource in this app.
        if (icon.startsWith("http")) {
            Picasso.with(getActivity()).load(icon).into(iconView);
        } else {
            // 按名称查找mipmap资源
            iconView.setImageResource(getResource(icon));
        }


        // 根据屏幕宽度计算
        int w = QMUIDisplayHelper.getScreenWidth(getContext()) / 5;
        // Each tile is a fifth of the screen width, so at most five fit on a row. A 1080 px wide
        // screen gives 216 px tiles.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFloatLayout.addView(dynamicAddView, layoutParams);
    }

    public int getResource(String imageName) {
        Context ctx = getContext();
        // The resource is looked up by name in the app's own package, under the "mipmap" type
        // only.
        int resId = getResources().getIdentifier(imageName, "mipmap", ctx.getPackageName());
        //如果没有在"mipmap"下找到imageName,将会返回0
        return resId;
    }

    private void initData() {
        // Mode 0 is the first load, which shows a blocking loading message instead of the pull
        // header.
        initData(0);
    }

    private void initData(int mode) {
        if (mode == 0) {
            mBaseActivity.showLoadingMsg("加载数据中...");
        }

        HomeService.getInstance().getHome().subscribe(new BmDefaultObserver() {

            @Override
            public void success(JsonObject obj) {
                // A reply that comes after the fragment has left its activity, e.g. on rotation,
                // is dropped: there is no context to build views with.
                if (!isAdded()) {
                    return;
                }
                // Fields are assigned before any view work, because renderBanners reads banners
                // and the tile loop reads grids.
                banners = JsonUtils.jsonElementToArray(obj.get("banners"));

                // recommends is cleared and refilled rather than replaced, so the adapter built in
                // initTableView sees the new rows.
                recommends.clear();
                recommends.addAll(
                        JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(obj.get("recommends"))));
                grids = JsonUtils.jsonElementToArray(obj.get("menus"));

                // Closes whichever progress indicator the chosen mode opened: the dialog for mode
                // 0, the pull header otherwise.
                if (mode == 0) {
                    mBaseActivity.dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }

                // 重建菜单格子
                mFloatLayout.removeAllViews();
                // The grid is rebuilt from scratch each time. Clearing it first stops a refresh
                // from adding duplicate tiles.
                for (JsonElement grid : grids) {
                    JsonObject item = JsonUtils.jsonElementToJsonObject(grid);
                    addItemToFloatLayout(item);
                }

                // 轮播渲染
                renderBanners();

                // Redraws the list rows only after recommends has been refilled.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void error(String msg) {
                // The error path checks isAdded for the same reason as success, and closes the
                // same indicator before showing the failure message.
                if (!isAdded()) {
                    return;
                }
                if (mode == 0) {
                    mBaseActivity.dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }
                mBaseActivity.showFailMsg(msg);
            }
        });
    }

    private void renderBanners() {
        // A missing "banners" value comes as an empty array and clears the slides.
        if (banners == null) {
            return;
        }
        // Old slides are removed so that a refresh does not stack duplicates.
        mSlider.removeAllSliders();

        for (JsonElement banner : banners) {
            JsonObject item = JsonUtils.jsonElementToJsonObject(banner);

            TextSliderView textSliderView = new TextSliderView(getContext());

            String title = JsonUtils.jsonElementToString(item.get("title"));
            String pic = JsonUtils.jsonElementToString(item.get("icon"));

            String path = JsonUtils.jsonElementToString(item.get("url"));

            textSliderView
                    .description(title)
                    .image(pic)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            // Each slide carries a bundle whose "extra" entry is the banner title.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", title);

            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    String url = path;
                    if (!Strings.isNullOrEmpty(url)) {
                        if (url.startsWith("http")) {
                            ARouter.getInstance()
                                    .build("/web/view")
                                    .withString("url", url)
                                    .navigation();

                        } else {

                            // For example, "/goods/detail?id=5&type=a" routes to "/goods/detail"
                            // with string extras id=5 and type=a.
                            int index = url.indexOf("?");
                            String uri = url.indexOf("?") != -1 ? url.substring(0, index) : url;

                            // 驱动跳转
                            Postcard build = ARouter.getInstance()
                                    .build(uri);

                            Map<String, String> params = getParams(url);
                            for (String key : params.keySet()) {
                                build.withString(key, params.get(key));
                            }
                            build.navigation();

                        }
                    }
                }
            });
            mSlider.addSlider(textSliderView);
        }
    }


    private void initSlider() {
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        // The slider moves to the next slide every 4000 ms.
        mSlider.setDuration(4000);
    }

    private void initTableView() {
        // 列表头部: 轮播和菜单
        View header = getLayoutInflater().inflate(R.layout.home_header, null);
        mSlider = header.findViewById(R.id.slider);
        mFloatLayout = header.findViewById(R.id.qmui_floatlayout);

        mListView.addHeaderView(header);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 角标不一致, mListView增加了一个HeaderView
                if (position < 1) {
                    return;
                }
                // The header sits at position 0, so list position 3 maps to recommends.get(2).
                JsonObject object = (JsonObject) recommends.get(position - 1);
                String url = JsonUtils.jsonElementToString(object.get("url"));

                if (!Strings.isNullOrEmpty(url)) {
                    if (url.startsWith("http")) {
                        ARouter.getInstance()
                                .build("/web/view")
                                .withString("url", url)
                                .navigation();

                    } else {
                        int index = url.indexOf("?");
                        String uri = url.indexOf("?") != -1 ? url.substring(0, index) : url;

                        // 跳转
                        Postcard build = ARouter.getInstance()
                                .build(uri);

                        Map<String, String> params = getParams(url);
                        for (String key : params.keySet()) {
                            build.withString(key, params.get(key));
                        }
                        build.navigation();
                    }

                }
            }
        });

        // Each row shows the item's title, subTitle and an icon loaded from its url with Picasso.
        adapter = new CommonAdapter<JsonObject>(getContext(), R.layout.item_text, recommends) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {
                String subTitle = JsonUtils.jsonElementToString(item.get("subTitle"));
                String icon = JsonUtils.jsonElementToString(item.get("icon"));
                String title = JsonUtils.jsonElementToString(item.get("title"));

                ImageView imageView = viewHolder.getView(R.id.icon);
                TextView primaryTV = viewHolder.getView(R.id.primary_textview);
                TextView secondTV = viewHolder.getView(R.id.secondary_textview);

                primaryTV.setText(title);
                secondTV.setText(subTitle);

                Picasso.with(getActivity()).load(icon).into(imageView);
            }
        };

        mListView.setAdapter(adapter);

    }

    /**
     * Splits the query string into a map. Only text after the first "?" counts, and only when that
     * "?" is not the first character. Each "&" part splits on "=": a part with no value maps to
     * "", and a repeated key keeps its last value. For example, "p?id=5&flag" gives {id=5,
     * flag=""}, while "?id=5" and "p" give an empty map. Values are not URL-decoded.
     */
    public static Map<String, String> getParams(String url) {
        Map<String, String> map = new HashMap<>();
        String param = "";
        if (url.indexOf("?") > 0) {
            int index = url.indexOf("?");
            param = url.substring(index + 1, url.length());
        }
        if (StringUtils.isNotEmpty(param)) {
            String[] params = param.split("&");
            for (String p : params) {
                String[] kv = p.split("=");
                map.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return map;
    }
}
