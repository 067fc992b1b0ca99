/*
 * Base for the app's activities: it wraps each subclass layout in a shared frame with a top bar,
 * then binds views, registers with the event bus and records the activity in a container.
 * Subclasses supply only the layout id. The tip-dialog helpers share one dialog field, so each new
 * message replaces the one before it. onDestroy undoes the bus registration and container entry
 * made in onCreate.
 */
package cn.taltetix.bm.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.EmptyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Container inside the shared frame that receives the subclass layout.
     */
    LinearLayout mContent;
    protected QMUITopBarLayout mTopBar;
    public Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the subclass's routed fields from the launching intent before any layout or
        // binding code runs.
        ARouter.getInstance().inject(this);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mMainView = mInflater.inflate(R.layout.activity_base, null);
        View mContentView = mInflater.inflate(getContentViewId(), null);

        mContent = mMainView.findViewById(R.id.content);
        mTopBar = mMainView.findViewById(R.id.topbar);

        self = this;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The subclass layout fills the container in both directions.
        mContent.addView(mContentView, lp);

        setContentView(mMainView);
        // Binding must follow setContentView, because the ids are searched in the window's view
        // tree.
        ButterKnife.bind(this);

        //注册事件总线
        EventBus.getDefault().register(this);

        //将该Activity放到aty容器中
        AtyContainer.getInstance().addActivity(this);
    }

    public abstract int getContentViewId();

    /**
     * The single dialog in use; every show method dismisses it first, so at most one tip is
     * visible.
     */
    private QMUITipDialog tipDialog;

    public void showSuccessMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        dismissTipDialogLater();
    }
    public void showToastMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        dismissTipDialogLater();
    }

    public void showFailMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        dismissTipDialogLater();
    }

    public void showInfoMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        dismissTipDialogLater();
    }

    /** After 1000 ms, closes the dialog shown now unless a newer one has replaced it. */
    private void dismissTipDialogLater() {
        final QMUITipDialog shown = tipDialog;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (tipDialog == shown) {
                    dismissTipDialog();
                }
            }
        }, 1000);
    }

    /**
     * Unlike the other messages, a loading tip has no timer and stays up until dismissed or
     * replaced.
     */
    public void showLoadingMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        tipDialog.show();

    }

    public void dismissTipDialog(){
        // Does nothing when no dialog was shown or it is already closed; any exception from
        // dismiss is ignored.
        if(tipDialog != null && tipDialog.isShowing()){
            try {
                tipDialog.dismiss();
            } catch (Exception ignore) { }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销事件总线
        EventBus.getDefault().unregister(this);

        //将该Activity从aty容器中移除
        AtyContainer.getInstance().removeActivity(this);

    }

    // This method will be called when a EmptyEvent is posted; it posts nothing back, which would
    // call every handler again without end.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent msg){
    }

}
