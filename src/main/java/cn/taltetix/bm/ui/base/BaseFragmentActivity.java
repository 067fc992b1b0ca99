/*
 * Gives a QMUI fragment activity the same frame and top bar as BaseActivity: the subclass layout
 * goes into the shared content container, then views are bound. It does no route injection, event
 * bus registration or container tracking, and its tip helpers are protected. The message helpers
 * share one dialog field, and each replaces the previous tip.
 */
package cn.taltetix.bm.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    LinearLayout mContent;
    protected QMUITopBarLayout mTopBar;
    protected Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self is set first because the inflater and the dialog builders below use it as their
        // context.
        self = this;

        LayoutInflater mInflater = LayoutInflater.from(self);
        View mMainView = mInflater.inflate(R.layout.activity_base, null);
        View mContentView = mInflater.inflate(getContentViewId(), null);

        mContent = mMainView.findViewById(R.id.content);
        mTopBar = mMainView.findViewById(R.id.topbar);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The subclass layout fills the container in both directions.
        mContent.addView(mContentView, lp);

        setContentView(mMainView);
        // Runs after setContentView so the bound ids can be found in the window.
        ButterKnife.bind(this);
    }

    public abstract int getContentViewId();

    private QMUITipDialog tipDialog;

    protected void showSuccessMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(self)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        // After 1000 ms, dismisses this success dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                shown.dismiss();
            }
        }, 1000);
    }
    protected void showFailMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(self)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                shown.dismiss();
            }
        }, 1000);
    }
    protected void showInfoMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(self)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                shown.dismiss();
            }
        }, 1000);
    }
    /**
     * Loading tips have no timer and stay until dismissed or replaced by another message.
     */
    protected void showLoadingMsg(String msg){
        dismissTipDialog();
        tipDialog = new QMUITipDialog.Builder(self)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
    }

    protected void dismissTipDialog(){
        // No-op when nothing was shown or the tip has already closed.
        if(tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
    }
}
