/*
 * Builds the profile tab: it inflates the layout, binds three views, adds two grouped sections of
 * list rows and starts a user-info request that fills in the name and avatar. Each row in the
 * first section checks a permission string with BmApplication.isAuth before routing through
 * ARouter, and shows a toast when the check fails. Binding must happen before the rows and the
 * request are set up, because both write to the bound fields.
 */
package cn.taltetix.bm.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.ui.base.BaseFragment;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Strings;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.squareup.picasso.Picasso;

public class MineFragment extends BaseFragment {

    /**
     * Host activity cast once in onCreateView; the click handlers use it only to show the
     * no-permission toast, and the cast throws if the host is not a BaseActivity.
     */
    private BaseActivity mBaseActivity;

    @BindView(R.id.groupListView)
    QMUIGroupListView mGroupListView;
    @BindView(R.id.profile_image_view)
    QMUIRadiusImageView mQMUIRadiusImageView;
    @BindView(R.id.name_text_view)
    TextView nameTextView;

    @Override
    protected View onCreateView() {
        // Assigned before any click handler is attached, so mBaseActivity is set whenever a row
        // can be tapped.
        mBaseActivity = (BaseActivity) getActivity();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        // Fills the three @BindView fields through MineFragment_ViewBinding; mGroupListView is
        // used just below, so this call has to come first.
        ButterKnife.bind(this, view);


        // The four rows are only created here; they become visible once they are added to a
        // section below.
        QMUICommonListItemView menuFlagCommonItem = mGroupListView.createItemView("餐标设置");
        menuFlagCommonItem.setAccessoryType(1);

        QMUICommonListItemView myMaterialItem = mGroupListView.createItemView("我的食材库");
        myMaterialItem.setAccessoryType(1);

        QMUICommonListItemView myDishItem = mGroupListView.createItemView("我的菜品库");
        myDishItem.setAccessoryType(1);

        QMUICommonListItemView settingItem = mGroupListView.createItemView("设置");
        settingItem.setAccessoryType(1);


        // Each handler returns right after the toast when isAuth is false, so navigation happens
        // only when permission is granted; for example, a user without
        // "app:faxian:gonggongcaipinku" sees the toast and stays on this tab.
        QMUIGroupListView.newSection(getContext())
                .addItemView(menuFlagCommonItem, view1 -> {
                    if (!BmApplication.isAuth("app:wodecaidan:canbiaoshezhi")) {
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance().build("/menu/flag/list").navigation();
                })
                .addItemView(myMaterialItem, view1 -> {
                    if (!BmApplication.isAuth("app:faxian:faxianwodeshicaiku")) {
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance().build("/goods/my").navigation();
                })
                .addItemView(myDishItem, view1 -> {
                    if (!BmApplication.isAuth("app:faxian:gonggongcaipinku")) {
                        mBaseActivity.showToastMsg("暂无权限!");
                        return;
                    }
                    ARouter.getInstance().build("/goods/index").navigation();
                })
                .addTo(mGroupListView);

        // The settings row sits in its own section and has no permission check, so a tap always
        // routes to "/account/setting".
        QMUIGroupListView.newSection(getContext())
                .addItemView(settingItem, view1 -> ARouter.getInstance().build("/account/setting").navigation())
                .addTo(mGroupListView);

        // The request completes later, and the callback writes to the bound views; error is empty,
        // so on failure the name and avatar keep whatever the layout shows.
        UserService.getInstance().getUserInfo().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject responseData) {
                // A reply that comes after the fragment has left its activity, e.g. on rotation,
                // is dropped: there is no context to load the avatar with.
                if (!isAdded()) {
                    return;
                }
                // The response is expected to carry a "user" object whose "name" and "picurl"
                // fields drive the header.
                JsonObject jsonObject = JsonUtils.jsonElementToJsonObject(responseData.get("user"));

                String name = JsonUtils.jsonElementToString(jsonObject.get("name"));
                String picUrl = JsonUtils.jsonElementToString(jsonObject.get("picurl"));
                nameTextView.setText(name);
                // The avatar is loaded only for a non-empty picurl, after ImageUtils.getImageUrl
                // maps it to a loadable address; otherwise the image view is left unchanged.
                if (!Strings.isNullOrEmpty(picUrl)) {
                    Picasso.with(getContext()).load(ImageUtils.getImageUrl(picUrl)).into(mQMUIRadiusImageView);
                }
            }

            @Override
            public void error(String message) {

            }
        });
        return view;
    }


    @Override
    protected boolean canDragBack() {
        // Always false, so this fragment reports that it cannot be dragged back.
        return false;
    }
}
