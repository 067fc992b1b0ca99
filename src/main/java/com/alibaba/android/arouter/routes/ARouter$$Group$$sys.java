/*
 * Registers the sys screens with ARouter under group "sys". loadInto adds their routes to the
 * shared atlas the first time a path of this group is looked up.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.SelectOrgActivity;
import cn.taltetix.bm.ui.sys.DownloadActivity;
import cn.taltetix.bm.ui.sys.YSActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "sys": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$sys implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sys/download", RouteMeta.build(RouteType.ACTIVITY, DownloadActivity.class, "/sys/download", "sys", null, -1, -2147483648));
    // Targets the SelectOrgActivity in cn.taltetix.bm.ui, not the inspect or menu class. Both kind
    // and single are kind 3, INT, so callers pass them with withInt.
    atlas.put("/sys/select/org", RouteMeta.build(RouteType.ACTIVITY, SelectOrgActivity.class, "/sys/select/org", "sys", new HashMap<String, Integer>(){{put("kind", 3); put("single", 3); }}, -1, -2147483648));
    atlas.put("/sys/ys", RouteMeta.build(RouteType.ACTIVITY, YSActivity.class, "/sys/ys", "sys", new HashMap<String, Integer>(){{put("clnCode", 8); }}, -1, -2147483648));
  }
}
