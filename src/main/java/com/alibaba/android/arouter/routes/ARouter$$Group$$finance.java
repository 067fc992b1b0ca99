/*
 * Registers the finance screens with ARouter under group "finance". When a path of the group is
 * first requested, loadInto adds each RouteMeta to the shared atlas, which then maps each path to
 * its activity and to the extras ARouter injects into it.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.finance.AddOrUpdateDeptAcctActivity;
import cn.taltetix.bm.ui.finance.AddOrUpdateDeptAcctDeviceActivity;
import cn.taltetix.bm.ui.finance.DeviceLuruActivity;
import cn.taltetix.bm.ui.finance.FinanceActivity;
import cn.taltetix.bm.ui.finance.KajiluruActivity;
import cn.taltetix.bm.ui.finance.OtherLuruActivity;
import cn.taltetix.bm.ui.finance.QiansouluruActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "finance": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$finance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each extras map names an injected field with an ARouter TypeKind ordinal, where 8 is STRING.
    // A caller must therefore put "id" as a String extra, for example with withString.
    atlas.put("/finance/addOrUpdateDeptAcct", RouteMeta.build(RouteType.ACTIVITY, AddOrUpdateDeptAcctActivity.class, "/finance/addOrUpdateDeptAcct", "finance", new HashMap<String, Integer>(){{put("id", 8); }}, -1, -2147483648));
    atlas.put("/finance/addOrUpdateDeptAcctDevice", RouteMeta.build(RouteType.ACTIVITY, AddOrUpdateDeptAcctDeviceActivity.class, "/finance/addOrUpdateDeptAcctDevice", "finance", new HashMap<String, Integer>(){{put("id", 8); }}, -1, -2147483648));
    // Only this finance route reads feeCode, as a String. Its key and path argument must match, or
    // a lookup by path misses the entry.
    atlas.put("/finance/deviceLuru", RouteMeta.build(RouteType.ACTIVITY, DeviceLuruActivity.class, "/finance/deviceLuru", "finance", new HashMap<String, Integer>(){{put("feeCode", 8); }}, -1, -2147483648));
    // level1Code is the sole extra of the finance index, a String like every extra of this group.
    atlas.put("/finance/index", RouteMeta.build(RouteType.ACTIVITY, FinanceActivity.class, "/finance/index", "finance", new HashMap<String, Integer>(){{put("level1Code", 8); }}, -1, -2147483648));
    // With a null map ARouter injects nothing into this activity, though any extras a caller sends
    // still arrive in its Intent.
    atlas.put("/finance/kajiluru", RouteMeta.build(RouteType.ACTIVITY, KajiluruActivity.class, "/finance/kajiluru", "finance", null, -1, -2147483648));
    atlas.put("/finance/otherluru", RouteMeta.build(RouteType.ACTIVITY, OtherLuruActivity.class, "/finance/otherluru", "finance", null, -1, -2147483648));
    atlas.put("/finance/qiansouluru", RouteMeta.build(RouteType.ACTIVITY, QiansouluruActivity.class, "/finance/qiansouluru", "finance", null, -1, -2147483648));
  }
}
