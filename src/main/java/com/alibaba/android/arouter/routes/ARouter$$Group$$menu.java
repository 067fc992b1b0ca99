/*
 * Registers the menu screens with ARouter under group "menu". loadInto fills the shared atlas on
 * the first lookup of a path in this group. Each extras map tells ARouter's injector how to read
 * each named extra: kind 8 as a String, kind 3 as an int.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.menu.AddMenuFlagActivity;
import cn.taltetix.bm.ui.menu.BomActivity;
import cn.taltetix.bm.ui.menu.CostAnalysisActivity;
import cn.taltetix.bm.ui.menu.CostStructureActivity;
import cn.taltetix.bm.ui.menu.CpListActivity;
import cn.taltetix.bm.ui.menu.DirectiveActivity;
import cn.taltetix.bm.ui.menu.EmergyActivity;
import cn.taltetix.bm.ui.menu.FoodsActivity;
import cn.taltetix.bm.ui.menu.MenuFlagListActivity;
import cn.taltetix.bm.ui.menu.MenuIndexActivity;
import cn.taltetix.bm.ui.menu.SelectOrgActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "menu": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$menu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both extras are kind 8, STRING, so flagJson must arrive as text.
    atlas.put("/menu/add/flag", RouteMeta.build(RouteType.ACTIVITY, AddMenuFlagActivity.class, "/menu/add/flag", "menu", new HashMap<String, Integer>(){{put("flagJson", 8); put("clnCode", 8); }}, -1, -2147483648));
    // The bom, directive and index routes read the same pair of String extras, level1Code and
    // level2Code; /menu/flag/list adds clnCode to them.
    atlas.put("/menu/bom/list", RouteMeta.build(RouteType.ACTIVITY, BomActivity.class, "/menu/bom/list", "menu", new HashMap<String, Integer>(){{put("level1Code", 8); put("level2Code", 8); }}, -1, -2147483648));
    atlas.put("/menu/costAnalysis", RouteMeta.build(RouteType.ACTIVITY, CostAnalysisActivity.class, "/menu/costAnalysis", "menu", null, -1, -2147483648));
    atlas.put("/menu/costStructure", RouteMeta.build(RouteType.ACTIVITY, CostStructureActivity.class, "/menu/costStructure", "menu", null, -1, -2147483648));
    atlas.put("/menu/cp/list", RouteMeta.build(RouteType.ACTIVITY, CpListActivity.class, "/menu/cp/list", "menu", null, -1, -2147483648));
    atlas.put("/menu/directive", RouteMeta.build(RouteType.ACTIVITY, DirectiveActivity.class, "/menu/directive", "menu", new HashMap<String, Integer>(){{put("level1Code", 8); put("level2Code", 8); }}, -1, -2147483648));
    atlas.put("/menu/emergy", RouteMeta.build(RouteType.ACTIVITY, EmergyActivity.class, "/menu/emergy", "menu", null, -1, -2147483648));
    atlas.put("/menu/flag/list", RouteMeta.build(RouteType.ACTIVITY, MenuFlagListActivity.class, "/menu/flag/list", "menu", new HashMap<String, Integer>(){{put("clnCode", 8); put("level1Code", 8); put("level2Code", 8); }}, -1, -2147483648));
    atlas.put("/menu/index", RouteMeta.build(RouteType.ACTIVITY, MenuIndexActivity.class, "/menu/index", "menu", new HashMap<String, Integer>(){{put("level1Code", 8); put("level2Code", 8); }}, -1, -2147483648));
    // Takes six String extras plus maxLength and pageType of kind 3, INT. The injector reads each
    // field by its kind, so callers' withInt and withString calls must match these kinds.
    atlas.put("/menu/select/foods", RouteMeta.build(RouteType.ACTIVITY, FoodsActivity.class, "/menu/select/foods", "menu", new HashMap<String, Integer>(){{put("stndCode", 8); put("clnFTCode", 8); put("shCode", 8); put("arrDate", 8); put("clnCode", 8); put("foodCodes", 8); put("maxLength", 3); put("pageType", 3); }}, -1, -2147483648));
    // Targets menu's SelectOrgActivity, as chosen by this file's import; from is a String extra.
    atlas.put("/menu/select/org", RouteMeta.build(RouteType.ACTIVITY, SelectOrgActivity.class, "/menu/select/org", "menu", new HashMap<String, Integer>(){{put("from", 8); }}, -1, -2147483648));
  }
}
