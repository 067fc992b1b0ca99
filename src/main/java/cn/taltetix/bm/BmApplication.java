/*
 * Bootstraps the process: onCreate stores the Application in a static field, then sets up
 * preferences, HTTP, routing, image loading and compression, the X5 web core, crash reporting and
 * WebView debugging, in that order. A static permission set, filled through setPermissions, is
 * what isAuth checks. Const reads mApplication in its static initializers, so that field must be
 * set before Const is first touched.
 */
package cn.taltetix.bm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import cn.finalteam.rxgalleryfinal.utils.ModelUtils;
import cn.taltetix.bm.network.DefaultOkHttp3;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.koushikdutta.ion.Ion;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.zxy.tiny.Tiny;

import java.util.HashSet;
import java.util.Set;

public class BmApplication extends Application {
    public static Context mApplication;
    /**
     * Shared by every caller through the static accessors; setPermissions swaps the whole set, and
     * isAuth always reads whichever set is current.
     */
    public static Set<String> permissions = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before every other initializer below, so none of them can reach Const while
        // this field is still null.
        this.mApplication = this;

        //配置SharedPreference
        Prefs.initPrefs(this);

        DefaultOkHttp3.init(this);
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();   // 开启调试模式
        // The log and debug switches are turned on before init is called; routes such as the one
        // DownloadUtils builds rely on init having run.
        ARouter.init(this); // 尽可能早，推荐在Application中初始化


        ModelUtils.setDebugModel(true);

        // Configures the Prefs store that CityUtils reads and writes the default city through.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        //腾讯X5
        initQbSdk();
        //开启WebView的H5调试
        enableWebViewDebug();


        //腾讯Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        Tiny.getInstance().init(this);
        Tiny.getInstance().debug(true);

        Picasso.with(this)
                .setLoggingEnabled(true);


        //Facebook的Fresco库
        Fresco.initialize(this);

        Ion.getDefault(this).configure().setLogging("ion", Log.DEBUG);
    }

    public static Set<String> getPermissions() {
        return permissions;
    }

    /**
     * Replaces the shared reference rather than copying the set; passing null is allowed, and
     * isAuth then answers false for every code.
     */
    public static void setPermissions(Set<String> permissions) {
        BmApplication.permissions = permissions;
    }

    private void initQbSdk() {
        // This handler sees every uncaught exception on every thread, not only X5 ones; it logs
        // them and passes them on to the handler that was installed before it.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // With no earlier handler installed, the exception is only logged.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("app", "Uncaught exception in thread " + thread.getName(), throwable);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            }
        });

        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @SuppressLint("NewApi")
    private void enableWebViewDebug() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flags word is masked to the debuggable bit, so the call runs only when the app
            // is built debuggable.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Exact, case-sensitive match of the code against the set; a null or empty set yields false,
     * e.g. a set holding "a" gives true for "a" and false for "A".
     */
    public static Boolean isAuth(String p) {
        if(permissions==null || permissions.size()==0){
            return false;
        }
        return permissions.contains(p);
    }
}
