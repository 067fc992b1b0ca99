/*
 * Holds the default city used when none is saved, and server base addresses read from string
 * resources when the class loads, which needs BmApplication.mApplication already set.
 */
package cn.taltetix.bm.common;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;

public final class Const {

    public static int DEFAULT_CITY_CODE = 310000;
    public static String DEFAULT_CITY_NAME = "上海";


    //图片服务器的地址
    public static String IMAGE_SERVER_BASE_URL = BmApplication.mApplication.getResources().getString(R.string.image_service_base_url);
    public static String EXCEL_SERVER_BASE_URL = BmApplication.mApplication.getResources().getString(R.string.excel_service_base_url);
    public static String baseUrl = BmApplication.mApplication.getResources().getString(R.string.base_url);
}
