package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.school.SchoolListActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "school": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$school implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/school/list", RouteMeta.build(RouteType.ACTIVITY, SchoolListActivity.class, "/school/list", "school", null, -1, -2147483648));
  }
}
