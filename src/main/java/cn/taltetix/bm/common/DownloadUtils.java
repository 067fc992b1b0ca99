/*
 * Starts a download by navigating through the router to the /sys/download page, passing the url as
 * the "url" string extra.
 */
package cn.taltetix.bm.common;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class DownloadUtils {
    public static void downloadFile(Context mContext, String url) {


        ARouter.getInstance().build("/sys/download")
                .withString("url", url)
                .navigation();

    }
}
