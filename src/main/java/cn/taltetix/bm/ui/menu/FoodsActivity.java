/*
 * Implements a two-pane dish picker. A category level chooses which dishes load into the right
 * list, and picked dishes collect in a cart that is submitted in one request. getFoods is the hub:
 * its response fills each empty menu level and picks that level's first entry. It also seeds the
 * cart, appends a page of dishes and redraws everything. The level-1 popup, level-2 chips and
 * level-3 list each clear the lists below them and reset pageIndex before calling getFoods again,
 * so those levels are refetched. Keyword search reuses the same dish list and pageIndex, and
 * searchType tells load-more which request to repeat.
 */
package cn.taltetix.bm.ui.menu;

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

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AddFoodEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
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
 * Reached through the router path below; the launcher passes the codes and limits as intent
 * extras.
 */
@Route(path = "/menu/select/foods")
public class FoodsActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    @BindView(R.id.level01_button)
    QMUIRoundButton mText01View;
    @BindView(R.id.left_list_view)
    ListView leftListView;
    @BindView(R.id.right_list_view)
    ListView rightListView;
    @BindView(R.id.cart_list_view)
    ListView cartListView;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.cart)
    View cart;
    @BindView(R.id.actionbar)
    View actionbar;
    @BindView(R.id.empty_text_view)
    View emptyTextView;
    @BindView(R.id.count_text_view)
    TextView countTextView;
    @BindView(R.id.confirm_button)
    View confirmButton;
    @BindView(R.id.clear_card_text_view)
    TextView clearCardTextView;

    /**
     * Router-injected extras; onCreate also reads the same keys straight from the intent, so they
     * are set even when the injector does not run.
     */
    @Autowired(name = "stndCode")
    String stndCode;
    @Autowired(name = "clnFTCode")
    String clnFTCode;
    @Autowired(name = "shCode")
    String shCode;
    @Autowired(name = "arrDate")
    String arrDate;
    @Autowired(name = "clnCode")
    String clnCode;
    @Autowired(name = "foodCodes")
    String foodCodes;
    /**
     * Cart size limit checked by the add button; it falls back to -1 when the extra is absent.
     */
    @Autowired(name = "maxLength")
    int maxLength;
    @Autowired(name = "pageType")
    int pageType;

    /**
     * Ids of the chosen level 1, level 2 and level 3 entries sent with getFoods; "-1" stands for
     * "not chosen yet" until a response picks the first entry of a level.
     */
    String type = "-1";
    String categoryId = "-1";
    String foodTypeId = "-1";
    /**
     * Each list backs one adapter, so they are cleared and refilled in place and never reassigned.
     * An empty level list is what tells getFoods to load that level from the next response.
     */
    List<JsonElement> gtpLevel1Menus = new ArrayList<>();
    List<JsonElement> gtpLevel2Menus = new ArrayList<>();
    List<JsonElement> gtpLevel3Menus = new ArrayList<>();
    List<JsonElement> gtpFoods = new ArrayList<>();
    /**
     * Cart contents, a list of dish objects; only the first entry with a matching id is removed by
     * the delete buttons.
     */
    List<JsonElement> cards = new ArrayList<>();
    private boolean cardsSeeded = false;

    CommonAdapter leftListViewAdapter;
    CommonAdapter rightListViewAdapter;
    CommonAdapter cartListViewAdapter;

    /**
     * Created lazily by initListPopupIfNeed on the first tap of the level-1 button; mList02Popup
     * is never assigned here.
     */
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;
    JsonObject selectLevel1;

    /**
     * Next page to request, starting at 1. It is reset to 1 whenever the dish list is cleared and
     * advanced only after a non-empty page.
     */
    private int pageIndex = 1;

    @BindView(R.id.search_image_view)
    View searchImageView;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    /**
     * 1 means category browsing (getFoods) and 2 means keyword search (searchFood); load-more
     * repeats whichever is active.
     */
    int searchType = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_foods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing string extras leave these fields null; getFoods calls replace on foodCodes, so
        // the launcher must supply it.
        clnCode = getIntent().getStringExtra("clnCode");
        foodCodes = getIntent().getStringExtra("foodCodes");
        // With the default of -1 the check maxLength <= cards.size() is true even for an empty
        // cart, so every add is refused.
        maxLength = getIntent().getIntExtra("maxLength", -1);
        arrDate = getIntent().getStringExtra("arrDate");
        shCode = getIntent().getStringExtra("shCode");
        stndCode = getIntent().getStringExtra("stndCode");
        clnFTCode = getIntent().getStringExtra("clnFTCode");
        pageType = getIntent().getIntExtra("pageType", 1);

        mTopBar.setTitle("菜品选择");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        // Pull-down only ends the refresh animation; no data is reloaded.
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        // Load-more appends the next page of the current mode, because neither call clears
        // gtpFoods.
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (searchType == 1) {
                    getFoods();
                } else {
                    searchFood();
                }
            }
        });

        // The popup lists gtpLevel1Menus, so it shows whatever the first getFoods response put
        // there.
        mText01View.setOnClickListener(v -> {
            initListPopupIfNeed();
            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(v);
        });

        // Level-3 types, highlighted by a "selected" flag stored on each JSON item rather than by
        // a separate index.
        leftListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_type_item, gtpLevel3Menus) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement jsonElement, int position) {
                JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);
                String itemName = JsonUtils.jsonElementToString(metaGtpProduct.get("gTpName"));

                TextView textView = viewHolder.getView(R.id.text_view);
                textView.setText(itemName);

                // Both branches set background and text colour, because recycled rows keep the
                // previous item's styling.
                if (JsonUtils.jsonElementToBoolean(metaGtpProduct.get("selected"))) {
                    viewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.app_color_blue_2);
                    textView.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    viewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.qmui_config_color_transparent);
                    textView.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                }
            }
        };

        leftListView.setAdapter(leftListViewAdapter);
        // Picking a type starts a fresh first page for it. The request is asynchronous, so the
        // selected flags below are updated and redrawn before the new dishes arrive.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(i));
                foodTypeId = JsonUtils.jsonElementToString(metaGtpProduct.get("id"));

                // Only gtpFoods is cleared; the level lists stay filled, so getFoods keeps the
                // current menus and the type just chosen.
                renderLevelButton();
                gtpFoods.clear();
                pageIndex = 1;
                searchType = 1;
                getFoods();

                // Exactly one item ends up flagged: the one whose id matches foodTypeId, compared
                // as strings.
                for (JsonElement jsonElement : gtpLevel3Menus) {
                    metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);
                    String itemId = JsonUtils.jsonElementToString(metaGtpProduct.get("id"));
                    if (foodTypeId.equals(itemId)) {
                        metaGtpProduct.addProperty("selected", true);
                    } else {
                        metaGtpProduct.addProperty("selected", false);
                    }
                }

                leftListViewAdapter.notifyDataSetChanged();
            }
        });


        // Dish rows. Each row shows an add button or an "already added" button depending on
        // whether its id is in cards, so the adapter must be refreshed whenever cards changes.
        rightListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_item, gtpFoods) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement jsonElement, int position) {

                JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);
                String title = JsonUtils.jsonElementToString(metaGtpProduct.get("gname"));
                String itemId = JsonUtils.jsonElementToString(metaGtpProduct.get("id"));
                String imgurl = JsonUtils.jsonElementToString(metaGtpProduct.get("imgurl"));
                double pricei = JsonUtils.jsonElementToDouble(metaGtpProduct.get("pricei"));
                double cost = JsonUtils.jsonElementToDouble(metaGtpProduct.get("cost"));
                String note1 = JsonUtils.jsonElementToString(metaGtpProduct.get("note1"));
                int starvalue = JsonUtils.jsonElementToInteger(metaGtpProduct.get("starvalue"), 0);
                double unitweight = JsonUtils.jsonElementToDouble(metaGtpProduct.get("unitweight"));
                String weightunitname = JsonUtils.jsonElementToString(metaGtpProduct.get("weightunitname"));
                String unitiname = JsonUtils.jsonElementToString(metaGtpProduct.get("unitiname"));


                viewHolder.setText(R.id.primary_textview, title);

                TextView addFoodTextView = viewHolder.getView(R.id.add_text_view);
                TextView deleteFoodTextView = viewHolder.getView(R.id.delete_text_view);
                TextView alreadyAddFoodTextView = viewHolder.getView(R.id.already_add_text_view);

                // Prices and weights are shown with two decimals, e.g. unitweight 0.5 with "kg"
                // and "portion" gives "0.50kg/portion".
                viewHolder.setText(R.id.textview_05, String.format("%s%s/%s", new DecimalFormat("0.00").format(unitweight).toString(), weightunitname, unitiname));
                viewHolder.setText(R.id.secondary_textview, String.format("售价：%s元/%s", (new DecimalFormat("0.00").format(pricei)).toString(), unitiname));
                viewHolder.setText(R.id.textview_03, String.format("成本：%s", (new DecimalFormat("0.00").format(cost)).toString(), weightunitname, unitiname));
                addFoodTextView.setVisibility(View.VISIBLE);
                deleteFoodTextView.setVisibility(View.GONE);
                alreadyAddFoodTextView.setVisibility(View.GONE);


                // Refuses the add once the cart holds maxLength items, e.g. with maxLength 3 the
                // fourth tap only shows a toast.
                addFoodTextView.setOnClickListener(e -> {

                    if (maxLength <= cards.size()) {
                        showToastMsg("最多添加" + maxLength + "项");
                        return;
                    }

                    // A copy goes into the cart, so later changes to the dish list's object do not
                    // reach the cart entry.
                    cards.add(metaGtpProduct.deepCopy());
                    renderCarView();
                });


                // Tapping "already added" removes the dish from the cart by searching cards for
                // the first entry with this row's id.
                alreadyAddFoodTextView.setOnClickListener(e -> {

                    int index = -1;
                    int itemIndex = 0;
                    for (JsonElement jsonElement1 : cards) {
                        String currentItemId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(jsonElement1).get("id"));
                        if (currentItemId.equals(itemId)) {
                            index = itemIndex;
                            break;
                        }
                        itemIndex++;
                    }

                    if (index != -1) {
                        cards.remove(index);
                    }

                    renderCarView();
                });


                // Visibility is reset to "add" above for every bind and switched here if the id is
                // in the cart, which keeps recycled rows correct.
                for (int index = 0; index < cards.size(); index++) {
                    JsonElement jsonElement1 = cards.get(index);

                    String currentItemId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(jsonElement1).get("id"));
                    if (currentItemId.equals(itemId)) {
                        addFoodTextView.setVisibility(View.GONE);
                        alreadyAddFoodTextView.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                ImageView imageView = viewHolder.getView(R.id.icon);


                // Dishes without an image URL show the bundled placeholder; otherwise ImageUtils
                // turns the stored path into a loadable URL.
                if (Strings.isNullOrEmpty(imgurl)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(imageView);
                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(imgurl)).into(imageView);
                }
            }
        };

        rightListView.setAdapter(rightListViewAdapter);
        // Tapping a row opens the goods preview for that dish's gcode. The cast assumes every
        // element in gtpFoods is a JSON object.
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject metaGtpProduct = (JsonObject) gtpFoods.get(i);

                String gcode = JsonUtils.jsonElementToString(metaGtpProduct.get("gcode"));


                ARouter.getInstance().build("/goods/preview").withString("gCode", gcode).navigation();
            }
        });

        // Reuses the dish row layout for the cart, showing only the delete button.
        cartListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_item, cards) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement jsonElement, int position) {

                JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);
                String title = JsonUtils.jsonElementToString(metaGtpProduct.get("gname"));
                String itemId = JsonUtils.jsonElementToString(metaGtpProduct.get("id"));
                String imgurl = JsonUtils.jsonElementToString(metaGtpProduct.get("imgurl"));

                viewHolder.setText(R.id.primary_textview, title);

                TextView addFoodTextView = viewHolder.getView(R.id.add_text_view);
                TextView deleteFoodTextView = viewHolder.getView(R.id.delete_text_view);
                TextView alreadyAddFoodTextView = viewHolder.getView(R.id.already_add_text_view);

                addFoodTextView.setVisibility(View.GONE);
                alreadyAddFoodTextView.setVisibility(View.GONE);
                deleteFoodTextView.setVisibility(View.VISIBLE);


                // Deletion searches cards by id instead of using position, because the listener
                // captures the id when the row is bound.
                deleteFoodTextView.setOnClickListener(e -> {

                    int index = -1;
                    int itemIndex = 0;
                    for (JsonElement jsonElement1 : cards) {
                        String currentItemId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(jsonElement1).get("id"));
                        if (currentItemId.equals(itemId)) {
                            index = itemIndex;
                            break;
                        }
                        itemIndex++;
                    }

                    if (index != -1) {
                        cards.remove(index);
                    }

                    renderCarView();
                });


                ImageView imageView = viewHolder.getView(R.id.icon);
                if (Strings.isNullOrEmpty(imgurl)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(imageView);
                } else {
                    Picasso.with(self).load(ImageUtils.getImageUrl(imgurl)).into(imageView);
                }
            }
        };

        cartListView.setAdapter(cartListViewAdapter);
        // Toggles the cart panel; the tap on the cart view itself (below) does the same, which
        // lets it close the panel.
        actionbar.setOnClickListener(e -> {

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
        // Empties the cart and refreshes both lists so dish rows return to showing the add button.
        clearCardTextView.setOnClickListener(e -> {
            cards.clear();
            renderCarView();
        });

        cart.setOnClickListener(e -> {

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

        // First load runs with type, categoryId and foodTypeId all "-1", and the response then
        // picks the first entry of each level.
        getFoods();

        // A new search clears the dish list and restarts paging in search mode; an empty keyword
        // only shows a toast.
        searchImageView.setOnClickListener(e -> {
            if (Strings.isNullOrEmpty(searchEditText.getText().toString())) {
                showToastMsg("请输入关键字");
                return;
            }

            pageIndex = 1;
            searchType = 2;
            gtpFoods.clear();
            searchFood();
        });


        // Submits the cart; see addFoods.
        confirmButton.setOnClickListener(e -> {
            addFoods();
        });
    }


    /**
     * Resolves a theme attribute to its colour resource and then to a colour. If the resource is
     * not found it returns -1, which as an ARGB int is opaque white.
     */
    public static int getAttributeColor(Context context, int attrId) {

        TypedValue typedValue = new TypedValue();

        context.getTheme().resolveAttribute(attrId,
                typedValue, true);

        // Only a reference to a colour resource leaves an id here; a literal colour in the theme
        // leaves resourceId 0, which getColor then fails to find.
        int colorRes = typedValue.resourceId;

        int color = -1;

        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
        }

        return color;
    }


    /**
     * Requests one page of dishes for the current level ids, with foodCodes passed comma-separated
     * (e.g. "A;B" becomes "A,B"). The same response also carries the menu levels, the dishes
     * already selected and the page of dishes.
     */
    private void getFoods() {
        showLoadingMsg("正在请求数据...");


        MenuService.getInstance().getFoods(clnCode, type, categoryId, foodTypeId, foodCodes.replace(";", ","), pageIndex).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {

                // Menu levels are taken from a response only while their list is empty, so later
                // pages do not overwrite the user's choice.
                if (gtpLevel1Menus.size() == 0) {

                    List<JsonElement> items = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpLevel1Menus")));

                    gtpLevel1Menus.clear();
                    gtpLevel1Menus.addAll(items);

                    if (gtpLevel1Menus.size() > 0) {
                        selectLevel1 = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0));
                        type = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0)).get("id"));
                    }
                }

                // Level 2 is rebuilt from scratch as horizontal chips, and its first entry becomes
                // categoryId.
                if (gtpLevel2Menus.size() == 0) {
                    List<JsonElement> items = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpLevel2Menus")));

                    gtpLevel2Menus.clear();
                    gtpLevel2Menus.addAll(items);


                    if (gtpLevel2Menus.size() > 0) {
                        categoryId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel2Menus.get(0)).get("id"));
                    }


                    // Old chips are removed first so a reload after a level-1 change does not
                    // duplicate them.
                    categoryLayout.removeAllViews();
                    for (JsonElement jsonElement : gtpLevel2Menus) {

                        JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);

                        String itemName = JsonUtils.jsonElementToString(metaGtpProduct.get("gTpName"));

                        View view = getLayoutInflater().inflate(R.layout.scroll_item, null);
                        TextView textView = (TextView) view.findViewById(R.id.text_view);
                        textView.setText(itemName);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(QMUIDisplayHelper.dp2px(self, 10), 0, 0, 0);
                        categoryLayout.addView(view, layoutParams);

                        // A child count of 1 means this is the first chip just added, which
                        // matches the categoryId chosen above, so it is drawn as selected.
                        if (categoryLayout.getChildCount() == 1) {
                            view.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                            textView.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        // Choosing a category resets the type to "-1" and clears level 3, so the
                        // next response repopulates level 3 and selects its first entry.
                        view.setOnClickListener(e -> {
                            categoryId = JsonUtils.jsonElementToString(metaGtpProduct.get("id"));
                            renderLevelButton();
                            foodTypeId = "-1";
                            gtpLevel3Menus.clear();
                            gtpFoods.clear();
                            pageIndex = 1;
                            searchType = 1;


                            getFoods();

                            int count = categoryLayout.getChildCount();
                            for (int index = 0; index < count; index++) {

                                View childView = categoryLayout.getChildAt(index);
                                TextView childTextView = (TextView) childView.findViewById(R.id.text_view);

                                // e is the tapped chip view, so comparing references marks exactly
                                // that chip as selected and restyles the rest.
                                if (e == childView) {
                                    childView.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                                    childTextView.setTextColor(getResources().getColor(android.R.color.white));
                                } else {
                                    childView.setBackgroundResource(R.drawable.radius_menu_item_bg);
                                    childTextView.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                                }
                            }

                        });
                    }

                }

                // Marks the first level-3 item as selected and uses its id as foodTypeId, matching
                // the highlight logic in the left adapter.
                if (gtpLevel3Menus.size() == 0) {

                    List<JsonElement> items = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpLevel3Menus")));

                    gtpLevel3Menus.clear();
                    gtpLevel3Menus.addAll(items);

                    if (gtpLevel3Menus.size() > 0) {
                        JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0)).addProperty("selected", true);
                        foodTypeId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0)).get("id"));
                    }
                    leftListViewAdapter.notifyDataSetChanged();
                }

                // The cart is seeded from the server's already-selected dishes once, on the first
                // response, so an emptied cart stays empty. gCode and gName
                // copies of gcode and gname are added to each entry.
                if (!cardsSeeded) {
                    cardsSeeded = true;
                    List<JsonElement> items = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("selectedGtpFoods")));
                    for (JsonElement jsonElement : items) {

                        JsonObject asd = JsonUtils.jsonElementToJsonObject(jsonElement);

                        String gcode = JsonUtils.jsonElementToString(asd.get("gcode"));
                        String gname = JsonUtils.jsonElementToString(asd.get("gname"));

                        asd.addProperty("gCode", gcode);
                        asd.addProperty("gName", gname);

                    }

                    cards.addAll(items);
                }

                // Dishes are appended, never replaced, because this path also serves load-more;
                // callers clear gtpFoods when a fresh first page is wanted.
                List<JsonElement> items = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpFoods")));

                gtpFoods.addAll(items);
                rightListViewAdapter.notifyDataSetChanged();

                // An empty page leaves pageIndex unchanged, so another load-more asks for the same
                // page again.
                if (items.size() > 0) {
                    pageIndex++;
                }

                // Ends the footer animation started by load-more; the call is harmless when
                // getFoods was not triggered by load-more.
                mPullRefreshLayout.finishLoadMore();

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
     * Keyword search over dishes, paged like getFoods. Results go into the same gtpFoods list, so
     * the right list shows them with the same add/already-added behaviour.
     */
    private void searchFood() {
        showLoadingMsg("正在请求数据...");

        String text = searchEditText.getText().toString();

        // The keyword is read from the field on every page, so editing the text between load-mores
        // changes later pages.
        MenuService.getInstance().searchGTPfood(clnCode, text, pageIndex).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                // Search responses carry dishes under "list" and no menu levels, so the menus and
                // the cart are left untouched.
                List<JsonElement> items = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("list")));
                gtpFoods.addAll(items);

                rightListViewAdapter.notifyDataSetChanged();
                mPullRefreshLayout.finishLoadMore();

                renderLevelButton();

                dismissTipDialog();


                // As in getFoods, pageIndex advances only after a non-empty page.
                if (items.size() > 0) {
                    pageIndex++;
                }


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
     * Sends the cart as the food list for the given codes and date, along with the original
     * foodCodes, then closes the screen on success.
     */
    private void addFoods() {
        showLoadingMsg("正在发送数据...");


        StringBuilder stringBuilder = new StringBuilder();

        // The gcodes of cart entries not flagged empty are joined with ';', e.g. "A;B;".
        for (JsonElement jsonElement : cards) {
            JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);
            Boolean empty = JsonUtils.jsonElementToBoolean(metaGtpProduct.get("empty"));
            String gCode = JsonUtils.jsonElementToString(metaGtpProduct.get("gcode"));

            if (!empty) {
                stringBuilder.append(gCode);
                stringBuilder.append(";");
            }
        }

        String codes;
        // The trailing separator is dropped, e.g. "A;B;" becomes "A;B"; an empty cart sends "".
        if (stringBuilder.length() == 0) {
            codes = "";
        } else {
            codes = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }


        // The new codes and the original foodCodes are both sent.
        MenuService.getInstance().addFoods(clnCode, arrDate, shCode, stndCode, clnFTCode, codes, foodCodes).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {

                renderLevelButton();

                dismissTipDialog();
                showToastMsg("添加成功！");
                // Posts an AddFoodEvent before finishing, so subscribers see the event while this
                // screen is closing.
                EventBus.getDefault().post(new AddFoodEvent());
                finish();

            }


            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }


    /**
     * Builds the level-1 popup once. Its adapter is bound to gtpLevel1Menus, so it always reflects
     * that list's current contents.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {

            CommonAdapter adapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, gtpLevel1Menus) {
                @Override
                public void convert(com.zhy.adapter.abslistview.ViewHolder holder, JsonElement jsonElement, int position) {
                    JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(jsonElement);
                    holder.setText(R.id.text, JsonUtils.jsonElementToString(metaGtpProduct.get("gTpName")));
                }

                @Override
                public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };

            // The popup is sized 250 by 200 dp, converted to pixels for the current screen
            // density.
            mListPopup = new QMUIListPopup(self, QMUIPopup.DIRECTION_NONE, adapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(self, 250), QMUIDisplayHelper.dp2px(self, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A new level-1 choice clears levels 2 and 3, the dishes and the lower ids, so
                    // getFoods rebuilds the whole tree under the new type.
                    JsonObject metaGtpProduct = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(i));

                    selectLevel1 = metaGtpProduct;
                    type = JsonUtils.jsonElementToString(selectLevel1.get("id"));
                    categoryId = "-1";
                    foodTypeId = "-1";
                    gtpLevel2Menus.clear();
                    gtpLevel3Menus.clear();
                    gtpFoods.clear();
                    pageIndex = 1;
                    searchType = 1;
                    mListPopup.dismiss();

                    renderLevelButton();
                    getFoods();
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
     * Shows the chosen level-1 name on its button; nothing happens until the first response sets
     * selectLevel1.
     */
    private void renderLevelButton() {
        if (selectLevel1 != null) {

            String text01 = JsonUtils.jsonElementToString(selectLevel1.get("gTpName"));

            mText01View.setText(text01);
        }
    }


    /**
     * Refreshes both lists because cart changes alter the dish rows' buttons as well as the cart
     * rows, then updates the count badge.
     */
    private void renderCarView() {
        cartListViewAdapter.notifyDataSetChanged();
        rightListViewAdapter.notifyDataSetChanged();

        countTextView.setText("" + cards.size());
    }

}
