/*
 * Stand-in for the app's backend server: the menu area (seed /backend/menu.json). Meal-standard
 * configurations ("flags": meal, standard, headcount and the dish categories with their slot
 * counts) build the day menu of an organisation; the dishes placed in its slots are kept with
 * their portions, notes and seasoning kind, and the stand headcounts, meal notes and audit state
 * per day. Costs, nutrition, material demand and the production directive are computed from the
 * stored menu × the dishes' BOM × the materials' costs, which the goods area holds (GoodsApi.Data:
 * dishes, materials, the organisation's material cost, the meal standards with their price);
 * exports write a CSV file under the .xls name the app asks for and answer its path, served by
 * FileApi at /excel/<path>. The dish picker's lists (/menu/page/foods/all, /menu/searchGTPfood)
 * are GoodsApi's.
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Request;
import backend.GoodsApi.BomLine;
import backend.GoodsApi.Good;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class MenuApi {

    private MenuApi() {
    }

    /** A dish placed in a slot (category) of a stand on a day. */
    static final class Food {
        int cln;
        LocalDate date;
        String sh;
        String stand;
        String clnFT;
        String gCode;
        int amount;
        String tlKind = "";
        String note = "";
        boolean noteRead;
    }

    /** A note with its read mark. */
    static final class Note {
        String text = "";
        boolean read;
    }

    static final class Data {
        GoodsApi.Data goods;
        JsonArray meals;
        /** the goods area's meal standards as [{code, name}] */
        final JsonArray standards = new JsonArray();
        JsonArray categories;
        final List<JsonObject> flags = new ArrayList<JsonObject>();
        final List<Food> foods = new ArrayList<Food>();
        /** resvNo|standCode → headcount set for that day. */
        final Map<String, Integer> headcounts = new HashMap<String, Integer>();
        /** resvNo → meal note; resvNo|standCode → stand note. */
        final Map<String, Note> notes = new HashMap<String, Note>();
        /** clnCode|date → audit state 0 none, 2 submitted, 1 passed, 3 rejected. */
        final Map<String, Integer> audit = new HashMap<String, Integer>();
        long nextId = 1;
    }

    static final String[] WEEK = {"全部", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(BackendServer s) {
        s.route("/menu/foodsMenu", true, MenuApi::foodsMenu);
        s.route("/menu/updateResvFDetailPersonNumber", true, MenuApi::updateHeadcount);
        s.route("/menu/updateResvFDetailPersonNumberByFoodCode", true, MenuApi::updatePortions);
        s.route("/menu/spDelFDetailByFDNumApp", true, MenuApi::deleteFood);
        s.route("/menu/updateCanBieNode", true, req -> note(req, req.param("resvNo")));
        s.route("/menu/updateCanBiaoNode", true, req -> note(req, req.param("resvNo") + "|" + req.param("standCode")));
        s.route("/menu/updateCaipingNode", true, MenuApi::foodNote);
        s.route("/menu/readCanBieNode", true, req -> read(req, req.param("resvNo"), "resvMstIsRead"));
        s.route("/menu/readCanBiaoNode", true,
                req -> read(req, req.param("resvNo") + "|" + req.param("standCode"), "resvDtIsRead"));
        s.route("/menu/readCaipingNode", true, MenuApi::readFoodNote);
        s.route("/menu/updateTLKind", true, MenuApi::seasoning);
        s.route("/menu/spSHResvMaster", true, MenuApi::audit);
        s.route("/menu/spClearFdMenuByClnDayApp", true, MenuApi::clear);
        s.route("/menu/spCopyHisToResvMstDApp", true, MenuApi::copy);
        s.route("/menu/spFdMenuMaoRateByClnDaySHApp", true, MenuApi::costs);
        s.route("/menu/spGetFMYYCFByResvSHStandFoodClnApp", true, MenuApi::nutrition);
        s.route("/menu/exportMenuExcel", true, MenuApi::exportMenu);
        s.route("/menu/addFoods", true, MenuApi::addFoods);
        s.route("/menu/page/flag/all", true, MenuApi::flagPage);
        s.route("/menu/selectAllFlag", true, MenuApi::flagList);
        s.route("/menu/addOrUpdateFlag", true, MenuApi::saveFlag);
        s.route("/menu/delFlag", true, MenuApi::deleteFlagItem);
        s.route("/menu/deleteFlag", true, MenuApi::deleteFlag);
        s.route("/menu/spGetAlMenuFoodByClnDateApp", true, MenuApi::dayDishes);
        s.route("/menu/spGetTotalMaterialByClnDateApp", true, MenuApi::materials);
        s.route("/menu/exportSPGetTotalMaterialByClnDateAppExcel", true, MenuApi::exportMaterials);
        s.route("/menu/spTempTbMenuNeedGoodsChartAppForMove", true, req -> perPerson(req, false));
        s.route("/menu/exportExcelSpTempTbMenuNeedGoodsChartAppForMoveTemp", true, req -> perPerson(req, true));
        s.route("/menu/getClnCostChart", true, MenuApi::costChart);
        s.route("/menu/getClnMenuCostGouChengApp", true, MenuApi::costStructure);
        s.route("/menu/spTempTableJGZLDanTotalByClnWhrUnitApp", true, req -> directive(req, false));
        s.route("/menu/spTempTableJGZLDanTotalByClnWhrUnitPatchApp", true, req -> directive(req, true));
        s.route("/menu/spTempTableJGZLDanDetailByClnWhrUnitApp", true, MenuApi::directiveDetail);
        s.route("/menu/spTempTableNumFoodsBomByHJPwhereApp", true, req -> exportDirective(req, false));
        s.route("/menu/exportSPTempTableJGZLDanTotalByClnWhrUnitPatchAppExcel", true, req -> exportDirective(req, true));
    }

    // ------------------------------------------------------------------ data

    static Data load(Store store, JsonObject seed) {
        Data d = new Data();
        d.goods = store.area("goods", GoodsApi::load);
        d.meals = seed.getAsJsonArray("meals");
        for (GoodsApi.MealStandard m : d.goods.mealStandards) {
            JsonObject o = new JsonObject();
            o.addProperty("code", m.code);
            o.addProperty("name", m.name);
            d.standards.add(o);
        }
        d.categories = seed.getAsJsonArray("categories");
        for (JsonElement e : seed.getAsJsonArray("flags")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject flag = new JsonObject();
            flag.addProperty("id", d.nextId++);
            for (String key : new String[]{"salesclientid", "note", "weekday", "shcode", "standcode", "personnum", "snno"}) {
                flag.add(key, o.get(key));
            }
            names(d, flag);
            JsonArray items = new JsonArray();
            for (JsonElement ie : o.getAsJsonArray("items")) {
                JsonArray a = ie.getAsJsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("id", d.nextId++);
                item.addProperty("flagId", flag.get("id").getAsLong());
                item.addProperty("toclnftcode", a.get(0).getAsString());
                item.addProperty("toclnftname", name(d.categories, a.get(0).getAsString()));
                item.addProperty("toclnftnums", a.get(1).getAsInt());
                item.addProperty("selectnums", a.get(2).getAsInt());
                item.addProperty("snno", items.size());
                items.add(item);
            }
            flag.add("crClnSPFTRltList", items);
            d.flags.add(flag);
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("menu")) {
            JsonObject o = e.getAsJsonObject();
            Food f = new Food();
            f.cln = o.get("cln").getAsInt();
            f.date = today.plusDays(o.get("day").getAsInt());
            f.sh = o.get("sh").getAsString();
            f.stand = o.get("stand").getAsString();
            f.clnFT = o.get("clnFT").getAsString();
            f.gCode = o.get("gCode").getAsString();
            f.amount = o.get("amount").getAsInt();
            d.foods.add(f);
        }
        return d;
    }

    static Data data(Request req) {
        return req.store.area("menu", MenuApi::load);
    }

    // ------------------------------------------------------------------ helpers

    /** "2024-3-5" or "2024-03-05". */
    static LocalDate date(String text) {
        String[] p = text.trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new ApiException(1, "日期格式错误");
        }
    }

    /** "101;102" or "101,102". */
    static Set<Integer> clns(String text) {
        Set<Integer> out = new LinkedHashSet<Integer>();
        for (String c : text.split("[;,]")) {
            if (!c.trim().isEmpty()) {
                out.add(Integer.parseInt(c.trim()));
            }
        }
        return out;
    }

    static String resvNo(int cln, LocalDate date, String sh) {
        return "R" + cln + "-" + date.toString().replace("-", "") + "-" + sh;
    }

    static BigDecimal r2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key).trim();
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    static String name(JsonArray codes, String code) {
        for (JsonElement e : codes) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    static double standardPrice(Data d, String stand) {
        for (GoodsApi.MealStandard m : d.goods.mealStandards) {
            if (m.code.equals(stand)) {
                return m.price;
            }
        }
        return 0;
    }

    static String orgName(Request req, int code) {
        for (Store.Org org : req.store.orgs()) {
            if (org.code == code) {
                return org.name;
            }
        }
        return "";
    }

    /** shname, standname and weekdaytext from the codes. */
    static void names(Data d, JsonObject flag) {
        flag.addProperty("shname", name(d.meals, str(flag, "shcode")));
        flag.addProperty("standname", name(d.standards, str(flag, "standcode")));
        flag.addProperty("weekdaytext", WEEK[Math.max(0, Math.min(7, num(flag, "weekday")))]);
    }

    static List<JsonObject> flagsOf(Data d, int cln) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : d.flags) {
            if (num(f, "salesclientid") == cln) {
                out.add(f);
            }
        }
        out.sort(Comparator.comparingInt(f -> num(f, "snno")));
        return out;
    }

    /** The configurations that give the day its rows: weekday 0 (every day) or the date's weekday. */
    static List<JsonObject> dayFlags(Data d, int cln, LocalDate date) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : flagsOf(d, cln)) {
            int weekday = num(f, "weekday");
            if (weekday == 0 || weekday == date.getDayOfWeek().getValue()) {
                out.add(f);
            }
        }
        return out;
    }

    static List<JsonObject> items(JsonObject flag) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : flag.getAsJsonArray("crClnSPFTRltList")) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt(i -> num(i, "snno")));
        return out;
    }

    /** The headcount set for the day, else the configuration's. */
    static int headcount(Data d, int cln, LocalDate date, String sh, String stand) {
        Integer set = d.headcounts.get(resvNo(cln, date, sh) + "|" + stand);
        if (set != null) {
            return set;
        }
        for (JsonObject f : dayFlags(d, cln, date)) {
            if (str(f, "shcode").equals(sh) && str(f, "standcode").equals(stand)) {
                return num(f, "personnum");
            }
        }
        return 0;
    }

    /** The stored dishes of the organisations in the date range, of one meal or all ("-1"). */
    static List<Food> foods(Data d, Set<Integer> clns, LocalDate from, LocalDate to, String sh) {
        List<Food> out = new ArrayList<Food>();
        for (Food f : d.foods) {
            if (clns.contains(f.cln) && !f.date.isBefore(from) && !f.date.isAfter(to)
                    && (sh.isEmpty() || "-1".equals(sh) || sh.equals(f.sh))) {
                out.add(f);
            }
        }
        out.sort(Comparator.comparing((Food f) -> f.date).thenComparing(f -> f.sh).thenComparing(f -> f.stand)
                .thenComparing(f -> f.clnFT));
        return out;
    }

    static Good dish(Data d, String gCode) {
        Good dish = d.goods.dishes.get(gCode);
        if (dish == null) {
            throw new ApiException(1, "菜品不存在：" + gCode);
        }
        return dish;
    }

    static Good material(Data d, BomLine l) {
        return d.goods.materials.get(l.mCode);
    }

    /** Raw grams of a BOM line (amount for a batch of avgAmount portions) for the given portions. */
    static double grams(Data d, BomLine l, int portions) {
        Good m = material(d, l);
        return m == null || l.avgAmount <= 0 ? 0 : portions * d.goods.grams(l, m) / l.avgAmount;
    }

    /** The organisation's cost of a gram of the material (its cost is per unitI). */
    static double perGram(Data d, int cln, Good m) {
        double unit = d.goods.unitGrams(m);
        return unit > 0 ? d.goods.cost(cln, m) / unit : 0;
    }

    static double cost(Data d, int cln, BomLine l, int portions) {
        Good m = material(d, l);
        return m == null ? 0 : grams(d, l, portions) * perGram(d, cln, m);
    }

    static double portionCost(Data d, int cln, Good dish) {
        double c = 0;
        for (BomLine l : dish.bom) {
            c += cost(d, cln, l, 1);
        }
        return c;
    }

    /** Cooked grams of a portion: the batch's finished weight over its portions. */
    static double cooked(Data d, Good dish) {
        if (dish.bom.isEmpty() || dish.bom.get(0).avgAmount <= 0) {
            return 0;
        }
        BomLine l = dish.bom.get(0);
        GoodsApi.Unit u = d.goods.units.get(l.fdUnit);
        return l.fdAmount * (u != null && u.grams > 0 ? u.grams : 1) / l.avgAmount;
    }

    static String typeName(Data d, Good m) {
        GoodsApi.Type t = d.goods.type(m.gtpCode);
        return t == null ? "" : t.name;
    }

    /** Nutrients of portions of a dish: kcal, protein, fat, carbohydrate, sodium. */
    static double[] nutrients(Data d, Good dish, double portions) {
        Map<String, Double> per = d.goods.nutritionPerPortion(dish);
        String[] keys = {"kal", "danbaizhi", "zhifang", "tanglei", "na"};
        double[] n = new double[5];
        for (int i = 0; i < 5; i++) {
            n[i] = per.getOrDefault(keys[i], 0.0) * portions;
        }
        return n;
    }

    /** price and cost per served stand (one that holds dishes) of the foods: key date|sh|stand|cln. */
    static Map<String, double[]> stands(Data d, List<Food> foods) {
        Map<String, double[]> out = new TreeMap<String, double[]>();
        for (Food f : foods) {
            String key = f.date + "|" + f.sh + "|" + f.stand + "|" + f.cln;
            double[] pc = out.get(key);
            if (pc == null) {
                pc = new double[]{standardPrice(d, f.stand) * headcount(d, f.cln, f.date, f.sh, f.stand), 0,
                        headcount(d, f.cln, f.date, f.sh, f.stand)};
                out.put(key, pc);
            }
            pc[1] += f.amount * portionCost(d, f.cln, dish(d, f.gCode));
        }
        return out;
    }

    static JsonObject costRow(String shKey, String shValue, String standKey, String standValue, double price, double cost) {
        JsonObject o = new JsonObject();
        o.addProperty(shKey, shValue);
        o.addProperty(standKey, standValue);
        o.addProperty("StandPriceTotal", r2(price));
        o.addProperty("StandCostTotal", r2(cost));
        o.addProperty("MaoRate", r2(price > 0 ? (price - cost) / price * 100 : 0));
        o.addProperty("IsOver", cost > price ? 1 : 0);
        return o;
    }

    static JsonObject list(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    static Food find(Data d, String resvNo, String stand, String gCode) {
        for (Food f : d.foods) {
            if (resvNo(f.cln, f.date, f.sh).equals(resvNo) && f.stand.equals(stand) && f.gCode.equals(gCode)) {
                return f;
            }
        }
        throw new ApiException(1, "菜单中没有该菜品");
    }

    /** Writes rows as a CSV file under name-<random>.xls, kept for /excel/<path>. */
    static Object export(Request req, String name, List<Object[]> rows) {
        StringBuilder csv = new StringBuilder("\uFEFF");
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                String cell = String.valueOf(row[i]);
                csv.append(i > 0 ? "," : "").append(cell.matches(".*[,\"\n].*") ? "\"" + cell.replace("\"", "\"\"") + "\"" : cell);
            }
            csv.append("\r\n");
        }
        String path = "menu/" + name + "-" + Store.randomHex(4) + ".xls";
        req.store.putExport(path, csv.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject out = new JsonObject();
        out.addProperty("path", path);
        return out;
    }

    // ------------------------------------------------------------------ day menu

    /** Rows of the day: one per configuration of the day, its categories with their dish slots. */
    static Object foodsMenu(Request req) {
        Data d = data(req);
        synchronized (d) {
            int cln = req.intParam("clnCode", 0);
            LocalDate date = date(req.param("date"));
            int audit = d.audit.getOrDefault(cln + "|" + date, 0);
            JsonArray rows = new JsonArray();
            for (JsonObject flag : dayFlags(d, cln, date)) {
                String sh = str(flag, "shcode");
                String stand = str(flag, "standcode");
                String resvNo = resvNo(cln, date, sh);
                int psonNum = headcount(d, cln, date, sh, stand);
                JsonObject item = new JsonObject();
                item.addProperty("shName", str(flag, "shname"));
                item.addProperty("shCode", sh);
                item.addProperty("standName", str(flag, "standname"));
                item.addProperty("standCode", stand);
                item.addProperty("psonNum", psonNum);
                item.addProperty("resvNo", resvNo);
                item.addProperty("confirmFlag", audit);
                item.addProperty("spNote", str(flag, "note"));
                noteFields(item, d.notes.get(resvNo), "resvMstIsRead", "resvMstSHNote");
                noteFields(item, d.notes.get(resvNo + "|" + stand), "resvDtIsRead", "resvDtSHNote");
                boolean hasBom = false;
                JsonArray categories = new JsonArray();
                for (JsonObject slot : items(flag)) {
                    String clnFT = str(slot, "toclnftcode");
                    JsonObject group = new JsonObject();
                    group.addProperty("clnFTName", str(slot, "toclnftname"));
                    group.addProperty("toClnFTCode", clnFT);
                    group.addProperty("shCode", sh);
                    group.addProperty("shName", str(flag, "shname"));
                    group.addProperty("standCode", stand);
                    group.addProperty("standName", str(flag, "standname"));
                    group.addProperty("psonNum", psonNum);
                    JsonArray foods = new JsonArray();
                    for (Food f : d.foods) {
                        if (f.cln == cln && f.date.equals(date) && f.sh.equals(sh) && f.stand.equals(stand)
                                && f.clnFT.equals(clnFT)) {
                            Good dish = dish(d, f.gCode);
                            hasBom |= !dish.bom.isEmpty();
                            JsonObject food = new JsonObject();
                            food.addProperty("empty", false);
                            food.addProperty("foodCode", f.gCode);
                            food.addProperty("foodName", dish.gName);
                            food.addProperty("amount", f.amount);
                            food.addProperty("resvNo", resvNo);
                            food.addProperty("clnFTCode", clnFT);
                            food.addProperty("tlKind", f.tlKind);
                            food.addProperty("price", r2(dish.priceI));
                            food.addProperty("cost", r2(portionCost(d, cln, dish)));
                            food.addProperty("matComp", !dish.bom.isEmpty());
                            food.addProperty("resvFdDtIsRead", f.note.isEmpty() ? -1 : f.noteRead ? 1 : 0);
                            food.addProperty("resvFdDtSHNote", f.note);
                            foods.add(food);
                        }
                    }
                    while (foods.size() < num(slot, "toclnftnums")) {
                        JsonObject empty = new JsonObject();
                        empty.addProperty("empty", true);
                        foods.add(empty);
                    }
                    JsonObject category = new JsonObject();
                    category.add("item", group);
                    category.add("foods", foods);
                    categories.add(category);
                }
                item.addProperty("hasBom", hasBom ? "1" : "0");
                JsonObject auditItem = new JsonObject();
                auditItem.addProperty("auditState", audit);
                JsonObject row = new JsonObject();
                row.add("item", item);
                row.add("auditItem", auditItem);
                row.add("pingleiList", categories);
                rows.add(row);
            }
            return list(rows);
        }
    }

    /** Read mark -1 without a note, 0 unread, 1 read. */
    static void noteFields(JsonObject item, Note note, String readKey, String textKey) {
        boolean none = note == null || note.text.isEmpty();
        item.addProperty(readKey, none ? -1 : note.read ? 1 : 0);
        item.addProperty(textKey, none ? "" : note.text);
    }

    static Object updateHeadcount(Request req) {
        Data d = data(req);
        int count = req.intParam("standNum", -1);
        if (count < 0) {
            throw new ApiException(1, "请输入正确的人数");
        }
        synchronized (d) {
            LocalDate date = date(req.param("arrDate"));
            d.headcounts.put(resvNo(req.intParam("clientId", 0), date, req.param("shCode")) + "|" + req.param("stndCode"), count);
        }
        return new JsonObject();
    }

    /** The portions of a dish in a stand (in one category when clnFTCode is given). */
    static Object updatePortions(Request req) {
        Data d = data(req);
        int amount = req.intParam("dfAmount", -1);
        if (amount < 0) {
            throw new ApiException(1, "请输入正确的份数");
        }
        synchronized (d) {
            int cln = req.intParam("clientId", 0);
            LocalDate date = date(req.param("arrDate"));
            String clnFT = req.param("clnFTCode");
            int changed = 0;
            for (Food f : d.foods) {
                if (f.cln == cln && f.date.equals(date) && f.sh.equals(req.param("shCode"))
                        && f.stand.equals(req.param("stndCode")) && f.gCode.equals(req.param("foodCode"))
                        && (clnFT.isEmpty() || clnFT.equals(f.clnFT))) {
                    f.amount = amount;
                    changed++;
                }
            }
            if (changed == 0) {
                throw new ApiException(1, "菜单中没有该菜品");
            }
        }
        return new JsonObject();
    }

    static Object deleteFood(Request req) {
        Data d = data(req);
        synchronized (d) {
            d.foods.remove(find(d, req.param("resvNo"), req.param("stndCode"), req.param("foodCode")));
        }
        return new JsonObject();
    }

    static Object note(Request req, String key) {
        Data d = data(req);
        synchronized (d) {
            Note n = new Note();
            n.text = req.param("node");
            d.notes.put(key, n);
        }
        return new JsonObject();
    }

    static Object foodNote(Request req) {
        Data d = data(req);
        synchronized (d) {
            Food f = find(d, req.param("resvNo"), req.param("standCode"), req.param("foodCode"));
            f.note = req.param("node");
            f.noteRead = false;
        }
        return new JsonObject();
    }

    /** Marks a note read; answers whether it had been read before (1) or not (0). */
    static Object read(Request req, String key, String answerKey) {
        Data d = data(req);
        JsonObject out = new JsonObject();
        synchronized (d) {
            Note n = d.notes.get(key);
            out.addProperty(answerKey, n != null && n.read ? 1 : 0);
            if (n != null) {
                n.read = true;
            }
        }
        return out;
    }

    static Object readFoodNote(Request req) {
        Data d = data(req);
        JsonObject out = new JsonObject();
        synchronized (d) {
            Food f = find(d, req.param("resvNo"), req.param("standCode"), req.param("foodCode"));
            out.addProperty("resvFdDtIsRead", f.noteRead ? 1 : 0);
            f.noteRead = true;
        }
        return out;
    }

    static Object seasoning(Request req) {
        Data d = data(req);
        synchronized (d) {
            find(d, req.param("resvNo"), req.param("standCode"), req.param("foodCode")).tlKind = req.param("tlKind");
        }
        return new JsonObject();
    }

    static Object audit(Request req) {
        Data d = data(req);
        int state = req.intParam("issh", -1);
        if (state < 0 || state > 3) {
            throw new ApiException(1, "审核状态错误");
        }
        synchronized (d) {
            d.audit.put(req.intParam("clnCode", 0) + "|" + date(req.param("arrDate")), state);
        }
        return new JsonObject();
    }

    static Object clear(Request req) {
        Data d = data(req);
        synchronized (d) {
            d.foods.removeAll(foods(d, clns(req.param("clnCode")), date(req.param("beginDate")),
                    date(req.param("endDate")), req.param("shCode")));
        }
        return new JsonObject();
    }

    /** Copies each day of beginDate..endDate onto hisBeginDate + (day − beginDate), replacing those days. */
    static Object copy(Request req) {
        Data d = data(req);
        synchronized (d) {
            Set<Integer> cln = clns(req.param("clnCode"));
            LocalDate begin = date(req.param("beginDate"));
            LocalDate end = date(req.param("endDate"));
            LocalDate target = date(req.param("hisBeginDate"));
            if (end.isBefore(begin)) {
                throw new ApiException(1, "结束日期不能早于开始日期");
            }
            long shift = target.toEpochDay() - begin.toEpochDay();
            List<Food> source = foods(d, cln, begin, end, req.param("shCode"));
            d.foods.removeAll(foods(d, cln, target, end.plusDays(shift), req.param("shCode")));
            for (Food s : source) {
                Food f = new Food();
                f.cln = s.cln;
                f.date = s.date.plusDays(shift);
                f.sh = s.sh;
                f.stand = s.stand;
                f.clnFT = s.clnFT;
                f.gCode = s.gCode;
                f.amount = s.amount;
                f.tlKind = s.tlKind;
                d.foods.add(f);
            }
        }
        return new JsonObject();
    }

    /** Price, cost and gross margin per (meal, stand), per meal (StandCode -1) and of all (-1, -1). */
    static Object costs(Request req) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            Map<String, double[]> stands = stands(d, foods(d, clns(req.param("clnCode")), date(req.param("bDate")),
                    date(req.param("eDate")), req.param("shCode")));
            Map<String, double[]> meals = new TreeMap<String, double[]>();
            Map<String, double[]> byStand = new TreeMap<String, double[]>();
            double[] all = new double[2];
            for (Map.Entry<String, double[]> e : stands.entrySet()) {
                String[] k = e.getKey().split("\\|");
                for (double[] t : Arrays.asList(all, meals.computeIfAbsent(k[1], x -> new double[2]),
                        byStand.computeIfAbsent(k[1] + "|" + k[2], x -> new double[2]))) {
                    t[0] += e.getValue()[0];
                    t[1] += e.getValue()[1];
                }
            }
            rows.add(costRow("ShopHoursCode", "-1", "StandCode", "-1", all[0], all[1]));
            for (Map.Entry<String, double[]> e : meals.entrySet()) {
                rows.add(costRow("ShopHoursCode", e.getKey(), "StandCode", "-1", e.getValue()[0], e.getValue()[1]));
            }
            for (Map.Entry<String, double[]> e : byStand.entrySet()) {
                String[] k = e.getKey().split("\\|");
                rows.add(costRow("ShopHoursCode", k[0], "StandCode", k[1], e.getValue()[0], e.getValue()[1]));
            }
        }
        return list(rows);
    }

    /** Per dish per portion, and per stand (FoodCode -1) per person. */
    static Object nutrition(Request req) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            Map<String, double[]> perStand = new LinkedHashMap<String, double[]>();
            for (Food f : foods(d, clns(req.param("clientCode")), date(req.param("fDate")), date(req.param("eDate")), "-1")) {
                Good dish = dish(d, f.gCode);
                rows.add(nutritionRow(f.sh, f.stand, f.gCode, nutrients(d, dish, 1)));
                String key = f.sh + "|" + f.stand + "|" + f.cln + "|" + f.date;
                double[] total = perStand.computeIfAbsent(key, k -> new double[6]);
                double[] n = nutrients(d, dish, f.amount);
                for (int i = 0; i < 5; i++) {
                    total[i] += n[i];
                }
                total[5] = headcount(d, f.cln, f.date, f.sh, f.stand);
            }
            for (Map.Entry<String, double[]> e : perStand.entrySet()) {
                String[] k = e.getKey().split("\\|");
                double persons = Math.max(1, e.getValue()[5]);
                double[] n = new double[5];
                for (int i = 0; i < 5; i++) {
                    n[i] = e.getValue()[i] / persons;
                }
                rows.add(nutritionRow(k[0], k[1], "-1", n));
            }
        }
        return list(rows);
    }

    static JsonObject nutritionRow(String sh, String stand, String food, double[] n) {
        JsonObject o = new JsonObject();
        o.addProperty("SHCode", sh);
        o.addProperty("StandCode", stand);
        o.addProperty("FoodCode", food);
        String[] keys = {"Kal", "DanBaiZhi", "Zhifang", "TangLei", "Na"};
        for (int i = 0; i < 5; i++) {
            o.addProperty(keys[i], r2(n[i]));
        }
        return o;
    }

    static Object exportMenu(Request req) {
        Data d = data(req);
        List<Object[]> rows = new ArrayList<Object[]>();
        rows.add(new Object[]{"日期", "餐别", "餐标", "品类", "菜品", "份数"});
        synchronized (d) {
            for (Food f : foods(d, clns(req.param("clnCode")), date(req.param("startDate")), date(req.param("endDate")), "-1")) {
                rows.add(new Object[]{f.date, name(d.meals, f.sh), name(d.standards, f.stand), name(d.categories, f.clnFT),
                        dish(d, f.gCode).gName, f.amount});
            }
        }
        return export(req, "menu-" + req.param("clnCode"), rows);
    }

    // ------------------------------------------------------------------ dish picker

    /** Makes the slot's dishes equal gCodes; a new dish starts with the stand's headcount as portions. */
    static Object addFoods(Request req) {
        Data d = data(req);
        synchronized (d) {
            int cln = req.intParam("clientId", 0);
            LocalDate date = date(req.param("arrDate"));
            String sh = req.param("shCode");
            String stand = req.param("stndCode");
            String clnFT = req.param("clnFTCode");
            if (sh.isEmpty() || stand.isEmpty() || clnFT.isEmpty()) {
                throw new ApiException(1, "请选择餐别、餐标和品类");
            }
            List<String> codes = new ArrayList<String>();
            for (String c : req.param("gCodes").split(";")) {
                if (!c.trim().isEmpty()) {
                    dish(d, c.trim());
                    codes.add(c.trim());
                }
            }
            List<Food> slot = new ArrayList<Food>();
            for (Food f : d.foods) {
                if (f.cln == cln && f.date.equals(date) && f.sh.equals(sh) && f.stand.equals(stand) && f.clnFT.equals(clnFT)) {
                    slot.add(f);
                }
            }
            for (Food f : slot) {
                if (!codes.remove(f.gCode)) {
                    d.foods.remove(f);
                }
            }
            for (String code : codes) {
                Food f = new Food();
                f.cln = cln;
                f.date = date;
                f.sh = sh;
                f.stand = stand;
                f.clnFT = clnFT;
                f.gCode = code;
                f.amount = headcount(d, cln, date, sh, stand);
                d.foods.add(f);
            }
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ meal-standard configurations

    static Object flagPage(Request req) {
        Data d = data(req);
        JsonObject out = new JsonObject();
        out.add("canbieList", d.meals);
        out.add("canbiaoList", d.standards);
        out.add("pingleiList", d.categories);
        JsonArray week = new JsonArray();
        for (int i = 0; i < WEEK.length; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("name", WEEK[i]);
            w.addProperty("code", i);
            week.add(w);
        }
        out.add("weekList", week);
        return out;
    }

    static Object flagList(Request req) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            for (JsonObject f : flagsOf(d, req.intParam("id", 0))) {
                JsonObject row = f.deepCopy();
                JsonArray items = new JsonArray();
                items(f).forEach(items::add);
                row.add("crClnSPFTRltList", items);
                rows.add(row);
            }
        }
        return list(rows);
    }

    /**
     * With flag: upserts the configuration by id and its items (by id, new ones added, snno = order).
     * Without flag: renumbers the items by id.
     */
    static Object saveFlag(Request req) {
        Data d = data(req);
        JsonArray items = JsonParser.parseString(req.param("items").isEmpty() ? "[]" : req.param("items")).getAsJsonArray();
        synchronized (d) {
            JsonObject flag = null;
            if (!req.param("flag").isEmpty()) {
                JsonObject in = JsonParser.parseString(req.param("flag")).getAsJsonObject();
                if (num(in, "salesclientid") == 0 || str(in, "shcode").isEmpty() || str(in, "standcode").isEmpty()) {
                    throw new ApiException(1, "请选择单位、餐别和餐标");
                }
                flag = in.has("id") && !str(in, "id").isEmpty() ? flagById(d, in.get("id").getAsLong()) : null;
                if (flag == null) {
                    flag = new JsonObject();
                    flag.addProperty("id", d.nextId++);
                    flag.add("crClnSPFTRltList", new JsonArray());
                    d.flags.add(flag);
                }
                flag.addProperty("salesclientid", num(in, "salesclientid"));
                flag.addProperty("note", str(in, "note"));
                flag.addProperty("weekday", num(in, "weekday"));
                flag.addProperty("shcode", str(in, "shcode"));
                flag.addProperty("standcode", str(in, "standcode"));
                flag.addProperty("personnum", num(in, "personnum"));
                flag.addProperty("snno", num(in, "snno"));
                names(d, flag);
            }
            for (int i = 0; i < items.size(); i++) {
                JsonObject in = items.get(i).getAsJsonObject();
                JsonObject item = in.has("id") && !str(in, "id").isEmpty() ? itemById(d, in.get("id").getAsLong()) : null;
                if (item == null) {
                    if (flag == null) {
                        throw new ApiException(1, "品类不存在");
                    }
                    item = new JsonObject();
                    item.addProperty("id", d.nextId++);
                    item.addProperty("flagId", flag.get("id").getAsLong());
                    flag.getAsJsonArray("crClnSPFTRltList").add(item);
                }
                if (flag != null) {
                    item.addProperty("toclnftcode", str(in, "toclnftcode"));
                    item.addProperty("toclnftname", name(d.categories, str(in, "toclnftcode")));
                    item.addProperty("toclnftnums", num(in, "toclnftnums"));
                    item.addProperty("selectnums", num(in, "selectnums"));
                }
                item.addProperty("snno", in.has("snno") ? num(in, "snno") : i);
            }
        }
        return new JsonObject();
    }

    static JsonObject flagById(Data d, long id) {
        for (JsonObject f : d.flags) {
            if (f.get("id").getAsLong() == id) {
                return f;
            }
        }
        return null;
    }

    static JsonObject itemById(Data d, long id) {
        for (JsonObject f : d.flags) {
            for (JsonElement e : f.getAsJsonArray("crClnSPFTRltList")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static Object deleteFlagItem(Request req) {
        Data d = data(req);
        synchronized (d) {
            JsonObject item = itemById(d, req.intParam("id", -1));
            if (item == null) {
                throw new ApiException(1, "品类不存在");
            }
            flagById(d, item.get("flagId").getAsLong()).getAsJsonArray("crClnSPFTRltList").remove(item);
        }
        return new JsonObject();
    }

    static Object deleteFlag(Request req) {
        Data d = data(req);
        synchronized (d) {
            if (!d.flags.remove(flagById(d, req.intParam("id", -1)))) {
                throw new ApiException(1, "餐标不存在");
            }
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ reports

    /** The dishes of the days, one group per meal (bySHShow=1) or one group; pages of 20 groups. */
    static Object dayDishes(Request req) {
        Data d = data(req);
        Map<String, Map<String, String>> groups = new LinkedHashMap<String, Map<String, String>>();
        synchronized (d) {
            boolean byMeal = req.intParam("bySHShow", 0) == 1;
            List<Food> foods = foods(d, clns(req.param("clnCode")), date(req.param("bgnDate")), date(req.param("endDate")),
                    req.param("shCode"));
            foods.sort(Comparator.comparing((Food f) -> f.sh));
            for (Food f : foods) {
                groups.computeIfAbsent(byMeal ? name(d.meals, f.sh) : "全部", k -> new LinkedHashMap<String, String>())
                        .put(f.gCode, dish(d, f.gCode).gName);
            }
        }
        int size = Math.max(1, req.intParam("pageSize", 20));
        int from = (Math.max(1, req.intParam("pageIndex", 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        new ArrayList<Map.Entry<String, Map<String, String>>>(groups.entrySet()).stream().skip(from).limit(size).forEach(g -> {
            JsonArray dishes = new JsonArray();
            g.getValue().forEach((code, name) -> {
                JsonObject o = new JsonObject();
                o.addProperty("FoodName", name);
                o.addProperty("FoodCode", code);
                dishes.add(o);
            });
            JsonObject row = new JsonObject();
            row.addProperty("SHName", g.getKey());
            row.add("list", dishes);
            rows.add(row);
        });
        return list(rows);
    }

    /** Raw grams and cost per material (of kind mKind, or of both when mKind is empty) of the foods. */
    static Map<Good, double[]> demand(Data d, List<Food> foods, String mKind) {
        Map<Good, double[]> out = new LinkedHashMap<Good, double[]>();
        for (Food f : foods) {
            for (BomLine l : dish(d, f.gCode).bom) {
                Good m = material(d, l);
                if (m != null && (mKind.isEmpty() || m.kind.equals(mKind))) {
                    double[] t = out.computeIfAbsent(m, k -> new double[2]);
                    t[0] += grams(d, l, f.amount);
                    t[1] += cost(d, f.cln, l, f.amount);
                }
            }
        }
        return out;
    }

    static List<Map.Entry<Good, double[]>> byType(Data d, Map<Good, double[]> demand) {
        List<Map.Entry<Good, double[]>> out = new ArrayList<Map.Entry<Good, double[]>>(demand.entrySet());
        out.sort(Comparator.comparing((Map.Entry<Good, double[]> e) -> typeName(d, e.getKey()))
                .thenComparing(e -> e.getKey().gCode));
        return out;
    }

    /** Material demand in 斤 with its cost per 斤 (total over amount), grouped by material type. */
    static Object materials(Request req) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            for (Map.Entry<Good, double[]> e : byType(d, demand(d, foods(d, clns(req.param("clnCodes")),
                    date(req.param("bgnDate")), date(req.param("endDate")), req.param("shCode")), req.param("mKind")))) {
                Good m = e.getKey();
                double jin = e.getValue()[0] / 500;
                JsonObject o = new JsonObject();
                o.addProperty("MGTDesc", typeName(d, m));
                o.addProperty("HelpCode", m.helpCode);
                o.addProperty("MFoodName", m.gName);
                o.addProperty("Standard", m.standard);
                o.addProperty("MUnitDes", "斤");
                o.addProperty("SumMAmount", r2(jin));
                o.addProperty("SumMZhiShu", 0);
                o.addProperty("MCost", r2(jin > 0 ? e.getValue()[1] / jin : 0));
                o.addProperty("SumMCostTotal", r2(e.getValue()[1]));
                rows.add(o);
            }
        }
        return list(rows);
    }

    static Object exportMaterials(Request req) {
        Data d = data(req);
        List<Object[]> rows = new ArrayList<Object[]>();
        rows.add(new Object[]{"类别", "原料", "规格", "数量（斤）", "单价（元/斤）", "金额（元）"});
        synchronized (d) {
            for (Map.Entry<Good, double[]> e : byType(d, demand(d, foods(d, clns(req.param("clnCodes")),
                    date(req.param("startDate")), date(req.param("endDate")), "-1"), ""))) {
                Good m = e.getKey();
                double jin = e.getValue()[0] / 500;
                rows.add(new Object[]{typeName(d, m), m.gName, m.standard, r2(jin), r2(jin > 0 ? e.getValue()[1] / jin : 0),
                        r2(e.getValue()[1])});
            }
        }
        return export(req, "material", rows);
    }

    /** Grams and cost per person by material type, with a last row "合计"; or that table as a file. */
    static Object perPerson(Request req, boolean asFile) {
        Data d = data(req);
        int cln = req.intParam("clientCode", 0);
        String clnName = orgName(req, cln);
        List<Object[]> table = new ArrayList<Object[]>();
        synchronized (d) {
            List<Food> foods = foods(d, clns(req.param("clientCode")), date(req.param("startD")), date(req.param("endD")), "-1");
            double persons = 0;
            for (double[] stand : stands(d, foods).values()) {
                persons += stand[2];
            }
            persons = Math.max(1, persons);
            Map<String, double[]> types = new LinkedHashMap<String, double[]>();
            double[] all = new double[2];
            for (Map.Entry<Good, double[]> e : byType(d, demand(d, foods, ""))) {
                double[] t = types.computeIfAbsent(typeName(d, e.getKey()), k -> new double[2]);
                for (int i = 0; i < 2; i++) {
                    t[i] += e.getValue()[i];
                    all[i] += e.getValue()[i];
                }
            }
            for (Map.Entry<String, double[]> e : types.entrySet()) {
                table.add(new Object[]{e.getKey(), r2(e.getValue()[0] / persons), r2(e.getValue()[1] / persons), clnName});
            }
            if (!types.isEmpty()) {
                table.add(new Object[]{"合计", r2(all[0] / persons), r2(all[1] / persons), "合计"});
            }
        }
        if (asFile) {
            table.add(0, new Object[]{"类别", "人均用量（克）", "人均金额（元）", "单位"});
            return export(req, "per-person-" + cln, table);
        }
        JsonArray rows = new JsonArray();
        for (Object[] r : table) {
            JsonObject o = new JsonObject();
            o.addProperty("GTPName", (String) r[0]);
            o.addProperty("PerAmount", (BigDecimal) r[1]);
            o.addProperty("PerCostTotal", (BigDecimal) r[2]);
            o.addProperty("ClnName", (String) r[3]);
            rows.add(o);
        }
        return list(rows);
    }

    /** Per day: price, material cost, other cost (none held here) and gross margin; then the totals (-1). */
    static Object costChart(Request req) {
        Data d = data(req);
        int cln = req.intParam("clnCode", 0);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            LocalDate end = date(req.param("endDate"));
            double[] all = new double[2];
            for (LocalDate day = date(req.param("bgnDate")); !day.isAfter(end); day = day.plusDays(1)) {
                double[] t = new double[2];
                for (double[] stand : stands(d, foods(d, clns(req.param("clnCode")), day, day, "-1")).values()) {
                    t[0] += stand[0];
                    t[1] += stand[1];
                }
                all[0] += t[0];
                all[1] += t[1];
                rows.add(chartRow(cln, day.toString(), t));
            }
            rows.add(chartRow(-1, "", all));
        }
        return list(rows);
    }

    static JsonObject chartRow(int cln, String date, double[] t) {
        JsonObject o = new JsonObject();
        o.addProperty("SalesClientID", cln);
        o.addProperty("ArrDate", date);
        o.addProperty("StandPriceTotal", r2(t[0]));
        o.addProperty("StandCostTotal", r2(t[1]));
        o.addProperty("FdOtherCostTotal", 0);
        o.addProperty("MaoSalesRate", r2(t[0] > 0 ? (t[0] - t[1]) / t[0] * 100 : 0));
        return o;
    }

    /** Material cost by material type with its share in percent. */
    static Object costStructure(Request req) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            Map<String, Double> types = new LinkedHashMap<String, Double>();
            double all = 0;
            for (Map.Entry<Good, double[]> e : byType(d, demand(d, foods(d, clns(req.param("clnCode")),
                    date(req.param("bgnDate")), date(req.param("endDate")), "-1"), ""))) {
                types.merge(typeName(d, e.getKey()), e.getValue()[1], Double::sum);
                all += e.getValue()[1];
            }
            for (Map.Entry<String, Double> e : types.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("CodeDesc", e.getKey());
                o.addProperty("OthCost", r2(e.getValue()));
                o.addProperty("aRate", r2(all > 0 ? e.getValue() / all * 100 : 0));
                rows.add(o);
            }
        }
        return list(rows);
    }

    // ------------------------------------------------------------------ production directive

    static final String[] COMP = {"", "主料", "辅料", "调料", "复合调料", "油脂"};

    static String compName(String matCompTp) {
        int i = matCompTp.isEmpty() ? 0 : Integer.parseInt(matCompTp);
        return i > 0 && i < COMP.length ? COMP[i] : "其他";
    }

    /** Gross (毛), net (净 = gross × yield) and cooked (熟, the net share of the dish's cooked weight) grams. */
    static double[] weights(Data d, Good dish, BomLine l, int portions) {
        double net = 0;
        for (BomLine x : dish.bom) {
            net += grams(d, x, 1) * x.succRate / 100;
        }
        double mao = grams(d, l, portions);
        double jing = mao * l.succRate / 100;
        return new double[]{mao, jing, net > 0 ? jing * cooked(d, dish) / net : 0};
    }

    /** The day's foods of the organisations grouped meal → category → dish with their portions per organisation. */
    static Map<String, Map<String, Map<String, Map<Integer, Integer>>>> directiveFoods(Data d, Request req) {
        Map<String, Map<String, Map<String, Map<Integer, Integer>>>> out =
                new TreeMap<String, Map<String, Map<String, Map<Integer, Integer>>>>();
        LocalDate day = date(req.param("aDate"));
        for (Food f : foods(d, clns(req.param("clnCodes")), day, day, req.param("shCode"))) {
            out.computeIfAbsent(f.sh, k -> new TreeMap<String, Map<String, Map<Integer, Integer>>>())
                    .computeIfAbsent(f.clnFT, k -> new LinkedHashMap<String, Map<Integer, Integer>>())
                    .computeIfAbsent(f.gCode, k -> new TreeMap<Integer, Integer>())
                    .merge(f.cln, f.amount, Integer::sum);
        }
        return out;
    }

    /** The processing list meal → category → dish → material group → material; patch=true: the batch list. */
    static Object directive(Request req, boolean patch) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        JsonArray meals = new JsonArray();
        synchronized (d) {
            for (Map.Entry<String, Map<String, Map<String, Map<Integer, Integer>>>> meal : directiveFoods(d, req).entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("code", Integer.parseInt(meal.getKey()));
                m.addProperty("codeDesc", name(d.meals, meal.getKey()));
                meals.add(m);
                JsonArray categories = new JsonArray();
                for (Map.Entry<String, Map<String, Map<Integer, Integer>>> cat : meal.getValue().entrySet()) {
                    JsonArray dishes = new JsonArray();
                    for (Map.Entry<String, Map<Integer, Integer>> food : cat.getValue().entrySet()) {
                        dishes.add(directiveDish(d, meal.getKey(), cat.getKey(), food.getKey(),
                                food.getValue().values().stream().mapToInt(Integer::intValue).sum(), patch));
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("ClnFTName", name(d.categories, cat.getKey()));
                    c.add("lever3List", dishes);
                    categories.add(c);
                }
                JsonObject row = new JsonObject();
                row.addProperty("SHName", name(d.meals, meal.getKey()));
                row.add("lever2List", categories);
                rows.add(row);
            }
        }
        JsonObject out = list(rows);
        out.add("cbList", meals);
        return out;
    }

    static String materialName(Data d, BomLine l) {
        Good m = material(d, l);
        return m == null ? l.mCode : m.gName;
    }

    static JsonObject directiveDish(Data d, String sh, String clnFT, String gCode, int portions, boolean patch) {
        Good dish = dish(d, gCode);
        double raw = 0;
        Map<String, JsonArray> groups = new TreeMap<String, JsonArray>();
        for (BomLine l : dish.bom) {
            Good m = material(d, l);
            double[] w = weights(d, dish, l, portions);
            raw += grams(d, l, 1);
            JsonObject o = new JsonObject();
            o.addProperty("SHCode", sh);
            o.addProperty("ClnFTCode", clnFT);
            o.addProperty("FoodCode", gCode);
            o.addProperty("MatCode", l.mCode);
            o.addProperty("PCode", l.mCode);
            o.addProperty("MatName", materialName(d, l));
            o.addProperty("PName", materialName(d, l));
            o.addProperty("DoTpName", d.goods.doTypes.getOrDefault(l.doTypeCode, ""));
            o.addProperty("PStandard", m == null ? "" : m.standard);
            o.addProperty("Cln_MaoBom_Total", r2(w[0] / 500));
            o.addProperty("Cln_JingBom_Total", r2(w[1] / 500));
            o.addProperty("Cln_AgeBom_Total", r2(w[2] / 500));
            o.addProperty("DPBomUnitDes", "斤");
            o.addProperty("MUnitDes", "斤");
            if (patch) {
                // one pot per dish: the whole amount goes into pot 1
                o.addProperty("DGNum", 1);
                o.addProperty("LGNum", 0);
                o.addProperty("DGJingAmt", r2(w[1] / 500));
                o.addProperty("LGJingAmt", 0);
            }
            o.add("list", new JsonArray());
            groups.computeIfAbsent(l.matCompTp, k -> new JsonArray()).add(o);
        }
        JsonArray lever4 = new JsonArray();
        groups.forEach((group, materials) -> {
            JsonObject k = new JsonObject();
            k.addProperty("MatCompTpName", compName(group));
            k.add("list", materials);
            lever4.add(k);
        });
        JsonObject o = new JsonObject();
        o.addProperty("ClnFTName", name(d.categories, clnFT));
        o.addProperty("FoodName", dish.gName);
        o.addProperty("Cln_Num_Total", portions);
        o.addProperty("Cln_AgeWt_Total", r2(portions * cooked(d, dish) / 500));
        o.addProperty("DPMatTotal", r2(raw));
        o.addProperty("DPAgeWt", r2(cooked(d, dish)));
        if (patch) {
            o.addProperty("DGCount", 1);
            o.addProperty("DGAgeWt", r2(portions * cooked(d, dish) / 500));
        }
        o.add("lever4List", lever4);
        return o;
    }

    /** Per organisation and material line of the day's dishes: portions, cooked weight and the three weights. */
    static Object directiveDetail(Request req) {
        Data d = data(req);
        JsonArray rows = new JsonArray();
        synchronized (d) {
            directiveFoods(d, req).forEach((sh, cats) -> cats.forEach((clnFT, dishes) -> dishes.forEach((gCode, perOrg) -> {
                Good dish = dish(d, gCode);
                perOrg.forEach((cln, portions) -> {
                    for (BomLine l : dish.bom) {
                        double[] w = weights(d, dish, l, portions);
                        JsonObject o = new JsonObject();
                        o.addProperty("ShopHoursCode", sh);
                        o.addProperty("ClnFTCode", clnFT);
                        o.addProperty("FoodCode", gCode);
                        o.addProperty("MCode", l.mCode);
                        o.addProperty("PCode", l.mCode);
                        o.addProperty("ClnName", orgName(req, cln));
                        o.addProperty("MUnitDes", "斤");
                        o.addProperty("Amount", portions);
                        o.addProperty("AgeWt", r2(portions * cooked(d, dish) / 500));
                        o.addProperty("MaoMAmount", r2(w[0] / 500));
                        o.addProperty("JingMAmount", r2(w[1] / 500));
                        o.addProperty("AgeMAmount", r2(w[2] / 500));
                        rows.add(o);
                    }
                });
            })));
        }
        return list(rows);
    }

    static Object exportDirective(Request req, boolean patch) {
        Data d = data(req);
        List<Object[]> rows = new ArrayList<Object[]>();
        rows.add(patch ? new Object[]{"餐别", "品类", "菜品", "份数", "锅数", "原料", "单锅净重（斤）"}
                : new Object[]{"餐别", "品类", "菜品", "份数", "原料", "毛重（斤）", "净重（斤）", "熟重（斤）"});
        synchronized (d) {
            directiveFoods(d, req).forEach((sh, cats) -> cats.forEach((clnFT, dishes) -> dishes.forEach((gCode, perOrg) -> {
                Good dish = dish(d, gCode);
                int portions = perOrg.values().stream().mapToInt(Integer::intValue).sum();
                for (BomLine l : dish.bom) {
                    double[] w = weights(d, dish, l, portions);
                    rows.add(patch ? new Object[]{name(d.meals, sh), name(d.categories, clnFT), dish.gName, portions, 1,
                            materialName(d, l), r2(w[1] / 500)}
                            : new Object[]{name(d.meals, sh), name(d.categories, clnFT), dish.gName, portions,
                            materialName(d, l), r2(w[0] / 500), r2(w[1] / 500), r2(w[2] / 500)});
                }
            })));
        }
        return export(req, patch ? "directive-batch" : "directive", rows);
    }
}
