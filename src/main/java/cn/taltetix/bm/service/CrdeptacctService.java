/*
 * Sends delete requests by id to two endpoints. Each method builds a one-entry parameter map and
 * returns the GET observable from DefaultOkHttp3, which sends nothing until subscribed.
 */
package cn.taltetix.bm.service;

import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CrdeptacctService {

    /*-----------Start 单例方法集合 ----------- */
    public static synchronized CrdeptacctService getInstance() {
        return CrdeptacctServiceHolder.INSTANCE;
    }
    /**
     * This holder class loads on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static final class CrdeptacctServiceHolder {
        public static final CrdeptacctService INSTANCE = new CrdeptacctService();
    }
    /*-----------End 单例方法集合 ----------*/

    /* 部门收费项目 删除 */
    public Observable<Result> delCrdeptacctdevice(final String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return DefaultOkHttp3.get("/crdeptacctdevice/delete", params);
    }

    /* 部门收费项目 已加入删除 */
    public Observable<Result> delCrdeptacct(final String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id travels in the query string, and a null id is sent as an empty value.
        return DefaultOkHttp3.get("/crdeptacct/delete", params);
    }
}
