/*
 * Turns each Result into one of two callbacks. An errCode of 0 hands the data object to success,
 * and any other code hands the message to error. A 401 also logs the user out, shows a toast and
 * later opens the login route. Stream errors map to a fixed message, and completion forwards to an
 * overridable complete that does nothing by default.
 */
package cn.taltetix.bm.network;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.service.UserService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import io.reactivex.observers.DefaultObserver;

public abstract class BmDefaultObserver extends DefaultObserver<Result> {

    @Override
    public void onNext(Result result) {
        if(0 == result.getErrCode()){
            success(result.getData());
        }else{
            error(result.getMsg());
           // Runs after error has been called, so subclasses see the message before logout and
           // navigation begin.
           if(result.getErrCode() == 401){
            UserService.getInstance().logout();

             Toast.makeText(BmApplication.mApplication,"账号已过期，请重新登录！",Toast.LENGTH_LONG).show();

             // 帐号过期
               new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     // Runs 2000 ms after the toast. The new-task and clear-task flags let
                     // navigation start from the application context and empty the existing back
                     // stack.
                     ARouter.getInstance().build("/account/login")
                             .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                             .navigation(BmApplication.mApplication);
                 }
               }, 2000L);
           }
        }
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped, and every stream error reaches subclasses as the same fixed
        // message.
        error("出错了");
    }

    @Override
    public void onComplete() {
        complete();
    }

    public abstract void success(JsonObject jsonObject);
    public abstract void error(String msg);

    public void complete() {
    }
}
