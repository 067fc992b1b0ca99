/*
 * Shows the materials of "my food library" from GoodsService through three menu levels: a level-1
 * popup, a level-2 horizontal strip and a level-3 left list, with a paged food list on the right.
 * The selection state lives in the fields type, categoryId, foodTypeId, pageIndex and searchType.
 * getFoods sends that state and, on success, fills each menu list only while it is empty,
 * selecting its first entry by default, and appends one page of foods. Every selection change
 * clears the lists below it and resets paging before calling getFoods again, so the next response
 * rebuilds them. The cart list cards is seeded from the response, and confirm turns it into
 * records posted as a SelectedGoodEvent before the screen closes.
 */
package cn.taltetix.bm.ui.goods;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.SelectedGoodEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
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
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable through ARouter at "/goods/my". onCreate reads the same intent extras again itself, so
 * the fields hold the extras even if injection never ran.
 */
@Route(path = "/goods/my")
public class MyFoodsActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    View actionbar;
    /**
     * Adapter over cards, shown in the cart panel.
     */
    CommonAdapter cartListViewAdapter;
    @BindView(R.id.cart)
    View cart;
    @BindView(R.id.cart_list_view)
    ListView cartListView;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.clear_card_text_view)
    TextView clearCardTextView;
    @Autowired(name = "clnCode")
    String clnCode;
    @BindView(R.id.confirm_button)
    View confirmButton;
    @BindView(R.id.count_text_view)
    TextView countTextView;
    @BindView(R.id.empty_text_view)
    View emptyTextView;
    @Autowired(name = "fdunit")
    String fdunit;
    @Autowired(name = "gcode")
    String gcode;
    @Autowired(name = "kind")
    String kind;
    @BindView(R.id.left_list_view)
    ListView leftListView;
    /**
     * Adapter over gtpLevel3Menus for the left category list.
     */
    CommonAdapter leftListViewAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    @BindView(R.id.level01_button)
    QMUIRoundButton mText01View;
    @Autowired(name = "matCompTp")
    String matCompTp;
    @Autowired(name = "pageType")
    String pageType;
    @BindView(R.id.right_list_view)
    ListView rightListView;
    /**
     * Adapter over gtpFoods for the right food list.
     */
    CommonAdapter rightListViewAdapter;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.search_image_view)
    View searchImageView;
    @Autowired(name = "avgunit")
    String avgunit;

    /**
     * Cart entries. They are seeded from selectedGtpFoods, removed one at a time by the delete
     * buttons or all at once by the clear text, and read by addFoods.
     */
    List<JsonElement> cards = new ArrayList<>();
    /**
     * Level-2 id sent with each browse request. It stays "-1" until the first level-2 menu fills
     * it, and a level-1 change writes "-1" back.
     */
    String categoryId = "-1";
    /**
     * Accumulated food rows across pages. Callers clear it before requesting page 1, because
     * success handlers only append.
     */
    List<JsonElement> gtpFoods = new ArrayList<>();
    /**
     * Menu lists are only cleared and refilled in place, never reassigned, so the adapters and
     * popup built over them stay in sync.
     */
    List<JsonElement> gtpLevel1Menus = new ArrayList<>();
    List<JsonElement> gtpLevel2Menus = new ArrayList<>();
    List<JsonElement> gtpLevel3Menus = new ArrayList<>();
    private QMUIListPopup mList02Popup;
    private QMUIListPopup mListPopup;
    /**
     * Next page to request. It starts at 1 and grows only when a page returns at least one row, so
     * an empty page is requested again on the next load-more.
     */
    private int pageIndex = 1;
    /**
     * 1 selects menu browsing through getFoods and 2 selects keyword search through searchFood.
     * The load-more listener picks one of the two from this value.
     */
    private int searchType = 1;
    /**
     * The chosen level-1 menu object. It stays null until a response fills gtpLevel1Menus, and
     * renderLevelButton shows its name.
     */
    JsonObject selectLevel1;
    /**
     * Level-3 id sent with each browse request, set from the left list or defaulted to the first
     * level-3 entry.
     */
    String foodTypeId = "-1";
    /**
     * Level-1 id sent with each browse request, set from the popup or defaulted to the first
     * level-1 entry.
     */
    String type = "-1";

    /**
     * Resolves a theme attribute to a color in two steps: attribute to resource id, then resource
     * id to color. It returns -1 when the second step throws NotFoundException, for example when
     * the attribute resolves to no color resource.
     */
    public static int getAttributeColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            // fall back to -1
        }

        return color;
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        kind = getIntent().getStringExtra("kind");
        // kind is then fixed to "2", so every request sends "2" whatever the intent carried.
        kind = "2";
        matCompTp = getIntent().getStringExtra("matCompTp");
        gcode = getIntent().getStringExtra("gcode");
        fdunit = getIntent().getStringExtra("fdunit");
        avgunit = getIntent().getStringExtra("avgunit");
        pageType = getIntent().getStringExtra("pageType");
        clnCode = getIntent().getStringExtra("clnCode");

        mTopBar.setTitle("我的食材库");
        this.mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        this.mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Pull-to-refresh only closes the indicator. It does not reload any data.
        this.mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshLayout paramAnonymousRefreshLayout) {
                paramAnonymousRefreshLayout.finishRefresh();
            }
        });
        // Load-more repeats whichever mode ran last. Both request methods append to gtpFoods and
        // call finishLoadMore on success and on error, so the footer always closes.
        this.mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout paramAnonymousRefreshLayout) {
                if (searchType == 1) {
                    getFoods();
                } else {
                    searchFood();
                }
            }
        });
        this.mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                MyFoodsActivity.this.finish();
            }
        });

        // The popup is built lazily on the first tap and then reused. It lists gtpLevel1Menus as
        // filled by getFoods.
        this.mText01View.setOnClickListener(paramAnonymousView -> {
            initListPopupIfNeed();
            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(paramAnonymousView);
        });

        this.leftListViewAdapter = new CommonAdapter<JsonElement>(this.self, R.layout.food_type_item, this.gtpLevel3Menus) {
            protected void convert(ViewHolder paramAnonymousViewHolder, JsonElement paramAnonymousJsonElement, int paramAnonymousInt) {
                JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(paramAnonymousJsonElement);
                String str = JsonUtils.jsonElementToString(localJsonObject.get("gtpName"));
                TextView tv = (TextView) paramAnonymousViewHolder.getView(R.id.text_view);
                tv.setText(str);

                // "selected" is a property written into the menu JSON objects by getFoods and by
                // the item click handler below. Only the row carrying it true is highlighted.
                boolean selected = JsonUtils.jsonElementToBoolean(localJsonObject.get("selected"));

                if (selected) {
                    paramAnonymousViewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.app_color_blue_2);
                    tv.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    paramAnonymousViewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.qmui_config_color_transparent);

                    tv.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                }

            }
        };
        this.leftListView.setAdapter(this.leftListViewAdapter);
        // Picking a level-3 entry keeps type and categoryId, resets paging to page 1 in browse
        // mode, and reloads foods for the new foodTypeId.
        this.leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(MyFoodsActivity.this.gtpLevel3Menus.get(paramAnonymousInt));

                MyFoodsActivity.this.foodTypeId = JsonUtils.jsonElementToString(localJsonObject.get("id"));

                MyFoodsActivity.this.renderLevelButton();

                // The clear must come before getFoods, because success appends to gtpFoods rather
                // than replacing it.
                MyFoodsActivity.this.gtpFoods.clear();
                MyFoodsActivity.this.pageIndex = 1;
                MyFoodsActivity.this.searchType = 1;
                MyFoodsActivity.this.getFoods();

                // Sets "selected" true on every entry whose id equals the new foodTypeId and false
                // on the rest, then redraws the list.
                for (JsonElement item : gtpLevel3Menus) {
                    JsonObject localJsonObject02 = JsonUtils.jsonElementToJsonObject(item);
                    String id = JsonUtils.jsonElementToString(localJsonObject02.get("id"));

                    if (foodTypeId.equals(id)) {
                        localJsonObject02.addProperty("selected", true);
                    } else {
                        localJsonObject02.addProperty("selected", false);
                    }
                }
                leftListViewAdapter.notifyDataSetChanged();
            }
        });
        this.rightListViewAdapter = new CommonAdapter<JsonElement>(this.self, R.layout.sck_food_item, this.gtpFoods) {
            protected void convert(ViewHolder paramAnonymousViewHolder, JsonElement paramAnonymousJsonElement, int paramAnonymousInt) {
                JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(paramAnonymousJsonElement);

                String str1 = JsonUtils.jsonElementToString(localJsonObject.get("gName"));
                String foodId = JsonUtils.jsonElementToString(localJsonObject.get("id"));
                String img = JsonUtils.jsonElementToString(localJsonObject.get("imgurl"));
                double price = JsonUtils.jsonElementToDouble(localJsonObject.get("wtUnitCost")).doubleValue();
                double unitMin = JsonUtils.jsonElementToDouble(localJsonObject.get("unitWt"));
                String unitDes = JsonUtils.jsonElementToString(localJsonObject.get("wtUnitDes"));
                String gunitDes = JsonUtils.jsonElementToString(localJsonObject.get("gunitDes"));
                String standard = JsonUtils.jsonElementToString(localJsonObject.get("standard"));
                double costPrice = JsonUtils.jsonElementToDouble(localJsonObject.get("cost"));
                String otherNames = JsonUtils.jsonElementToString(localJsonObject.get("otherNames"));
                String note2 = JsonUtils.jsonElementToString(localJsonObject.get("note2"));

                paramAnonymousViewHolder.setText(R.id.primary_textview, str1);
                // unitWt is formatted with two decimals and followed by both unit labels. For
                // example, 0.5, "kg" and "bag" give "0.50kg/bag".
                paramAnonymousViewHolder.setText(R.id.textview_05, String.format("%s%s/%s",
                        new DecimalFormat("0.00").format(unitMin).toString(),
                        unitDes,
                        gunitDes));
                paramAnonymousViewHolder.setText(R.id.secondary_textview, String.format("规格：%s", standard));
                // For example, cost 12.5 with gunitDes "bag" gives "成本：12.50元/bag".
                paramAnonymousViewHolder.setText(R.id.textview_03, String.format("成本：%s元/%s",
                        new DecimalFormat("0.00").format(costPrice).toString(),
                        gunitDes));
                paramAnonymousViewHolder.setText(R.id.textview_04, String.format("别名：%s", otherNames));
                paramAnonymousViewHolder.setText(R.id.textview_06, String.format("简述：%s", note2));

                ImageView icon = (ImageView) paramAnonymousViewHolder.getView(R.id.icon);
                // A null or empty image path shows the ic_empty placeholder instead of loading a
                // URL.
                if (Strings.isNullOrEmpty(img)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(icon);
                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(img)).into(icon);
                }
            }
        };
        this.rightListView.setAdapter(this.rightListViewAdapter);
        this.rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                // Opening the detail page requires this permission key. Without it, only a toast
                // appears.
                if (!BmApplication.isAuth("app:wodeshicai:shicaixiangqing")) {
                    showToastMsg("暂无权限!");
                    return;
                }

                // The row is cast directly to JsonObject, and its gCode is passed as the "gCode"
                // extra to the preview route.
                JsonObject item = (JsonObject) MyFoodsActivity.this.gtpFoods.get(paramAnonymousInt);
                String gCode = JsonUtils.jsonElementToString(item.get("gCode"));

                ARouter.getInstance()
                        .build("/goods/raw/preview")
                        .withString("gCode", gCode)
                        .navigation();
            }
        });
        // Cart rows hide the add and already-added labels and show only delete.
        this.cartListViewAdapter = new CommonAdapter<JsonElement>(this.self, R.layout.food_item, this.cards) {
            protected void convert(ViewHolder paramAnonymousViewHolder, JsonElement paramAnonymousJsonElement, int paramAnonymousInt) {
                JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(paramAnonymousJsonElement);
                String gName = JsonUtils.jsonElementToString(localJsonObject.get("gName"));
                final String mCode = JsonUtils.jsonElementToString(localJsonObject.get("id"));
                String img = JsonUtils.jsonElementToString(localJsonObject.get("imgUrlMore"));
                paramAnonymousViewHolder.setText(R.id.primary_textview, gName);

                TextView addView = (TextView) paramAnonymousViewHolder.getView(R.id.add_text_view);
                TextView alreadyAddView = (TextView) paramAnonymousViewHolder.getView(R.id.already_add_text_view);
                TextView deleteView = (TextView) paramAnonymousViewHolder.getView(R.id.delete_text_view);

                addView.setVisibility(View.GONE);
                alreadyAddView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                // The index is looked up by id when the button is clicked, not from the bound
                // position. Only the first entry with a matching id is removed, and the views
                // refresh even when no entry matches.
                deleteView.setOnClickListener(v -> {
                    int index = -1;

                    for (int i = 0; i < cards.size(); i++) {
                        JsonObject jsonElement = JsonUtils.jsonElementToJsonObject(cards.get(i));
                        String id = JsonUtils.jsonElementToString(jsonElement.get("id"));
                        if (id.equals(mCode)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) cards.remove(index);
                    renderCarView();
                });

                ImageView icon = (ImageView) paramAnonymousViewHolder.getView(R.id.icon);
                if (Strings.isNullOrEmpty(img)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(icon);
                } else {
                    // imgUrlMore holds several paths joined by ";", and only the first is shown.
                    // For example, "a.jpg;b.jpg" loads "a.jpg".
                    Picasso.with(self).load(ImageUtils.getImageUrl(img.split(";")[0])).into(icon);
                }
            }
        };
        this.cartListView.setAdapter(this.cartListViewAdapter);
        // Toggles the cart panel; shows the list, or the empty text when the cart has no
        // entries.
        this.actionbar.setOnClickListener(v -> {
            if (cart.isShown()) {
                cart.setVisibility(View.GONE);
            } else {
                cart.setVisibility(View.VISIBLE);

                if (cards.size() > 0) {
                    emptyTextView.setVisibility(View.GONE);
                    cartListView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    cartListView.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the cart does not block reseeding: the next getFoods response finds cards empty
        // and refills it from selectedGtpFoods.
        this.clearCardTextView.setOnClickListener(v -> {
            cards.clear();
            renderCarView();
        });
        this.cart.setOnClickListener(v -> {
            if (cart.isShown()) {
                cart.setVisibility(View.GONE);
            } else {
                cart.setVisibility(View.VISIBLE);

                if (cards.size() > 0) {
                    emptyTextView.setVisibility(View.GONE);
                    cartListView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                    cartListView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The first request runs with type, categoryId and foodTypeId all "-1" and pageIndex 1.
        // Its response fills every menu level and sets the defaults.
        this.getFoods();

        // An empty keyword only shows a toast. Otherwise paging restarts in search mode; the menus
        // and their selections are left untouched for a later return to browsing.
        this.searchImageView.setOnClickListener(v -> {
            String keyword = searchEditText.getText().toString();

            if (Strings.isNullOrEmpty(keyword)) {
                showToastMsg("请输入关键字");
                return;
            }

            this.pageIndex = 1;
            this.searchType = 2;
            gtpFoods.clear();
            searchFood();
        });

        // Confirm hands the cart to addFoods, which does nothing when the cart is empty.
        this.confirmButton.setOnClickListener(v -> {
            addFoods();
        });
    }

    /**
     * Browse request. Each menu level is refilled only when its list is empty, so later pages
     * leave the menus alone. Callers empty a list to ask for it to be rebuilt from the next
     * response.
     */
    private void getFoods() {
        showLoadingMsg("正在请求数据...");

        GoodsService.getInstance().selectGoodsMaterial(this.clnCode, "1", this.kind, type, this.categoryId, foodTypeId, this.pageIndex).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject result) {
                // The first level-1 entry becomes selectLevel1 and sets type. This happens only
                // while the list was empty, so a later popup choice is not overwritten.
                if (gtpLevel1Menus.size() == 0) {
                    JsonArray localJsonArray = JsonUtils.jsonElementToArray(result.get("gtpLevel1Menus"));
                    List<JsonElement> localList = JsonUtils.jsonArrayToList(localJsonArray);

                    gtpLevel1Menus.clear();
                    gtpLevel1Menus.addAll(localList);

                    if (gtpLevel1Menus.size() > 0) {
                        selectLevel1 = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0));
                        type = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0)).get("id"));
                    }
                }

                // The level-2 strip is rebuilt from scratch. Its views are inflated here, so this
                // block is the only place they are created.
                if (gtpLevel2Menus.size() == 0) {
                    JsonArray localJsonArray = JsonUtils.jsonElementToArray(result.get("gtpLevel2Menus"));
                    List<JsonElement> localList = JsonUtils.jsonArrayToList(localJsonArray);

                    gtpLevel2Menus.clear();
                    gtpLevel2Menus.addAll(localList);

                    if (gtpLevel2Menus.size() > 0) {
                        categoryId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel2Menus.get(0)).get("id"));
                    }

                    categoryLayout.removeAllViews();

                    for (JsonElement item : gtpLevel2Menus) {
                        JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(item);
                        String localString = JsonUtils.jsonElementToString(localJsonObject.get("gtpName"));
                        final View categoryView = getLayoutInflater().inflate(R.layout.scroll_item, null);
                        final TextView tv = (TextView) categoryView.findViewById(R.id.text_view);

                        tv.setText(localString);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Each category view gets a 10dp left margin, converted to pixels for the
                        // current display.
                        params.setMargins(QMUIDisplayHelper.dp2px(self, 10), 0, 0, 0);
                        categoryLayout.addView(categoryView, params);

                        // removeAllViews ran before the loop, so the child count equals 1 only for
                        // the first entry, which starts highlighted to match the default
                        // categoryId.
                        if (categoryLayout.getChildCount() == 1) {
                            categoryView.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                            tv.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        // localJsonObject is captured per entry, so each view carries its own id.
                        // The click resets foodTypeId and clears level-3 and foods, so the
                        // response refills the left list and selects its first entry. Then only
                        // the clicked view is highlighted.
                        categoryView.setOnClickListener((v) -> {
                            categoryId = JsonUtils.jsonElementToString(localJsonObject.get("id"));

                            renderLevelButton();

                            foodTypeId = "-1";
                            gtpLevel3Menus.clear();
                            gtpFoods.clear();
                            pageIndex = 1;
                            searchType = 1;

                            getFoods();

                            int indexCount = categoryLayout.getChildCount();

                            for (int i = 0; i < indexCount; i++) {
                                View index = categoryLayout.getChildAt(i);
                                TextView itemTv = (TextView) index.findViewById(R.id.text_view);

                                if (v == index) {
                                    index.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);

                                    itemTv.setTextColor(getResources().getColor(android.R.color.white));
                                } else {
                                    index.setBackgroundResource(R.drawable.radius_menu_item_bg);

                                    itemTv.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                                }
                            }
                        });
                    }
                }

                // The first level-3 entry is marked selected and becomes foodTypeId, matching the
                // row the left adapter highlights.
                if (gtpLevel3Menus.size() == 0) {
                    JsonArray localJsonArray = JsonUtils.jsonElementToArray(result.get("gtpLevel3Menus"));
                    List<JsonElement> localList = JsonUtils.jsonArrayToList(localJsonArray);

                    gtpLevel3Menus.clear();
                    gtpLevel3Menus.addAll(localList);

                    if (gtpLevel3Menus.size() > 0) {
                        JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0));
                        jsonObject.addProperty("selected", true);

                        foodTypeId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0)).get("id"));
                    }
                    leftListViewAdapter.notifyDataSetChanged();
                }

                // Seeding runs only while the cart is empty. The server's lowercase gcode and
                // gname are copied to gCode and gName, the keys that the cart adapter and addFoods
                // read.
                if (cards.size() == 0) {
                    JsonArray localJsonArray = JsonUtils.jsonElementToArray(result.get("selectedGtpFoods"));
                    List<JsonElement> localList = JsonUtils.jsonArrayToList(localJsonArray);

                    for (JsonElement item : localList) {
                        JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                        String gCode = JsonUtils.jsonElementToString(jsonObject.get("gcode"));
                        String gName = JsonUtils.jsonElementToString(jsonObject.get("gname"));

                        jsonObject.addProperty("gCode", gCode);
                        jsonObject.addProperty("gName", gName);
                    }

                    cards.addAll(localList);
                }

                // Foods are appended on every success. pageIndex advances only when this page had
                // rows. For example, getting 10 rows on page 1 moves the next request to page 2.
                JsonArray localJsonArray = JsonUtils.jsonElementToArray(result.get("gtpFoods"));
                List<JsonElement> localList = JsonUtils.jsonArrayToList(localJsonArray);

                gtpFoods.addAll(localList);
                rightListViewAdapter.notifyDataSetChanged();

                if (localList.size() > 0) {
                    pageIndex++;
                }

                mPullRefreshLayout.finishLoadMore();

                // The level button is refreshed here because selectLevel1 may have just been
                // defaulted above.
                renderLevelButton();
                renderCarView();
                dismissTipDialog();
            }

            @Override
            public void error(String msg) {
                mPullRefreshLayout.finishLoadMore();
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Search fetches foods only and never touches the menus or the cart. The keyword is read from
     * the field on each call, so load-more uses whatever text is there now, even if it was edited
     * after the search.
     */
    private void searchFood() {
        showLoadingMsg("正在请求数据...");

        String keyword = this.searchEditText.getText().toString();

        GoodsService.getInstance().searchGoodsMaterial(this.clnCode, "1", keyword, this.pageIndex).subscribe(new BmDefaultObserver(){
            @Override
            public void success(JsonObject result) {
                JsonArray localJsonArray = JsonUtils.jsonElementToArray(result.get("gtpFoods"));
                List<JsonElement> localList = JsonUtils.jsonArrayToList(localJsonArray);

                gtpFoods.addAll(localList);
                rightListViewAdapter.notifyDataSetChanged();

                if (localList.size() > 0) {
                    pageIndex++;
                }

                mPullRefreshLayout.finishLoadMore();

                renderLevelButton();
                dismissTipDialog();
            }

            @Override
            public void error(String msg) {
                mPullRefreshLayout.finishLoadMore();
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Converts each cart entry into a record with fixed defaults: amount 1, succRate 100, zhiShu 0
     * and fdAmount 0, with most text fields empty. mCode comes from gCode, mName from gName and
     * mcost from cost. Inside the loop, the locals named fdunit, type and clnCode hide the fields
     * of the same names. Of the intent values, only matCompTp and gcode (as foodCode) reach the
     * record.
     */
    private void addFoods() {
        if (cards.size() == 0) {
            return;
        }
        JsonArray localJSONArray = new JsonArray();

        for (JsonElement item : cards) {
            JsonObject localJSONObject = JsonUtils.jsonElementToJsonObject(item);

            String displayName = JsonUtils.jsonElementToString(localJSONObject.get("gName"));
            String fdunit = JsonUtils.jsonElementToString(localJSONObject.get("gunitDes"));
            String cost = JsonUtils.jsonElementToString(localJSONObject.get("cost"));
            String type = JsonUtils.jsonElementToString(localJSONObject.get("kind"));
            String wtUnitCost = JsonUtils.jsonElementToString(localJSONObject.get("wtUnitCost"));
            String gunit = JsonUtils.jsonElementToString(localJSONObject.get("gunit"));
            String helpcode = JsonUtils.jsonElementToString(localJSONObject.get("helpCode"));
            String wtUnitDes = JsonUtils.jsonElementToString(localJSONObject.get("wtUnitDes"));
            String gtpCode = JsonUtils.jsonElementToString(localJSONObject.get("gtpCode"));
            String clnCode = JsonUtils.jsonElementToString(localJSONObject.get("clnCode"));
            String istj = JsonUtils.jsonElementToString(localJSONObject.get("istj"));
            String isOpen = JsonUtils.jsonElementToString(localJSONObject.get("isOpen"));
            String price = JsonUtils.jsonElementToString(localJSONObject.get("price"));
            String wtUnit = JsonUtils.jsonElementToString(localJSONObject.get("wtUnit"));
            String fdid = JsonUtils.jsonElementToString(localJSONObject.get("id"));
            String materialCode = JsonUtils.jsonElementToString(localJSONObject.get("gCode"));
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("note", "");
            jsonObject.addProperty("mTotal", "");
            jsonObject.addProperty("unitDes", "");
            jsonObject.addProperty("matCompTp", this.matCompTp);
            jsonObject.addProperty("fdUnitDes", "");
            jsonObject.addProperty("doTypeDes", "");
            jsonObject.addProperty("foodName", "");
            jsonObject.addProperty("mcost", cost);
            jsonObject.addProperty("fdUnit", "");
            jsonObject.addProperty("mCode", materialCode);
            jsonObject.addProperty("avgUnit", "");
            jsonObject.addProperty("zhiShu", 0);
            jsonObject.addProperty("avgUnitDes", "");
            jsonObject.addProperty("amount", 1);
            jsonObject.addProperty("clerkID", "");
            jsonObject.addProperty("succRate", 100);
            jsonObject.addProperty("doTypeCode", "");
            jsonObject.addProperty("matCompTpDes", "");
            jsonObject.addProperty("fdAmount", 0);
            jsonObject.addProperty("clnCode", "");
            jsonObject.addProperty("unit", "");
            jsonObject.addProperty("avgAmount", "");
            jsonObject.addProperty("mdate", "");
            jsonObject.addProperty("mName", displayName);
            jsonObject.addProperty("foodCode", this.gcode);
            localJSONArray.add(jsonObject);
        }

        // The records leave this screen only through this EventBus event, and the activity then
        // closes. With an empty cart, the early return keeps the screen open and posts nothing.
        EventBus.getDefault().post(new SelectedGoodEvent(localJSONArray));
        finish();
    }

    /**
     * Builds the level-1 popup once, over gtpLevel1Menus, and reuses it on later taps.
     */
    private void initListPopupIfNeed() {
        if (this.mListPopup == null) {
            CommonAdapter localArrayAdapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, this.gtpLevel1Menus) {
                public void convert(ViewHolder paramAnonymousViewHolder, JsonElement paramAnonymousJsonElement, int paramAnonymousInt) {
                    JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(paramAnonymousJsonElement);
                    String localString = JsonUtils.jsonElementToString(localJsonObject.get("gtpName"));
                    paramAnonymousViewHolder.setText(R.id.text, localString);
                }

                public void onViewHolderCreated(ViewHolder paramAnonymousViewHolder, View paramAnonymousView) {
                super.onViewHolderCreated(paramAnonymousViewHolder, paramAnonymousView);
                }
            };

            this.mListPopup = new QMUIListPopup(this.self, QMUIPopup.DIRECTION_NONE, localArrayAdapter);
            // The popup is 250 by 200 dp. Choosing an entry sets type, writes "-1" to both lower
            // ids and clears level-2, level-3 and foods. The next getFoods response then rebuilds
            // the strip and the left list and selects their first entries. gtpLevel1Menus itself
            // is kept.
            this.mListPopup.create(QMUIDisplayHelper.dp2px(this.self, 250), QMUIDisplayHelper.dp2px(this.self, 200), new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                    JsonObject localJsonObject = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(paramAnonymousInt));
                    selectLevel1 = localJsonObject;

                    type = JsonUtils.jsonElementToString(selectLevel1.get("id"));
                    categoryId = "-1";
                    foodTypeId = "-1";

                    gtpLevel2Menus.clear();
                    gtpLevel3Menus.clear();
                    gtpFoods.clear();

                    pageIndex = 1;
                    searchType = 1;

                    MyFoodsActivity.this.mListPopup.dismiss();

                    renderLevelButton();
                    getFoods();
                }
            });

            this.mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * The button text stays unchanged until selectLevel1 is set, which happens after the first
     * response with a non-empty level-1 list or after a popup choice.
     */
    private void renderLevelButton() {
        if (selectLevel1 != null) {
            String displayName = JsonUtils.jsonElementToString(selectLevel1.get("gtpName"));
            this.mText01View.setText(displayName);
        }
    }

    /**
     * Called after any cart change. It refreshes the cart and food lists and writes the entry
     * count, for example "3" for three entries, into the count label.
     */
    private void renderCarView() {
        this.cartListViewAdapter.notifyDataSetChanged();
        this.rightListViewAdapter.notifyDataSetChanged();
        this.countTextView.setText(cards.size() + "");
    }

    public int getContentViewId() {
        return R.layout.activity_my_foods;
    }
}
