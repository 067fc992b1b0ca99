/*
 * Lets the user browse a paged dish list filtered by a three-level category tree, keep a cart of
 * chosen dishes and submit the cart's codes. getFoods sends the current type, categoryId,
 * foodTypeId and pageIndex. Its response fills each menu level only while that level's list is
 * empty, picks the level's first entry as the selection and appends the page to gtpFoods. Picking
 * a level-1 entry, a level-2 chip or a level-3 row resets the levels below it and the food list,
 * then calls getFoods again. searchType switches paging to keyword search through searchFood.
 * addFoods sends the codes of the cart entries, posts AddFoodEvent and closes the screen.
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
import cn.taltetix.bm.eventbus.AddFoodEvent;
import cn.taltetix.bm.eventbus.CloneFoodSuccessEvent;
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
import com.whinc.widget.ratingbar.RatingBar;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter navigation to this path opens this screen; the launcher passes the extras that onCreate
 * reads into the fields below.
 */
@Route(path = "/goods/index")
public class GoodsIndexActivity extends BaseActivity {

    @BindView(R.id.level01_button)
    QMUIRoundButton mText01View;

    /**
     * Built on first use by initListPopupIfNeed and reused afterwards; it lists gtpLevel1Menus.
     */
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;
    /**
     * Built once by initMenuPopupIfNeed, which checks mMenuPopupList instead of this field to tell
     * whether the menu already exists.
     */
    private QMUIListPopup mMenuPopup;
    List<JsonObject> mMenuPopupList;

    @BindView(R.id.left_list_view)
    ListView leftListView;

    @BindView(R.id.right_list_view)
    ListView rightListView;

    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;

    @BindView(R.id.cart)
    View cart;

    @BindView(R.id.actionbar)
    View actionbar;

    @BindView(R.id.confirm_button)
    View confirmButton;

    @BindView(R.id.cart_list_view)
    ListView cartListView;

    @BindView(R.id.empty_text_view)
    View emptyTextView;

    @BindView(R.id.clear_card_text_view)
    TextView clearCardTextView;

    @BindView(R.id.count_text_view)
    TextView countTextView;

    @BindView(R.id.search_image_view)
    View searchImageView;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    /**
     * Sent with every service call and passed on to the shared-dishes screen.
     */
    @Autowired(name = "clnCode")
    String clnCode = "";

    /**
     * Semicolon-separated codes. getFoods sends them with commas instead, and addFoods sends them
     * unchanged.
     */
    @Autowired(name = "foodCodes")
    String foodCodes = "";

    @Autowired(name = "arrDate")
    String arrDate = "";

    @Autowired(name = "shCode")
    String shCode = "";

    @Autowired(name = "stndCode")
    String stndCode = "";

    @Autowired(name = "clnFTCode")
    String clnFTCode = "";

    @Autowired(name = "maxLength")
    int maxLength;

    /**
     * The level-1 entry whose gTpName is shown on mText01View. It stays null until a response
     * brings a non-empty level-1 list or the user picks an entry.
     */
    JsonObject selectLevel1;

    /**
     * type, categoryId and foodTypeId hold the ids of the selected level-1, level-2 and level-3
     * entries, and "-1" means nothing is selected yet. All three are sent unchanged to getFoods,
     * and a response replaces a "-1" with the first id of the level it reloads.
     */
    String type = "-1";

    String categoryId = "-1";

    String foodTypeId = "-1";

    /**
     * Each level list is refilled from a response only while it is empty. Clearing a list is
     * therefore what makes the next getFoods reload that level and reset its default selection.
     */
    List<JsonElement> gtpLevel1Menus = new ArrayList<>();
    List<JsonElement> gtpLevel2Menus = new ArrayList<>();
    List<JsonElement> gtpLevel3Menus = new ArrayList<>();
    /**
     * Every loaded page of foods in order, backing the right list. It is cleared whenever the
     * filter or the search changes, so paging restarts from page 1.
     */
    List<JsonElement> gtpFoods = new ArrayList<>();

    /**
     * The cart, backing cartListView. Entries are matched by their "id" when deleted and
     * contribute their "gcode" when submitted.
     */
    List<JsonElement> cards = new ArrayList<>();

    /**
     * Set only inside getFoods's success path, so a failed first request leaves it false and the
     * next successful response still seeds the cart.
     */
    private boolean cardsSeeded = false;

    CommonAdapter leftListViewAdapter;

    CommonAdapter rightListViewAdapter;
    CommonAdapter cartListViewAdapter;

    /**
     * The next page to request. It starts at 1 and grows only when a page returns items. Example:
     * pages 1 and 2 return items, so it becomes 3; if page 3 is empty it stays 3 and the next
     * load-more asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * 1 means category browsing through getFoods and 2 means keyword search through searchFood.
     * Load-more and CloneFoodSuccessEvent use it to choose which request to repeat.
     */
    int searchType = 1;


    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_index;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("菜品库");

        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });


        // The top-right button opens the three-entry menu popup, building it on first tap.
        mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button).setOnClickListener(view -> {
            initMenuPopupIfNeed();
            mMenuPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mMenuPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mMenuPopup.show(view);
        });

        // Extras are read straight from the intent here. A missing maxLength becomes -1, and
        // missing strings become null.
        clnCode = getIntent().getStringExtra("clnCode");
        foodCodes = getIntent().getStringExtra("foodCodes");
        maxLength = getIntent().getIntExtra("maxLength", -1);
        arrDate = getIntent().getStringExtra("arrDate");
        shCode = getIntent().getStringExtra("shCode");
        stndCode = getIntent().getStringExtra("stndCode");
        clnFTCode = getIntent().getStringExtra("clnFTCode");

        // foodCodes must not be null: getFoods calls replace on it, and addFoods sends it to the
        // server.
        if (Strings.isNullOrEmpty(foodCodes)) {
            foodCodes = "";
        }

        // The level-1 button opens a popup listing gtpLevel1Menus; picking an entry there reloads
        // everything below that level.
        mText01View.setOnClickListener(view -> {
            initListPopupIfNeed();
            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(view);
        });


        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));

        // Pull-to-refresh only closes the header and reloads nothing.
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        // Load-more appends the next page in the current mode. The success handlers of getFoods
        // and searchFood call finishLoadMore to stop the footer.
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

        // Lists the level-3 types. The highlight comes from a "selected" property written into the
        // JSON objects themselves by getFoods and by the row click handler.
        leftListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_type_item, gtpLevel3Menus) {

            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                String gTpName = JsonUtils.jsonElementToString(jsonObject.get("gTpName"));
                TextView textView = (TextView) viewHolder.getView(R.id.text_view);
                textView.setText(gTpName);
                Boolean selected = JsonUtils.jsonElementToBoolean(jsonObject.get("selected"));
                if (selected) {
                    viewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.app_color_blue_2);
                    textView.setTextColor(getResources().getColor(android.R.color.white));
                } else {

                    viewHolder.getView(R.id.food_type_item).setBackgroundResource(R.color.qmui_config_color_transparent);

                    // Unselected rows take the theme's black colour, resolved at bind time through
                    // getAttributeColor.
                    textView.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                }

            }
        };
        leftListView.setAdapter(leftListViewAdapter);

        // Selecting a level-3 type sets foodTypeId, restarts paging in browse mode and requests
        // page 1. Level 1 and level 2 stay as they are, so getFoods leaves the menus alone.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                JsonObject object = JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(i));
                foodTypeId = JsonUtils.jsonElementToString(object.get("id"));

                renderLevelButton();
                gtpFoods.clear();
                pageIndex = 1;
                searchType = 1;
                getFoods();

                // Updates the flags after getFoods has been called, which is possible because the
                // request is asynchronous. Ids are compared as strings, so only the entry whose id
                // equals foodTypeId gets selected set to true.
                for (JsonElement item : gtpLevel3Menus) {
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                    String id = JsonUtils.jsonElementToString(jsonObject.get("id"));
                    if (foodTypeId.equals(id)) {

                        jsonObject.addProperty("selected", true);
                    } else {
                        jsonObject.addProperty("selected", false);
                    }
                }

                leftListViewAdapter.notifyDataSetChanged();

            }
        });


        // Renders each food row. Example: pricei 12.5, unitiname "portion", unitweight 0.5 and
        // weightunitname "kg" give "售价：12.50元/portion 0.50kg/portion".
        rightListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.cpk_food_item, gtpFoods) {

            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);

                String gName = JsonUtils.jsonElementToString(jsonObject.get("gname"));
                double unitweight = JsonUtils.jsonElementToDouble(jsonObject.get("unitweight"));
                String weightunitname = JsonUtils.jsonElementToString(jsonObject.get("weightunitname"));
                String unitiname = JsonUtils.jsonElementToString(jsonObject.get("unitiname"));
                double pricei = JsonUtils.jsonElementToDouble(jsonObject.get("pricei"));
                double cost = JsonUtils.jsonElementToDouble(jsonObject.get("cost"));
                String note1 = JsonUtils.jsonElementToString(jsonObject.get("note1"));
                String imgurl = JsonUtils.jsonElementToString(jsonObject.get("imgurl"));
                // A missing star value shows as zero stars.
                int starvalue = JsonUtils.jsonElementToInteger(jsonObject.get("starvalue"), 0);

                RatingBar ratingBar = (RatingBar) viewHolder.getView(R.id.ratingBar);
                ratingBar.setCount(starvalue);

                viewHolder.setText(R.id.primary_textview, gName);
                viewHolder.setText(R.id.secondary_textview,
                        String.format("售价：%s元/%s %s%s/%s", new DecimalFormat("0.00").format(pricei).toString(), unitiname, new DecimalFormat("0.00").format(unitweight).toString(), weightunitname, unitiname));

                // The format string has a single placeholder, so String.format ignores the two
                // extra arguments and only the cost is shown.
                viewHolder.setText(R.id.textview_03,
                        String.format("成本：%s", new DecimalFormat("0.00").format(cost).toString(), weightunitname, unitiname));

                viewHolder.setText(R.id.textview_04,
                        String.format("特点：%s", note1));

                ImageView imageView = (ImageView) viewHolder.getView(R.id.icon);

                // A food without an image url shows the placeholder image instead.
                if (Strings.isNullOrEmpty(imgurl)) {

                    Picasso.with(self)
                            .load(R.mipmap.ic_empty)
                            .into(imageView);

                } else {

                    Picasso.with(self)
                            .load(ImageUtils.getImageUrl(imgurl))
                            .into(imageView);
                }
            }
        };

        // Opening a dish's preview requires the detail permission. With it, the tapped food's
        // gcode is passed to /goods/preview; without it, a toast is shown and nothing else
        // happens.
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (!BmApplication.isAuth("app:wodecaiku:caipinxiangqing")) {
                    showToastMsg("暂无权限!");
                    return;
                }

                // The cast assumes each entry in gtpFoods is a JSON object, as the response array
                // supplies them.
                JsonObject jsonObject = (JsonObject) gtpFoods.get(i);
                String gCode = JsonUtils.jsonElementToString(jsonObject.get("gcode"));

                ARouter.getInstance().build("/goods/preview")
                        .withString("gCode", gCode)
                        .navigation();
            }
        });

        rightListView.setAdapter(rightListViewAdapter);

        // Cart rows reuse the food_item layout with both add labels hidden and only the delete
        // label visible.
        cartListViewAdapter = new CommonAdapter<JsonElement>(self, R.layout.food_item, cards) {

            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                String gName = JsonUtils.jsonElementToString(jsonObject.get("gname"));
                String id = JsonUtils.jsonElementToString(jsonObject.get("id"));
                String imgurl = JsonUtils.jsonElementToString(jsonObject.get("imgurl"));

                viewHolder.setText(R.id.primary_textview, gName);

                TextView addtextView = (TextView) viewHolder.getView(R.id.add_text_view);
                TextView alreadyAddTextView = (TextView) viewHolder.getView(R.id.already_add_text_view);
                TextView deletetextView = (TextView) viewHolder.getView(R.id.delete_text_view);

                addtextView.setVisibility(View.GONE);
                alreadyAddTextView.setVisibility(View.GONE);
                deletetextView.setVisibility(View.VISIBLE);

                // The row's id is captured when the row is bound. On click, the first cart entry
                // with that id is removed; if none matches, the cart stays unchanged.
                // renderCarView then refreshes both lists and the count.
                deletetextView.setOnClickListener(view -> {
                    int index = -1;

                    for (int i = 0; i < cards.size(); i++) {
                        JsonObject jsonObject1 = JsonUtils.jsonElementToJsonObject(cards.get(i));
                        String id1 = JsonUtils.jsonElementToString(jsonObject1.get("id"));
                        if (id1.equals(id)) {
                            index = i;
                            break;
                        }
                    }


                    if (index != -1) {
                        cards.remove(index);
                    }

                    renderCarView();
                });


                ImageView imageView = (ImageView) viewHolder.getView(R.id.icon);

                if (Strings.isNullOrEmpty(imgurl)) {

                    Picasso.with(self)
                            .load(R.mipmap.ic_empty)
                            .into(imageView);

                } else {

                    Picasso.with(self)
                            .load(ImageUtils.getImageUrl(imgurl))
                            .into(imageView);
                }

            }
        };

        cartListView.setAdapter(cartListViewAdapter);

        // The action bar toggles the cart panel. When the panel opens it shows either the list or
        // the empty text, chosen by the cart size at that moment.
        actionbar.setOnClickListener(view -> {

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

        // Clearing the cart empties it and refreshes the lists and the count.
        clearCardTextView.setOnClickListener(view -> {

            cards.clear();
            renderCarView();
        });


        // Tapping the open cart panel closes it; the else branch reopens it under the same rules
        // as the action bar.
        cart.setOnClickListener(view -> {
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



        // The first load sends "-1" for every filter. The response supplies the menus, the default
        // selections and the seeded cart.
        getFoods();


        // A search needs non-empty text. It then switches to search mode, restarts paging and
        // requests page 1.
        searchImageView.setOnClickListener(view -> {

            String keywords = searchEditText.getText().toString();

            if (Strings.isNullOrEmpty(keywords)) {
                showToastMsg("请输入关键字");
                return;
            }


            pageIndex = 1;
            searchType = 2;
            gtpFoods.clear();
            searchFood();

        });

        // Sends the cart's codes to the server.
        confirmButton.setOnClickListener(v->{

            addFoods();
        });


    }

    /**
     * Builds the overflow menu once. Entries 0, 1 and 2 lead to the uncompleted-dishes list, the
     * add-dish screen and the shared-dishes screen.
     */
    private void initMenuPopupIfNeed() {

        if (mMenuPopupList != null) {
            return;
        }

        mMenuPopupList = new ArrayList<>();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", "待完善菜品列表");
        jsonObject.addProperty("id", 0);
        mMenuPopupList.add(jsonObject);

        jsonObject = new JsonObject();
        jsonObject.addProperty("name", "添加菜品");
        jsonObject.addProperty("id", 1);
        mMenuPopupList.add(jsonObject);

        jsonObject = new JsonObject();
        jsonObject.addProperty("name", "公共菜品库");
        jsonObject.addProperty("id", 2);
        mMenuPopupList.add(jsonObject);


        CommonAdapter adapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, mMenuPopupList) {
            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, JsonObject s, int i) {
                holder.setText(R.id.text, JsonUtils.jsonElementToString(s.get("name")));
            }

            @Override
            public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        mMenuPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, adapter);
        // The popup is 250 by 200 dp, converted to pixels for the current screen.
        mMenuPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // Each entry checks its own permission. On denial the handler returns before
                // dismissing, so the popup stays open behind the toast.
                if (index == 0) {
                    if (!BmApplication.isAuth("app:wodecaiku:daiwanshancaipinliebiao")) {
                        showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance()
                            .build("/goods/uncompleted/list")
                            .navigation();
                } else if (index == 1) {
                    if (!BmApplication.isAuth("app:wodecaiku:chuangjianxincai")) {
                        showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance()
                            .build("/goods/add")
                            .navigation();
                } else if (index == 2) {
                    if (!BmApplication.isAuth("app:faxian:gonggongcaipinku")) {
                        showToastMsg("暂无权限!");
                        return;
                    }

                    ARouter.getInstance()
                            .build("/goods/share")
                            .withString("clnCode", clnCode)
                            .navigation();

                }
                // Reached only after a navigation or for an index other than 0, 1 or 2.
                mMenuPopup.dismiss();
            }
        });
        mMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });


    }


    /**
     * Delivered on the main thread. It repeats the current mode's request without resetting
     * pageIndex or gtpFoods, so the response is appended as the next page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloneFoodSuccessEvent event) {

        if (searchType == 1) {

            getFoods();

        } else {

            searchFood();
        }

    }

    /**
     * Resolves a theme attribute to its colour resource, then to a colour. If that resource cannot
     * be found, for example when the attribute holds a literal colour and resourceId is 0, it
     * returns -1, which as an int colour is opaque white.
     */
    public static int getAttributeColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        int colorRes = typedValue.resourceId;
        int color = -1;
        try {
            color = context.getResources().getColor(colorRes);
        } catch (Resources.NotFoundException e) {
        }
        return color;
    }


    /**
     * Requests one page of foods for the current filters and shows a loading dialog until the
     * response arrives.
     */
    private void getFoods() {

        showLoadingMsg("正在请求数据...");
        MenuService
                .getInstance()
                .getFoods(clnCode, type, categoryId, foodTypeId, foodCodes.replace(";", ","), pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {

                        // Level 1 is read only on the first response; after that only the level-1
                        // popup changes type and selectLevel1.
                        if (gtpLevel1Menus.size() == 0) {
                            List<JsonElement> menus = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpLevel1Menus")));
                            gtpLevel1Menus.clear();
                            gtpLevel1Menus.addAll(menus);

                            if (gtpLevel1Menus.size() > 0) {
                                selectLevel1 = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0));
                                type = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(0)).get("id"));
                            }
                        }


                        // When level 2 is empty, it is read from the response and its first id
                        // becomes categoryId. A chip is then built for each entry in the
                        // horizontal category layout.
                        if (gtpLevel2Menus.size() == 0) {

                            List<JsonElement> menus = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpLevel2Menus")));
                            gtpLevel2Menus.clear();
                            gtpLevel2Menus.addAll(menus);

                            if (gtpLevel2Menus.size() > 0) {
                                categoryId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel2Menus.get(0)).get("id"));
                            }


                            categoryLayout.removeAllViews();
                            for (JsonElement item : gtpLevel2Menus) {
                                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(item);
                                String gTpName = JsonUtils.jsonElementToString(jsonObject.get("gTpName"));


                                View view = getLayoutInflater().inflate(R.layout.scroll_item, null);

                                TextView textView = view.findViewById(R.id.text_view);
                                textView.setText(gTpName);
                                LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                mLayoutParams2.setMargins(QMUIDisplayHelper.dp2px(self, 10), 0, 0, 0);
                                categoryLayout.addView(view, mLayoutParams2);

                                // A child count of 1 means the chip just added is the first, and
                                // it starts out highlighted to match the default categoryId.
                                if (categoryLayout.getChildCount() == 1) {
                                    view.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                                    textView.setTextColor(getResources().getColor(android.R.color.white));
                                }

                                // Picking a chip sets categoryId from the entry captured for that
                                // chip and resets foodTypeId and paging. It clears level 3 and the
                                // foods, so the next response reloads level 3 and selects its
                                // first type.
                                view.setOnClickListener(v -> {
                                    categoryId = JsonUtils.jsonElementToString(jsonObject.get("id"));
                                    renderLevelButton();
                                    foodTypeId = "-1";
                                    pageIndex = 1;
                                    searchType = 1;

                                    gtpLevel3Menus.clear();
                                    gtpFoods.clear();

                                    getFoods();

                                    int count = categoryLayout.getChildCount();

                                    for (int i = 0; i < count; i++) {
                                        View item2 = categoryLayout.getChildAt(i);

                                        TextView textView2 = item2.findViewById(R.id.text_view);
                                        // Chips are recoloured by view identity: the tapped chip
                                        // is highlighted and all the others are reset.
                                        if (v == item2) {
                                            item2.setBackgroundResource(R.drawable.radius_menu_item_selected_bg);
                                            textView2.setTextColor(getResources().getColor(android.R.color.white));
                                        } else {
                                            item2.setBackgroundResource(R.drawable.radius_menu_item_bg);
                                            textView2.setTextColor(getAttributeColor(self, R.attr.qmui_config_color_black));
                                        }

                                    }

                                });
                            }
                        }

                        // When level 3 is reloaded, its first entry is flagged selected and its id
                        // replaces foodTypeId. The foods in this same response were requested with
                        // the earlier foodTypeId, and the new one applies from the next request.
                        if (gtpLevel3Menus.size() == 0) {
                            List<JsonElement> menus = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpLevel3Menus")));
                            gtpLevel3Menus.clear();
                            gtpLevel3Menus.addAll(menus);

                            if (gtpLevel3Menus.size() > 0) {
                                JsonElement element = gtpLevel3Menus.get(0);
                                JsonObject object = JsonUtils.jsonElementToJsonObject(element);
                                object.addProperty("selected", true);
                                foodTypeId = JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(gtpLevel3Menus.get(0)).get("id"));
                            }
                            leftListViewAdapter.notifyDataSetChanged();
                        }


                        // The cart is seeded from the server's selected foods only once, on the
                        // first successful load. Later page loads leave the user's cart alone.
                        if (!cardsSeeded) {
                            cardsSeeded = true;
                            // Reads gcode and gname from each selected food, writes them back as
                            // string properties on the same object, then appends the objects to
                            // the cart.
                            List<JsonElement> lis = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("selectedGtpFoods")));
                            for (JsonElement item : lis) {
                                JsonObject object = JsonUtils.jsonElementToJsonObject(item);
                                String gCode = JsonUtils.jsonElementToString(object.get("gcode"));
                                String gName = JsonUtils.jsonElementToString(object.get("gname"));

                                object.addProperty("gcode", gCode);
                                object.addProperty("gname", gName);

                            }
                            cards.addAll(lis);
                        }

                        // Appends the page instead of replacing the list, so the callers that
                        // start over clear gtpFoods first.
                        List<JsonElement> list = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("gtpFoods")));
                        gtpFoods.addAll(list);
                        rightListViewAdapter.notifyDataSetChanged();


                        // An empty page leaves pageIndex unchanged, so the next load-more repeats
                        // the same page.
                        if (list.size() > 0) {
                            pageIndex++;
                        }

                        mPullRefreshLayout.finishLoadMore();

                        renderLevelButton();
                        // Refreshes the cart count after the cart may have been seeded.
                        renderCarView();


                        dismissTipDialog();

                    }

                    @Override
                    public void error(String message) {

                        dismissTipDialog();
                        showFailMsg(message);
                    }
                });

    }


    /**
     * Reads the keywords from the edit text at call time, so a later load-more searches whatever
     * text is currently entered. It touches neither the menus nor the cart.
     */
    private void searchFood() {

        showLoadingMsg("正在请求数据...");

        String keywords = searchEditText.getText().toString();

        MenuService
                .getInstance()
                .searchGTPfood(clnCode, keywords, pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {


                        // Search results come under "list", not "gtpFoods", and are appended in
                        // the same way.
                        List<JsonElement> list = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(data.get("list")));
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
                    public void error(String message) {

                        dismissTipDialog();
                        showFailMsg(message);
                    }
                });

    }

    /**
     * Joins the gcodes of cart entries whose "empty" flag reads false with ";". Example: gcodes A
     * and B give "A;B;" and then "A;B"; an empty cart gives "".
     */
    private void addFoods() {

        showLoadingMsg("正在发送数据...");
        StringBuilder builder = new StringBuilder();

        for (JsonElement item : cards) {
            JsonObject object = JsonUtils.jsonElementToJsonObject(item);
            Boolean empty = JsonUtils.jsonElementToBoolean(object.get("empty"));
            // Cart entries coming from the server are normalised under "gcode".
            String gCode = JsonUtils.jsonElementToString(object.get("gcode"));

            if (!empty) {
                builder.append(gCode);
                builder.append(";");
            }
        }

        // drop the trailing separator
        String gCodes = builder.length() == 0 ? "" : builder.toString().substring(0, builder.toString().length() - 1);


        MenuService
                .getInstance()
                .addFoods(
                        clnCode,
                        arrDate,
                        shCode,
                        stndCode,
                        clnFTCode,
                        gCodes,
                        foodCodes)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {

                        renderLevelButton();

                        dismissTipDialog();
                        showToastMsg("添加成功！");

                        // Tells EventBus subscribers that foods were added, then closes this
                        // screen.
                        EventBus.getDefault().post(new AddFoodEvent());
                        finish();
                    }

                    @Override
                    public void error(String message) {

                        dismissTipDialog();
                        showFailMsg(message);
                    }
                });

    }


    /**
     * Builds the level-1 popup once. Its adapter wraps gtpLevel1Menus itself, so entries filled in
     * by later responses appear without rebuilding the popup.
     */
    private void initListPopupIfNeed() {

        if (mListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonElement>(self, R.layout.simple_list_item, gtpLevel1Menus) {
                @Override
                public void convert(ViewHolder holder, JsonElement s, int i) {
                    holder.setText(R.id.text, JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(s).get("gTpName")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };

            mListPopup = new QMUIListPopup(self, QMUIPopup.DIRECTION_NONE, adapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(self, 250), QMUIDisplayHelper.dp2px(self, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                    // Picking a level-1 entry sets type and resets the lower filters to "-1". It
                    // clears levels 2 and 3 and the foods, so the next response rebuilds the chips
                    // and the type list and picks their first entries.
                    JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(gtpLevel1Menus.get(index));
                    selectLevel1 = jsonObject;
                    type = JsonUtils.jsonElementToString(selectLevel1.get("id"));

                    categoryId = "-1";
                    foodTypeId = "-1";
                    pageIndex = 1;
                    searchType = 1;
                    gtpLevel2Menus.clear();
                    gtpLevel3Menus.clear();
                    gtpFoods.clear();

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
     * Shows the selected level-1 name on the button and leaves the button text unchanged while
     * selectLevel1 is null.
     */
    private void renderLevelButton() {


        if (selectLevel1 != null) {

            String gTpName = JsonUtils.jsonElementToString(selectLevel1.get("gTpName"));
            mText01View.setText(gTpName);
        }


    }

    /**
     * Refreshes the cart list and the food list and sets the count label to the cart size.
     */
    private void renderCarView() {
        cartListViewAdapter.notifyDataSetChanged();
        rightListViewAdapter.notifyDataSetChanged();
        countTextView.setText("" + cards.size());
    }

}
