/*
 * Stand-in for the app's backend server: goods — dishes and the materials (raw and semi-finished)
 * they are made of — with their BOM lines, cooking steps and properties, the goods-type tree, the
 * look-up tables of the wizard (units, kinds, cut methods, property groups, meal standards), the
 * cost of a material per organisation, regions, and the public dishes and shops of each city.
 *
 * The tables live in GoodsApi.Data, loaded once per store from /backend/goods.json; other areas
 * read them with store.area("goods", GoodsApi::load) (e.g. the menu's portions, material demand,
 * costs and nutrition: Data.dishes / Data.materials, Good.bom, Data.cost, Data.unitFactor,
 * Data.nutritionPer100g, Data.mealStandards).
 *
 * The library of the user is the goods of the user's organisations (store.orgs()); a dish saved
 * as draft is kept out of the lists. Public dishes are the published ones of organisations marked
 * public; an organisation's city is its areaCode (the region id the city picker gives).
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GoodsApi {

    /** Rows per page of the dish library (the client sends no page size there). */
    static final int LIBRARY_PAGE = 10;
    static final long DAY = 24L * 3600 * 1000;

    private GoodsApi() {
    }

    // ------------------------------------------------------------------ data

    /** A node of the goods-type tree; scope "dish" or "mat". Its code is its id as text. */
    public static final class Type {
        public final int id;
        public final int pid;
        public final String name;
        public final String scope;

        Type(int id, int pid, String name, String scope) {
            this.id = id;
            this.pid = pid;
            this.name = name;
            this.scope = scope;
        }
    }

    /** A unit; grams is 0 for a count unit (份, 个). */
    public static final class Unit {
        public final String code;
        public final String desc;
        public final double grams;

        Unit(String code, String desc, double grams) {
            this.code = code;
            this.desc = desc;
            this.grams = grams;
        }
    }

    public static final class MealStandard {
        public final String code;
        public final String name;
        public final double price;

        MealStandard(String code, String name, double price) {
            this.code = code;
            this.name = name;
            this.price = price;
        }
    }

    /**
     * One line of a good's BOM: amount of material mCode in unit, in group matCompTp (001 main,
     * 002 side, 003 seasoning, 004 compound seasoning, 005 oil). fdAmount/fdUnit is the finished
     * weight of one batch and avgAmount/avgUnit its number of portions, the same on every line.
     */
    public static final class BomLine {
        public long id;
        public String mCode;
        public String matCompTp = "001";
        public String unit = "";
        public double amount;
        public String note = "";
        public String doTypeCode = "";
        public double succRate = 100;
        public int isDefault;
        public double fdAmount;
        public String fdUnit = "";
        public double avgAmount;
        public String avgUnit = "";
    }

    public static final class Cook {
        public long id;
        public int stepid;
        public String stepdes = "";
        /** seconds */
        public long doneedtime;
        public String stepnote = "";
        /** stored image paths joined with ";" */
        public String steppicurl = "";
    }

    /** A dish (kind 2, 4) or a material (kind 0 raw, 1 semi-finished). cost is per unitI. */
    public static final class Good {
        public long id;
        public String gCode;
        public String gName = "";
        public String kind = "";
        public String gtpCode = "";
        /** owner organisation */
        public int clnCode;
        public String autherCode = "";
        public String mBatchQty = "";
        public int starValue;
        public double unitWeight;
        public String weightUnit = "";
        public String unitI = "";
        public String standard = "";
        public double priceI;
        public double cost;
        public double incomeRate;
        public String barCode = "";
        public String note1 = "";
        public String note2 = "";
        public String otherNames = "";
        public String helpCode = "";
        public boolean isZX;
        public boolean isZZC;
        /** stored image paths joined with ";" */
        public String imgUrlMore = "";
        public boolean draft;
        /** all seven properties were given when they were last saved */
        public boolean complete;
        public long createdAt;
        /** materials: per 100 g */
        public final Map<String, Double> nutrition = new HashMap<String, Double>();
        public final List<BomLine> bom = new ArrayList<BomLine>();
        public final List<Cook> cooks = new ArrayList<Cook>();
        /** property group ("103", "104", "1".."5") → code(s), e.g. "103" → ";1,2" */
        public final Map<String, String> props = new LinkedHashMap<String, String>();

        public boolean isMaterial() {
            return "0".equals(kind) || "1".equals(kind);
        }
    }

    /** An organisation as this area sees it: the store's own ones plus public ones elsewhere. */
    public static final class Org {
        public final int code;
        public final int pid;
        public final String name;
        public final String shortName;
        public final boolean own;
        public String areaCode;
        public String addr = "";
        public boolean isPub;

        Org(int code, int pid, String name, String shortName, boolean own) {
            this.code = code;
            this.pid = pid;
            this.name = name;
            this.shortName = shortName;
            this.own = own;
        }
    }

    public static final class Data {
        public final Map<String, Good> dishes = new LinkedHashMap<String, Good>();
        public final Map<String, Good> materials = new LinkedHashMap<String, Good>();
        public final Map<String, Unit> units = new LinkedHashMap<String, Unit>();
        public final Map<String, String> kinds = new LinkedHashMap<String, String>();
        public final Map<String, String> doTypes = new LinkedHashMap<String, String>();
        /** group → [propcode, propname] */
        public final Map<String, List<String[]>> propGroups = new LinkedHashMap<String, List<String[]>>();
        public final List<MealStandard> mealStandards = new ArrayList<MealStandard>();
        public final List<Type> types = new ArrayList<Type>();
        public final Map<Integer, Org> orgs = new LinkedHashMap<Integer, Org>();
        /** "clnCode/gCode" → cost per unitI set for that organisation */
        public final Map<String, Double> deptCosts = new HashMap<String, Double>();
        /** the organisation the app user works for */
        public int userDept;
        public String defaultUnitI;
        public String defaultWeightUnit;
        final JsonArray regions = new JsonArray();
        long nextId = 1;
        int nextCode = 500;

        public Good good(String gCode) {
            Good g = dishes.get(gCode);
            return g != null ? g : materials.get(gCode);
        }

        void put(Good g) {
            dishes.remove(g.gCode);
            materials.remove(g.gCode);
            (g.isMaterial() ? materials : dishes).put(g.gCode, g);
        }

        /** The cost of material m per its unitI for an organisation. */
        public double cost(int clnCode, Good m) {
            Double c = deptCosts.get(clnCode + "/" + m.gCode);
            return c != null ? c : m.cost;
        }

        /** Grams of one unitI of m. */
        double unitGrams(Good m) {
            Unit u = units.get(m.unitI);
            if (u != null && u.grams > 0) {
                return u.grams;
            }
            Unit w = units.get(m.weightUnit);
            return m.unitWeight * (w != null && w.grams > 0 ? w.grams : 1);
        }

        /** How many unitI of m one `unit` is (1 for the same unit or a count unit). */
        public double unitFactor(String unit, Good m) {
            Unit u = units.get(unit);
            if (unit.equals(m.unitI) || u == null || u.grams == 0 || unitGrams(m) == 0) {
                return 1;
            }
            return u.grams / unitGrams(m);
        }

        double grams(BomLine l, Good m) {
            Unit u = units.get(l.unit);
            return l.amount * (u != null && u.grams > 0 ? u.grams : unitGrams(m));
        }

        /** Per 100 g: a material's own values, or those of its BOM over its finished weight. */
        public Map<String, Double> nutritionPer100g(Good m) {
            return nutritionPer100g(m, 0);
        }

        private Map<String, Double> nutritionPer100g(Good m, int depth) {
            if (m.bom.isEmpty() || depth > 4) {
                return m.nutrition;
            }
            BomLine first = m.bom.get(0);
            Unit fu = units.get(first.fdUnit);
            double fdGrams = first.fdAmount * (fu != null && fu.grams > 0 ? fu.grams : 0);
            Map<String, Double> total = total(m, depth);
            double weight = fdGrams;
            if (weight == 0) {
                for (BomLine l : m.bom) {
                    Good x = good(l.mCode);
                    weight += x == null ? 0 : grams(l, x);
                }
            }
            scale(total, weight > 0 ? 100 / weight : 0);
            return total;
        }

        /** A dish's nutrition per portion (its BOM's total over avgAmount portions). */
        public Map<String, Double> nutritionPerPortion(Good g) {
            if (g.bom.isEmpty()) {
                return g.nutrition;
            }
            Map<String, Double> total = total(g, 0);
            double portions = g.bom.get(0).avgAmount;
            scale(total, portions > 0 ? 1 / portions : 1);
            return total;
        }

        private Map<String, Double> total(Good g, int depth) {
            Map<String, Double> out = new HashMap<String, Double>();
            for (BomLine l : g.bom) {
                Good m = good(l.mCode);
                if (m == null) {
                    continue;
                }
                double f = grams(l, m) / 100;
                for (Map.Entry<String, Double> e : nutritionPer100g(m, depth + 1).entrySet()) {
                    out.merge(e.getKey(), e.getValue() * f, Double::sum);
                }
            }
            return out;
        }

        private static void scale(Map<String, Double> values, double f) {
            for (Map.Entry<String, Double> e : values.entrySet()) {
                e.setValue(e.getValue() * f);
            }
        }

        String unitDesc(String code) {
            Unit u = units.get(code);
            return u == null ? "" : u.desc;
        }

        Type type(String code) {
            for (Type t : types) {
                if (String.valueOf(t.id).equals(code)) {
                    return t;
                }
            }
            return null;
        }

        List<Type> children(int pid, String scope) {
            List<Type> out = new ArrayList<Type>();
            for (Type t : types) {
                if (t.pid == pid && t.scope.equals(scope)) {
                    out.add(t);
                }
            }
            return out;
        }

        /** Whether type code lies at or under the type ancestor. */
        boolean under(String code, int ancestor) {
            Type t = type(code);
            while (t != null) {
                if (t.id == ancestor) {
                    return true;
                }
                t = type(String.valueOf(t.pid));
            }
            return false;
        }

        String areaName(String areaCode) {
            for (JsonElement e : regions) {
                if (e.getAsJsonObject().get("id").getAsString().equals(areaCode)) {
                    return e.getAsJsonObject().get("name").getAsString();
                }
            }
            return "";
        }

        String newCode(Good g) {
            String code;
            do {
                code = (g.isMaterial() ? "M" : "D") + (nextCode++);
            } while (good(code) != null);
            return code;
        }
    }

    /** Builds the area's data from /backend/goods.json and the store's organisations. */
    public static Data load(Store store, JsonObject seed) {
        Data d = new Data();
        d.userDept = seed.get("userDept").getAsInt();
        String defaultArea = seed.get("defaultArea").getAsString();
        for (Store.Org o : store.orgs()) {
            Org org = new Org(o.code, o.pid, o.name, o.shortName, true);
            org.areaCode = defaultArea;
            d.orgs.put(o.code, org);
        }
        for (JsonElement e : seed.getAsJsonArray("orgInfo")) {
            JsonObject o = e.getAsJsonObject();
            int code = o.get("code").getAsInt();
            Org org = d.orgs.get(code);
            if (org == null) {
                org = new Org(code, o.get("pid").getAsInt(), o.get("name").getAsString(), o.get("shortName").getAsString(), false);
                d.orgs.put(code, org);
            }
            org.areaCode = o.get("areaCode").getAsString();
            org.addr = o.get("addr").getAsString();
            org.isPub = o.get("isPub").getAsBoolean();
        }
        d.regions.addAll(seed.getAsJsonArray("regions"));
        for (JsonElement e : seed.getAsJsonArray("kinds")) {
            d.kinds.put(str(e, "code"), str(e, "name"));
        }
        for (JsonElement e : seed.getAsJsonArray("units")) {
            d.units.put(str(e, "Code"), new Unit(str(e, "Code"), str(e, "CodeDesc"), e.getAsJsonObject().get("grams").getAsDouble()));
        }
        d.defaultUnitI = seed.get("defaultUnitI").getAsString();
        d.defaultWeightUnit = seed.get("defaultWeightUnit").getAsString();
        for (JsonElement e : seed.getAsJsonArray("doTypes")) {
            d.doTypes.put(str(e, "Code"), str(e, "CodeDesc"));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("propGroups").entrySet()) {
            List<String[]> items = new ArrayList<String[]>();
            for (JsonElement p : e.getValue().getAsJsonArray()) {
                items.add(new String[]{p.getAsJsonArray().get(0).getAsString(), p.getAsJsonArray().get(1).getAsString()});
            }
            d.propGroups.put(e.getKey(), items);
        }
        for (JsonElement e : seed.getAsJsonArray("mealStandards")) {
            d.mealStandards.add(new MealStandard(str(e, "code"), str(e, "name"), e.getAsJsonObject().get("price").getAsDouble()));
        }
        for (JsonElement e : seed.getAsJsonArray("types")) {
            JsonArray t = e.getAsJsonArray();
            d.types.add(new Type(t.get(0).getAsInt(), t.get(1).getAsInt(), t.get(2).getAsString(), t.get(3).getAsString()));
        }
        long now = System.currentTimeMillis();
        for (String section : new String[]{"materials", "dishes"}) {
            for (JsonElement e : seed.getAsJsonArray(section)) {
                JsonObject o = e.getAsJsonObject();
                Good g = new Good();
                g.id = d.nextId++;
                g.gCode = str(o, "gCode");
                g.gName = str(o, "gName");
                g.kind = str(o, "kind");
                g.gtpCode = str(o, "gtp");
                g.clnCode = o.has("cln") ? o.get("cln").getAsInt() : d.userDept - d.userDept % 100;
                g.unitI = o.has("unitI") ? str(o, "unitI") : d.defaultUnitI;
                g.weightUnit = o.has("weightUnit") ? str(o, "weightUnit") : "02";
                g.unitWeight = dbl(o.get("unitWeight"));
                g.cost = dbl(o.get("cost"));
                g.priceI = dbl(o.get("priceI"));
                g.starValue = o.has("starValue") ? o.get("starValue").getAsInt() : 3;
                g.standard = str(o, "standard");
                g.otherNames = str(o, "otherNames");
                g.note1 = str(o, "note1");
                g.note2 = str(o, "note2");
                g.helpCode = str(o, "helpCode");
                g.isZX = o.has("isZX") && o.get("isZX").getAsBoolean();
                g.draft = o.has("draft") && o.get("draft").getAsBoolean();
                g.mBatchQty = "1";
                g.createdAt = now - (o.has("daysAgo") ? o.get("daysAgo").getAsLong() : 60) * DAY;
                if (o.has("nutrition")) {
                    for (Map.Entry<String, JsonElement> n : o.getAsJsonObject("nutrition").entrySet()) {
                        g.nutrition.put(n.getKey(), n.getValue().getAsDouble());
                    }
                }
                if (o.has("bom")) {
                    for (JsonElement b : o.getAsJsonArray("bom")) {
                        JsonArray a = b.getAsJsonArray();
                        BomLine l = new BomLine();
                        l.id = d.nextId++;
                        l.mCode = a.get(0).getAsString();
                        l.matCompTp = a.get(1).getAsString();
                        l.unit = a.get(2).getAsString();
                        l.amount = a.get(3).getAsDouble();
                        l.isDefault = a.size() > 4 ? a.get(4).getAsInt() : 0;
                        l.doTypeCode = a.size() > 5 ? a.get(5).getAsString() : "";
                        l.fdAmount = dbl(o.get("fdAmount"));
                        l.fdUnit = str(o, "fdUnit");
                        l.avgAmount = dbl(o.get("avgAmount"));
                        l.avgUnit = str(o, "avgUnit");
                        g.bom.add(l);
                    }
                }
                if (o.has("cooks")) {
                    for (JsonElement c : o.getAsJsonArray("cooks")) {
                        Cook k = new Cook();
                        k.id = d.nextId++;
                        k.stepid = g.cooks.size() + 1;
                        k.stepdes = c.getAsJsonArray().get(0).getAsString();
                        k.doneedtime = c.getAsJsonArray().get(1).getAsLong();
                        k.stepnote = str(o, "stepnote");
                        g.cooks.add(k);
                    }
                }
                if (o.has("props")) {
                    for (Map.Entry<String, JsonElement> p : o.getAsJsonObject("props").entrySet()) {
                        g.props.put(p.getKey(), p.getValue().getAsString());
                    }
                }
                g.complete = g.props.size() == 7;
                d.put(g);
            }
        }
        return d;
    }

    // ------------------------------------------------------------------ routes

    private interface Handler {
        Object handle(Request req, Data d);
    }

    private static void route(BackendServer s, String path, Handler h) {
        s.route(path, true, req -> {
            Data d = req.store.area("goods", GoodsApi::load);
            synchronized (d) {
                return h.handle(req, d);
            }
        });
    }

    static void register(BackendServer s) {
        route(s, "/menu/page/foods/all", GoodsApi::dishBrowse);
        route(s, "/menu/searchGTPfood", GoodsApi::dishSearch);
        route(s, "/goods/selectGoodsMaterial", GoodsApi::materialBrowse);
        route(s, "/goods/searchGoodsMaterial", GoodsApi::materialSearch);
        route(s, "/goods/page/addGoods/all", GoodsApi::addGoodsPage);
        route(s, "/goods/addFood", GoodsApi::addFood);
        route(s, "/goods/getGoodsType", GoodsApi::goodsTypes);
        route(s, "/goods/getAddGoodsType", GoodsApi::goodsTypes);
        route(s, "/goods/updateFoodMtComposeByCodeSelective", GoodsApi::saveBom);
        route(s, "/goods/deleteFoodMtComposByCode", GoodsApi::deleteBomLine);
        route(s, "/goods/addGoodCooks", GoodsApi::saveCooks);
        route(s, "/goods/saveFoodProps", GoodsApi::saveProps);
        route(s, "/goods/page/preview/all", GoodsApi::previewPage);
        route(s, "/goods/page/rawpreview/all", GoodsApi::rawPreviewPage);
        route(s, "/goods/spUpdateDeptGoodsCostByAPP", GoodsApi::updateCost);
        route(s, "/goods/getRegion", (req, d) -> obj("region", d.regions.deepCopy()));
        route(s, "/goods/spViewFoodsPubAPPAreaNewFoods", (req, d) -> publicFoods(req, d, true, false));
        route(s, "/goods/spViewFoodsPubAPPMyCompNewFoods", (req, d) -> publicFoods(req, d, false, true));
        route(s, "/goods/spViewFoodsPubAPPAreaMGtpLike", (req, d) -> publicFoods(req, d, true, false));
        route(s, "/goods/spViewFoodsPubAPPGTpLike", (req, d) -> publicFoods(req, d, false, false));
        route(s, "/goods/spGetClnsPubByAreaForApp", GoodsApi::publicShops);
        route(s, "/goods/spFoodMatSetByNewClnCopyAppPatch", GoodsApi::cloneFood);
    }

    // ------------------------------------------------------------------ dish library

    /** Own organisations in scope: clnCode and those under it, or all when it is empty. */
    static Set<Integer> scope(Data d, String clnCode) {
        Set<Integer> out = new HashSet<Integer>();
        for (Org o : d.orgs.values()) {
            if (o.own && (clnCode.isEmpty() || String.valueOf(o.code).equals(clnCode))) {
                out.add(o.code);
            }
        }
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Org o : d.orgs.values()) {
                if (o.own && out.contains(o.pid) && out.add(o.code)) {
                    grew = true;
                }
            }
        }
        return out;
    }

    static List<Good> library(Data d, String clnCode) {
        Set<Integer> scope = scope(d, clnCode);
        List<Good> out = new ArrayList<Good>();
        for (Good g : d.dishes.values()) {
            if (!g.draft && scope.contains(g.clnCode)) {
                out.add(g);
            }
        }
        return out;
    }

    /** The chosen id of a level when it is one of `level`, else the first one (-1 when none). */
    static int pick(String param, List<Type> level) {
        for (Type t : level) {
            if (String.valueOf(t.id).equals(param)) {
                return t.id;
            }
        }
        return level.isEmpty() ? -1 : level.get(0).id;
    }

    /** The three levels of a tree, resolved as the client shows them, and the type to list. */
    static int levels(Request req, Data d, String scope, String nameKey, JsonObject out) {
        List<Type> l1 = d.children(0, scope);
        int type = pick(req.param("type"), l1);
        List<Type> l2 = d.children(type, scope);
        int category = pick(req.param("categoryId"), l2);
        List<Type> l3 = d.children(category, scope);
        int foodType = pick(req.param("foodTypeId"), l3);
        out.add("gtpLevel1Menus", typeRows(l1, nameKey));
        out.add("gtpLevel2Menus", typeRows(l2, nameKey));
        out.add("gtpLevel3Menus", typeRows(l3, nameKey));
        return foodType != -1 ? foodType : category != -1 ? category : type;
    }

    static JsonArray typeRows(List<Type> types, String nameKey) {
        JsonArray out = new JsonArray();
        for (Type t : types) {
            out.add(obj("id", t.id, nameKey, t.name));
        }
        return out;
    }

    static Object dishBrowse(Request req, Data d) {
        JsonObject out = new JsonObject();
        int type = levels(req, d, "dish", "gTpName", out);
        List<Good> rows = new ArrayList<Good>();
        for (Good g : library(d, req.param("clnCode"))) {
            if (d.under(g.gtpCode, type)) {
                rows.add(g);
            }
        }
        JsonArray selected = new JsonArray();
        List<String> codes = split(req.param("codes"), ",");
        for (String code : codes) {
            Good g = d.dishes.get(code);
            if (g != null) {
                selected.add(obj("id", g.id, "gcode", g.gCode, "gname", g.gName, "imgurl", firstImage(g)));
            }
        }
        out.add("selectedGtpFoods", selected);
        out.add("gtpFoods", dishRows(d, page(rows, req.intParam("pageIndex", 1), LIBRARY_PAGE)));
        return out;
    }

    static Object dishSearch(Request req, Data d) {
        String keyword = req.param("keyword").trim().toLowerCase();
        List<Good> rows = new ArrayList<Good>();
        for (Good g : library(d, req.param("clnCode"))) {
            if (g.gName.toLowerCase().contains(keyword) || (!keyword.isEmpty() && g.helpCode.toLowerCase().contains(keyword))) {
                rows.add(g);
            }
        }
        return obj("list", dishRows(d, page(rows, req.intParam("pageIndex", 1), LIBRARY_PAGE)));
    }

    static JsonArray dishRows(Data d, List<Good> goods) {
        JsonArray out = new JsonArray();
        for (Good g : goods) {
            out.add(obj("id", g.id, "gcode", g.gCode, "gname", g.gName, "imgurl", firstImage(g),
                    "pricei", g.priceI, "cost", g.cost, "note1", g.note1, "starvalue", g.starValue,
                    "unitweight", g.unitWeight, "weightunitname", d.unitDesc(g.weightUnit), "unitiname", d.unitDesc(g.unitI)));
        }
        return out;
    }

    // ------------------------------------------------------------------ materials

    /** Materials used (through semi-finished ones too) by the dishes of the scope. */
    static Set<String> usedMaterials(Data d, String clnCode) {
        Set<String> used = new HashSet<String>();
        List<Good> todo = new ArrayList<Good>();
        Set<Integer> scope = scope(d, clnCode);
        for (Good g : d.dishes.values()) {
            if (scope.contains(g.clnCode)) {
                todo.add(g);
            }
        }
        while (!todo.isEmpty()) {
            Good g = todo.remove(todo.size() - 1);
            for (BomLine l : g.bom) {
                Good m = d.materials.get(l.mCode);
                if (m != null && used.add(m.gCode)) {
                    todo.add(m);
                }
            }
        }
        return used;
    }

    static List<Good> materials(Request req, Data d) {
        Set<String> used = "1".equals(req.param("isMyUsed")) ? usedMaterials(d, req.param("clnCode")) : null;
        List<Good> out = new ArrayList<Good>();
        for (Good m : d.materials.values()) {
            if (!m.draft && (used == null || used.contains(m.gCode))) {
                out.add(m);
            }
        }
        return out;
    }

    static int dept(Data d, String clnCode) {
        try {
            return clnCode.isEmpty() ? d.userDept : Integer.parseInt(clnCode.trim());
        } catch (NumberFormatException e) {
            return d.userDept;
        }
    }

    static Object materialBrowse(Request req, Data d) {
        JsonObject out = new JsonObject();
        int type = levels(req, d, "mat", "gtpName", out);
        List<Good> rows = new ArrayList<Good>();
        for (Good m : materials(req, d)) {
            if (d.under(m.gtpCode, type)) {
                rows.add(m);
            }
        }
        out.add("selectedGtpFoods", new JsonArray());
        out.add("gtpFoods", materialRows(req, d, page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))));
        return out;
    }

    static Object materialSearch(Request req, Data d) {
        String keyword = req.param("keyword").trim().toLowerCase();
        List<Good> rows = new ArrayList<Good>();
        for (Good m : materials(req, d)) {
            if (m.gName.toLowerCase().contains(keyword) || m.otherNames.contains(keyword)
                    || (!keyword.isEmpty() && m.helpCode.toLowerCase().contains(keyword))) {
                rows.add(m);
            }
        }
        return obj("gtpFoods", materialRows(req, d, page(rows, req.intParam("pageIndex", 1), 20)));
    }

    static JsonArray materialRows(Request req, Data d, List<Good> goods) {
        int dept = dept(d, req.param("clnCode"));
        JsonArray out = new JsonArray();
        for (Good m : goods) {
            double cost = d.cost(dept, m);
            // the picker shows imgUrlMore as given, so it carries whole addresses
            List<String> urls = new ArrayList<String>();
            for (String p : split(m.imgUrlMore, ";")) {
                urls.add(req.store.imageUrl(p));
            }
            out.add(obj("id", m.id, "gCode", m.gCode, "gName", m.gName, "imgurl", firstImage(m), "imgUrlMore", String.join(";", urls),
                    "gunit", m.unitI, "gunitDes", d.unitDesc(m.unitI), "cost", cost,
                    "wtUnitCost", m.unitWeight > 0 ? cost / m.unitWeight : cost, "unitWt", m.unitWeight,
                    "wtUnit", m.weightUnit, "wtUnitDes", d.unitDesc(m.weightUnit), "standard", m.standard,
                    "otherNames", m.otherNames, "note2", m.note2, "kind", m.kind, "helpCode", m.helpCode,
                    "gtpCode", m.gtpCode, "clnCode", dept, "istj", 0, "isOpen", 0, "price", m.priceI));
        }
        return out;
    }

    // ------------------------------------------------------------------ the wizard

    static Good good(Data d, String gCode) {
        Good g = d.good(gCode);
        if (g == null) {
            throw new ApiException(1, "菜品不存在");
        }
        return g;
    }

    static JsonObject detail(Data d, Good g) {
        Type t = d.type(g.gtpCode);
        Org org = d.orgs.get(g.clnCode);
        return obj("id", g.id, "gCode", g.gCode, "gName", g.gName, "kind", g.kind, "kindName", nz(d.kinds.get(g.kind)),
                "mBatchQty", g.mBatchQty, "gtpCode", g.gtpCode, "gtpName", t == null ? "" : t.name,
                "autherCode", g.autherCode, "brand", g.autherCode, "unitWeight", g.unitWeight, "standard", g.standard,
                "priceI", g.priceI, "cost", g.cost, "starValue", g.starValue, "incomeRate", g.incomeRate,
                "barCode", g.barCode, "note1", g.note1, "unitI", g.unitI, "unitIName", d.unitDesc(g.unitI),
                "weightUnit", g.weightUnit, "weightUnitName", d.unitDesc(g.weightUnit), "isZX", g.isZX, "isZZC", g.isZZC,
                "imgUrlMore", g.imgUrlMore, "clnName", org == null ? "" : org.name);
    }

    static JsonObject deptOf(Data d, int code) {
        Org org = d.orgs.get(code);
        return obj("code", code, "name", org == null ? "" : org.name);
    }

    static JsonArray codeDescs(Map<String, String> table) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : table.entrySet()) {
            out.add(obj("Code", e.getKey(), "CodeDesc", e.getValue()));
        }
        return out;
    }

    static JsonArray propItems(Data d) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<String[]>> e : d.propGroups.entrySet()) {
            JsonArray items = new JsonArray();
            for (String[] p : e.getValue()) {
                items.add(obj("propcode", p[0], "propname", p[1]));
            }
            out.add(obj("code", e.getKey(), "goodPropItems", items));
        }
        return out;
    }

    static JsonArray mealStandards(Data d) {
        JsonArray out = new JsonArray();
        for (MealStandard m : d.mealStandards) {
            out.add(obj("code", m.code, "name", m.name));
        }
        return out;
    }

    static JsonArray foodProps(Data d, Good g) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : g.props.entrySet()) {
            String name = "";
            for (String[] p : d.propGroups.getOrDefault(e.getKey(), new ArrayList<String[]>())) {
                if (p[0].equals(e.getValue())) {
                    name = p[1];
                }
            }
            out.add(obj("itemCode", e.getKey(), "propCode", e.getValue(), "propName", name));
        }
        return out;
    }

    static JsonArray cookRows(Good g) {
        List<Cook> cooks = new ArrayList<Cook>(g.cooks);
        cooks.sort(Comparator.comparingInt(c -> c.stepid));
        JsonArray out = new JsonArray();
        for (Cook c : cooks) {
            out.add(obj("id", c.id, "gcode", g.gCode, "stepid", c.stepid, "stepdes", c.stepdes,
                    "doneedtime", c.doneedtime, "stepnote", c.stepnote, "steppicurl", c.steppicurl));
        }
        return out;
    }

    /** The cost of one line unit of material m for the organisation. */
    static double lineUnitCost(Data d, int clnCode, BomLine l, Good m) {
        return d.cost(clnCode, m) * d.unitFactor(l.unit, m);
    }

    static Object addGoodsPage(Request req, Data d) {
        Good g = d.good(req.param("gCode"));
        JsonArray bom = new JsonArray();
        if (g != null) {
            for (BomLine l : g.bom) {
                Good m = d.good(l.mCode);
                bom.add(obj("id", l.id, "foodCode", g.gCode, "mCode", l.mCode, "mName", m == null ? "" : m.gName,
                        "matCompTp", l.matCompTp, "amount", l.amount, "mcost", m == null ? 0 : lineUnitCost(d, g.clnCode, l, m),
                        "unit", l.unit, "unitDes", d.unitDesc(l.unit), "doTypeCode", l.doTypeCode, "doTypeDes", nz(d.doTypes.get(l.doTypeCode)),
                        "succRate", l.succRate, "note", l.note, "isDefault", l.isDefault, "fdUnit", l.fdUnit,
                        "fdUnitDes", d.unitDesc(l.fdUnit), "fdAmount", l.fdAmount, "avgUnit", l.avgUnit,
                        "avgUnitDes", d.unitDesc(l.avgUnit), "avgAmount", l.avgAmount));
            }
        }
        JsonArray kinds = new JsonArray();
        for (Map.Entry<String, String> e : d.kinds.entrySet()) {
            kinds.add(obj("code", e.getKey(), "name", e.getValue()));
        }
        return obj("goodsDetail", g == null ? JsonNull.INSTANCE : detail(d, g), "dept", deptOf(d, g == null ? d.userDept : g.clnCode),
                "units", codeDescs(unitTable(d)), "kinds", kinds,
                "defaultUnitI", obj("Code", d.defaultUnitI, "CodeDesc", d.unitDesc(d.defaultUnitI)),
                "defaultWeightUnit", obj("Code", d.defaultWeightUnit, "CodeDesc", d.unitDesc(d.defaultWeightUnit)),
                "crCodeDoTp", codeDescs(d.doTypes), "goodPropItems", propItems(d), "canbiaoList", mealStandards(d),
                "foodProp", g == null ? new JsonArray() : foodProps(d, g), "fdsBom", bom,
                "goodCooks", g == null ? new JsonArray() : cookRows(g), "no", new JsonObject(), "list", new JsonArray());
    }

    static Map<String, String> unitTable(Data d) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (Unit u : d.units.values()) {
            out.put(u.code, u.desc);
        }
        return out;
    }

    /**
     * Step 1: creates a good or updates the one its gcode (or id) names. draft 1 keeps a new good
     * unlisted until its properties are saved; kind 4 ends the wizard here, so its draft flag
     * always counts.
     */
    static Object addFood(Request req, Data d) {
        JsonObject in = parseObject(req.param("good"));
        String name = str(in, "gname").trim();
        String kind = str(in, "kind");
        if (name.isEmpty()) {
            throw new ApiException(1, "请输入名称");
        }
        if (!d.kinds.containsKey(kind)) {
            throw new ApiException(1, "请选择属性");
        }
        Good g = d.good(str(in, "gcode"));
        if (g == null && in.has("id") && !in.get("id").isJsonNull()) {
            for (Good x : all(d)) {
                if (x.id == in.get("id").getAsLong()) {
                    g = x;
                }
            }
        }
        if (g == null || "4".equals(kind)) {
            g = g != null ? g : new Good();
            g.draft = !"0".equals(req.param("draft"));
        }
        if (g.gCode == null) {
            g.id = d.nextId++;
            g.kind = kind;
            g.gCode = d.newCode(g);
            g.createdAt = System.currentTimeMillis();
        }
        g.gName = name;
        g.kind = kind;
        g.mBatchQty = str(in, "mbatchqty");
        g.clnCode = dept(d, str(in, "clerk"));
        g.autherCode = str(in, "authercode");
        g.starValue = (int) dbl(in.get("starvalue"));
        g.gtpCode = str(in, "gtpcode");
        g.unitWeight = dbl(in.get("unitweight"));
        g.weightUnit = str(in, "weightunit");
        g.unitI = str(in, "uniti");
        g.standard = str(in, "standard");
        g.priceI = dbl(in.get("pricei"));
        g.cost = dbl(in.get("cost"));
        g.incomeRate = dbl(in.get("incomerate"));
        g.barCode = str(in, "barcode");
        g.note1 = str(in, "note1");
        g.isZX = in.has("iszx") && in.get("iszx").getAsBoolean();
        g.isZZC = in.has("iszzc") && in.get("iszzc").getAsBoolean();
        g.imgUrlMore = str(in, "imgurlmore");
        d.put(g);
        return obj("good", obj("id", g.id, "gcode", g.gCode));
    }

    static Object goodsTypes(Request req, Data d) {
        String scope = "0".equals(req.param("kind")) || "1".equals(req.param("kind")) ? "mat" : "dish";
        JsonArray out = new JsonArray();
        for (Type t : d.types) {
            if (t.scope.equals(scope) && d.children(t.id, scope).isEmpty()) {
                out.add(obj("code", String.valueOf(t.id), "name", t.name));
            }
        }
        return obj("list", out);
    }

    /** Upserts the posted BOM lines of a dish by (foodcode, mcode). */
    static Object saveBom(Request req, Data d) {
        for (JsonElement e : parseArray(req.param("items"))) {
            JsonObject in = e.getAsJsonObject();
            Good g = good(d, str(in, "foodcode"));
            String mCode = str(in, "mcode");
            if (d.materials.get(mCode) == null) {
                throw new ApiException(1, "食材不存在");
            }
            BomLine line = null;
            for (BomLine l : g.bom) {
                if (l.mCode.equals(mCode)) {
                    line = l;
                }
            }
            if (line == null) {
                line = new BomLine();
                line.id = d.nextId++;
                line.mCode = mCode;
                g.bom.add(line);
            }
            line.unit = str(in, "unit");
            line.amount = dbl(in.get("amount"));
            line.note = str(in, "note");
            line.doTypeCode = str(in, "dotypecode");
            line.matCompTp = str(in, "matcomptp");
            line.succRate = dbl(in.get("succrate"));
            line.fdAmount = dbl(in.get("fdamount"));
            line.fdUnit = str(in, "fdunit");
            line.avgAmount = dbl(in.get("avgamount"));
            line.avgUnit = str(in, "avgunit");
            line.isDefault = (int) dbl(in.get("isDefault"));
        }
        return new JsonObject();
    }

    static Object deleteBomLine(Request req, Data d) {
        Good g = d.good(req.param("fcode"));
        if (g != null) {
            g.bom.removeIf(l -> l.mCode.equals(req.param("mcode")));
        }
        return new JsonObject();
    }

    /** Replaces the cooking steps of gcode with the posted ones. */
    static Object saveCooks(Request req, Data d) {
        Good g = good(d, req.param("gcode"));
        List<Cook> cooks = new ArrayList<Cook>();
        for (JsonElement e : parseArray(req.param("goodCooks"))) {
            JsonObject in = e.getAsJsonObject();
            Cook c = new Cook();
            c.id = in.has("id") && !str(in, "id").isEmpty() ? in.get("id").getAsLong() : d.nextId++;
            c.stepid = (int) dbl(in.get("stepid"));
            c.stepdes = str(in, "stepdes");
            c.doneedtime = (long) dbl(in.get("doneedtime"));
            c.stepnote = str(in, "stepnote");
            c.steppicurl = str(in, "steppicurl");
            cooks.add(c);
        }
        g.cooks.clear();
        g.cooks.addAll(cooks);
        return new JsonObject();
    }

    /** Upserts the properties by (foodCode, itemCode); draft 0 publishes the dish. */
    static Object saveProps(Request req, Data d) {
        for (JsonElement e : parseArray(req.param("foodProps"))) {
            JsonObject in = e.getAsJsonObject();
            Good g = good(d, str(in, "foodCode"));
            g.props.put(str(in, "itemCode"), str(in, "proCode"));
            g.draft = !"0".equals(req.param("draft"));
            g.complete = "1".equals(req.param("save"));
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ previews

    static JsonObject nutritionObject(Map<String, Double> values) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"kal", "danbaizhi", "tanglei", "zhifang", "shifen", "xianwei", "huifen", "va",
                "huluobosu", "shihuangchundl", "vb1", "vb2", "yansuan", "vc", "ve", "jia", "na", "gai", "mei", "tie",
                "meng", "xin", "tong", "lin", "xi", "danguchun"}) {
            out.add(key, num(Math.round(values.getOrDefault(key, 0d) * 100) / 100d));
        }
        return out;
    }

    static JsonArray previewBom(Data d, Good g, int clnCode, boolean pascal, int depth) {
        JsonArray out = new JsonArray();
        for (BomLine l : g.bom) {
            Good m = d.good(l.mCode);
            if (m == null) {
                continue;
            }
            JsonArray child = depth < 3 ? previewBom(d, m, clnCode, pascal, depth + 1) : new JsonArray();
            double cost = lineUnitCost(d, clnCode, l, m);
            JsonObject row = pascal
                    ? obj("id", l.id, "MCode", m.gCode, "MFDName", m.gName, "MatCompTp", l.matCompTp, "MCost", cost,
                    "MAmount", l.amount, "MUnitName", d.unitDesc(l.unit), "MDoName", nz(d.doTypes.get(l.doTypeCode)))
                    : obj("id", l.id, "mcode", m.gCode, "mfdname", m.gName, "matcomptp", l.matCompTp, "mcost", cost,
                    "mamount", l.amount, "munitname", d.unitDesc(l.unit), "mdoname", nz(d.doTypes.get(l.doTypeCode)),
                    "unitDes", d.unitDesc(l.unit), "isdefault", l.isDefault);
            add(row, "fdUnitDes", d.unitDesc(l.fdUnit), "succrate", l.succRate, "note", l.note, "fdamount", l.fdAmount,
                    "fdunit", l.fdUnit, "avgamount", l.avgAmount, "avgunit", l.avgUnit, "child", child);
            out.add(row);
        }
        return out;
    }

    static Object previewPage(Request req, Data d) {
        Good g = good(d, req.param("gCode"));
        return obj("goodsDetail", detail(d, g), "dept", obj("code", g.clnCode), "goodPropItems", propItems(d),
                "foodProp", foodProps(d, g), "canbiaoList", mealStandards(d), "goodCooks", cookRows(g),
                "spTempFoodsBom", previewBom(d, g, g.clnCode, false, 0),
                "nutrition", nutritionObject(d.nutritionPerPortion(g)), "list", new JsonArray());
    }

    static Object rawPreviewPage(Request req, Data d) {
        Good m = good(d, req.param("gCode"));
        JsonObject detail = detail(d, m);
        add(detail, "cost", d.cost(d.userDept, m), "alidDays", "", "note3", m.note2, "isStorge", false, "isCG", false,
                "unitIIName", "", "convertI", "", "unitIIIName", "", "convertII", "", "succRate", "100",
                "makeArea", "", "isJL", 0, "isTJ", 0);
        return obj("goodsDetail", detail, "dept", deptOf(d, d.userDept), "goodPropItems", propItems(d),
                "foodProp", foodProps(d, m), "canbiaoList", mealStandards(d), "goodCooks", cookRows(m),
                "spTempFoodsBom", previewBom(d, m, d.userDept, true, 0),
                "nutrition", nutritionObject(d.nutritionPer100g(m)), "list", new JsonArray());
    }

    /** Keeps the cost of a material per unitI for one organisation. */
    static Object updateCost(Request req, Data d) {
        Good m = good(d, req.param("gCode"));
        if (!req.param("gUnit").isEmpty() && !req.param("gUnit").equals(m.unitI)) {
            throw new ApiException(1, "单位不符");
        }
        double cost;
        try {
            cost = Double.parseDouble(req.param("cost").trim());
        } catch (NumberFormatException e) {
            throw new ApiException(1, "请输入成本");
        }
        d.deptCosts.put(dept(d, req.param("clnCode")) + "/" + m.gCode, cost);
        return new JsonObject();
    }

    // ------------------------------------------------------------------ public dishes and shops

    static List<Good> all(Data d) {
        List<Good> out = new ArrayList<Good>(d.dishes.values());
        out.addAll(d.materials.values());
        return out;
    }

    /**
     * The four public lists: of public organisations of the city (byArea), of the user's own
     * organisations (mine), or of all public ones; filtered by kind, name, meal standard
     * (mgtpCode, property 104) and goods type (gptCode); the newest first.
     */
    static Object publicFoods(Request req, Data d, boolean byArea, boolean mine) {
        String areaCode = req.param("areaCode");
        String likeName = req.param("likeName").trim();
        String meal = req.param("mgtpCode");
        Type type = d.type(req.param("gptCode"));
        List<Good> rows = new ArrayList<Good>();
        for (Good g : d.dishes.values()) {
            Org org = d.orgs.get(g.clnCode);
            boolean source = mine ? org != null && org.own : org != null && org.isPub && (!byArea || org.areaCode.equals(areaCode));
            if (source && !g.draft && g.kind.equals(req.param("kind")) && g.gName.contains(likeName)
                    && (meal.isEmpty() || split(g.props.getOrDefault("104", ""), ",;").contains(meal))
                    && (type == null || d.under(g.gtpCode, type.id))) {
                rows.add(g);
            }
        }
        rows.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Good g : page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))) {
            Org org = d.orgs.get(g.clnCode);
            long days = (now - g.createdAt) / DAY;
            list.add(obj("GCode", g.gCode, "GName", g.gName, "ImgUrl", firstImage(g), "AReaName", d.areaName(org.areaCode),
                    "AutherName", org.name, "LoveCnt", 0, "DiffDes", days == 0 ? "今天" : days + "天前"));
        }
        JsonArray kinds = new JsonArray();
        for (Map.Entry<String, String> e : d.kinds.entrySet()) {
            if (!"0".equals(e.getKey()) && !"1".equals(e.getKey())) {
                kinds.add(obj("code", Integer.parseInt(e.getKey()), "name", e.getValue()));
            }
        }
        JsonArray orgs = new JsonArray();
        for (Org o : d.orgs.values()) {
            if (o.own) {
                orgs.add(obj("code", o.code, "shortName", o.shortName));
            }
        }
        return obj("foods", obj("list", list), "kinds", kinds, "organization", orgs);
    }

    static Object publicShops(Request req, Data d) {
        JsonArray list = new JsonArray();
        List<Org> rows = new ArrayList<Org>();
        for (Org o : d.orgs.values()) {
            if (o.isPub && o.areaCode.equals(req.param("areaCode")) && o.name.contains(req.param("likeName"))) {
                rows.add(o);
            }
        }
        for (Org o : page(rows, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))) {
            list.add(obj("Code", o.code, "ShortName", o.shortName, "Addr", o.addr, "LogoUrl", ""));
        }
        return obj("shops", obj("list", list));
    }

    /** Copies a public dish with its BOM, steps and properties into one of the user's organisations. */
    static Object cloneFood(Request req, Data d) {
        Good src = good(d, req.param("srcGCode"));
        Org org = d.orgs.get(dept(d, req.param("clnCode")));
        if (org == null || !org.own) {
            throw new ApiException(1, "门店不存在");
        }
        if (d.type(req.param("newGTpCode")) == null) {
            throw new ApiException(1, "请选择类别");
        }
        Good g = new Good();
        g.id = d.nextId++;
        g.kind = src.kind;
        g.gCode = d.newCode(g);
        g.gName = src.gName;
        g.gtpCode = req.param("newGTpCode");
        g.clnCode = org.code;
        g.autherCode = src.autherCode;
        g.mBatchQty = src.mBatchQty;
        g.starValue = src.starValue;
        g.unitWeight = src.unitWeight;
        g.weightUnit = src.weightUnit;
        g.unitI = src.unitI;
        g.standard = src.standard;
        g.priceI = src.priceI;
        g.cost = src.cost;
        g.incomeRate = src.incomeRate;
        g.note1 = src.note1;
        g.isZX = src.isZX;
        g.isZZC = src.isZZC;
        g.imgUrlMore = src.imgUrlMore;
        g.complete = src.complete;
        g.createdAt = System.currentTimeMillis();
        for (BomLine l : src.bom) {
            BomLine c = copy(l);
            c.id = d.nextId++;
            g.bom.add(c);
        }
        for (Cook k : src.cooks) {
            Cook c = copy(k);
            c.id = d.nextId++;
            g.cooks.add(c);
        }
        g.props.putAll(src.props);
        d.put(g);
        return obj("good", obj("id", g.id, "gcode", g.gCode));
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T from) {
        return (T) BackendServer.GSON.fromJson(BackendServer.GSON.toJsonTree(from), from.getClass());
    }

    // ------------------------------------------------------------------ helpers

    static String firstImage(Good g) {
        List<String> images = split(g.imgUrlMore, ";");
        return images.isEmpty() ? "" : images.get(0);
    }

    static List<String> split(String text, String separators) {
        List<String> out = new ArrayList<String>();
        for (String s : text.split("[" + separators + "]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> rows, int pageIndex, int size) {
        int from = Math.max(pageIndex - 1, 0) * size;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(from + size, rows.size()));
    }

    static JsonObject parseObject(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(1, "参数格式不正确");
        }
    }

    static JsonArray parseArray(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiException(1, "参数格式不正确");
        }
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** A number sent as text or number; "" is 0. */
    static double dbl(JsonElement e) {
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            throw new ApiException(1, "数字格式不正确：" + e.getAsString());
        }
    }

    /** Whole numbers without ".0", the rest as they are. */
    static JsonPrimitive num(double v) {
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? new JsonPrimitive((long) v) : new JsonPrimitive(v);
    }

    static JsonObject obj(Object... pairs) {
        return add(new JsonObject(), pairs);
    }

    static JsonObject add(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Double) {
                o.add(key, num((Double) v));
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v == null ? "" : v.toString());
            }
        }
        return o;
    }
}
