/*
 * Registers the xiangmu screens under group "xiangmu", although their activities live in the
 * finance package. loadInto adds the routes to the shared atlas when the group is first needed.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.finance.AddXiangmuActivity;
import cn.taltetix.bm.ui.finance.AddXiangmuDeviceActivity;
import cn.taltetix.bm.ui.finance.XiangmuActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "xiangmu": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$xiangmu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All three extras are kind 8, STRING, and id is a String here just as on the finance add
    // routes.
    atlas.put("/xiangmu/add", RouteMeta.build(RouteType.ACTIVITY, AddXiangmuActivity.class, "/xiangmu/add", "xiangmu", new HashMap<String, Integer>(){{put("id", 8); put("level1Code", 8); put("clnCode", 8); }}, -1, -2147483648));
    // Extra names are case sensitive, so a caller must put AcItemDesc with its capital A.
    atlas.put("/xiangmu/device/add", RouteMeta.build(RouteType.ACTIVITY, AddXiangmuDeviceActivity.class, "/xiangmu/device/add", "xiangmu", new HashMap<String, Integer>(){{put("clnCode", 8); put("feeCode", 8); put("AcItemDesc", 8); }}, -1, -2147483648));
    atlas.put("/xiangmu/index", RouteMeta.build(RouteType.ACTIVITY, XiangmuActivity.class, "/xiangmu/index", "xiangmu", new HashMap<String, Integer>(){{put("level1Code", 8); }}, -1, -2147483648));
  }
}
