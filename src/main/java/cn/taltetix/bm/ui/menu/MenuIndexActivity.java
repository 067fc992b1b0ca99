/*
 * Shows the menu arranged for one selected organisation on one day, and hosts the actions that
 * change it. The organisation tree is fetched once and split into two levels. The chosen level-2
 * code, or the level-1 code when there is no level 2, becomes the clnCode that every MenuService
 * call sends. The day comes from the header date text, and every edit ends with a call to
 * queryFoodsMenu, which replaces the rows in recommends. Cost and nutrition data are fetched on
 * demand and merged into those same row objects, so a reload resets both display flags. Row clicks
 * pass their JSON to the slide-in panels through view tags, and the panel holders read those tags
 * back.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.common.DownloadUtils;
import cn.taltetix.bm.eventbus.AddFoodEvent;
import cn.taltetix.bm.eventbus.AddOrUpdateFlagEvent;
import cn.taltetix.bm.eventbus.AqAddSelectedOrgEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.MenuService;
import cn.taltetix.bm.service.UserService;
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
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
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
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

@Route(path = "/menu/index")
public class MenuIndexActivity extends BaseActivity {

    /**
     * Pull-to-refresh reloads the list with loadingType 2, so the refresh header stands in for the
     * modal loading message.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    /**
     * menuView is the main action panel, and closeMenuImageView toggles it. The 02, 03 and 04
     * pairs below work the same way for the panels opened from a row's shifu text, fandian text
     * and food cells.
     */
    @BindView(R.id.menuView)
    View menuView;
    @BindView(R.id.close_menu_image_view)
    View closeMenuImageView;

    @BindView(R.id.menuView02)
    View menuView02;
    @BindView(R.id.close_menu_image_view02)
    View closeMenuImageView02;

    @BindView(R.id.menuView03)
    View menuView03;
    @BindView(R.id.close_menu_image_view03)
    View closeMenuImageView03;

    @BindView(R.id.menuView04)
    View menuView04;
    @BindView(R.id.close_menu_image_view04)
    View closeMenuImageView04;

    // 弹出menu Dialog
    @BindView(R.id.dialog)
    View dialogView;

    /**
     * dialogView02 holds the history-copy date range, and Dialog02ViewHolder drives it. dialogView
     * above holds the clear-menu range, and DialogViewHolder drives it. MenuViewHolder makes each
     * one visible.
     */
    @BindView(R.id.dialog02)
    View dialogView02;

    /**
     * Flat organisation array from getOrganizations. Entries with pid 0 are level 1, and their
     * children are the entries whose pid equals the parent's code.
     */
    JsonArray organizations;
    /**
     * 一级部门
     */
    List<JsonObject> level1;
    /**
     * 二级部门
     */
    List<JsonObject> level2;
    /**
     * The chosen level-1 and level-2 organisations. getClnCode prefers selectLevel2 and falls back
     * to selectLevel1, so clearing selectLevel2 makes requests use the level-1 code.
     */
    JsonObject selectLevel1;
    JsonObject selectLevel2;

    DialogViewHolder mDialogViewHolder;
    Dialog02ViewHolder mDialog02ViewHolder;
    HeaderViewHolder mHeaderViewHolder;
    MenuViewHolder mMenuViewHolder;
    /**
     * The day being viewed. renderDateBar copies it into the header text as yyyy-MM-dd, and the
     * service calls read that text rather than this field.
     */
    DateTime dateTime;
    /**
     * Row objects from the list field of the menu response. The adapter shares this same list
     * instance, so it is cleared and refilled in place and then notifyDataSetChanged is called.
     */
    List recommends;
    CommonAdapter adapter;
    @BindView(R.id.listview)
    ListView mListView;
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;

    /**
     * Optional codes injected by ARouter. When they are present, initLevel1 and initLevel2 parse
     * them as integers to preselect organisations, so they must hold numeric text or parseInt
     * throws.
     */
    @Autowired
    String level1Code;
    @Autowired
    String level2Code;


    /**
     * Display flags that the adapter checks on every bind. queryFoodsMenu sets both back to false
     * because a reload drops the merged canbieItem and nutritive objects.
     */
    boolean showCost = false;
    boolean showNutritive = false;
    List costs;
    List nutritives;
    /**
     * A single audit icon in the list header. Every bind of a row overwrites it, so the last bound
     * row decides which icon shows.
     */
    ImageView shengheImageView;
    /**
     * Holds the auditState of the most recently bound row. The audit menu item uses it to choose
     * which transitions to offer.
     */
    int confirmFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getOrganizations, because initLevel1 and initLevel2 read the injected
        // level1Code and level2Code.
        ARouter.getInstance().inject(this);
        mTopBar.setTitle("菜单安排");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        // Tapping the panel background forwards to its toggle, so a tap outside the panel's
        // content hides it again.
        menuView.setOnClickListener(v -> {
            closeMenuImageView.performClick();
        });
        closeMenuImageView.setOnClickListener(v -> {
            if (menuView.isShown()) {
                menuView.setVisibility(View.GONE);
            } else {
                menuView.setVisibility(View.VISIBLE);
            }
        });

        // Only MenuViewHolder is kept, because queryFoodsMenu and the fetch callbacks later reset
        // its toggle labels. The other holders need no reference once their listeners are set.
        mMenuViewHolder = new MenuViewHolder(menuView);

        new MenuView02Holder(menuView02);
        new MenuView03Holder(menuView03);
        new MenuView04Holder(menuView04);

        menuView02.setOnClickListener(v -> {
            closeMenuImageView02.performClick();
        });
        closeMenuImageView02.setOnClickListener(v -> {
            if (menuView02.isShown()) {
                menuView02.setVisibility(View.GONE);
            } else {
                menuView02.setVisibility(View.VISIBLE);
            }
        });

        menuView03.setOnClickListener(v -> {
            closeMenuImageView03.performClick();
        });
        closeMenuImageView03.setOnClickListener(v -> {
            if (menuView03.isShown()) {
                menuView03.setVisibility(View.GONE);
            } else {
                menuView03.setVisibility(View.VISIBLE);
            }
        });

        menuView04.setOnClickListener(v -> {
            closeMenuImageView04.performClick();
        });
        closeMenuImageView04.setOnClickListener(v -> {
            if (menuView04.isShown()) {
                menuView04.setVisibility(View.GONE);
            } else {
                menuView04.setVisibility(View.VISIBLE);
            }
        });

        // Toggles the main action panel only when the app:wodecaidan:gongnengjiancaidan permission
        // is held.
        mTopBar.addRightImageButton(R.mipmap.unordered_list, R.id.topbar_right_change_button).setOnClickListener(v -> {
            if (!BmApplication.isAuth("app:wodecaidan:gongnengjiancaidan")) {
                showToastMsg("暂无权限!");
            } else {
                closeMenuImageView.performClick();
            }
        });

        // Opens the flag list for the current selection, passing both level codes and the clnCode,
        // which is an empty string when nothing is selected.
        mTopBar.addRightImageButton(R.mipmap.ic_config, R.id.topbar_right_about_button).setOnClickListener(v -> {
            if (!BmApplication.isAuth("app:wodecaidan:canbiaoshezhi")) {
                showToastMsg("暂无权限!");
            } else {
                ARouter.getInstance().build("/menu/flag/list").withString("level1Code", getLevel1Code()).withString("level2Code", getLevel2Code()).withString("clnCode", getClnCode()).navigation();
            }
        });
        // The header scrolls with the list because it is added as a ListView header. The date bar,
        // organisation buttons, cost totals and audit icon all live inside it.
        View hearderView = getLayoutInflater().inflate(R.layout.menu_index_list_header, null);
        mHeaderViewHolder = new HeaderViewHolder(hearderView);

        recommends = new ArrayList<>();
        mListView.addHeaderView(hearderView);
        shengheImageView = (ImageView) hearderView.findViewById(R.id.shenghe_image_view);

        // Builds one row per stand item. It shows the row's names and headcount, then rebuilds a
        // float layout of categories (pingleiList), each holding its food cells. Cost and
        // nutrition text are added only when the matching flag is on.
        adapter = new CommonAdapter<JsonObject>(self, R.layout.menu_index_list_item, recommends) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonObject item, int position) {
                // item carries the stand-level fields (shName, standName, psonNum, hasBom, shCode,
                // standCode). Click handlers capture it and pass it to the panels as standItem.
                JsonObject standItem = JsonUtils.jsonElementToJsonObject(item.get("item"));
                String shName = JsonUtils.jsonElementToString(standItem.get("shName"));

                String standName = JsonUtils.jsonElementToString(standItem.get("standName"));

                String psonNum = JsonUtils.jsonElementToString(standItem.get("psonNum"));

                // 审核状态，供审核菜单使用
                JsonObject auditItem = JsonUtils.jsonElementToJsonObject(item.get("auditItem"));
                int auditState = JsonUtils.jsonElementToInteger(auditItem.get("auditState"));
                // Each bind records this row's auditState, and the header icon is reset and
                // redrawn to match. With several rows, whichever row binds last sets confirmFlag
                // and the icon.
                confirmFlag = auditState;
                // Hidden first so that a state outside 0 to 3 leaves no stale icon from an earlier
                // row.
                shengheImageView.setVisibility(View.GONE);
                if (auditState == 0) {
                    shengheImageView.setVisibility(View.VISIBLE);
                    shengheImageView.setImageResource(R.mipmap.ic_sh);
                } else if (auditState == 1) {
                    shengheImageView.setVisibility(View.VISIBLE);
                    shengheImageView.setImageResource(R.mipmap.ic_sh_pass);
                } else if (auditState == 2) {
                    shengheImageView.setVisibility(View.VISIBLE);
                    shengheImageView.setImageResource(R.mipmap.ic_sh_nopass);
                } else if (auditState == 3) {
                    shengheImageView.setVisibility(View.VISIBLE);
                    shengheImageView.setImageResource(R.mipmap.ic_sh_btg);
                }

                viewHolder.setText(R.id.shifu_text_view, shName);
                viewHolder.setText(R.id.fandian_text_view, standName);
                viewHolder.setText(R.id.renshu_text_view, psonNum);
                // The row JSON is stored on these views as a tag. The visibility reset two lines
                // below keeps a recycled view from showing the info icon unless hasBom is "1".
                viewHolder.getView(R.id.info_image_view).setTag(item);

                viewHolder.getView(R.id.count_left_image_view).setTag(item);
                viewHolder.getView(R.id.info_image_view).setVisibility(View.GONE);

                String hasBom = JsonUtils.jsonElementToString(standItem.get("hasBom"));
                if ("1".equals(hasBom)) {
                    viewHolder.getView(R.id.info_image_view).setVisibility(View.VISIBLE);
                }

                // 餐别菜单
                viewHolder.getView(R.id.shifu_text_view).setOnClickListener(v -> {
                    // Passes this row's stand item through the toggle view's tag, so the panel
                    // holder can read it after the click opens the panel.
                    closeMenuImageView02.setTag(standItem);
                    closeMenuImageView02.performClick();
                });
                // 餐标菜单
                viewHolder.getView(R.id.fandian_text_view).setOnClickListener(v -> {
                    closeMenuImageView03.setTag(standItem);
                    closeMenuImageView03.performClick();
                });

                // Row-level cost totals appear only after setCosts has attached a canbieItem to
                // this row. Otherwise the layout is visible but keeps whatever text it had.
                if (showCost) {
                    viewHolder.getView(R.id.chengben_layout).setVisibility(View.VISIBLE);
                    if (item.has("canbieItem")) {
                        JsonObject canbieItem = JsonUtils.jsonElementToJsonObject(item.get("canbieItem"));
                        String MaoRate = JsonUtils.jsonElementToString(canbieItem.get("MaoRate"));
                        String StandCostTotal = JsonUtils.jsonElementToString(canbieItem.get("StandCostTotal"));
                        String StandPriceTotal = JsonUtils.jsonElementToString(canbieItem.get("StandPriceTotal"));
                        viewHolder.setText(R.id.left_text_view, "毛利率：" + MaoRate + "%");
                        viewHolder.setText(R.id.count_text_view, "餐标额：" + StandPriceTotal);
                        viewHolder.setText(R.id.right_text_view, "成本额：" + StandCostTotal);
                    }
                } else {
                    viewHolder.getView(R.id.chengben_layout).setVisibility(View.GONE);
                }

                if (showNutritive) {
                    viewHolder.getView(R.id.yingshang_layout).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.yingshang_layout).setVisibility(View.GONE);
                }

                // Categories are rebuilt from scratch on every bind. removeAllViews stops a
                // recycled row from piling up cells from earlier rows.
                List<JsonElement> pingleiList = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(item.get("pingleiList")));
                QMUIFloatLayout floatLayout = viewHolder.getView(R.id.float_layout);
                floatLayout.removeAllViews();

                for (JsonElement pingleiElement : pingleiList) {
                    JsonObject pingleiItem = JsonUtils.jsonElementToJsonObject(pingleiElement);
                    JsonObject plItem = JsonUtils.jsonElementToJsonObject(pingleiItem.get("item"));
                    String clnFTName = JsonUtils.jsonElementToString(plItem.get("clnFTName"));
                    JsonArray foods = JsonUtils.jsonElementToArray(pingleiItem.get("foods"));

                    View plItemView = getLayoutInflater().inflate(R.layout.foods_menu_pl_item, floatLayout, false);
                    PLItemViewHolder plItemViewHolder = new PLItemViewHolder(plItemView);
                    plItemView.setTag(plItemViewHolder);
                    plItemViewHolder.clnFTNameTextView.setText(clnFTName);
                    floatLayout.addView(plItemView);

                    for (JsonElement foodElement : foods) {
                        JsonObject foodItem = JsonUtils.jsonElementToJsonObject(foodElement);
                        View foodItemView = getLayoutInflater().inflate(R.layout.foods_menu_food_item, plItemViewHolder.floatLayout, false);
                        FoodItemViewHolder foodItemViewHolder = new FoodItemViewHolder(foodItemView);
                        foodItemView.setTag(foodItemViewHolder);

                        // An empty food slot shows the placeholder layout and skips the name,
                        // amount and nutrition setup. Its cell stays clickable, and panel actions
                        // check empty themselves.
                        Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));
                        String foodName = JsonUtils.jsonElementToString(foodItem.get("foodName"));
                        String amount = JsonUtils.jsonElementToString(foodItem.get("amount"));

                        if (empty) {
                            foodItemViewHolder.foodLayout.setVisibility(View.GONE);
                            foodItemViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            foodItemViewHolder.emptyLayout.setVisibility(View.GONE);
                            foodItemViewHolder.foodLayout.setVisibility(View.VISIBLE);

                            // 营养价值
                            foodItemViewHolder.nutritiveLayout.setVisibility(View.GONE);
                            // Nutrition values appear only when showNutritive is on and
                            // setNutritive has attached a nutritive object to this food. The units
                            // are appended to the raw strings.
                            if (showNutritive) {
                                if (foodItem.has("nutritive")) {
                                    foodItemViewHolder.nutritiveLayout.setVisibility(View.VISIBLE);
                                    JsonObject nutritiveItem = JsonUtils.jsonElementToJsonObject(foodItem.get("nutritive"));
                                    String Kal = JsonUtils.jsonElementToString(nutritiveItem.get("Kal"));
                                    String DanBaiZhi = JsonUtils.jsonElementToString(nutritiveItem.get("DanBaiZhi"));
                                    String Zhifang = JsonUtils.jsonElementToString(nutritiveItem.get("Zhifang"));
                                    String TangLei = JsonUtils.jsonElementToString(nutritiveItem.get("TangLei"));
                                    String Na = JsonUtils.jsonElementToString(nutritiveItem.get("Na"));
                                    foodItemViewHolder.Kal.setText(Kal + "KCal");
                                    foodItemViewHolder.DanBaiZhi.setText(DanBaiZhi + "g");
                                    foodItemViewHolder.Zhifang.setText(Zhifang + "g");
                                    foodItemViewHolder.TangLei.setText(TangLei + "g");
                                    foodItemViewHolder.Na.setText(Na + "mg");
                                }
                            }

                            foodItemViewHolder.foodNameTextView.setText(foodName);
                            foodItemViewHolder.descNameTextView.setVisibility(View.GONE);
                            // Cost text for a food appears only when the food object carries a
                            // canbiaoItem and showCost is on. It is shown as price followed by
                            // cost.
                            if (foodItem.has("canbiaoItem")) {
                                JsonObject canbiaoItem = JsonUtils.jsonElementToJsonObject(foodItem.get("canbiaoItem"));
                                String StandCostTotal = JsonUtils.jsonElementToString(canbiaoItem.get("StandCostTotal"));
                                String StandPriceTotal = JsonUtils.jsonElementToString(canbiaoItem.get("StandPriceTotal"));
                                if (showCost) {
                                    foodItemViewHolder.descNameTextView.setVisibility(View.VISIBLE);
                                    foodItemViewHolder.descNameTextView.setText("（标￥" + StandPriceTotal + "|成￥" + StandCostTotal + "）");
                                }
                            }

                            foodItemViewHolder.psonNameTextView.setText("份数" + amount);
                        }

                        // 菜品菜单
                        foodItemView.setOnClickListener(v -> {
                            closeMenuImageView04.setTag(standItem);
                            menuView04.setTag(foodItem);
                            closeMenuImageView04.performClick();
                        });
                        plItemViewHolder.floatLayout.addView(foodItemView);
                    }
                }
            }
        };

        // MenuListAdapter is the fuller copy of this row adapter: it also opens the dish picker,
        // shows the notes with their read marks, the seasoning marks and per-stand costs.
        adapter = new MenuListAdapter(this, self, R.layout.menu_index_list_item, recommends);
        mListView.setAdapter(adapter);

        // Loads the organisations, picks the default selection and then starts the first
        // queryFoodsMenu from its success callback.
        getOrganizations();


        // 一级
        mHeaderViewHolder.mText01View.setOnClickListener(v -> {
            // The level-1 popup is created once and reused. The level-2 popup is rebuilt on every
            // open because level2 is replaced whenever level 1 changes.
            initListPopupIfNeed();//初始化ListPopup
            mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mListPopup.show(v);
        });
        // 二级
        mHeaderViewHolder.mText02View.setOnClickListener(v -> {
            initList02PopupIfNeed();
            mList02Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
            mList02Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
            mList02Popup.show(v);
        });

        mHeaderViewHolder.dateWrap.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on today's date from Calendar, not on the day being viewed.
            // Choosing a date updates dateTime, the header, the list and the default ranges of
            // both range dialogs.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, hence +1, and no zero padding is added:
                    // month 2 in the picker becomes 3 in the string. Joda parses this string for
                    // dateTime.
                    String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
                    dateTime = new DateTime(dateString);
                    renderDateBar();
                    queryFoodsMenu();
                    mDialog02ViewHolder.render();
                    mDialogViewHolder.render();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        // The arrows step one day back or forward and refresh everything that depends on the date.
        // They use the mDialog holders, which exist by the time a click can happen.
        mHeaderViewHolder.leftImageView.setOnClickListener(v -> {
            dateTime = dateTime.plusDays(-1);
            renderDateBar();
            queryFoodsMenu();
            mDialog02ViewHolder.render();
            mDialogViewHolder.render();
        });
        mHeaderViewHolder.rightImageView.setOnClickListener(v -> {
            dateTime = dateTime.plusDays(1);
            renderDateBar();
            queryFoodsMenu();
            mDialog02ViewHolder.render();
            mDialogViewHolder.render();
        });

        // dateTime must be set before renderDateBar and before the dialog holders below, whose
        // constructors call render and read dateTime.
        dateTime = new DateTime();
        renderDateBar();

        // Only refresh reloads data. Load-more has nothing to page.
        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // No data is fetched here: finishLoadMore(2000) just ends the load-more animation
                // after 2000 ms.
                refreshlayout.finishLoadMore(2000);
            }
        });

        mDialogViewHolder = new DialogViewHolder(dialogView);
        mDialog02ViewHolder = new Dialog02ViewHolder(dialogView02);
    }

    /**
     * The header date text is the date source for every service call. dayOfWeek here holds the
     * formatted date string, which getWeekDayOfToday parses again to get the weekday label.
     */
    final void renderDateBar() {
        String dayOfWeek = dateTime.toString("yyyy-MM-dd");
        mHeaderViewHolder.dateTextVew.setText(dayOfWeek);
        mHeaderViewHolder.weekTextVew.setText(getWeekDayOfToday(dayOfWeek));
    }

    /**
     * 初始化一级部门
     */
    private List<JsonObject> getLevel1() {
        // Collects the top-level organisations, meaning those with pid 0, keeping the order of
        // organizations. The result is empty when none match.
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement jsonElement : organizations) {
            JsonObject org = JsonUtils.jsonElementToJsonObject(jsonElement);
            int pid = JsonUtils.jsonElementToInteger(org.get("pid"));
            if (pid == 0) {
                level1.add(org);
            }
        }
        return level1;
    }

    /**
     * 一级部门获取二级部门
     */
    private List<JsonObject> getLevel2(int mId) {
        // Returns every organisation whose pid equals mId. Callers pass the parent's code, so the
        // result is that parent's children, or an empty list.
        List<JsonObject> level2 = new ArrayList<>();
        for (JsonElement jsonElement : organizations) {
            JsonObject org = JsonUtils.jsonElementToJsonObject(jsonElement);
            int id = JsonUtils.jsonElementToInteger(org.get("pid"));
            if (id == mId) {
                level2.add(org);
            }
        }
        return level2;
    }

    /**
     * The plain reload used after edits and selection changes. It shows the modal loading message.
     */
    final void queryFoodsMenu() {
        queryFoodsMenu(1);
    }

    /**
     * Pull-to-refresh path. It ends the refresh header instead of a modal dialog.
     */
    private void refresh() {
        queryFoodsMenu(2);
    }

    /**
     * loadingType 1 uses the modal loading message, and 2 ends the pull-to-refresh header. On
     * error only the failure message is shown.
     */
    private void queryFoodsMenu(int loadingType) {
        if (loadingType == 1) {
            showLoadingMsg("加载数据中...");
        }
        // Cost and nutrition data live inside the row objects that are about to be replaced, so
        // the flags, the menu labels and the header cost bar are reset before the fetch.
        showCost = false;
        showNutritive = false;
        mMenuViewHolder.showCostMenuTextView.setText("显示成本");
        mMenuViewHolder.nutritiveMenuTextView.setText("营养价值");

        mHeaderViewHolder.cbLayout.setVisibility(View.GONE);
        mHeaderViewHolder.caobiaoImage.setVisibility(View.GONE);


        // The date comes from the header text in yyyy-MM-dd form, so renderDateBar must have run
        // after any change to dateTime.
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().getFoodsMenu(getClnCode(), resvDate).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                // The list is cleared before adding, so the new rows replace the old ones. An
                // absent list field leaves the list empty.
                recommends.clear();
                List<JsonElement> foodsMenu = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(jo.get("list")));
                recommends.addAll(foodsMenu);
                adapter.notifyDataSetChanged();
                if (loadingType == 1) {
                    dismissTipDialog();
                } else {
                    mPullRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void error(String msg) {
                if (loadingType == 2) {
                    mPullRefreshLayout.finishRefresh();
                }
                showFailMsg(msg);
            }
        });
    }

    /**
     * Fetches nutrition values for the header date, using that date as both the start and the end.
     * They are merged into matching food objects before showNutritive turns on and the list
     * redraws.
     */
    private void spGetFMYYCFByResvSHStandFoodClnApp() {
        showLoadingMsg("加载数据中...");
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().spGetFMYYCFByResvSHStandFoodClnApp(resvDate, resvDate, getClnCode()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                List<JsonElement> nutritivesL = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(jo.get("list")));
                // The list is created on first use and reused after that, so entries from an
                // earlier fetch never remain.
                if (nutritives == null) {
                    nutritives = new ArrayList();
                } else {
                    nutritives.clear();
                }
                nutritives.addAll(nutritivesL);
                dismissTipDialog();
                setNutritive();
                showNutritive = true;
                mMenuViewHolder.nutritiveMenuTextView.setText("隐藏营养价值");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * Fetches cost figures for the header date, sending -1 as the last argument. setCosts spreads
     * them over the header and the rows, and then the list redraws with costs shown.
     */
    private void spFdMenuMaoRateByClnDaySHApp() {
        showLoadingMsg("加载数据中...");
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().spFdMenuMaoRateByClnDaySHApp(getClnCode(), resvDate, resvDate, -1).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                List<JsonElement> costsL = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(jo.get("list")));
                if (costs == null) {
                    costs = new ArrayList();
                } else {
                    costs.clear();
                }
                costs.addAll(costsL);
                dismissTipDialog();
                setCosts();
                showCost = true;
                mMenuViewHolder.showCostMenuTextView.setText("隐藏成本");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Organisation code for requests: selectLevel2 wins, then selectLevel1, then an empty string
     * before any selection exists.
     */
    final String getClnCode() {
        String clnCode;
        if (selectLevel2 != null) {
            clnCode = JsonUtils.jsonElementToString(selectLevel2.get("code"));
        } else if (selectLevel1 != null) {
            clnCode = JsonUtils.jsonElementToString(selectLevel1.get("code"));
        } else {
            clnCode = "";
        }
        return clnCode;
    }

    private String getLevel1Code() {
        if (selectLevel1 != null) {
            return JsonUtils.jsonElementToString(selectLevel1.get("code"));
        } else {
            return "";
        }
    }

    private String getLevel2Code() {
        if (selectLevel2 != null) {
            return JsonUtils.jsonElementToString(selectLevel2.get("code"));
        } else {
            return "";
        }
    }


    /**
     * Sends a new headcount for one stand on the header date, with the auto-report checkbox value,
     * and reloads on success.
     */
    private void updateResvFDetailPersonNumber(String shCode, String standCode, String psonNum, Boolean chkFDChk) {
        showLoadingMsg("正在发送数据...");
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().updateResvFDetailPersonNumber(getClnCode(), resvDate, shCode, standCode, psonNum, chkFDChk).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Clears the menu over the given range. On success it reloads and hides the clear-range
     * dialog, which DialogViewHolder already hid before asking for confirmation.
     */
    private void spClearFdMenuByClnDayApp(String beginDate, String endDate, String shCode) {
        showLoadingMsg("正在发送数据...");
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().spClearFdMenuByClnDayApp(beginDate, endDate, shCode, getClnCode()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("清除成功");
                queryFoodsMenu();
                dialogView.setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Deletes one food from one stand of one reservation and reloads the list on success.
     */
    private void spDelFDetailByFDNumApp(String resvNo, String standCode, String foodCode) {
        showLoadingMsg("正在发送数据...");
        MenuService.getInstance().spDelFDetailByFDNumApp(resvNo, standCode, foodCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("删除成功");
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Copies menus from the begin to end range onto the header date for the current organisation.
     * On success it reloads and hides the copy dialog.
     */
    private void spCopyHisToResvMstDApp(String beginDate, String endDate, String shCode) {
        showLoadingMsg("正在发送数据...");
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().spCopyHisToResvMstDApp(beginDate, endDate, resvDate, shCode, getClnCode()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("复制成功");
                queryFoodsMenu();
                dialogView02.setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Sends a new portion count for one food, keyed by organisation, date, shop hours, stand,
     * category and food code, and reloads on success.
     */
    private void updateResvFDetailPersonNumberByFoodCode(String shCode, String standCode, String clnFTCode, String foodCode, String foodNum) {
        showLoadingMsg("正在发送数据...");
        String resvDate = mHeaderViewHolder.dateTextVew.getText().toString();
        MenuService.getInstance().updateResvFDetailPersonNumberByFoodCode(getClnCode(), resvDate, shCode, standCode, clnFTCode, foodCode, foodNum).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * These three note senders differ only in key depth: per reservation, per stand within it, or
     * per food within that stand. Each reloads the list on success.
     */
    private void updateCanBieNode(String bieZhuName, String resvNo) {
        showLoadingMsg("正在发送数据...");
        MenuService.getInstance().updateCanBieNode(bieZhuName, resvNo).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("添加成功");
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    private void updateCanBiaoNode(String bieZhuName, String resvNo, String standCode) {
        showLoadingMsg("正在发送数据...");
        MenuService.getInstance().updateCanBiaoNode(bieZhuName, resvNo, standCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("添加成功");
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    private void updateCaipingNode(String bieZhuName, String resvNo, String standCode, String foodCode) {
        showLoadingMsg("正在发送数据...");
        MenuService.getInstance().updateCaipingNode(bieZhuName, resvNo, standCode, foodCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("添加成功");
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }


    /**
     * Sends the selected kind code for one food and reloads the list on success.
     */
    private void updateTLKind(String kind, String resvNo, String standCode, String foodCode) {
        showLoadingMsg("正在发送数据...");
        MenuService.getInstance().updateTLKind(kind, resvNo, standCode, foodCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("成功");
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * 渲染部门按钮
     */
    private void renderLevelButton() {
        // A level's button is shown only when that level is selected. With no level 2 selected,
        // only the level-1 button remains.
        if (selectLevel2 != null) {
            String name = JsonUtils.jsonElementToString(selectLevel2.get("name"));
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mText02View.setText(name);
        } else {
            mHeaderViewHolder.level02ButtonWrap.setVisibility(View.GONE);
        }
        if (selectLevel1 != null) {
            String name = JsonUtils.jsonElementToString(selectLevel1.get("name"));
            mHeaderViewHolder.mText01View.setText(name);
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewHolder.level01ButtonWrap.setVisibility(View.GONE);
        }

    }

    /**
     * Joda numbers the days 1 for Monday through 7 for Sunday, and each number maps to its label.
     * The input must be a string Joda can parse as a date.
     */
    public static String getWeekDayOfToday(String date) {
        DateTime dateTime = new DateTime(date);
        String week = "";
        switch (dateTime.getDayOfWeek()) {
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
            case 7:
                week = "星期日";
                break;
        }
        return week;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_menu_index;
    }

    /**
     * 网络请求 获取组织架构
     */
    private void getOrganizations() {
        // A failed load shows its message, leaves no selection and fetches no menu.
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                organizations = JsonUtils.jsonElementToArray(jo.get("organizations"));

                // The order matters. initLevel1 may set selectLevel1 from the routed code, and
                // level 2 is then built from that selection or, if there is none, from the first
                // level-1 entry.
                level1 = getLevel1();
                initLevel1();

                if (level1.size() > 0) {
                    JsonObject level1Org;
                    if (selectLevel1 == null) {
                        level1Org = level1.get(0);
                    } else {
                        level1Org = selectLevel1;
                    }

                    // Children are found by the parent's code, since getLevel2 compares it with
                    // each entry's pid.
                    int pid = JsonUtils.jsonElementToInteger(level1Org.get("code"));
                    level2 = getLevel2(pid);
                }
                initLevel2();

                // Falls back to the first entries only where no routed code matched, so a
                // preselection survives. The buttons and the first menu fetch follow.
                if (level1 != null && level1.size() > 0 && selectLevel1 == null) {
                    selectLevel1 = level1.get(0);
                }
                if (level2 != null && level2.size() > 0 && selectLevel2 == null) {
                    selectLevel2 = level2.get(0);
                }
                renderLevelButton();

                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * Scans the whole list without breaking, so if several entries share the code the last one is
     * selected. No match leaves selectLevel1 unchanged.
     */
    private void initLevel1() {
        if (StringUtils.isNotEmpty(level1Code)) {
            for (JsonObject jsonObject : level1) {
                int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
                if (Integer.parseInt(level1Code) == code) {
                    selectLevel1 = jsonObject;
                }
            }
        }
    }

    /**
     * Same matching as initLevel1, against level2. level2 must already be built for the current
     * level-1 choice.
     */
    private void initLevel2() {
        if (StringUtils.isNotEmpty(level2Code)) {
            for (JsonObject jsonObject : level2) {
                int code = JsonUtils.jsonElementToInteger(jsonObject.get("code"));
                if (Integer.parseInt(level2Code) == code) {
                    selectLevel2 = jsonObject;
                }
            }
        }
    }

    /**
     * 初始化弹出一级层级
     */
    private void initListPopupIfNeed() {
        // The adapter is bound to the level1 list that exists when the popup is first built.
        // Choosing an item picks that organisation, resets level 2 to its first child or to null,
        // and reloads.
        if (mListPopup == null) {
            CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level1) {

                @Override
                public void convert(ViewHolder viewHolder, JsonObject item, int position) {
                    viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(item.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };
            mListPopup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
            mListPopup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The click position indexes level1 directly, so the popup rows must keep the
                    // list's order.
                    JsonObject org = JsonUtils.jsonElementToJsonObject(level1.get(i));
                    selectLevel1 = org;

                    int code = JsonUtils.jsonElementToInteger(selectLevel1.get("code"));

                    level2 = getLevel2(code);
                    if (level2 != null && level2.size() > 0) {
                        selectLevel2 = level2.get(0);
                    } else {
                        selectLevel2 = null;
                    }

                    renderLevelButton();
                    mListPopup.dismiss();

                    queryFoodsMenu();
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
     * Asks for a seasoning kind with a checkable list that starts on index 0. On submit, index 0
     * sends "003" and any other index sends "004" for this food.
     */
    private void initTiaoliaoListPopupIfNeed(JsonObject foodItem, JsonObject standItem) {
        String resvNo = JsonUtils.jsonElementToString(foodItem.get("resvNo"));
        String standCode = JsonUtils.jsonElementToString(standItem.get("standCode"));
        String foodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));

        final String[] items = new String[]{"普通调料", "复合调料"};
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
        builder.addAction("提交", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {

                String code = builder.getCheckedIndex() == 0 ? "003" : "004";
                updateTLKind(code, resvNo, standCode, foodCode);
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * 审核下拉列表
     */
    private void initAuditListPopupIfNeed(int auditState) {
        // Builds the transitions offered for the current auditState. State 0 offers id 2; state 1
        // offers id 3; state 2 offers ids 3 and 1; state 3 offers id 1; any other state gives an
        // empty menu.
        List<JsonObject> items = new ArrayList<>();
        if (auditState == 0) {
            JsonObject auditItem01 = new JsonObject();
            auditItem01.addProperty("id", 2);
            auditItem01.addProperty("name", "提交审核");
            items.add(auditItem01);
        } else if (auditState == 1) {
            JsonObject auditItem01 = new JsonObject();
            auditItem01.addProperty("id", 3);
            auditItem01.addProperty("name", "审核未通过");
            items.add(auditItem01);
        } else if (auditState == 2) {
            JsonObject auditItem01 = new JsonObject();
            auditItem01.addProperty("id", 3);
            auditItem01.addProperty("name", "审核未通过");
            items.add(auditItem01);
            JsonObject auditItem02 = new JsonObject();
            auditItem02.addProperty("id", 1);
            auditItem02.addProperty("name", "审核通过");
            items.add(auditItem02);
        } else if (auditState == 3) {
            JsonObject auditItem02 = new JsonObject();
            auditItem02.addProperty("id", 1);
            auditItem02.addProperty("name", "审核通过");
            items.add(auditItem02);
        }

        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);

        builder.setTitle("操作");
        for (JsonObject auditItem : items) {
            builder.addItem(JsonUtils.jsonElementToString(auditItem.get("name")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // which is the position in the menu, and items were added in the same order,
                    // so it selects the matching transition. Its id becomes the new audit state
                    // sent after confirmation.
                    JsonObject auditItem = JsonUtils.jsonElementToJsonObject(items.get(which));
                    int id = JsonUtils.jsonElementToInteger(auditItem.get("id"));
                    String name = JsonUtils.jsonElementToString(auditItem.get("name"));

                    new QMUIDialog.MessageDialogBuilder(self)
                            .setTitle("提示")
                            .setMessage("是否" + name + "？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads the field when the user confirms, so the day
                                            // shown at that moment is the one audited.
                                            DateTime dateTime = MenuIndexActivity.this.dateTime;
                                            spSHResvMaster(dateTime.toString("yyyy-MM-dd"), id);
                                        }
                                    });
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Sends the new audit state for the given day and current organisation, then reloads so the
     * rows' auditState and the header icon update.
     */
    private void spSHResvMaster(String resvDate, int auditState) {

        showLoadingMsg("正在发送数据...");
        MenuService.getInstance().spSHResvMaster(resvDate, getClnCode(), auditState).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();
                showToastMsg("操作成功");
                queryFoodsMenu();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * 初始化弹出二级层级
     */
    private void initList02PopupIfNeed() {
        // Rebuilt on every open so the adapter and the click lookup both use the current level2
        // list. A pick changes only selectLevel2 and then reloads.
        CommonAdapter listAdapter = new CommonAdapter<JsonObject>(this, R.layout.simple_list_item, level2) {
            @Override
            public void convert(ViewHolder viewHolder, JsonObject item, int position) {
                viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(item.get("name")));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mList02Popup = new QMUIListPopup(this, QMUIPopup.DIRECTION_NONE, listAdapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(this, 250), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JsonObject org = JsonUtils.jsonElementToJsonObject(level2.get(i));
                selectLevel2 = org;
                renderLevelButton();
                mList02Popup.dismiss();

                queryFoodsMenu();
            }
        });
        mList02Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Dialog builder whose content is a numeric headcount field and a checkbox. Both are created
     * in onBuildContent, so the getters return null until the dialog content has been built.
     */
    class QMAutoDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {

        private Context mContext;
        private EditText mEditText;

        public QMAutoDialogBuilder(Context context) {
            super(context);
            mContext = context;
        }

        public EditText getEditText() {
            return mEditText;
        }

        private CheckBox mCheckBox;

        public CheckBox getCheckBox() {
            return mCheckBox;
        }

        /**
         * Builds a vertical layout with 20 dp padding: the number-only field, 50 px tall with a 15
         * dp bottom margin, followed by the checkbox.
         */
        @Override
        public View onBuildContent(QMUIDialog dialog, ScrollView parent) {
            LinearLayout linearLayout = new LinearLayout(mContext);

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = QMUIDisplayHelper.dp2px(mContext, 20);
            linearLayout.setPadding(padding, padding, padding, padding);

            mEditText = new EditText(mContext);
            QMUIViewHelper.setBackgroundKeepingPadding(mEditText,
                    QMUIResHelper.getAttrDrawable(mContext, R.attr.qmui_list_item_bg_with_border_bottom));
            mEditText.setHint("请输入人数");
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
            layoutParams.bottomMargin = QMUIDisplayHelper.dp2px(self, 15);
            mEditText.setLayoutParams(layoutParams);
            linearLayout.addView(mEditText);

            mCheckBox = new CheckBox(mContext);
            mCheckBox.setText("是否自动报餐");
            mCheckBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(mCheckBox);

            return linearLayout;
        }
    }

    /**
     * Checks the permission and then asks for a headcount. Empty input is rejected with a toast
     * and the dialog stays open. The field is read only after create(), when it exists, and is
     * prefilled with psonNum, which must be non-null for length().
     */
    final void showAutoDialog(String shCode, String standCode, String psonNum) {
        if (!BmApplication.isAuth("app:wodecaidan:xiugaijiucanrenshu")) {
            showToastMsg("暂无权限!");
        } else {


            QMAutoDialogBuilder autoDialogBuilder = new QMAutoDialogBuilder(self);
            autoDialogBuilder.setTitle("请输入人数")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = autoDialogBuilder.getEditText().getText();
                            if (Strings.isNullOrEmpty(text.toString())) {
                                showToastMsg("请输入人数");
                                return;
                            }

                            Boolean isChecked = autoDialogBuilder.getCheckBox().isChecked();

                            updateResvFDetailPersonNumber(shCode, standCode, text.toString(), isChecked);
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
            // The keyboard is raised, then the current headcount is filled in and the cursor is
            // placed at its end, so typing continues after the existing number.
            QMUIKeyboardHelper.showKeyboard(autoDialogBuilder.getEditText(), true);
            autoDialogBuilder.getEditText().setText(psonNum);
            autoDialogBuilder.getEditText().setSelection(psonNum.length());
        }
    }

    /**
     * Same flow as showAutoDialog for one food's portion count, with its own permission check.
     * Empty input keeps the dialog open, and amount must be non-null for the selection call.
     */
    final void showEditTextDialog(String shCode, String standCode, String clnFTCode, String foodCode, String amount) {
        if (!BmApplication.isAuth("app:wodecaidan:xiugaishuliang")) {
            showToastMsg("暂无权限!");
        } else {

            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(self);
            builder.setTitle("请输入份数")
                    .setPlaceholder("请输入份数")
                    .setDefaultText(amount)
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = builder.getEditText().getText();
                            if (Strings.isNullOrEmpty(text.toString())) {
                                showToastMsg("请输入份数");
                                return;
                            }

                            updateResvFDetailPersonNumberByFoodCode(shCode, standCode, clnFTCode, foodCode, text.toString());
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
            builder.getEditText().setText(amount);
            builder.getEditText().setSelection(amount.length());
        }
    }

    /**
     * Binds the list header's views. The search icon opens an organisation picker, and that
     * picker's result comes back as an AqAddSelectedOrgEvent.
     */
    class HeaderViewHolder {
        // 选择组织结构
        @BindView(R.id.search_image_view)
        ImageView searchImageView;

        @BindView(R.id.level01_button)
        QMUIRoundButton mText01View;
        @BindView(R.id.level01_button_wrap)
        View level01ButtonWrap;


        @BindView(R.id.level02_button)
        QMUIRoundButton mText02View;
        @BindView(R.id.level02_button_wrap)
        View level02ButtonWrap;


        @BindView(R.id.dateTextVew)
        TextView dateTextVew;
        @BindView(R.id.weekTextVew)
        TextView weekTextVew;
        @BindView(R.id.dateWrap)
        View dateWrap;
        @BindView(R.id.leftImageView)
        View leftImageView;
        @BindView(R.id.rightImageView)
        View rightImageView;

        @BindView(R.id.cbLayout)
        View cbLayout;

        @BindView(R.id.StandPriceTotal)
        TextView StandPriceTotalT;
        @BindView(R.id.StandCostTotal)
        TextView StandCostTotalT;
        @BindView(R.id.MaoRate)
        TextView MaoRateT;
        @BindView(R.id.caobiaoImage)
        View caobiaoImage;


        /**
         * The holder is bound to the inflated header, not to the activity, which is why it needs
         * its own ButterKnife.bind call.
         */
        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/menu/select/org").navigation();
                }
            });
        }
    }


    /**
     * Drives the history-copy dialog. Its begin and end texts default to the Monday to Sunday week
     * around dateTime and can be changed through date pickers.
     */
    class Dialog02ViewHolder {
        View view;
        @BindView(R.id.begin_date_text_view)
        TextView beginDateTextView;
        @BindView(R.id.end_date_text_view)
        TextView endDateTextView;
        @BindView(R.id.cancel_buttom)
        View cancelButtom;
        @BindView(R.id.confirm_button)
        View confirmButton;

        public Dialog02ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String beginDate = beginDateTextView.getText().toString();
                    String endDate = endDateTextView.getText().toString();
                    // Sends the range as typed, in the picker's unpadded form or render's
                    // yyyy-MM-dd form, with -1 as the shop hours code. The dialog stays visible
                    // until the copy succeeds.
                    spCopyHisToResvMstDApp(beginDate, endDate, "-1");

                }
            });
            cancelButtom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
            beginDateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(MenuIndexActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
                            beginDateTextView.setText(dateString);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            endDateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(MenuIndexActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
                            endDateTextView.setText(dateString);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            render();
        }

        /**
         * withMinimumValue and withMaximumValue on dayOfWeek move to Monday and Sunday of the same
         * week. If dateTime is a Wednesday, begin is the Monday two days earlier and end the
         * Sunday four days later.
         */
        public void render() {
            DateTime.Property dayOfWeek = dateTime.dayOfWeek();
            DateTime withMinimumValue = dayOfWeek.withMinimumValue();
            DateTime withMaximumValue = dayOfWeek.withMaximumValue();
            String begin = withMinimumValue.toString("yyyy-MM-dd");
            String end = withMaximumValue.toString("yyyy-MM-dd");
            beginDateTextView.setText(begin);
            endDateTextView.setText(end);
        }
    }

    /**
     * Drives the clear-menu dialog. Its range defaults to the single viewed day, and each end can
     * be changed through a date picker.
     */
    class DialogViewHolder {
        @BindView(R.id.begin_date_text_view_wrap)
        View beginDateTextViewWrap;
        @BindView(R.id.begin_date_text_view)
        TextView beginDateTextView;
        @BindView(R.id.end_date_text_view_wrap)
        View endDateTextViewWrap;
        @BindView(R.id.end_date_text_view)
        TextView endDateTextView;
        @BindView(R.id.cancel_buttom)
        View cancelButtom;
        @BindView(R.id.confirm_button)
        View confirmButton;
        View view;

        public DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String beginDate = beginDateTextView.getText().toString();
                    String endDate = endDateTextView.getText().toString();

                    // The range dialog is hidden before the confirmation appears. Cancelling the
                    // confirmation therefore leaves neither dialog open, and nothing is cleared.
                    view.setVisibility(View.GONE);
                    new QMUIDialog.MessageDialogBuilder(self)
                            .setTitle("提示")
                            .setMessage("清除菜单后将不可恢复，是否确认清除？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            spClearFdMenuByClnDayApp(beginDate, endDate, "-1");
                                        }
                                    });
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                }
            });
            cancelButtom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
            beginDateTextViewWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(MenuIndexActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
                            beginDateTextView.setText(dateString);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            endDateTextViewWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(MenuIndexActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
                            endDateTextView.setText(dateString);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }
            });
            render();
        }

        /**
         * Both ends are set to the viewed day, so by default a clear affects only the day on
         * screen.
         */
        public void render() {
            String begin = dateTime.toString("yyyy-MM-dd");
            String end = dateTime.toString("yyyy-MM-dd");
            beginDateTextView.setText(begin);
            endDateTextView.setText(end);
        }
    }


    /**
     * Binds the main action panel. Every item checks its own permission, then closes the panel and
     * either opens a screen with the current date or codes, or starts a request here.
     */
    class MenuViewHolder {
        @BindView(R.id.emergy_per_person_menu_text_view)
        View emergyPerPersonMenuTextView;
        @BindView(R.id.cost_analysis_menu_text_view)
        View costAnalysisMenuTextView;
        @BindView(R.id.cost_structure_menu_text_view)
        View costStructureMenuTextView;

        @BindView(R.id.bom_menu_text_view)
        View bomMenuTextView;
        @BindView(R.id.audit_menu_text_view)
        View auditMenuTextView;
        @BindView(R.id.export_excel_menu_text_view)
        View exportExcelMenuTextView;

        @BindView(R.id.list_menu_text_view)
        View listMenuTextView;
        @BindView(R.id.copy_menu_text_view)
        View copyMenuTextView;
        @BindView(R.id.clear_menu_text_view)
        View clearMenuTextView;
        @BindView(R.id.directive_text_view)
        View directiveMenuTextView;
        @BindView(R.id.nutritive_menu_text_view)
        TextView nutritiveMenuTextView;
        @BindView(R.id.show_cost_menu_text_view)
        TextView showCostMenuTextView;

        public MenuViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The clear and copy items only show their range dialogs. The request is sent later
            // from those dialogs' confirm buttons.
            clearMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:qingkongcaidan")) {
                    showToastMsg("暂无权限!");
                } else {
                    dialogView.setVisibility(View.VISIBLE);
                    closeMenuImageView.performClick();
                }
            });


            copyMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:fuzhilishicaidan")) {
                    showToastMsg("暂无权限!");
                } else {
                    dialogView02.setVisibility(View.VISIBLE);
                    closeMenuImageView.performClick();
                }
            });
            listMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:yipaicaipinliebiao")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();
                    ARouter.getInstance()
                            .build("/menu/cp/list")
                            .withString("date", dateTime.toString("yyyy-MM-dd"))
                            .navigation();
                }
            });
            bomMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:wuliaoxuqiuqingdan")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();
                    ARouter
                            .getInstance()
                            .build("/menu/bom/list")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("date", dateTime.toString("yyyy-MM-dd")).navigation();
                }
            });
            emergyPerPersonMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:renjunyongliangfenxi")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();
                    ARouter
                            .getInstance()
                            .build("/menu/emergy")
                            .withString("date", dateTime.toString("yyyy-MM-dd"))
                            .navigation();
                }
            });
            auditMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:shenhedangqiancaidan")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();

                    // All four branches make the same call, so states 0 to 3 open the audit menu
                    // and any other confirmFlag does nothing.
                    if (confirmFlag == 0) {
                        initAuditListPopupIfNeed(confirmFlag);
                    } else if (confirmFlag == 1) {
                        initAuditListPopupIfNeed(confirmFlag);
                    } else if (confirmFlag == 2) {
                        initAuditListPopupIfNeed(confirmFlag);
                    } else if (confirmFlag == 3) {
                        initAuditListPopupIfNeed(confirmFlag);
                    }
                }
            });
            costAnalysisMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:chengbenfenxi")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();
                    ARouter
                            .getInstance()
                            .build("/menu/costAnalysis")
                            .withString("clnCode", getClnCode())
                            .withString("date", dateTime.toString("yyyy-MM-dd"))
                            .navigation();
                }
            });
            costStructureMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:chengbengoucheng")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();
                    ARouter
                            .getInstance()
                            .build("/menu/costStructure")
                            .withString("clnCode", getClnCode())
                            .withString("date", dateTime.toString("yyyy-MM-dd"))
                            .navigation();
                }
            });

            exportExcelMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:daochucaidanExcel")) {
                    showToastMsg("暂无权限!");
                } else {
                closeMenuImageView.performClick();
                exportExcel();
                }
            });

            showCostMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:xianshichengben")) {
                    showToastMsg("暂无权限!");
                } else {
                closeMenuImageView.performClick();

                // Hiding costs only redraws the rows, because the fetched figures stay attached to
                // the rows until the next reload. Showing costs always fetches them again.
                if (showCost) {
                    showCost = false;
                    mMenuViewHolder.showCostMenuTextView.setText("显示成本");
                    mHeaderViewHolder.cbLayout.setVisibility(View.GONE);
                    mHeaderViewHolder.caobiaoImage.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    showCost = true;
                    mMenuViewHolder.showCostMenuTextView.setText("隐藏成本");
                    spFdMenuMaoRateByClnDaySHApp();
                }
            }});
            nutritiveMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:yingyangjiazhi")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();

                    // Hiding nutrition only redraws. Showing it fetches the data first, and the
                    // flag and label change only after that fetch succeeds.
                    if (showNutritive) {
                        showNutritive = false;
                        nutritiveMenuTextView.setText("营养价值");
                        adapter.notifyDataSetChanged();
                    } else {
                        spGetFMYYCFByResvSHStandFoodClnApp();
                    }
                }
            });
            directiveMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:shengchanjiagongzhiling")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView.performClick();
                    ARouter.getInstance()
                            .build("/menu/directive")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("clnCode", getClnCode())
                            .withString("date", dateTime.toString("yyyy-MM-dd"))
                            .navigation();
                }
            });
        }
    }

    /**
     * Exports the Monday to Sunday week containing dateTime. The response gives a server path,
     * which ImageUtils.getExcelUrl turns into a URL that is downloaded after the user confirms.
     */
    private void exportExcel() {
        showLoadingMsg("正在生成Excel");
        DateTime.Property dayOfWeek = dateTime.dayOfWeek();
        DateTime withMinimumValue = dayOfWeek.withMinimumValue();
        DateTime withMaximumValue = dayOfWeek.withMaximumValue();
        MenuService.getInstance().exportMenuExcel(withMinimumValue.toString("yyyy-MM-dd"), withMaximumValue.toString("yyyy-MM-dd"), getClnCode()).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jo) {
                dismissTipDialog();

                String path = JsonUtils.jsonElementToString(jo.get("path"));
                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("Excel"+"已经生成，是否下载？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                DownloadUtils.downloadFile(self, ImageUtils.getExcelUrl(path));
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }

            @Override
            public void error(String msg) {
                showFailMsg(msg);
            }
        });
    }

    /**
     * Binds the food panel. Its actions read the stand item from closeMenuImageView04's tag and
     * the food item from menuView04's tag, both set by the food cell's click, and most stop on
     * empty slots.
     */
    class MenuView04Holder {
        @BindView(R.id.update_menu_text_view)
        View updateMenuTextView;
        @BindView(R.id.del_menu_text_view)
        View delMenuTextView;
        @BindView(R.id.tiaoliao_menu_text_view)
        View tiaoliaoMenuTextView;
        @BindView(R.id.detail_menu_text_view)
        View detailMenuTextView;
        @BindView(R.id.add_menu_text_view)
        View addMenuTextView;
        @BindView(R.id.annotate_menu_text_view)
        View annotateMenuTextView;
        @BindView(R.id.update_num_menu_text_view)
        View updateNumMenuTextView;

        public MenuView04Holder(View view) {
            ButterKnife.bind(this, view);

            updateMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:xiugaicaipin")) {
                    showToastMsg("暂无权限!");
                } else {
                    // Clicking the panel forwards to its toggle, which hides the panel before the
                    // action continues.
                    menuView04.performClick();

                // The tags still hold the last food that was clicked, because hiding the panel
                // does not clear them.
                JsonObject standItem = (JsonObject) closeMenuImageView04.getTag();
                JsonObject foodItem = (JsonObject) menuView04.getTag();
                Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));
                if (empty) {
                    return;
                }

                String foodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));

                ARouter.getInstance()
                        .build("/goods/add")
                        .withString("gCode", foodCode)
                        .navigation();}
            });

            delMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:shanchucaipin")) {
                    showToastMsg("暂无权限!");
                } else {
                    menuView04.performClick();

                JsonObject standItem = (JsonObject) closeMenuImageView04.getTag();
                JsonObject foodItem = (JsonObject) menuView04.getTag();

                String resvNo = JsonUtils.jsonElementToString(foodItem.get("resvNo"));
                String standCode = JsonUtils.jsonElementToString(standItem.get("standCode"));
                String foodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));

                new QMUIDialog.MessageDialogBuilder(self)
                        .setTitle("提示")
                        .setMessage("删除后将不可恢复，是否确认删除？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        spDelFDetailByFDNumApp(resvNo, standCode, foodCode);
                                    }
                                });
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();}
            });

            tiaoliaoMenuTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!BmApplication.isAuth("app:wodecaidan:tiaoliaoxuanze")) {
                        showToastMsg("暂无权限!");
                    } else {
                    menuView04.performClick();

                    JsonObject standItem = (JsonObject) closeMenuImageView04.getTag();
                    JsonObject foodItem = (JsonObject) menuView04.getTag();

                    Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));
                    if (empty) {
                        return;
                    }

                    initTiaoliaoListPopupIfNeed(foodItem, standItem);}
                }
            });

            detailMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:caipinxiangqing")) {
                    showToastMsg("暂无权限!");
                } else {
                    menuView04.performClick();

                JsonObject standItem = (JsonObject) closeMenuImageView04.getTag();
                JsonObject foodItem = (JsonObject) menuView04.getTag();
                Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));
                if (empty) {
                    return;
                }

                String foodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));

                ARouter.getInstance()
                        .build("/goods/preview")
                        .withString("gCode", foodCode)
                        .navigation();}
            });

            updateNumMenuTextView.setOnClickListener(v -> {
                menuView04.performClick();

                JsonObject standItem = (JsonObject) closeMenuImageView04.getTag();
                JsonObject foodItem = (JsonObject) menuView04.getTag();

                Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));
                if (empty) {
                    return;
                }
                // The amount is passed through jsonElementToInteger and concatenated with an empty
                // string to make the dialog's default text. There is no permission check here
                // because showEditTextDialog checks its own.
                String amount = "" + JsonUtils.jsonElementToInteger(foodItem.get("amount"));
                String shCode = JsonUtils.jsonElementToString(standItem.get("shCode"));
                String standCode = JsonUtils.jsonElementToString(standItem.get("standCode"));
                String clnFTCode = JsonUtils.jsonElementToString(foodItem.get("clnFTCode"));
                String foodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));

                showEditTextDialog(shCode, standCode, clnFTCode, foodCode, amount);
            });

            addMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:tianjiaxincai")) {
                    showToastMsg("暂无权限!");
                } else {
                menuView04.performClick();

                // This action reads only menuView04's tag and stops if that object's empty flag is
                // set. Otherwise it opens the goods add screen with no code.
                JsonObject standItem = (JsonObject) menuView04.getTag();
                Boolean empty = JsonUtils.jsonElementToBoolean(standItem.get("empty"));
                if (empty) {
                    return;
                }

                ARouter.getInstance()
                        .build("/goods/add")
                        .navigation();}
            });

            annotateMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:tianjiapizhu")) {
                    showToastMsg("暂无权限!");
                } else {
                // Toggling closeMenuImageView04 directly has the same effect as clicking the
                // panel: it hides the shown panel.
                closeMenuImageView04.performClick();

                JsonObject standItem = (JsonObject) closeMenuImageView04.getTag();
                JsonObject foodItem = (JsonObject) menuView04.getTag();
                Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));
                if (empty) {
                    return;
                }

                QMUIDialog.EditTextDialogBuilder autoTestDialogBuilder = new QMUIDialog.EditTextDialogBuilder(self);
                autoTestDialogBuilder.setTitle("批注")
                        .setPlaceholder("请输入批注内容")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                CharSequence text = autoTestDialogBuilder.getEditText().getText();
                                String reserNo = JsonUtils.jsonElementToString(foodItem.get("resvNo"));
                                String standCode = JsonUtils.jsonElementToString(standItem.get("standCode"));
                                String foodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));

                                if (Strings.isNullOrEmpty(text.toString())) {
                                    showToastMsg("请输入批注内容");
                                    return;
                                }
                                dialog.dismiss();
                                updateCaipingNode(text.toString(), reserNo, standCode, foodCode);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                QMUIKeyboardHelper.showKeyboard(autoTestDialogBuilder.getEditText(), true);}
            });
        }
    }

    /**
     * Binds the stand panel. Its actions read the stand item that the row's fandian click stored
     * on closeMenuImageView03's tag.
     */
    class MenuView03Holder {
        @BindView(R.id.update_person_num_menu_text_view)
        View updatePersonNumMenuTextView;
        @BindView(R.id.annotate_menu_text_view)
        View annotateMenuTextView;

        public MenuView03Holder(View view) {
            ButterKnife.bind(this, view);

            annotateMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:canbiaotianjiapizhu")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView03.performClick();

                JsonObject standItem = (JsonObject) closeMenuImageView03.getTag();

                QMUIDialog.EditTextDialogBuilder autoTestDialogBuilder = new QMUIDialog.EditTextDialogBuilder(self);
                autoTestDialogBuilder.setTitle("批注")
                        .setPlaceholder("请输入批注内容")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                CharSequence text = autoTestDialogBuilder.getEditText().getText();
                                String reserNo = JsonUtils.jsonElementToString(standItem.get("resvNo"));
                                String standCode = JsonUtils.jsonElementToString(standItem.get("standCode"));

                                if (Strings.isNullOrEmpty(text.toString())) {
                                    showToastMsg("请输入批注内容");
                                    return;
                                }
                                dialog.dismiss();
                                updateCanBiaoNode(text.toString(), reserNo, standCode);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                QMUIKeyboardHelper.showKeyboard(autoTestDialogBuilder.getEditText(), true);}
            });

            // Hides the panel and asks for a new headcount, prefilled with the stand's psonNum.
            // The permission check happens inside showAutoDialog.
            updatePersonNumMenuTextView.setOnClickListener(v -> {
                closeMenuImageView03.performClick();
                JsonObject standItem = (JsonObject) closeMenuImageView03.getTag();
                String psonNum = JsonUtils.jsonElementToString(standItem.get("psonNum"));
                String shCode = JsonUtils.jsonElementToString(standItem.get("shCode"));
                String standCode = JsonUtils.jsonElementToString(standItem.get("standCode"));
                showAutoDialog(shCode, standCode, psonNum);

            });
        }
    }

    /**
     * Binds the meal panel, whose only action adds a note keyed by the stand item's resvNo. An
     * empty note is rejected and the dialog stays open.
     */
    class MenuView02Holder {

        @BindView(R.id.annotate_menu_text_view)
        View annotateMenuTextView;

        public MenuView02Holder(View view) {
            ButterKnife.bind(this, view);

            annotateMenuTextView.setOnClickListener(v -> {
                if (!BmApplication.isAuth("app:wodecaidan:canbietianjiapizhu")) {
                    showToastMsg("暂无权限!");
                } else {
                    closeMenuImageView02.performClick();

                JsonObject standItem = (JsonObject) closeMenuImageView02.getTag();

                QMUIDialog.EditTextDialogBuilder autoTestDialogBuilder = new QMUIDialog.EditTextDialogBuilder(self);
                autoTestDialogBuilder.setTitle("批注")
                        .setPlaceholder("请输入批注内容")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                CharSequence text = autoTestDialogBuilder.getEditText().getText();
                                String reserNo = JsonUtils.jsonElementToString(standItem.get("resvNo"));

                                if (Strings.isNullOrEmpty(text.toString())) {
                                    showToastMsg("请输入批注内容");
                                    return;
                                }
                                dialog.dismiss();
                                updateCanBieNode(text.toString(), reserNo);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                QMUIKeyboardHelper.showKeyboard(autoTestDialogBuilder.getEditText(), true);}
            });
        }
    }

    /**
     * Holder for one category cell. The adapter adds food cells into its floatLayout.
     */
    class PLItemViewHolder {
        @BindView(R.id.cln_ft_name_text_view)
        TextView clnFTNameTextView;
        @BindView(R.id.float_layout)
        QMUIFloatLayout floatLayout;

        public PLItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one food cell. foodLayout and emptyLayout are switched so that only one shows,
     * and nutritiveLayout appears only when nutrition data is attached.
     */
    class FoodItemViewHolder {
        @BindView(R.id.food_name_text_view)
        TextView foodNameTextView;
        @BindView(R.id.desc_text_view)
        TextView descNameTextView;
        @BindView(R.id.pson_num_text_view)
        TextView psonNameTextView;
        @BindView(R.id.food_layout)
        LinearLayout foodLayout;

        @BindView(R.id.empty_layout)
        LinearLayout emptyLayout;

        @BindView(R.id.Kal)
        TextView Kal;
        @BindView(R.id.DanBaiZhi)
        TextView DanBaiZhi;
        @BindView(R.id.Zhifang)
        TextView Zhifang;
        @BindView(R.id.TangLei)
        TextView TangLei;
        @BindView(R.id.Na)
        TextView Na;

        @BindView(R.id.nutritiveLayout)
        View nutritiveLayout;

        public FoodItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Helpers the row adapter MenuListAdapter calls: the loading tip, a failure message and a
     * note's text.
     */
    void hideLoadingMsg() {
        dismissTipDialog();
    }

    void showErrorMsg(String msg) {
        showFailMsg(msg);
    }

    void showMessageDialog(String note) {
        new QMUIDialog.MessageDialogBuilder(self)
                .setTitle("批注内容")
                .setMessage(note)
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Both events trigger a full reload on the main thread, so food or flag changes made on other
     * screens appear when the user comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddFoodEvent event) {
        queryFoodsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddOrUpdateFlagEvent event) {
        queryFoodsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Merges cost rows into the view. A row whose ShopHoursCode and StandCode are both -1 fills
     * the header totals. Any other row is attached to every list row with the same shCode.
     */
    private void setCosts() {
        for (Object o : costs) {
            JsonObject costItem = (JsonObject) o;
            String shCode = JsonUtils.jsonElementToString(costItem.get("ShopHoursCode"));
            String standCode = JsonUtils.jsonElementToString(costItem.get("StandCode"));

            // IsOver 1 shows the header's caobiaoImage, and any other value hides it.
            if ("-1".equals(shCode) && "-1".equals(standCode)) {
                mHeaderViewHolder.cbLayout.setVisibility(View.VISIBLE);
                String standPriceTotal = JsonUtils.jsonElementToString(costItem.get("StandPriceTotal"));
                String standCostTotal = JsonUtils.jsonElementToString(costItem.get("StandCostTotal"));
                String maoRate = JsonUtils.jsonElementToString(costItem.get("MaoRate"));
                int isOver = JsonUtils.jsonElementToInteger(costItem.get("IsOver"));
                mHeaderViewHolder.StandPriceTotalT.setText("餐标额：" + standPriceTotal);
                mHeaderViewHolder.StandCostTotalT.setText("成本额：" + standCostTotal);
                mHeaderViewHolder.MaoRateT.setText("毛利率：" + maoRate + "%");
                if (isOver == 1) {
                    mHeaderViewHolder.caobiaoImage.setVisibility(View.VISIBLE);
                } else {
                    mHeaderViewHolder.caobiaoImage.setVisibility(View.GONE);
                }
            } else {
                // StandCode -1 marks meal-level totals, stored as canbieItem, which the adapter
                // shows per row. Any other code is stored as canbiaoItem. A later cost row with
                // the same key replaces the earlier one.
                for (Object o1 : recommends) {
                    JsonObject o2 = (JsonObject) o1;
                    JsonObject standItem = JsonUtils.jsonElementToJsonObject(o2.get("item"));
                    String standItemShCode = JsonUtils.jsonElementToString(standItem.get("shCode"));

                    if (standItemShCode.equals(shCode)) {
                        if ("-1".equals(standCode)) {
                            o2.add("canbieItem", costItem);
                        } else {
                            o2.add("canbiaoItem", costItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each nutrition row is attached to the object that getFoodItem finds for its SHCode,
     * StandCode and FoodCode. Rows with no match are skipped.
     */
    private void setNutritive() {
        for (Object o : nutritives) {
            JsonObject n = (JsonObject) o;


            JsonObject findItem = getFoodItem(JsonUtils.jsonElementToString(n.get("SHCode")), JsonUtils.jsonElementToString(n.get("StandCode")), JsonUtils.jsonElementToString(n.get("FoodCode")));
            if (findItem != null) {
                findItem.add("nutritive", n);
            }
        }
    }

    /**
     * Looks up a target for nutrition data. FoodCode -1 means the list row itself, and any other
     * code means a non-empty food with that code under a row whose shop hours and stand codes
     * match. The search does not stop early, so the last match wins; it returns null when nothing
     * matches.
     */
    private JsonObject getFoodItem(String shCode, String standCode, String foodCode) {
        JsonObject findErpJsonObj = null;
        for (Object so : recommends) {
            JsonObject si = (JsonObject) so;


            JsonObject item1 = JsonUtils.jsonElementToJsonObject(si.get("item"));
            String itemShName = JsonUtils.jsonElementToString(item1.get("shName"));
            String itemShCode = JsonUtils.jsonElementToString(item1.get("shCode"));

            String itemStandName = JsonUtils.jsonElementToString(item1.get("standName"));
            String itemStandCode = JsonUtils.jsonElementToString(item1.get("standCode"));

            String itemPsonNum = JsonUtils.jsonElementToString(item1.get("psonNum"));
            String itemToClnFTCode = JsonUtils.jsonElementToString(item1.get("toClnFTCode"));

            List<JsonElement> pingLeiList = JsonUtils.jsonArrayToList(JsonUtils.jsonElementToArray(si.get("pingleiList")));
            // Rows must match on both shop hours code and stand code. The other fields read above
            // do not affect the result.
            if (itemShCode.equals(shCode) && itemStandCode.equals(standCode)) {


                if ("-1".equals(foodCode)) {
                    findErpJsonObj = si;
                } else {
                    for (JsonElement pl : pingLeiList) {
                        JsonObject plItem = JsonUtils.jsonElementToJsonObject(pl);
                        JsonObject item2 = JsonUtils.jsonElementToJsonObject(plItem.get("item"));
                        JsonArray foods = JsonUtils.jsonElementToArray(plItem.get("foods"));
                        String clnFTName = JsonUtils.jsonElementToString(item2.get("clnFTName"));
                        for (JsonElement fo : foods) {
                            JsonObject foodItem = JsonUtils.jsonElementToJsonObject(fo);

                            Boolean empty = JsonUtils.jsonElementToBoolean(foodItem.get("empty"));

                            String foodItemFoodCode = JsonUtils.jsonElementToString(foodItem.get("foodCode"));
                            if (!empty && foodCode.equals(foodItemFoodCode)) {
                                findErpJsonObj = foodItem;
                            }
                        }
                    }
                }
            }
        }
        return findErpJsonObj;
    }

    /**
     * Applies a selection from the organisation picker. It finds the level-1 entry with the
     * event's code, resets level 2 to that entry's first child or to null, then redraws the
     * buttons and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AqAddSelectedOrgEvent event) {
        int code = event.getCode();
        event.getName();

        // The loop stops at the first match. If no code matches, the earlier selectLevel1 is kept.
        for (JsonObject org : level1) {
            if (code == JsonUtils.jsonElementToInteger(org.get("code"))) {
                selectLevel1 = org;
                break;
            }
        }

        // Children are looked up by the selected parent's code, as in the popup handler.
        level2 = getLevel2(JsonUtils.jsonElementToInteger(selectLevel1.get("code")));
        if (level2 != null && level2.size() > 0) {
            selectLevel2 = level2.get(0);
        } else {
            selectLevel2 = null;
        }

        renderLevelButton();
        queryFoodsMenu();
    }
}
