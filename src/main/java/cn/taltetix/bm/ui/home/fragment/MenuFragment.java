/*
 * Home-screen fragment that lets the user pick an organization from a two-level tree and opens
 * feature screens for that choice through ARouter. It also builds a grid of server-supplied
 * feature icons. A flat organizations array from UserService is split into top-level entries (pid
 * 0) and the children of the selected top-level entry. The selection can be changed by the two
 * list popups or by an AqAddSelectedOrgEvent from EventBus. The selection fields are shared by
 * every click handler, which reads them at click time through the three get...Code helpers, so
 * each route gets the codes current at that moment. onCreateView binds the views, registers with
 * EventBus, wires the handlers and then starts both network loads.
 */
package cn.taltetix.bm.ui.home.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AqAddSelectedOrgEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.HomeService;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.ui.base.BaseFragment;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment {
    /**
     * Inflated once and reused, so later onCreateView calls return the same view and do not bind,
     * register or wire listeners a second time.
     */
    private View contentView;
    /**
     * Re-read from getActivity on every onCreateView call; it shows toasts and dialogs and is the
     * context for popups and for views built in code.
     */
    private BaseActivity mBaseActivity;
    /**
     * Shows the selected top-level organization's name; tapping it opens the first-level list
     * popup.
     */
    @BindView(R.id.level01_button)
    QMUIRoundButton mText01View;

    /**
     * Shows the selected second-level organization's name; tapping it opens a popup over the
     * current level2 list.
     */
    @BindView(R.id.level02_button)
    QMUIRoundButton mText02View;

    /**
     * These wrappers are set to GONE by renderLevelButton while the matching selection is null.
     */
    @BindView(R.id.level01_button_wrap)
    View level01ButtonWrap;
    @BindView(R.id.level02_button_wrap)
    View level02ButtonWrap;

    @BindView(R.id.search_image_view)
    ImageView searchImageView;

    /**
     * Fixed entry views; each click handler in onCreateView checks its own permission key with
     * BmApplication.isAuth before it navigates.
     */
    @BindView(R.id.anpaicaipu)
    View anpaicaipu;
    @BindView(R.id.wuliaoxuqiu)
    View wuliaoxuqiu;

    @BindView(R.id.jiagongzhiling)
    View jiagongzhiling;
    @BindView(R.id.foodstandset)
    View foodstandset;
    @BindView(R.id.myfoods)
    View myfoods;
    @BindView(R.id.mymaterial)
    View mymaterial;
    @BindView(R.id.ys)
    View ys;


    /**
     * mListPopup is created once and then reused; mList02Popup is replaced on every tap of the
     * second button.
     */
    private QMUIListPopup mListPopup;
    private QMUIListPopup mList02Popup;

    /**
     * Container for the hot-function groups; it is cleared and refilled on each successful reply.
     */
    @BindView(R.id.hot_layout)
    LinearLayout mRootView;

    /**
     * Entries whose pid is 0; stays null until the organization request succeeds, and several
     * handlers use that null as "not loaded yet".
     */
    List<JsonObject> level1;
    /**
     * Children of the selected top-level entry, recomputed whenever selectLevel1 changes.
     */
    List<JsonObject> level2;
    /**
     * The current selection; a null field yields an empty code string in the routes' extras.
     */
    JsonObject selectLevel1;
    JsonObject selectLevel2;
    /**
     * Flat list in which each entry's pid holds its parent's code; level1 and level2 are both
     * derived from it.
     */
    JsonArray organizations;

    @Override
    protected View onCreateView() {
        mBaseActivity = (BaseActivity) getActivity();
        // Both are null only on first creation; on any later call the whole setup block is
        // skipped.
        if (contentView == null && getView() == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_menu, null);
            ButterKnife.bind(this, contentView);
            // Paired with the unregister call in onDestroy; onMessageEvent receives events only
            // between the two.
            EventBus.getDefault().register(this);
            // The popup is built on the first tap after the organization list has loaded. It
            // keeps whatever level1 list instance it was built with.
            mText01View.setOnClickListener((view) -> {
                if (level1 == null) {
                    return;
                }
                initListPopupIfNeed();
                mListPopup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mListPopup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mListPopup.show(view);
            });
            // Has no load check and rebuilds its popup on each tap, so it lists whatever level2
            // holds at tap time.
            mText02View.setOnClickListener((view) -> {
                initList02PopupIfNeed();
                mList02Popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
                mList02Popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
                mList02Popup.show(view);
            });

            searchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the organization-selection route with no permission check and no
                    // extras.
                    ARouter.getInstance().build("/menu/select/org").navigation();
                }
            });
            anpaicaipu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // On a failed check only the toast is shown. If nothing is selected yet, the
                    // extras below are empty strings.
                    if(!BmApplication.isAuth("app:home:caidan")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }

                    // clnCode is the second-level code when one is selected, otherwise the
                    // first-level code.
                    ARouter.getInstance().build("/menu/index")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("clnCode", getClnCode())
                            .navigation();
                }
            });

            wuliaoxuqiu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!BmApplication.isAuth("app:wodecaidan:wuliaoxuqiuqingdan")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }

                    ARouter.getInstance().build("/menu/bom/list")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("clnCode", getClnCode())
                            .navigation();
                }
            });

            jiagongzhiling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!BmApplication.isAuth("app:wodecaidan:shengchanjiagongzhiling")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }

                    ARouter.getInstance().build("/menu/directive")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("clnCode", getClnCode())
                            .navigation();
                }
            });

            foodstandset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!BmApplication.isAuth("app:wodecaidan:canbiaoshezhi")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance().build("/menu/flag/list")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("clnCode", getClnCode())
                            .navigation();
                }
            });

            myfoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!BmApplication.isAuth("app:home:wodecaiku")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    // Unlike the other entries, this route gets no organization codes.
                    ARouter.getInstance().build("/goods/index").navigation();
                }
            });
            mymaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!BmApplication.isAuth("app:home:wodeshicaiku")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance().build("/goods/my")
                            .withString("level1Code", getLevel1Code())
                            .withString("level2Code", getLevel2Code())
                            .withString("clnCode", getClnCode())
                            .navigation();
                }
            });

            ys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!BmApplication.isAuth("app:faxian:feiyongyusuanxiangliebiao")){
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    // Only the most specific organization code is passed here.
                    ARouter.getInstance().build("/sys/ys")
                            .withString("clnCode", getClnCode())
                            .navigation();
                }
            });

            // Starts the hot-function load and the organization load; both results reach the views
            // asynchronously.
            initData();

        }
        return contentView;
    }

    /**
     * Creates the first-level popup once. It is only called after level1 has loaded, because the
     * adapter is never rebuilt.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {

            CommonAdapter<JsonObject> commonAdapter = new CommonAdapter<JsonObject>(mBaseActivity, R.layout.simple_list_item, level1) {
                @Override
                public void convert(ViewHolder holder, JsonObject s, int position) {
                    // Each row shows the entry's name field.
                    holder.setText(R.id.text, JsonUtils.jsonElementToString(s.get("name")));
                }

                @Override
                public void onViewHolderCreated(ViewHolder holder, View itemView) {
                    super.onViewHolderCreated(holder, itemView);
                }
            };

            mListPopup = new QMUIListPopup(mBaseActivity, QMUIPopup.DIRECTION_NONE, commonAdapter);
            // The popup is 250 dp wide and 200 dp tall.
            mListPopup.create(QMUIDisplayHelper.dp2px(mBaseActivity, 250), QMUIDisplayHelper.dp2px(mBaseActivity, 200), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i indexes level1. Picking a new top-level entry resets the second level to
                    // its first child, or to null when it has none. For example, choosing code 5
                    // whose children with pid 5 are [A, B] selects A.
                    JsonObject org = JsonUtils.jsonElementToJsonObject(level1.get(i));
                    selectLevel1 = org;
                    int orgCode = JsonUtils.jsonElementToInteger(selectLevel1.get("code"));
                    level2 = getLevel2(orgCode);
                    if (level2 != null && level2.size() > 0) {
                        selectLevel2 = level2.get(0);
                    } else {
                        selectLevel2 = null;
                    }
                    // Redraws both buttons; the second one is hidden when the new entry has no
                    // children.
                    renderLevelButton();
                    mListPopup.dismiss();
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
     * Builds a new adapter and popup on every call over the current level2 list, so after a
     * first-level change the next tap lists the new children; the previous popup is simply
     * replaced.
     */
    private void initList02PopupIfNeed() {
        CommonAdapter<JsonObject> commonAdapter = new CommonAdapter<JsonObject>(mBaseActivity, R.layout.simple_list_item, level2) {
            @Override
            public void convert(ViewHolder holder, JsonObject s, int position) {
                holder.setText(R.id.text, JsonUtils.jsonElementToString(s.get("name")));
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };

        mList02Popup = new QMUIListPopup(mBaseActivity, QMUIPopup.DIRECTION_NONE, commonAdapter);
        mList02Popup.create(QMUIDisplayHelper.dp2px(mBaseActivity, 250), QMUIDisplayHelper.dp2px(mBaseActivity, 200), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the second-level selection changes here; level1 and selectLevel1 stay as
                // they were.
                JsonObject org = JsonUtils.jsonElementToJsonObject(level2.get(i));
                selectLevel2 = org;
                renderLevelButton();
                mList02Popup.dismiss();
            }
        });
        mList02Popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Returns the most specific selected code. With level-one code 3 and level-two code 12 it
     * returns "12"; with no child selected it returns "3"; with nothing selected it returns "".
     */
    private String getClnCode() {
        String clnCode = "";
        if (selectLevel2 != null) {
            clnCode = JsonUtils.jsonElementToString(selectLevel2.get("code"));
        } else if (selectLevel1 != null) {
            clnCode = JsonUtils.jsonElementToString(selectLevel1.get("code"));
        }
        return clnCode;
    }

    /**
     * Returns "" while no top-level entry is selected.
     */
    private String getLevel1Code() {
        String clnCode = "";
        if (selectLevel1 != null) {
            clnCode = JsonUtils.jsonElementToString(selectLevel1.get("code"));
        }
        return clnCode;
    }

    /**
     * Returns "" while there is no second-level selection, including when the top-level entry has
     * no children.
     */
    private String getLevel2Code() {
        String clnCode = "";
        if (selectLevel2 != null) {
            clnCode = JsonUtils.jsonElementToString(selectLevel2.get("code"));
        }
        return clnCode;
    }


    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called on an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode runs the handler on the UI thread whatever thread posted the event, so
     * renderLevelButton can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AqAddSelectedOrgEvent event) {
        int selectOrgCode = event.getCode();
        String selectOrgName = event.getName();

        // If no top-level org matches the code, selectLevel1 keeps its earlier value. If it was
        // never set, or the list has not loaded, the event is ignored.
        if (level1 == null) {
            return;
        }
        // Linear scan; the first entry with a matching code wins.
        for (JsonObject item : level1) {
            int code = JsonUtils.jsonElementToInteger(item.get("code"));
            if (selectOrgCode == code) {
                selectLevel1 = item;
                break;
            }
        }
        if (selectLevel1 == null) {
            return;
        }
        // Recomputes the children and selects the first, the same reset the first popup performs.
        level2 = getLevel2(JsonUtils.jsonElementToInteger(selectLevel1.get("code")));
        if (level2 != null && level2.size() > 0) {
            selectLevel2 = level2.get(0);
        } else {
            selectLevel2 = null;
        }
        renderLevelButton();
    }

    private void getOrganizations() {
        // The error callback does nothing, so on failure level1 stays null and taps on the first
        // button do nothing.
        UserService.getInstance().getOrganizations().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject jsonObject) {

                // Must be stored before getLevel1 and getLevel2 run, because both iterate this
                // array.
                organizations = JsonUtils.jsonElementToArray(jsonObject.get("organizations"));

                // getLevel1 never returns null. If the list is empty, level2 and both selections
                // keep their previous values.
                level1 = getLevel1();
                // Children of the first top-level entry are computed before it is selected, so the
                // default is its first child.
                if (level1.size() > 0) {
                    int level1OrgCode = JsonUtils.jsonElementToInteger(level1.get(0).get("code"));
                    level2 = getLevel2(level1OrgCode);
                }
                if (level1 != null && level1.size() > 0) {
                    selectLevel1 = level1.get(0);
                }
                if (level2 != null && level2.size() > 0) {
                    selectLevel2 = level2.get(0);
                }
                renderLevelButton();
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * Keeps entries whose pid is 0, in array order. For example, [{code 1, pid 0}, {code 7, pid
     * 1}, {code 2, pid 0}] gives [1, 2].
     */
    private List<JsonObject> getLevel1() {
        List<JsonObject> level = new ArrayList<>();
        for (JsonElement item : organizations) {
            JsonObject org = JsonUtils.jsonElementToJsonObject(item);
            int pid = JsonUtils.jsonElementToInteger(org.get("pid"));
            if (pid == 0) {
                level.add(org);
            }
        }
        return level;
    }

    /**
     * Collects the direct children only. With the example above, getLevel2(1) gives [7]. Passing 0
     * would return the top-level entries.
     */
    private List<JsonObject> getLevel2(int level1OrgCode) {
        List<JsonObject> level = new ArrayList<>();
        for (JsonElement item : organizations) {
            JsonObject org = JsonUtils.jsonElementToJsonObject(item);
            int pid = JsonUtils.jsonElementToInteger(org.get("pid"));
            if (pid == level1OrgCode) {
                level.add(org);
            }
        }
        return level;
    }

    /**
     * Sets each button's visibility and text on its own, so a first-level button can show while
     * the second is hidden.
     */
    private void renderLevelButton() {
        if (selectLevel2 != null) {
            String level2Name = JsonUtils.jsonElementToString(selectLevel2.get("name"));
            level02ButtonWrap.setVisibility(View.VISIBLE);
            mText02View.setText(level2Name);
        } else {
            level02ButtonWrap.setVisibility(View.GONE);
        }
        if (selectLevel1 != null) {
            String level1Name = JsonUtils.jsonElementToString(selectLevel1.get("name"));
            mText01View.setText(level1Name);
            level01ButtonWrap.setVisibility(View.VISIBLE);
        } else {
            level01ButtonWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 0 shows the loading dialog for the hot-function request; the organization request is
     * not tied to that dialog.
     */
    private void initData() {
        initData(0);
        getOrganizations();
    }

    /**
     * Mode 0 shows the loading dialog and dismisses it when either callback runs; any other value
     * loads without the dialog.
     */
    private void initData(int mode) {
        if (mode == 0) {
            mBaseActivity.showLoadingMsg("加载数据中...");
        }
        HomeService.getInstance().getAllHotFunc().subscribe(new BmDefaultObserver() {

            @Override
            public void success(JsonObject jsonObject) {
                // A reply that comes after the fragment has left its activity, e.g. on rotation,
                // is dropped: there is no context to build views with.
                if (!isAdded()) {
                    return;
                }
                if (mode == 0) {
                    mBaseActivity.dismissTipDialog();
                }
                JsonArray arr = JsonUtils.jsonElementToArray(jsonObject.get("list"));
                // Clearing first makes a reload replace the groups instead of appending
                // duplicates.
                mRootView.removeAllViews();
                for (JsonElement arrItem : arr) {
                    JsonObject obj = JsonUtils.jsonElementToJsonObject(arrItem);
                    // Each child of a group becomes one icon tile inside that group's float
                    // layout.
                    JsonArray children = JsonUtils.jsonElementToArray(obj.get("children"));
                    String groupName = JsonUtils.jsonElementToString(obj.get("name"));

                    View groupView = (View) LayoutInflater.from(getActivity())
                            .inflate(R.layout.menu_hot_item, null);
                    ((TextView) groupView.findViewById(R.id.title_text_view)).setText(groupName);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mRootView.addView(groupView, lp);
                    QMUIFloatLayout floatLayout = (QMUIFloatLayout) groupView.findViewById(R.id.qmui_floatlayout);
                    for (JsonElement childrenItem : children) {
                        JsonObject item = JsonUtils.jsonElementToJsonObject(childrenItem);
                        String itemName = JsonUtils.jsonElementToString(item.get("name"));
                        String icon = JsonUtils.jsonElementToString(item.get("icon"));
                        LinearLayout wrap = new LinearLayout(mBaseActivity);
                        wrap.setGravity(Gravity.CENTER);
                        // Four tiles per row after 40 dp of margin. For example, a 1080 px screen
                        // at density 3 gives (1080 - 120) / 4 = 240 px per tile, each 80 dp tall.
                        int width = (QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(mBaseActivity, 40)) / 4;
                        int height = QMUIDisplayHelper.dp2px(mBaseActivity, 80);
                        ViewGroup.LayoutParams wrapLp = new ViewGroup.LayoutParams(width, height);
                        floatLayout.addView(wrap, wrapLp);

                        ImageView imageView = new ImageView(mBaseActivity);
                        int iconHeight = QMUIDisplayHelper.dp2px(mBaseActivity, 60);
                        ViewGroup.LayoutParams imageViewLp = new ViewGroup.LayoutParams(iconHeight, iconHeight);
                        // Picasso loads the icon asynchronously into a 60 dp square view.
                        Picasso.with(mBaseActivity).load(icon).into(imageView);
                        // The tag carries the item's JSON so the click handler can read its url
                        // and perms.
                        imageView.setTag(item);
                        wrap.addView(imageView, imageViewLp);
                        imageView.setOnClickListener(v -> {
                            if (v.getTag() == null) {
                                return;
                            }
                            JsonObject jsonObject1 = (JsonObject) v.getTag();
                            String url = JsonUtils.jsonElementToString(jsonObject1.get("url"));

                            String perms = JsonUtils.jsonElementToString(jsonObject1.get("perms"));
                            // An empty perms value means the item has no permission check.
                            if(StringUtils.isNotEmpty(perms)){
                                if(!BmApplication.isAuth(perms)){
                                    mBaseActivity.showToastMsg("暂无权限!");
                                    return;
                                }
                            }
                            // An empty url makes the tap do nothing.
                            if (Strings.isNullOrEmpty(url)) {
                            } else {
                                // Any url starting with "http", which includes "https", opens the
                                // web view route with the full url.
                                if (url.startsWith("http")) {
                                    //跳转外部链接
                                    ARouter.getInstance().build("/web/view")
                                            .withString("url", url)
                                            .navigation();
                                } else {
                                    // Any other url is treated as a route path with an optional
                                    // query. For example, "/menu/index?tab=2" routes to
                                    // "/menu/index" with extra tab=2 plus the three organization
                                    // codes.
                                    String path = url;
                                    if (url.indexOf("?") != -1) {
                                        path = url.substring(0, url.indexOf("?"));
                                    }
                                    Postcard postcard = ARouter.getInstance().build(path);
                                    Map<String, String> params = getParams(url);
                                    for (String key : params.keySet()) {
                                        postcard.withString(key, params.get(key));
                                    }
                                    // These are added after the query values, so a query key with
                                    // the same name is overwritten by the selected code.
                                    postcard.withString("level1Code", getLevel1Code())
                                            .withString("level2Code", getLevel2Code())
                                            .withString("clnCode", getClnCode());
                                    postcard.navigation();
                                }
                            }
                        });


                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                // Same guard as in success, so the dialog and the error message are not used after
                // the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                if (mode == 0) {
                    mBaseActivity.dismissTipDialog();
                }
                mBaseActivity.showFailMsg(errorMsg);
            }
        });
    }


    /**
     * Splits "path?a=1&b=2" into {a=1, b=2}. If a key repeats, the last value wins. A "?" at index
     * 0 counts as having no query. A pair without "=" maps its key to an empty value.
     * Anything after a second "=" in a pair is dropped.
     */
    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new HashMap<>();
        String param = "";

        // Uses > 0, so a url that starts with "?" has no query.
        if (url.indexOf("?") > 0) {
            param = url.substring(url.indexOf("?") + 1, url.length());
        }

        if (StringUtils.isNotEmpty(param)) {
            String[] params2 = param.split("&");
            for (String aParams2 : params2) {
                String[] p = aParams2.split("=");
                params.put(p[0], p.length > 1 ? p[1] : "");
            }
        }
        return params;
    }

}
