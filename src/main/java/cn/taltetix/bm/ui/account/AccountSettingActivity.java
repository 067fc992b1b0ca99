/*
 * Settings screen built from a QMUI group list with an account section and an about section, plus
 * a logout button. Items are created first and then attached through newSection builders; a
 * section shows only the items passed to addItemView. The listener given with an item decides
 * where tapping it leads. Logout ends the session and resets the task to the login screen.
 */
package cn.taltetix.bm.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.service.UserService;
import cn.taltetix.bm.ui.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

@Route(path = "/account/setting")
public class AccountSettingActivity extends BaseActivity {
    @BindView(R.id.groupListView)
    QMUIGroupListView mGroupListView;
    @BindView(R.id.logoutButton)
    QMUIRoundButton logoutButton;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTopBar.setTitle("设置");
        // The back arrow simply closes this screen.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        QMUICommonListItemView itemWithDetailBelow;
        View.OnClickListener onClickListener;

        // 账户资料管理
        QMUICommonListItemView profileItemView = mGroupListView.createItemView("个人资料");
        profileItemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView addressItemView = mGroupListView.createItemView("地址");
        addressItemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        itemWithDetailBelow = mGroupListView.createItemView("修改密码");
        itemWithDetailBelow.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUICommonListItemView clearCacheItemView = mGroupListView.createItemView("清除缓存");
        clearCacheItemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUICommonListItemView aboutItemView = mGroupListView.createItemView("关于");
        aboutItemView.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Opens the password-update route, using this activity as the context for navigation.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/account/update/password").navigation(self);
            }
        };

        QMUIGroupListView.newSection(self)
                .setTitle("账户信息")
                .addItemView(profileItemView, null)
                .addItemView(addressItemView, null)
                .addItemView(itemWithDetailBelow, onClickListener)
                .addTo(mGroupListView);

        QMUIGroupListView.newSection(self)
                .setTitle("关于")
                .addItemView(clearCacheItemView, null)
                .addItemView(aboutItemView, null)
                .addTo(mGroupListView);

        // Logout clears the session through UserService before routing.
        logoutButton.setOnClickListener(v -> {
            UserService.getInstance().logout();
            // NEW_TASK together with CLEAR_TASK drops every activity in the task, this one
            // included, so back cannot return to the settings.
            ARouter.getInstance().build("/account/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(self);
        });
    }
}
