/*
 * Stand-in for the app's backend server: safety inspections. Holds the check-item template
 * (categories and items, one template for every store; seed /backend/inspect.json), inspection
 * masters and their details. A master's standard and fact totals are always summed from its saved
 * details (the items it has a detail for); the inspectable stores are the store's orgs.
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class InspectApi {

    static final int PAGE_SIZE = 5;
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private InspectApi() {
    }

    static void register(BackendServer s) {
        s.route("/inspect/getClnTreeWiewByUserAppForAJ", true, InspectApi::orgs);
        s.route("/inspect/spGetSafeListByClnDates", true, InspectApi::list);
        s.route("/inspect/spGetSafeModalItem", true, InspectApi::items);
        s.route("/inspect/spGetSafeModalItemDetailKF", true, InspectApi::deductions);
        s.route("/crsafemaster/save", true, InspectApi::saveMaster);
        s.routePrefix("/crsafemaster/info/", true, InspectApi::info);
        s.route("/crsafedetail/save", true, InspectApi::saveDetails);
    }

    // ------------------------------------------------------------------ tables

    static final class Item {
        int id;
        String itemCode;
        String snNo;
        String stdInfo;
        BigDecimal stdScore;
    }

    /** One inspection (crsafemaster); dates as "yyyy-MM-dd HH:mm:ss". */
    static final class Master {
        Integer orderno;
        String clncode;
        String riqi;
        String clnheadman;
        String clnheadmannote;
        Integer personcount;
        String edclerkid;
        String eddate;
        Integer issh;
        String shdate;
        String shclerkid;
        String note;
    }

    /** One checked item of an inspection (crsafedetail). */
    static final class Detail {
        Integer id;
        Integer orderno;
        Integer safemdid;
        BigDecimal factscore;
        String picurl;
        String factinfo;
        Integer ischeck;
        String checkmanid;
        String checkdate;
        String rstinfo;
        String note;
    }

    static final class Data {
        /** ItemCode → ItemDes, in template order. */
        final Map<String, String> categories = new LinkedHashMap<String, String>();
        /** ID → item, in template order. */
        final Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
        final Map<Integer, Master> masters = new LinkedHashMap<Integer, Master>();
        final List<Detail> details = new ArrayList<Detail>();
        int nextOrderNo = 1;
        int nextDetailId = 1;
    }

    static Data load(Store store, JsonObject seed) {
        Data d = new Data();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject co = c.getAsJsonObject();
            String code = co.get("ItemCode").getAsString();
            d.categories.put(code, co.get("ItemDes").getAsString());
            for (JsonElement i : co.getAsJsonArray("items")) {
                JsonObject io = i.getAsJsonObject();
                Item item = new Item();
                item.id = io.get("ID").getAsInt();
                item.itemCode = code;
                item.snNo = io.get("SnNo").getAsString();
                item.stdInfo = io.get("StdInfo").getAsString();
                item.stdScore = io.get("StdScore").getAsBigDecimal();
                d.items.put(item.id, item);
            }
        }
        int hue = 0;
        for (JsonElement m : seed.getAsJsonArray("masters")) {
            JsonObject mo = m.getAsJsonObject();
            Master master = BackendServer.GSON.fromJson(mo, Master.class);
            Calendar day = midnight();
            day.add(Calendar.DAY_OF_MONTH, -mo.get("daysAgo").getAsInt());
            master.riqi = new SimpleDateFormat(DATE_TIME).format(day.getTime());
            master.note = master.note == null ? "" : master.note;
            master.clnheadmannote = "";
            d.masters.put(master.orderno, master);
            d.nextOrderNo = Math.max(d.nextOrderNo, master.orderno + 1);
            for (JsonElement e : mo.getAsJsonArray("details")) {
                Detail detail = BackendServer.GSON.fromJson(e, Detail.class);
                detail.id = d.nextDetailId++;
                detail.orderno = master.orderno;
                d.details.add(detail);
                for (String pic : pictures(detail.picurl)) {
                    store.putImage(pic, Store.solidPng(Color.getHSBColor((hue++ * 0.618034f) % 1f, 0.55f, 0.9f)));
                }
            }
        }
        return d;
    }

    private static Data data(Request req) {
        UserApi.currentUser(req);
        return req.store.area("inspect", InspectApi::load);
    }

    // ------------------------------------------------------------------ routes

    /** Flat [{code, pid, shortName}] of all stores. */
    static Object orgs(Request req) {
        data(req);
        JsonArray list = new JsonArray();
        for (Store.Org org : req.store.orgs()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", org.code);
            o.addProperty("pid", org.pid);
            o.addProperty("shortName", org.shortName);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("organization", list);
        return out;
    }

    /**
     * {clnCode, bgnDate, endDate, orderKind 1..4, pageIndex from 1}: the inspections of the store
     * and the stores under it with riqi in [bgnDate, endDate), sorted by fact total high→low (1),
     * low→high (2), date new→old (3) or old→new (4), one page of PAGE_SIZE rows.
     */
    static Object list(Request req) {
        Data d = data(req);
        Set<String> stores = storeAndBelow(req.store, req.intParam("clnCode", 0));
        String bgn = req.param("bgnDate");
        String end = req.param("endDate");
        String kind = req.param("orderKind");
        int page = Math.max(1, req.intParam("pageIndex", 1));
        JsonArray rows = new JsonArray();
        synchronized (d) {
            List<Master> found = new ArrayList<Master>();
            for (Master m : d.masters.values()) {
                if (stores.contains(m.clncode) && m.riqi != null
                        && (bgn.isEmpty() || m.riqi.compareTo(bgn) >= 0)
                        && (end.isEmpty() || m.riqi.compareTo(end) < 0)) {
                    found.add(m);
                }
            }
            Comparator<Master> byDate = Comparator.comparing((Master m) -> m.riqi).thenComparing(m -> m.orderno);
            Comparator<Master> byScore = Comparator.comparing((Master m) -> totals(d, m.orderno)[1]).thenComparing(byDate);
            if ("1".equals(kind)) {
                found.sort(byScore.reversed());
            } else if ("2".equals(kind)) {
                found.sort(byScore);
            } else if ("4".equals(kind)) {
                found.sort(byDate);
            } else {
                found.sort(byDate.reversed());
            }
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                Master m = found.get(i);
                BigDecimal[] totals = totals(d, m.orderno);
                JsonObject row = new JsonObject();
                row.addProperty("num", i + 1);
                row.addProperty("RiQi", m.riqi.substring(0, 10));
                row.addProperty("ClnName", storeName(req.store, m.clncode));
                row.addProperty("FactScoreTotal", totals[1]);
                row.addProperty("StdScoreTotal", totals[0]);
                row.addProperty("personCount", m.personcount == null ? 0 : m.personcount);
                row.addProperty("OrderNo", m.orderno);
                row.addProperty("ClnCode", m.clncode);
                rows.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", rows);
        return out;
    }

    /** {crsafemaster: JSON}: inserts (orderno null) or updates; the totals stay the server's. */
    static Object saveMaster(Request req) {
        Data d = data(req);
        Master in = parse(req.param("crsafemaster"), Master.class);
        if (in == null || storeName(req.store, in.clncode) == null) {
            throw new ApiException(1, "请选择巡检门店");
        }
        if (in.riqi == null || in.riqi.isEmpty()) {
            throw new ApiException(1, "请填写巡检日期");
        }
        synchronized (d) {
            if (in.orderno == null) {
                in.orderno = d.nextOrderNo++;
            } else if (!d.masters.containsKey(in.orderno)) {
                throw new ApiException(1, "巡检单不存在");
            }
            in.edclerkid = String.valueOf(req.userId());
            in.eddate = new SimpleDateFormat(DATE_TIME).format(new Date());
            d.masters.put(in.orderno, in);
            JsonObject out = new JsonObject();
            out.add("crsafemaster", masterJson(req.store, d, in));
            return out;
        }
    }

    /** /crsafemaster/info/{orderNo}. */
    static Object info(Request req) {
        Data d = data(req);
        synchronized (d) {
            JsonObject out = new JsonObject();
            out.add("crsafemaster", masterJson(req.store, d, master(d, req.rest)));
            return out;
        }
    }

    /**
     * {clnCode, itemId, orderNo}: list = the categories, subList = the items of category itemId
     * (the first one when empty) with the order's saved values; an item not yet saved has full
     * marks, no notes, no pictures and dtID 0.
     */
    static Object items(Request req) {
        Data d = data(req);
        String itemId = req.param("itemId");
        JsonArray categories = new JsonArray();
        JsonArray items = new JsonArray();
        synchronized (d) {
            Master m = master(d, req.param("orderNo"));
            for (Map.Entry<String, String> c : d.categories.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("ItemCode", c.getKey());
                o.addProperty("ItemDes", c.getValue());
                categories.add(o);
                if (itemId.isEmpty()) {
                    itemId = c.getKey();
                }
            }
            for (Item item : d.items.values()) {
                if (item.itemCode.equals(itemId)) {
                    items.add(itemJson(item, detail(d, m.orderno, item.id)));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", categories);
        out.add("subList", items);
        return out;
    }

    /** {crsafedetails: JSON array}: upserts by id, else by (orderno, safemdid). */
    static Object saveDetails(Request req) {
        Data d = data(req);
        List<Detail> in = parse(req.param("crsafedetails"), new TypeToken<List<Detail>>() { }.getType());
        if (in == null) {
            throw new ApiException(1, "没有要保存的检查项目");
        }
        synchronized (d) {
            for (Detail x : in) {
                master(d, String.valueOf(x.orderno));
                if (x.safemdid == null || !d.items.containsKey(x.safemdid)) {
                    throw new ApiException(1, "检查项目不存在");
                }
            }
            for (Detail x : in) {
                x.factscore = x.factscore == null ? BigDecimal.ZERO : x.factscore.setScale(2, RoundingMode.HALF_UP);
                Detail old = null;
                for (Detail e : d.details) {
                    if ((x.id != null && x.id.equals(e.id)) || (e.orderno.equals(x.orderno) && e.safemdid.equals(x.safemdid))) {
                        old = e;
                    }
                }
                if (old == null) {
                    x.id = d.nextDetailId++;
                    d.details.add(x);
                } else {
                    x.id = old.id;
                    d.details.set(d.details.indexOf(old), x);
                }
            }
        }
        return new JsonObject();
    }

    /** {clnCode, orderNo}: the saved items that lost points, in template order. */
    static Object deductions(Request req) {
        Data d = data(req);
        JsonArray list = new JsonArray();
        synchronized (d) {
            Master m = master(d, req.param("orderNo"));
            for (Item item : d.items.values()) {
                Detail x = detail(d, m.orderno, item.id);
                if (x != null && x.factscore.compareTo(item.stdScore) < 0) {
                    list.add(itemJson(item, x));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static <T> T parse(String json, java.lang.reflect.Type type) {
        try {
            return BackendServer.GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ApiException(1, "数据格式错误");
        }
    }

    private static Master master(Data d, String orderNo) {
        Master m = null;
        try {
            m = d.masters.get(Integer.valueOf(orderNo.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (m == null) {
            throw new ApiException(1, "巡检单不存在");
        }
        return m;
    }

    private static Detail detail(Data d, int orderNo, int itemId) {
        for (Detail x : d.details) {
            if (x.orderno == orderNo && x.safemdid == itemId) {
                return x;
            }
        }
        return null;
    }

    /** {standard total, fact total} over the order's saved details. */
    static BigDecimal[] totals(Data d, int orderNo) {
        BigDecimal std = BigDecimal.ZERO;
        BigDecimal fact = BigDecimal.ZERO;
        for (Detail x : d.details) {
            if (x.orderno == orderNo) {
                std = std.add(d.items.get(x.safemdid).stdScore);
                fact = fact.add(x.factscore);
            }
        }
        return new BigDecimal[]{plain(std), plain(fact)};
    }

    /** 10.00 → 10, 9.50 → 9.5 (written without exponent). */
    private static BigDecimal plain(BigDecimal v) {
        return new BigDecimal(v.stripTrailingZeros().toPlainString());
    }

    private static JsonObject masterJson(Store store, Data d, Master m) {
        JsonObject o = BackendServer.GSON.toJsonTree(m).getAsJsonObject();
        BigDecimal[] totals = totals(d, m.orderno);
        o.addProperty("stdscoretotal", totals[0]);
        o.addProperty("factscoretotal", totals[1]);
        o.addProperty("clnName", storeName(store, m.clncode));
        return o;
    }

    private static JsonObject itemJson(Item item, Detail x) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", item.id);
        o.addProperty("SnNo", item.snNo);
        o.addProperty("StdInfo", item.stdInfo);
        o.addProperty("StdScore", plain(item.stdScore));
        o.addProperty("FactScore", plain(x == null ? item.stdScore : x.factscore));
        o.addProperty("FactInfo", x == null || x.factinfo == null ? "" : x.factinfo);
        o.addProperty("PicURL", x == null || x.picurl == null ? "" : x.picurl);
        o.addProperty("dtID", x == null ? 0 : x.id);
        return o;
    }

    private static String storeName(Store store, String clncode) {
        for (Store.Org org : store.orgs()) {
            if (String.valueOf(org.code).equals(clncode)) {
                return org.name;
            }
        }
        return null;
    }

    /** The code and every code under it, as strings. */
    private static Set<String> storeAndBelow(Store store, int code) {
        Set<String> codes = new HashSet<String>();
        codes.add(String.valueOf(code));
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Store.Org org : store.orgs()) {
                if (codes.contains(String.valueOf(org.pid)) && codes.add(String.valueOf(org.code))) {
                    grew = true;
                }
            }
        }
        return codes;
    }

    private static List<String> pictures(String picurl) {
        List<String> out = new ArrayList<String>();
        if (picurl != null) {
            for (String p : picurl.split(";")) {
                if (!p.isEmpty()) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    private static Calendar midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
