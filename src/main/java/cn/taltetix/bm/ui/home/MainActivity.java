/*
 * Hosts the app's three bottom tabs and the fragment behind each one, and handles the double press
 * of back that exits the app. onCreate builds the tab bar and selects tab 0. From then on, every
 * tab selection goes through switchTab, which sets the top bar title and shows the chosen
 * fragment. Each fragment is created once, under a per-index tag, and later only shown or hidden.
 * On every resume the activity fetches the navigation permissions and stores them in BmApplication
 * for other screens to check.
 */
package cn.taltetix.bm.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.HomeService;
import cn.taltetix.bm.ui.base.AtyContainer;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.ui.home.fragment.MainFragment;
import cn.taltetix.bm.ui.home.fragment.MenuFragment;
import cn.taltetix.bm.ui.home.fragment.MineFragment;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/home/main")
public class MainActivity extends BaseActivity {
    /**
     * Tab positions 0, 1 and 2 are the indices that switchTab maps to MainFragment, MenuFragment
     * and MineFragment, so the tab order and that switch must stay in step.
     */
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTabs();

    }

    /**
     * Runs on every return to this screen, not only on first creation, so permissions changed on
     * the server are picked up without restarting the app.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 加载导航
        // 刷新一下导航菜单权限
        HomeService.getInstance().nav().subscribe(new BmDefaultObserver() {

            @Override
            public void success(JsonObject obj) {
                // Duplicate entries in "permissions" collapse in the set. An empty array still
                // replaces the old set, which leaves no permissions granted.
                List<JsonElement> list = JsonUtils.jsonArrayToList(obj.getAsJsonArray("permissions"));
                Set<String> perms = new HashSet<>();
                for (JsonElement item : list) {
                    perms.add(JsonUtils.jsonElementToString(item));
                }
                // 相关权限记录下来
                BmApplication.setPermissions(perms);
            }

            // A failed request changes nothing, so the permission set from the last successful
            // call stays in force.
            @Override
            public void error(String msg) {

            }
        });

    }

    private void initTabs() {
        // Colours come from theme attributes, so unselected tabs are gray and the selected tab is
        // blue under whichever QMUI theme is applied.
        int normalColor = QMUIResHelper.getAttrColor(self, R.attr.qmui_config_color_gray_6);
        int selectedColor = QMUIResHelper.getAttrColor(self, R.attr.qmui_config_color_blue);

        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectedColor);

        // Each tab gets a normal icon and a selected icon, both sized by getIconDrawable to a 20
        // dp square.
        QMUITabSegment.Tab home = new QMUITabSegment.Tab(
                getIconDrawable(R.mipmap.icon_tabbar_component),
                getIconDrawable(R.mipmap.icon_tabbar_component_selected),
                "首页", false, false
        );
        QMUITabSegment.Tab menu = new QMUITabSegment.Tab(
                getIconDrawable(R.mipmap.icon_tabbar_util),
                getIconDrawable(R.mipmap.icon_tabbar_util_selected),
                "导航", false, false
        );
        QMUITabSegment.Tab mine = new QMUITabSegment.Tab(
                getIconDrawable(R.mipmap.icon_tabbar_lab),
                getIconDrawable(R.mipmap.icon_tabbar_lab_selected),
                "我的", false, false
        );
        mTabSegment.addTab(home)
                .addTab(menu)
                .addTab(mine);

        // Only onTabSelected does anything. Reselecting or double-tapping the current tab leaves
        // the shown fragment as it is.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int i) {
                switchTab(i);
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }

            @Override
            public void onDoubleTap(int i) {

            }
        });
        // The tab views are built here, before selectTab(0) on the next line fires the listener.
        // That listener call is what adds and shows the first fragment when the activity opens.
        mTabSegment.notifyDataChanged();
        // 默认打开第一个
        mTabSegment.selectTab(0);
    }

    /**
     * 点击浮动按钮, 跳转到菜单页
     */
    public void switchTabV2(int index) {
        // Called from MainFragment's floating button with index 1. Selecting the tab fires the
        // listener, so switchTab then runs the fragment change.
        if (mTabSegment.getSelectedIndex() != index) {
            mTabSegment.selectTab(index);
        }
    }

    // 切换Tab, 更新
    public void switchTab(int index) {
        // The listener calls switchTab whenever a tab is selected. Checking the current index
        // first stops a call that is already on the selected tab from selecting it again.
        if (mTabSegment.getSelectedIndex() != index) {
            mTabSegment.selectTab(index);
        }

        // The tab's own text becomes the page title, for example "导航" for index 1.
        String title = mTabSegment.getTab(index).getText().toString();
        mTopBar.setTitle(title);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        // The tag lets findFragmentByTag return a fragment added by an earlier switch, so each
        // tab's fragment and its state are kept rather than rebuilt.
        String tag = getFragmentTag(index);
        fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            // 创建新的Fragment
            switch (index) {
                case 0:
                    fragment = new MainFragment();
                    break;
                case 1:
                    fragment = new MenuFragment();
                    break;
                case 2:
                    fragment = new MineFragment();
                    break;
                default:
                    break;
            }
            // A fragment added in this transaction is not in getFragments until the commit runs.
            // Added fragments start visible, so the loop below only has to hide the others.
            ft.add(R.id.main, fragment, tag);
        }
        // 显示
        List<Fragment> fragments = fm.getFragments();
        // Every fragment already in the manager is shown or hidden here, so exactly the chosen
        // tab's fragment stays visible.
        for (Fragment f : fragments) {
            if (f.equals(fragment)) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        ft.commit();
    }

    // 获取图标
    private Drawable getIconDrawable(int iconId) {
        // 20 dp is converted to pixels for the screen density. At a density of 3.0 that is 60,
        // giving 60×60 px bounds.
        int size = QMUIDisplayHelper.dp2px(self, 20);
        Drawable drawable = ContextCompat.getDrawable(self, iconId);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    // 获取Tag
    private String getFragmentTag(int index) {
        // Index 2, for example, gives the tag "MainActivityFragment_2".
        return "MainActivityFragment_" + index;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * 双击返回键退出的标记
     */
    volatile boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it never closes the activity directly. Exiting only
        // happens through exitByDoubleClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick(); //调用双击退出函数
            return true;
        }
        // Returning false leaves other keys unconsumed, so the default handling still runs.
        return false;
    }

    /**
     * The first back press arms isExit for 2000 ms, and a second press inside that window exits.
     * For example, presses at 0 s and 1.5 s exit the app. A second press at 2.5 s only shows the
     * toast again, because the timer has already cleared the flag.
     */
    private void exitByDoubleClick() {
        Timer timer = null;
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            timer = new Timer();
            // The TimerTask runs on the Timer's own thread rather than the UI thread, which is why
            // isExit is declared volatile.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            // All activities tracked by AtyContainer are finished first, and then the process
            // itself is ended.
            AtyContainer.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }
}
