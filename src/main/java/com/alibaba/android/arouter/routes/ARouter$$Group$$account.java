/*
 * Registers the four account screens with ARouter under group "account". When a path of this group
 * is first requested, loadInto fills the shared route atlas, and from then on each path maps to
 * the activity that ARouter starts.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.account.AccountSettingActivity;
import cn.taltetix.bm.ui.account.LoginActivity;
import cn.taltetix.bm.ui.account.RegisterActivity;
import cn.taltetix.bm.ui.account.UpdatePasswordActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "account": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the route type, target class, path, group, map of injected extras,
    // priority -1 and extra flags Integer.MIN_VALUE. A null map means no injected extras, and the
    // key must equal the path argument.
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, -2147483648));
    atlas.put("/account/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/account/register", "account", null, -1, -2147483648));
    atlas.put("/account/setting", RouteMeta.build(RouteType.ACTIVITY, AccountSettingActivity.class, "/account/setting", "account", null, -1, -2147483648));
    atlas.put("/account/update/password", RouteMeta.build(RouteType.ACTIVITY, UpdatePasswordActivity.class, "/account/update/password", "account", null, -1, -2147483648));
  }
}
