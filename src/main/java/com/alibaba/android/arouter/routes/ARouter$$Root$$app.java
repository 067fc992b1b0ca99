/*
 * Fills a map passed in by the caller with ten fixed entries, each pairing a group key string with
 * its group class, so the map's owner can find a group's class by key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps each route group name of the app module to its group class.
 */
public class ARouter$$Root$$app implements IRouteRoot {


    /**
     * Writes into the given map instead of returning one, so a null map fails at the first put;
     * any entry already under one of these keys is overwritten.
     */
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("account", ARouter$$Group$$account.class);
        routes.put("finance", ARouter$$Group$$finance.class);
        routes.put("goods", ARouter$$Group$$goods.class);
        routes.put("home", ARouter$$Group$$home.class);
        routes.put("inspect", ARouter$$Group$$inspect.class);
        routes.put("menu", ARouter$$Group$$menu.class);
        routes.put("school", ARouter$$Group$$school.class);
        routes.put("sys", ARouter$$Group$$sys.class);
        routes.put("web", ARouter$$Group$$web.class);
        routes.put("xiangmu", ARouter$$Group$$xiangmu.class);
    }
}
