/*
 * Shows a three-level menu of ingredient categories beside a paged list of ingredients, lets the
 * user collect ingredients into a cart, and hands the cart back as a SelectedGoodEvent. The
 * level-1 popup, the level-2 chip row and the level-3 left list each set one of type, categoryId
 * and foodTypeId, clear the lists below them, reset paging and call getFoods. Each response
 * refills whichever menu lists are empty, picks their first entry, and appends its foods. A
 * keyword search switches load-more to searchFood until a menu is picked again. The cards list is
 * shared by the ingredient rows, the cart panel and addFoods, and renderCarView follows each
 * change to it so both lists and the count redraw.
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

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.SelectedGoodEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/goods/select/foods")
public class FoodsActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    @BindView(R.id.level01_button)
    QMUIRoundButton mText01View;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.left_list_view)
    ListView leftListView;
    @BindView(R.id.right_list_view)
    ListView rightListView;
    @BindView(R.id.cart_list_view)
    ListView cartListView;
    @BindView(R.id.empty_text_view)
    View emptyTextView;
    @BindView(R.id.cart)
    View cart;
    @BindView(R.id.actionbar)
    View actionbar;
    @BindView(R.id.count_text_view)
    TextView countTextView;
    @BindView(R.id.clear_card_text_view)
    TextView clearCardTextView;
    @BindView(R.id.confirm_button)
    View confirmButton;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.search_image_view)
    View searchImageView;

    String clnCode;

    /**
     * The level-1 menu object whose gtpName labels mText01View. It stays null until a response
     * carries level-1 menus, and renderLevelButton does nothing while it is null.
     */
    JsonObject selectLevel1;
    /**
     * The three filter ids sent with every getFoods request. "-1" is the starting value and the
     * value a higher-level pick resets the lower ones to, and a response that refills a menu list
     * replaces it with that list's first id.
     */
    String type = "-1";
    String categoryId = "-1";
    String foodTypeId = "-1";

    /**
     * The adapters and the popup are built on these list objects, and the code only clears and
     * refills them in place. gtpLevel3Menus backs the left list, gtpFoods backs the right list and
     * cards backs the cart list.
     */
    List<JsonElement> gtpLevel1Menus = new ArrayList<>();
    List<JsonElement> gtpLevel2Menus = new ArrayList<>();
    List<JsonElement> gtpLevel3Menus = new ArrayList<>();
    List<JsonElement> gtpFoods = new ArrayList<>();
    List<JsonElement> cards = new ArrayList<>();

    CommonAdapter leftListViewAdapter;
    CommonAdapter rightListViewAdapter;
    CommonAdapter cartListViewAdapter;

    /**
     * The 1-based page for the next request. Every action that clears gtpFoods for a new query
     * sets it back to 1, and it grows only after a non-empty page.
     */
    private int pageIndex = 1;
    /**
     * A value of 1 means browsing by menus through getFoods, and 2 means keyword search through
     * searchFood. It decides which of the two load-more calls.
     */
    private int searchType = 1;
    /**
     * Keyword of the current search, kept for its load-more pages.
     */
    private String searchKeyword = "";
    /**
     * Whether the server's earlier picks have already been put into the cart.
     */
    private boolean cardsSeeded = false;

    /**
     * kind is sent with every getFoods request. matCompTp, fdunit, avgunit and gcode are copied
     * into each entry that addFoods posts.
     */
    @Autowired(name = "kind")
    String kind;

    @Autowired(name = "matCompTp")
    String matCompTp;

    @Autowired(name = "gcode")
    String gcode;

    @Autowired(name = "fdunit")
    String fdunit;

    @Autowired(name = "avgunit")
    String avgunit;

    @Autowired(name = "pageType")
    String pageType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_foods;
    }

    /**
     * Fills the fields from the intent, configures pull-to-refresh, builds the three list adapters
     * and their click handlers, and wires the cart panel. It then starts the first getFoods before
     * attaching the search and confirm handlers.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // Reads the same extras the generated injector copies, and additionally reads clnCode,
        // which only this method sets.
        kind = getIntent().getStringExtra("kind");
        matCompTp = getIntent().getStringExtra("matCompTp");
        gcode = getIntent().getStringExtra("gcode");
        fdunit = getIntent().getStringExtra("fdunit");
        avgunit = getIntent().getStringExtra("avgunit");
        pageType = getIntent().getStringExtra("pageType");
        clnCode = getIntent().getStringExtra("clnCode");

        mTopBar.setTitle("菜品配料");

        MaterialHeader header = new MaterialHeader(this);
        mPullRefreshLayout.setRefreshHeader(header);

        BallPulseFooter footer = new BallPulseFooter(this);
        mPullRefreshLayout.setRefreshFooter(footer);

        // Pull-to-refresh ends at once without reloading anything; only load-more fetches more
        // data.
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        // Continues whichever query is active, using the pageIndex left by the previous successful
        // page.
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (searchType == 1) {
                    getFoods();
                }
                else {
                    searchFood();
                }
            }
        });

        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });

        mText01View.setOnClickListener(view -> {
            showListPopup(view);
        });

        // Draws the level-3 menu. The highlight comes from a "selected" flag written into the menu
        // JsonObjects themselves, by the click handler below and by getFoods for the first entry.
        leftListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_type_item, gtpLevel3Menus) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                String gtpName = JsonUtils.jsonElementToString(jsonObject.get("gtpName"));

                TextView textView = viewHolder.getView(R.id.text_view);
                textView.setText(gtpName);

                Boolean selected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                if (selected) {
                    viewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.app_color_blue_2);
                    textView.setTextColor(getResources().getColor(android.R.color.white));
                }
                else {
                    viewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.qmui_config_color_transparent);
                    textView.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                }
            }
        };
        leftListView.setAdapter(leftListViewAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the item in gtpLevel3Menus by position, which matches because this list
                // backs the adapter.
                JsonObject selectJsonObject = JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(position));
                foodTypeId = JsonUtils.jsonElementToString(selectJsonObject.get("id"));

                renderLevelButton();

                // 唤醒下一个层级
                gtpFoods.clear();
                // Starts a fresh browse of page 1, leaving search mode if it was active.
                pageIndex = 1;
                searchType = 1;
                getFoods();

                // Marks only the clicked id as selected. This runs while the request is still
                // pending, so the highlight moves at once.
                for (JsonElement item: gtpLevel3Menus) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                    String itemId = JsonUtils.jsonElementToString(jsonObject.get("id"));
                    if (foodTypeId.equals(itemId)) {
                        jsonObject.addProperty("selected", true);
                    }
                    else {
                        jsonObject.addProperty("selected", false);
                    }
                }
                leftListViewAdapter.notifyDataSetChanged();
            }
        });

        // Draws one ingredient row. Rows are reused, so each call first resets the buttons to
        // "add" and then switches to "already added" if any cart entry has the same id.
        rightListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_item, gtpFoods) {
            @Override
            protected void convert(ViewHolder viewHolder, final JsonElement item, int position) {
                JsonObject itemJsonObject = JsonUtils.jsonElementToJsonObject(item);
                final String gName = JsonUtils.jsonElementToString(itemJsonObject.get("gName"));
                final String id = JsonUtils.jsonElementToString(itemJsonObject.get("id"));
                String imgUrlMore = JsonUtils.jsonElementToString(itemJsonObject.get("imgUrlMore"));

                viewHolder.setText(R.id.primary_textview, gName);

                TextView addTextView = viewHolder.getView(R.id.add_text_view);
                TextView alreadyAddTextView = viewHolder.getView(R.id.already_add_text_view);
                TextView deleteTextView = viewHolder.getView(R.id.delete_text_view);

                addTextView.setVisibility(View.VISIBLE);
                deleteTextView.setVisibility(View.GONE);
                alreadyAddTextView.setVisibility(View.GONE);

                // Stores a deep copy, so clearing or refilling gtpFoods later leaves the cart
                // entry intact.
                addTextView.setOnClickListener(view -> {
                    cards.add(itemJsonObject.deepCopy());

                    renderCarView();
                });

                // Removes the first cart entry whose id matches this row, then redraws so the row
                // shows "add" again.
                alreadyAddTextView.setOnClickListener(view -> {
                    int index = 0;
                    for (JsonElement i : cards) {
                        JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(i);
                        String uid = JsonUtils.jsonElementToString(jsonObject.get("id"));
                        if (uid.equals(id)) {
                            break;
                        }
                        ++index;
                    }
                    // The loop ran past the end without a match; for example, with 3 cards and no
                    // match, index is 3 and becomes -1, so nothing is removed.
                    if (index == cards.size()) {
                        index = -1;
                    }

                    if (index != -1) {
                        cards.remove(index);
                    }

                    renderCarView();
                });

                for (JsonElement card: cards) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(card);
                    String uid = JsonUtils.jsonElementToString(jsonObject.get("id"));

                    if (uid.equals(id)) {
                        addTextView.setVisibility(View.GONE);
                        alreadyAddTextView.setVisibility(View.VISIBLE);
                    }
                }

                ImageView imageView = viewHolder.getView(R.id.icon);
                // Empty or missing imgUrlMore shows the placeholder; otherwise only the first of
                // the ";"-separated URLs is loaded, so "a.jpg;b.jpg" loads a.jpg.
                if (Strings.isNullOrEmpty(imgUrlMore)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(imageView);
                }
                else {
                    String imageUrl = imgUrlMore.split(";")[0];
                    Picasso.with(self).load(imageUrl).into(imageView);
                }
            }
        };
        rightListView.setAdapter(rightListViewAdapter);

        // Draws the cart panel from cards with the same row layout, showing only the delete
        // button.
        cartListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_item, cards) {
            @Override
            protected void convert(ViewHolder viewHolder, final JsonElement item, int position) {
                JsonObject itemJsonObject = JsonUtils.jsonElementToJsonObject(item);
                final String gName = JsonUtils.jsonElementToString(itemJsonObject.get("gName"));
                final String id = JsonUtils.jsonElementToString(itemJsonObject.get("id"));
                String imgUrlMore = JsonUtils.jsonElementToString(itemJsonObject.get("imgUrlMore"));

                viewHolder.setText(R.id.primary_textview, gName);

                TextView addTextView = viewHolder.getView(R.id.add_text_view);
                TextView alreadyAddTextView = viewHolder.getView(R.id.already_add_text_view);
                TextView deleteTextView = viewHolder.getView(R.id.delete_text_view);

                addTextView.setVisibility(View.GONE);
                alreadyAddTextView.setVisibility(View.GONE);
                deleteTextView.setVisibility(View.VISIBLE);

                // Deletes the first entry in cards with this row's id, using the same search as
                // the "already added" button.
                deleteTextView.setOnClickListener(view -> {
                    int index = 0;
                    for (JsonElement i : cards) {
                        JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(i);
                        String uid = JsonUtils.jsonElementToString(jsonObject.get("id"));
                        if (uid.equals(id)) {
                            break;
                        }
                        ++index;
                    }
                    if (index == cards.size()) {
                        index = -1;
                    }

                    if (index != -1) {
                        cards.remove(index);
                    }

                    renderCarView();
                });

                ImageView imageView = viewHolder.getView(R.id.icon);
                if (Strings.isNullOrEmpty(imgUrlMore)) {
                    Picasso.with(self).load(R.mipmap.ic_empty).into(imageView);
                }
                else {
                    String imageUrl = imgUrlMore.split(";")[0];
                    Picasso.with(self).load(imageUrl).into(imageView);
                }
            }
        };
        cartListView.setAdapter(cartListViewAdapter);

        // Toggles the cart panel. isShown() is also false while any parent is hidden, in which
        // case this branch makes the panel visible.
        actionbar.setOnClickListener(view -> {
            // An empty cart shows the empty text instead of the list.
            if (cart.isShown()) {
                cart.setVisibility(View.GONE);
            }
            else {
                cart.setVisibility(View.VISIBLE);
                if (cards.size() > 0) {
                    emptyTextView.setVisibility(View.GONE);
                    cartListView.setVisibility(View.VISIBLE);
                }
                else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    cartListView.setVisibility(View.GONE);
                }
            }
        });

        // Empties the cart; renderCarView then resets every ingredient row to "add" and sets the
        // count to 0.
        clearCardTextView.setOnClickListener(view -> {
            cards.clear();

            renderCarView();
        });

        // Tapping the panel behaves like tapping the action bar, so the same toggle can close it.
        cart.setOnClickListener(view -> {
            if (cart.isShown()) {
                cart.setVisibility(View.GONE);
            }
            else {
                cart.setVisibility(View.VISIBLE);
                if (cards.size() > 0) {
                    emptyTextView.setVisibility(View.GONE);
                    cartListView.setVisibility(View.VISIBLE);
                }
                else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    cartListView.setVisibility(View.GONE);
                }
            }
        });

        // First load with all filters at "-1" and page 1. The response fills the three menu levels
        // and may seed the cart.
        getFoods();

        // An empty keyword only shows a toast. Otherwise the keyword is saved for later load-more
        // pages, and the list restarts at page 1 in search mode.
        searchImageView.setOnClickListener(view -> {
            String keyword = searchEditText.getText().toString();
            if (Strings.isNullOrEmpty(keyword)) {
                showToastMsg("请输入关键字");
                return;
            }

            pageIndex = 1;
            searchType = 2;
            searchKeyword = keyword;
            gtpFoods.clear();
            searchFood();
        });

        // Sends the cart back and closes the screen, but only if the cart has entries.
        confirmButton.setOnClickListener(view -> {
            addFoods();
        });
    }

    /**
     * Resolves a theme attribute to its resource id and then to a color. If the resource is not
     * found the exception is swallowed and -1 is returned.
     */
    public static int getAttributeColor(Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attributeId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
        }
        return color;
    }

    /**
     * Requests one page for the current filters. Each menu level is refilled only while its list
     * is empty, so callers clear a level to have it rebuilt from the next response.
     */
    private void getFoods() {
        showLoadingMsg("正在请求数据...");
        // Arguments are clnCode, the constant "0", kind, type, categoryId, foodTypeId and
        // pageIndex.
        GoodsService.getInstance().selectGoodsMaterial(clnCode, "0", kind, type, categoryId, foodTypeId, pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        // Nothing clears gtpLevel1Menus, so the first response that carries
                        // level-1 menus fills it, and later responses leave it and the popup
                        // unchanged.
                        if (gtpLevel1Menus.size() == 0) {
                            JsonArray jsonArray = JsonUtils.jsonElementToArray(jsonObject.get("gtpLevel1Menus"));
                            List<JsonElement> list = JsonUtils.jsonArrayToList(jsonArray);

                            gtpLevel1Menus.clear();
                            gtpLevel1Menus.addAll(list);

                            if (gtpLevel1Menus.size() > 0) {
                                selectLevel1 = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0));
                                type = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0)).get("id"));
                            }
                        }

                        // Refilled after a level-1 pick clears it; the first chip's id becomes
                        // categoryId.
                        if (gtpLevel2Menus.size() == 0) {
                            JsonArray jsonArray = JsonUtils.jsonElementToArray(jsonObject.get("gtpLevel2Menus"));
                            List<JsonElement> list = JsonUtils.jsonArrayToList(jsonArray);

                            gtpLevel2Menus.clear();
                            gtpLevel2Menus.addAll(list);

                            if (gtpLevel2Menus.size() > 0) {
                                categoryId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel2Menus.get(0)).get("id"));
                            }

                            // Clears the old chips so a rebuilt level does not append to the
                            // previous row.
                            categoryLayout.removeAllViews();
                            for (JsonElement item: gtpLevel2Menus) {
                                final JsonObject menuJsonObject = JsonUtils.jsonElementToJsonObject(item);
                                String label = JsonUtils.jsonElementToString(menuJsonObject.get("gtpName"));

                                View view = getLayoutInflater().inflate(R.layout.scroll_item, null);

                                final TextView textView = view.findViewById(R.id.text_view);
                                textView.setText(label);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(QMUIDisplayHelper.dp2px(self, 10), 0, 0, 0);
                                categoryLayout.addView(view, layoutParams);

                                // After the first addView the count is 1, so only the first chip
                                // starts highlighted, matching the categoryId picked above.
                                if (categoryLayout.getChildCount() == 1) {
                                    view.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                                    textView.setTextColor(getResources().getColor(android.R.color.white));
                                }

                                // A chip pick resets the level-3 choice and empties level 3 so the
                                // next response rebuilds it for this category, then reloads page 1
                                // in browse mode.
                                view.setOnClickListener(view1 -> {
                                    categoryId = JsonUtils.jsonElementToString(menuJsonObject.get("id"));

                                    renderLevelButton();

                                    // 唤醒下一个层级
                                    foodTypeId = "-1";
                                    gtpLevel3Menus.clear();
                                    gtpFoods.clear();
                                    pageIndex = 1;
                                    searchType = 1;
                                    getFoods();

                                    // Highlights the tapped chip by comparing view identity, and
                                    // restores the normal style on every other chip.
                                    int childCount = categoryLayout.getChildCount();
                                    for (int i = 0; i < childCount; ++i) {
                                        View childView = categoryLayout.getChildAt(i);

                                        TextView childTextView = childView.findViewById(R.id.text_view);

                                        if (view1 == childView) {
                                            childView.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                                            childTextView.setTextColor(getResources().getColor(android.R.color.white));
                                        }
                                        else {
                                            childView.setBackgroundResource(R.drawable.radius_menu_item_bg);
                                            childTextView.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                                        }
                                    }
                                });
                            }
                        }

                        // When the list is refilled, its first entry is marked selected and its id
                        // becomes foodTypeId, so the left list opens on that entry.
                        if (gtpLevel3Menus.size() == 0) {
                            JsonArray jsonArray = JsonUtils.jsonElementToArray(jsonObject.get("gtpLevel3Menus"));
                            List<JsonElement> list = JsonUtils.jsonArrayToList(jsonArray);

                            gtpLevel3Menus.clear();
                            gtpLevel3Menus.addAll(list);

                            if (gtpLevel3Menus.size() > 0) {
                                JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0)).addProperty("selected", true);
                                foodTypeId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0)).get("id"));
                            }

                            leftListViewAdapter.notifyDataSetChanged();
                        }

                        // The server's earlier picks seed the cart once, on the first load, if it
                        // is empty. Their
                        // lowercase "gcode"/"gname" are copied into "gCode"/"gName", the keys the
                        // rows and addFoods read.
                        if (!cardsSeeded && cards.size() == 0) {
                            JsonArray jsonArray = JsonUtils.jsonElementToArray(jsonObject.get("selectedGtpFoods"));
                            List<JsonElement> list = JsonUtils.jsonArrayToList(jsonArray);

                            for (JsonElement item: list) {
                                JsonObject itemJO = JsonUtils.jsonElementToJsonObject(item);
                                String gcode = JsonUtils.jsonElementToString(itemJO.get("gcode"));
                                String gname = JsonUtils.jsonElementToString(itemJO.get("gname"));

                                itemJO.addProperty("gCode", gcode);
                                itemJO.addProperty("gName", gname);
                            }

                            cards.addAll(list);
                        }
                        // Set on every success, so later responses never seed the cart, even after
                        // the user empties it.
                        cardsSeeded = true;

                        // New foods are appended to what is already shown; callers clear gtpFoods
                        // beforehand when starting a new query.
                        JsonArray jsonArray = JsonUtils.jsonElementToArray(jsonObject.get("gtpFoods"));
                        List<JsonElement> list = JsonUtils.jsonArrayToList(jsonArray);

                        gtpFoods.addAll(list);
                        rightListViewAdapter.notifyDataSetChanged();

                        // 有值时才新增
                        if (list.size() > 0) {
                            // For example, if pages 1 and 2 returned rows, pageIndex is 3; if page
                            // 3 comes back empty it stays 3, and the next load-more asks for page
                            // 3 again.
                            pageIndex++;
                        }

                        mPullRefreshLayout.finishLoadMore();
                        renderLevelButton();
                        // Redraws the cart and the count, which is needed after the cart was
                        // seeded above.
                        renderCarView();
                        dismissTipDialog();
                    }

                    @Override
                    public void error(String errorMsg) {
                        // Stops the load-more spinner even on failure, and leaves pageIndex
                        // unchanged so a retry asks for the same page.
                        mPullRefreshLayout.finishLoadMore();
                        dismissTipDialog();
                        showFailMsg(errorMsg);
                    }
                });
    }

    /**
     * Uses the keyword saved when the search started, so editing the text between load-mores
     * does not change the query.
     */
    private void searchFood() {
        showLoadingMsg("正在请求数据...");
        String keyword = searchKeyword;
        // Arguments are clnCode, the constant "0", the saved keyword and pageIndex. Results are
        // appended the same way as in getFoods, but the menus and the cart are not touched.
        GoodsService.getInstance().searchGoodsMaterial(clnCode, "0", keyword, pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        JsonArray jsonArray = JsonUtils.jsonElementToArray(jsonObject.get("gtpFoods"));
                        List<JsonElement> list = JsonUtils.jsonArrayToList(jsonArray);

                        gtpFoods.addAll(list);
                        rightListViewAdapter.notifyDataSetChanged();

                        if (list.size() > 0) {
                            pageIndex++;
                        }

                        mPullRefreshLayout.finishLoadMore();
                        renderLevelButton();
                        dismissTipDialog();
                    }

                    @Override
                    public void error(String errorMsg) {
                        mPullRefreshLayout.finishLoadMore();
                        dismissTipDialog();
                        showFailMsg(errorMsg);
                    }
                });
    }

    /**
     * Turns each cart entry into the object the receiver expects, posts them all in one
     * SelectedGoodEvent and closes the screen. With an empty cart it returns early, posting
     * nothing and staying open.
     */
    private void addFoods() {
        if (cards.size() == 0) {
            return;
        }

        JsonArray jsonArray = new JsonArray();

        for (final JsonElement item: cards) {
            JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
            String gName = JsonUtils.jsonElementToString(jsonObject.get("gName"));
            String gunitDes = JsonUtils.jsonElementToString(jsonObject.get("gunitDes"));
            String cost = JsonUtils.jsonElementToString(jsonObject.get("cost"));
            String kind  = JsonUtils.jsonElementToString(jsonObject.get("kind"));
            String wtUnitCost = JsonUtils.jsonElementToString(jsonObject.get("wtUnitCost"));
            String gunit = JsonUtils.jsonElementToString(jsonObject.get("gunit"));
            String helpCode = JsonUtils.jsonElementToString(jsonObject.get("helpCode"));
            String wtUnitDes = JsonUtils.jsonElementToString(jsonObject.get("wtUnitDes"));
            String gtpCode = JsonUtils.jsonElementToString(jsonObject.get("gtpCode"));
            String clnCode = JsonUtils.jsonElementToString(jsonObject.get("clnCode"));
            String istj = JsonUtils.jsonElementToString(jsonObject.get("istj"));
            String isOpen = JsonUtils.jsonElementToString(jsonObject.get("isOpen"));
            String price = JsonUtils.jsonElementToString(jsonObject.get("price"));
            String wtUnit = JsonUtils.jsonElementToString(jsonObject.get("wtUnit"));
            String id = JsonUtils.jsonElementToString(jsonObject.get("id"));
            String gCode = JsonUtils.jsonElementToString(jsonObject.get("gCode"));

            // Most keys are fixed placeholders. The unit, cost, code and name come from the cart
            // entry, and the rest come from the launching intent.
            JsonObject good = new JsonObject();
            good.addProperty("note", "");
            good.addProperty("mTotal", "");
            good.addProperty("unitDes", gunitDes);
            good.addProperty("matCompTp", matCompTp);
            good.addProperty("fdUnitDes", "");
            good.addProperty("doTypeDes", "");
            good.addProperty("foodName", "");
            good.addProperty("mcost", cost);
            good.addProperty("fdUnit", fdunit);
            // mCode comes from each entry's gCode, which for seeded entries was copied from their
            // lowercase "gcode".
            good.addProperty("mCode", gCode);
            good.addProperty("avgUnit", avgunit);
            good.addProperty("zhiShu", 0);
            good.addProperty("avgUnitDes", "");
            // Each ingredient is posted with a fixed amount of 1 and a success rate of 100.
            good.addProperty("amount", 1);
            good.addProperty("clerkID", "");
            good.addProperty("succRate", 100);
            good.addProperty("doTypeCode", "");
            good.addProperty("matCompTpDes", "");
            good.addProperty("fdAmount", 0);
            good.addProperty("clnCode", "");
            good.addProperty("unit", gunit);
            good.addProperty("avgAmount", "");
            good.addProperty("mdate", "");
            good.addProperty("mName", gName);
            // Uses the activity's gcode extra, so every posted entry carries the same foodCode.
            good.addProperty("foodCode", gcode);

            jsonArray.add(good);
        }

        // Posted before finish(), so a subscriber registered on another screen receives the event.
        EventBus.getDefault().post(new SelectedGoodEvent(jsonArray));

        finish();
    }

    /**
     * Builds the level-1 popup on the first call and reuses it after that. Its adapter is built on
     * gtpLevel1Menus, so it lists whatever that list holds when shown.
     */
    private void showListPopup(View view) {
        if (mListPopup == null) {
            CommonAdapter commonAdapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, gtpLevel1Menus) {

                @Override
                public void convert(ViewHolder holder, JsonElement item, int position) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                    String gtpName = JsonUtils.jsonElementToString(jsonObject.get("gtpName"));

                    holder.setText(R.id.text, gtpName);
                }

                @Override
                public void onViewHolderCreated(final ViewHolder holder, View convertView) {
                    super.onViewHolderCreated(holder, convertView);
                }
            };
            mListPopup = new QMUIListPopup(self, QMUIPopup.DIRECTION_NONE, commonAdapter);
            // The popup is 250 dp wide and 200 dp tall.
            mListPopup.create(QMUIDisplayHelper.dp2px(self, 250), QMUIDisplayHelper.dp2px(self, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A level-1 pick resets both lower filters to "-1" and clears levels 2 and 3
                    // and the foods, so the next response rebuilds the chip row and the left list
                    // and selects their first entries.
                    selectLevel1 = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(i));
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
        mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
        mListPopup.show(view);
    }

    /**
     * Shows the chosen level-1 name on the button; it is called after every pick and every
     * successful load.
     */
    private void renderLevelButton() {
        if (selectLevel1 != null) {
            String gtpName = JsonUtils.jsonElementToString(selectLevel1.get("gtpName"));
            mText01View.setText(gtpName);
        }
    }

    /**
     * Both adapters are refreshed because the ingredient rows decide add versus "already added"
     * from cards, and the count shows the number of entries in cards.
     */
    private void renderCarView() {
        cartListViewAdapter.notifyDataSetChanged();
        rightListViewAdapter.notifyDataSetChanged();

        countTextView.setText(cards.size() + "");
    }

    /**
     * Created on the first showListPopup call and kept for the life of the activity.
     */
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;
}
