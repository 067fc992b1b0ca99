/*
 * Shows a paged grid of shared food entries fetched by gptCode, keyword and category code, and
 * lets a permitted user check several entries and pass their codes, with a chosen organization, to
 * another screen. Full reloads (pull-down, search, category pick, city change) reset pageIndex and
 * clear the shared list before calling getFoods, while load-more only appends to it. The adapter
 * reads the same list and the status field, so switching between browse and edit mode just flips
 * status and asks for a redraw. The first successful response also fills the category popup, and
 * every success replaces the organization array used by the selection dialog.
 */
package cn.taltetix.bm.ui.goods;

import static cn.taltetix.bm.utils.JsonUtils.jsonElementToArray;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToBoolean;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToInteger;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToJsonObject;
import static cn.taltetix.bm.utils.JsonUtils.jsonElementToString;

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

/**
 * Registered with ARouter under this path, so other screens open it by path and pass gptCode,
 * likeName and kind as extras.
 */
@Route(path = "/goods/share/region")
public class RegionShareFoodsActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mPullRefreshLayout;
    @BindView(R.id.ly_list_grid)
    GridViewWithHeaderAndFooter gridView;

    /**
     * Holds a reference to the same list object, so it sees changes made to the list once
     * notifyDataSetChanged is called.
     */
    GridviewAdapter gridviewAdapter;

    /**
     * Backing data for the grid; each entry is a food object that also carries a checkout flag
     * written here to record edit-mode selection.
     */
    List<JsonObject> list = new ArrayList<>();
    /**
     * Keyword sent with every request; starts from the intent extra and is replaced by a non-empty
     * search box entry.
     */
    String likeName;
    String gptCode;
    HeaderViewHolder headerViewHolder;
    /**
     * Next page to request; reset to 1 on each full reload and advanced only when a page returns
     * at least one food, so after an empty page the next load-more asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * Stays 0 until the first successful response; while it is 0, the response's kinds fill the
     * category popup and pick the current type, so the popup is filled only once.
     */
    int pure = 0;
    /**
     * Category code sent with each request; starts at 2 and is then replaced by the first kind of
     * the first response or by a popup pick.
     */
    int type = 2;

    /**
     * 0 is browse mode and 1 is edit mode; item clicks and the adapter's checkbox mask both depend
     * on it.
     */
    int status = 0;

    /**
     * Null until a request succeeds; supplies the choices and codes for showSingleChoiceDialog.
     */
    private JsonArray organization;

    /**
     * Resources.getIdentifier returns 0 when no mipmap with this name exists in the package.
     */
    public int getResource(String imgeName) {
        Context ctx = getBaseContext();
        int id = getResources().getIdentifier(imgeName, "mipmap", ctx.getPackageName());
        return id;
    }




    private QMUIListPopup mListPopup;
    List<JsonElement> popupList = new ArrayList<>();
    /**
     * Currently selected category object; its name labels the level button.
     */
    JsonObject selectLevel1;
    /**
     * Read from the launching intent with default 0; requests and the dialog send type, not this
     * value.
     */
    int kind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("公共菜品库-搜索");
        // getStringExtra gives null for an absent extra, and that null is passed on to the
        // request.
        gptCode = getIntent().getStringExtra("gptCode");
        likeName = getIntent().getStringExtra("likeName");
        kind = getIntent().getIntExtra("kind",0);


        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mPullRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mPullRefreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Loading the next page happens only when the user pulls up, never automatically at the
        // end of the list.
        mPullRefreshLayout.setEnableAutoLoadMore(false);

        mPullRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset page and clear before loading, since a successful load appends to the
                // list.
                pageIndex = 1;
                list.clear();
                getFoods(1);
            }
        });
        mPullRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the current list and pageIndex so the next page is appended; flag 2 makes
                // getFoods end with finishLoadMore.
                getFoods(2);
            }
        });


        // Header is inflated without a parent and added to the grid before the adapter is set.
        View header = LayoutInflater.from(this).inflate(R.layout.search_share_foods_list_header, null);
        headerViewHolder = new HeaderViewHolder(header);
        headerViewHolder.setAddress(CityUtils.getDefaultCityName());
        gridView.addHeaderView(header);
        gridviewAdapter = new GridviewAdapter(this, list);
        gridView.setAdapter(gridviewAdapter);

        // Flag 0 is the first load, which shows a loading dialog while the request runs.
        getFoods(0);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonObject food = list.get(position);
                // In edit mode a tap flips the entry's checkout flag (a missing flag counts as
                // false); in browse mode it opens the preview screen for the entry's GCode.
                if (status == 1) {
                    food.addProperty("checkout", !jsonElementToBoolean(food.get("checkout")));
                    gridviewAdapter.notifyDataSetChanged();
                } else {
                    String gCode = jsonElementToString(food.get("GCode"));
                    ARouter.getInstance().build("/goods/preview")
                        .withString("gCode", gCode)
                        .withString("from", "share").navigation();
                }
            }
        });

       // Must run after gridviewAdapter is assigned, because normalStatus calls
       // notifyDataSetChanged on it.
       normalStatus();
    }

    /**
     * Enters edit mode by replacing the right top bar buttons with three: one that submits the
     * checked entries, one that checks all, and one that clears and leaves.
     */
    private void editStatus() {
        mTopBar.removeAllRightViews();
        status = 1;
        mTopBar.addRightTextButton("完成", R.id.empty_button).setOnClickListener(v -> {
            // Collects the GCode of every checked entry and joins them with semicolons; for
            // example, two checked entries with codes A1 and B2 give A1;B2, and none checked gives
            // a toast instead.
            List<String> list1 = new ArrayList<>();
            for(JsonObject ob:list) {
                boolean checkout = jsonElementToBoolean(ob.get("checkout"));
                if(checkout) {
                    list1.add(jsonElementToString(ob.get("GCode")));
                }
            }
            if(list1.size()>0) {
                showSingleChoiceDialog(StringUtils.join(list1,";"));
            } else {
                showToastMsg("请选择菜品！");
            }
        });
        // Checks only the entries loaded so far; pages not yet fetched are not affected.
        mTopBar.addRightTextButton("全选", R.id.topbar_right_about_button).setOnClickListener(v -> {
            for(JsonObject ob:list) {
                ob.addProperty("checkout", true);
            }
            gridviewAdapter.notifyDataSetChanged();
        });
        // Clears every checkout flag before returning to browse mode so no selection carries over.
        mTopBar.addRightTextButton("取消",R.id.topbar_right_change_button).setOnClickListener(v -> {
            for(JsonObject ob:list) {
                ob.addProperty("checkout",false);
            }
            normalStatus();
        });
        gridviewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to browse mode with a single right button that enters edit mode only when
     * BmApplication.isAuth grants that permission key.
     */
    private void normalStatus() {
        status = 0;
        mTopBar.removeAllRightViews();
        mTopBar.addRightTextButton("编辑",R.id.topbar_right_about_button).setOnClickListener(v -> {
            if (!BmApplication.isAuth("app:gonggongcaipinku:bianji")) {
                showToastMsg("暂无权限!");
                return;
            }
            editStatus();
        });

        gridviewAdapter.notifyDataSetChanged();
    }

    /**
     * After a successful clone only the mode changes; checkout flags are kept, so they show again
     * if edit mode is re-entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloneFoodSuccessEvent event) {
        normalStatus();
    }

    /**
     * Builds the category popup once; its adapter wraps popupList by reference, so kinds added
     * later show when it opens.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            CommonAdapter adapter = new CommonAdapter<JsonElement>(this, R.layout.simple_list_item, popupList) {

                @Override
                public void convert(com.zhy.adapter.abslistview.ViewHolder helper, JsonElement obj, int position) {
                    helper.setText(R.id.text, jsonElementToString(jsonElementToJsonObject(obj).get("name")));
                }

                @Override
                public void onViewHolderCreated(com.zhy.adapter.abslistview.ViewHolder holder, View convertView) {
                    super.onViewHolderCreated(holder, convertView);
                }
            };
            mListPopup = new QMUIListPopup(self, QMUIPopup.DIRECTION_NONE, adapter);
            // The popup size is given as 250 by 200 dp and converted to pixels for this screen.
            mListPopup.create(QMUIDisplayHelper.dp2px(self, 250), QMUIDisplayHelper.dp2px(self, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Picking a kind makes it the current category, relabels the button and
                    // reloads from page 1 with the new type.
                    JsonObject kind = jsonElementToJsonObject(popupList.get(i));
                    selectLevel1 = kind;
                    type = jsonElementToInteger(selectLevel1.get("code"));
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
     * flag 0 is the first load with a loading dialog, 1 a reload that ends with finishRefresh, and
     * 2 a load-more that ends with finishLoadMore; callers that reload must clear list and reset
     * pageIndex first, because success only appends.
     */
    private void getFoods(int flag) {
        if (flag == 0) {
            showLoadingMsg("加载数据中...");
        }
        GoodsService.getInstance().spViewFoodsPubAPPGTpLike(gptCode,likeName,type, pageIndex)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        // Expects the response to hold foods.list for the page, kinds for the
                        // categories and organization for the dialog.
                        JsonObject foods = jsonElementToJsonObject(data.get("foods"));
                        JsonArray foodList = jsonElementToArray(foods.get("list"));
                        JsonArray kinds = jsonElementToArray(data.get("kinds"));
                        organization  = jsonElementToArray(data.get("organization"));
                        for (JsonElement food : foodList) {
                            JsonObject structureNode = jsonElementToJsonObject(food);
                            list.add(structureNode);
                        }
                        // For example, page 1 returning ten foods moves pageIndex to 2, and a
                        // later empty load-more leaves it at 2.
                        if (foodList.size() > 0) {
                            pageIndex++;
                        }
                        // The first page was requested with the starting type, so if the type
                        // chosen here differs, that page is dropped and reloaded with the new type.
                        boolean typeChanged = false;
                        if (pure == 0) {
                            if (kinds.size() > 0) {
                                selectLevel1 = jsonElementToJsonObject(kinds.get(0));
                                int firstType = jsonElementToInteger(jsonElementToJsonObject(kinds.get(0)).get("code"));
                                typeChanged = firstType != type;
                                type = firstType;
                                if (typeChanged) {
                                    pageIndex = 1;
                                    list.clear();
                                }
                            }
                            for (JsonElement kind : kinds) {
                                JsonObject structureNode = jsonElementToJsonObject(kind);
                                popupList.add(structureNode);
                            }
                            headerViewHolder.renderLevelButton();
                        }


                        gridviewAdapter.notifyDataSetChanged();
                        if (flag == 0) {
                            dismissTipDialog();
                        }


                        // Flags 0 and 1 both end the refresh indicator; only a load-more ends the
                        // footer.
                        if (flag == 2) {
                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                        // Set only on success, so if the first request fails, a later success
                        // still fills the popup.
                        pure = 1;
                        if (typeChanged) {
                            getFoods(1);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // On failure list and pageIndex are left unchanged; only the indicators
                        // are closed.
                        showFailMsg(msg);
                        if (flag == 0) {
                            dismissTipDialog();
                        }

                        if (flag == 2) {
                            mPullRefreshLayout.finishLoadMore();
                        } else {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }
                });

    }



    /**
     * A city change updates the header label and reloads from page 1 with the same keyword and
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedCityEvent event) {
        headerViewHolder.setAddress(CityUtils.getDefaultCityName());
        pageIndex = 1;
        list.clear();
        getFoods(1);
    }

    /**
     * Inner class, so its listeners read and change the activity's likeName, pageIndex and list
     * directly.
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

        public HeaderViewHolder(View view) {
            // Binding must come before setting, which uses the bound fields.
            ButterKnife.bind(this, view);
            setting();
        }

        public void setAddress(String address) {
            addressTextView.setText(address);
        }

        public void setting() {

            // Creates the popup on first use, then shows it anchored to the button.
            level01Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initListPopupIfNeed();
                    mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                    mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                    mListPopup.show(view);
                }
            });
            // Hidden right after its listener is set, and nothing in this class makes it visible
            // again.
            level01Button.setVisibility(View.GONE);

            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // StringUtils.isEmpty also treats null as empty, so only a non-empty keyword
                    // replaces likeName and triggers a reload.
                    String likeNmaeStr = searchEditText.getText().toString();
                    if (StringUtils.isEmpty(likeNmaeStr)) {
                        showToastMsg("请输入关键字");
                        return;
                    }
                    likeName = likeNmaeStr;
                    pageIndex = 1;
                    list.clear();
                    getFoods(1);
                }
            });

            addressTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this activity to CityUtils.getRegion when the address label is
                    // tapped.
                    CityUtils.getRegion(RegionShareFoodsActivity.this);
                }
            });
            setAddress(CityUtils.getDefaultCityName());
        }


        /**
         * Does nothing while no category has been chosen.
         */
        private void renderLevelButton() {
            if (selectLevel1 != null) {
                String name = jsonElementToString(selectLevel1.get("name"));
                level01Button.setText(name);
            }
        }
    }

    /**
     * Supplies the layout resource for this screen through the base class hook.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_share_foods;
    }

    /**
     * Builds a single-choice list of organization short names with the first one checked, and on
     * confirm opens the type screen with the chosen organization's code, the joined food codes and
     * the current type.
     */
    private void showSingleChoiceDialog(String codes) {
        List<String> organizationName = new ArrayList<>();
        // With no organizations the list stays empty and the dialog shows no items.
        if(organization!=null&&organization.size()>0) {
            for(JsonElement element : organization) {
                JsonObject ob = jsonElementToJsonObject(element);
                organizationName.add(jsonElementToString(ob.get("shortName")));
            }
        }

        String[] items = organizationName.toArray(new String[organizationName.size()]);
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
                int checkedIndex = builder.getCheckedIndex();
                // No organization to pick from
                if (organization == null || checkedIndex < 0 || checkedIndex >= organization.size()) {
                    dialog.dismiss();
                    return;
                }
                // The checked index is also valid for organization, because items were built from
                // it in the same order.
                JsonObject node = jsonElementToJsonObject(organization.get(checkedIndex));
                String clnCode = jsonElementToString(node.get("code"));
                // type is sent as text; for example type 3 is passed as "3".
                ARouter.getInstance().build("/goods/add/types")
                    .withString("kind",  ""+type)
                    .withString("clnCode", clnCode)
                    .withString("codes", codes)
                    .withString("from", "search").navigation();
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog).show();

    }

    /**
     * Reads the activity's list by reference and the activity's status field for mask display;
     * every item id is 0.
     */
    public class GridviewAdapter extends BaseAdapter {

        private Activity activity;
        private List<JsonObject> list;

        public GridviewAdapter(Activity a, List<JsonObject> arrayList) {
            list = arrayList;
            activity = a;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;
            // A new row is inflated only when no view is recycled; its subviews are found once and
            // kept in the tag for reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.share_food_grid_item, null);
                holder.txtViewGName = (TextView) convertView.findViewById(R.id.GName);
                holder.txtViewAReaName = (TextView) convertView.findViewById(R.id.AReaName);
                holder.txtViewAutherName = (TextView) convertView.findViewById(R.id.AutherName);
                holder.txtViewLoveCnt = (TextView) convertView.findViewById(R.id.LoveCnt);
                holder.imgView = (ImageView) convertView.findViewById(R.id.image_view);
                holder.maskImageView = (ImageView) convertView.findViewById(R.id.mask);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            JsonObject food = list.get(position);
            boolean checkout = jsonElementToBoolean(food.get("checkout"));
            String ImgUrl = jsonElementToString(food.get("ImgUrl"));
            String GName = jsonElementToString(food.get("GName"));
            String AReaName = jsonElementToString(food.get("AReaName"));
            String AutherName = jsonElementToString(food.get("AutherName"));
            String LoveCnt = jsonElementToString(food.get("LoveCnt"));

            holder.txtViewGName.setText(GName);
            holder.txtViewAReaName.setText(AReaName);
            holder.txtViewAutherName.setText(AutherName);
            holder.txtViewLoveCnt.setText(LoveCnt);

            // Mask visibility and icon are set on every call so a recycled row never keeps another
            // entry's edit state.
            if(status==0) {
                holder.maskImageView.setVisibility(View.GONE);
            } else {
                holder.maskImageView.setVisibility(View.VISIBLE);
            }

            if(checkout) {
                holder.maskImageView.setImageResource(R.mipmap.checkbox_checked);
            } else {
                holder.maskImageView.setImageResource(R.mipmap.checkbox);
            }
            // A missing or empty ImgUrl shows the placeholder; otherwise the path goes through
            // ImageUtils.getImageUrl before Picasso loads it.
            if (StringUtils.isEmpty(ImgUrl)) {
                Picasso.with(activity).load(R.mipmap.ic_empty).into(holder.imgView);
            } else {
                Picasso.with(activity).load(ImageUtils.getImageUrl(ImgUrl)).into(holder.imgView);
            }
            return convertView;
        }


        /**
         * Holds the row's subviews so getView avoids repeated findViewById on recycled rows.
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
}
