/*
 * Registers the goods screens with ARouter under group "goods", which ARouter takes from the first
 * segment of each path. When a path of the group is first requested, loadInto puts every route
 * into the shared atlas. Each route names its target activity and, through TypeKind ordinals, the
 * type of each extra injected by name.
 */
package com.alibaba.android.arouter.routes;

import cn.taltetix.bm.ui.goods.AddGoodsActivity;
import cn.taltetix.bm.ui.goods.AddGoodsTypesActivity;
import cn.taltetix.bm.ui.goods.AmazingFoodsActivity;
import cn.taltetix.bm.ui.goods.FoodsActivity;
import cn.taltetix.bm.ui.goods.GoodPreviewActivity;
import cn.taltetix.bm.ui.goods.GoodsIndexActivity;
import cn.taltetix.bm.ui.goods.GoodsTypesActivity;
import cn.taltetix.bm.ui.goods.MyFoodsActivity;
import cn.taltetix.bm.ui.goods.RegionFoodActivity;
import cn.taltetix.bm.ui.goods.RegionShareFoodsActivity;
import cn.taltetix.bm.ui.goods.RowMaterialPreviewActivity;
import cn.taltetix.bm.ui.goods.SearchFencaiShareFoodsActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "goods": each path with its activity and the types of the extras it reads.
 */
public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // gCode and from are both kind 8, STRING, so callers pass them with withString; /goods/preview
    // reads the same pair.
    atlas.put("/goods/add", RouteMeta.build(RouteType.ACTIVITY, AddGoodsActivity.class, "/goods/add", "goods", new HashMap<String, Integer>() {{ put("gCode", 8); put("from", 8); }}, -1, -2147483648));
    atlas.put("/goods/add/types", RouteMeta.build(RouteType.ACTIVITY, AddGoodsTypesActivity.class, "/goods/add/types", "goods", null, -1, -2147483648));
    atlas.put("/goods/amazing", RouteMeta.build(RouteType.ACTIVITY, AmazingFoodsActivity.class, "/goods/amazing", "goods", null, -1, -2147483648));
    atlas.put("/goods/fencaishare/search", RouteMeta.build(RouteType.ACTIVITY, SearchFencaiShareFoodsActivity.class, "/goods/fencaishare/search", "goods", null, -1, -2147483648));
    // maxLength alone is kind 3, INT, and needs withInt, while the other six extras are strings.
    // The same names appear on /menu/select/foods, which starts a different activity.
    atlas.put("/goods/index", RouteMeta.build(RouteType.ACTIVITY, GoodsIndexActivity.class, "/goods/index", "goods", new HashMap<String, Integer>() {{ put("clnCode", 8); put("foodCodes", 8); put("arrDate", 8); put("shCode", 8); put("stndCode", 8); put("clnFTCode", 8); put("maxLength", 3); }}, -1, -2147483648));
    // Reads the extras of /goods/select/foods plus clnCode, all strings. Here gcode is lower case
    // while /goods/add reads gCode, and extra keys are case sensitive.
    atlas.put("/goods/my", RouteMeta.build(RouteType.ACTIVITY, MyFoodsActivity.class, "/goods/my", "goods", new HashMap<String, Integer>() {{ put("clnCode", 8); put("fdunit", 8); put("gcode", 8); put("kind", 8); put("matCompTp", 8); put("pageType", 8); put("avgunit", 8); }}, -1, -2147483648));
    atlas.put("/goods/preview", RouteMeta.build(RouteType.ACTIVITY, GoodPreviewActivity.class, "/goods/preview", "goods", new HashMap<String, Integer>() {{ put("gCode", 8); put("from", 8); }}, -1, -2147483648));
    // The raw-material preview reads only gCode, as a String.
    atlas.put("/goods/raw/preview", RouteMeta.build(RouteType.ACTIVITY, RowMaterialPreviewActivity.class, "/goods/raw/preview", "goods", new HashMap<String, Integer>() {{ put("gCode", 8); }}, -1, -2147483648));
    atlas.put("/goods/region/foods", RouteMeta.build(RouteType.ACTIVITY, RegionFoodActivity.class, "/goods/region/foods", "goods", null, -1, -2147483648));
    // Targets the goods FoodsActivity, not the menu class of the same simple name. Here pageType
    // is a String, but on /menu/select/foods it is an int.
    atlas.put("/goods/select/foods", RouteMeta.build(RouteType.ACTIVITY, FoodsActivity.class, "/goods/select/foods", "goods", new HashMap<String, Integer>() {{ put("kind", 8); put("matCompTp", 8); put("gcode", 8); put("fdunit", 8); put("avgunit", 8); put("pageType", 8); }}, -1, -2147483648));
    atlas.put("/goods/share/region", RouteMeta.build(RouteType.ACTIVITY, RegionShareFoodsActivity.class, "/goods/share/region", "goods", null, -1, -2147483648));
    atlas.put("/goods/types", RouteMeta.build(RouteType.ACTIVITY, GoodsTypesActivity.class, "/goods/types", "goods", null, -1, -2147483648));
  }
}
