package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.web.WebViewActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "web": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/view", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/view", "web", null, -1, -2147483648));
  }
}
