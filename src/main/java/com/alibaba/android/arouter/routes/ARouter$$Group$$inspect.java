/*
 * Registers the inspect screens with ARouter under group "inspect". loadInto puts each route into
 * the shared atlas the first time a path of this group is looked up.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.inspect.KFActivity;
import cn.taltetix.bm.ui.inspect.ListActivity;
import cn.taltetix.bm.ui.inspect.QAActivity;
import cn.taltetix.bm.ui.inspect.SelectOrgActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "inspect": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$inspect implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // orderNo is kind 3, INT, so callers must pass it with withInt, while clnCode is a String.
    // /inspect/qa reads orderNo in the same way.
    atlas.put("/inspect/kf", RouteMeta.build(RouteType.ACTIVITY, KFActivity.class, "/inspect/kf", "inspect", new HashMap<String, Integer>(){{put("orderNo", 3); put("clnCode", 8); }}, -1, -2147483648));
    atlas.put("/inspect/list", RouteMeta.build(RouteType.ACTIVITY, ListActivity.class, "/inspect/list", "inspect", null, -1, -2147483648));
    atlas.put("/inspect/qa", RouteMeta.build(RouteType.ACTIVITY, QAActivity.class, "/inspect/qa", "inspect", new HashMap<String, Integer>(){{put("orderNo", 3); }}, -1, -2147483648));
    // Targets inspect's own SelectOrgActivity; the menu and sys groups register other classes of
    // this simple name.
    atlas.put("/inspect/select/org", RouteMeta.build(RouteType.ACTIVITY, SelectOrgActivity.class, "/inspect/select/org", "inspect", new HashMap<String, Integer>(){{put("from", 8); }}, -1, -2147483648));
  }
}
