/*
 * Fetches home-screen data: each method sends an empty parameter map to a /home path through
 * DefaultOkHttp3.get and returns its Observable<Result>. The single instance comes from
 * getInstance.
 */
package cn.taltetix.bm.service;

import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;

import io.reactivex.Observable;

import java.util.HashMap;

public class HomeService {
    /**
     * Every call returns the one instance that is created when HomeServiceHolder is first loaded.
     */
    public static synchronized HomeService getInstance() {
        return HomeServiceHolder.INSTANCE;
    }

    public Observable<Result> nav() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        return DefaultOkHttp3.get("/home/nav", map);
    }

    public Observable<Result> getHome() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        return DefaultOkHttp3.get("/home/all", map);
    }

    public Observable<Result> getAllHotFunc() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        return DefaultOkHttp3.get("/home/all_hot_func", map);
    }

    private static final class HomeServiceHolder {
        static final HomeService INSTANCE = new HomeService();
    }
}
