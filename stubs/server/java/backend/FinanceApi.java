/*
 * Stand-in for the app's backend server: the finance tables. The fee-item dictionary (crfeecode)
 * with the accounting items, payment types, meal periods and devices it refers to; the two fee
 * record tables, crdeptacct (fee postings) and crdeptacctdevice (device readings); the device
 * links (crfeedevicenodeptrlt) and the budget ratio items (crclncostrateitems). Seeded from
 * /backend/finance.json; saves are upserts by id; the entry-screen tables, previous readings and
 * the statistics lists are computed from the stored rows.
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Handler;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class FinanceApi {

    /** Item codes with a fixed meaning: card-machine sales and the month-end adjustment. */
    static final String CARD = "201";
    static final String MONTH_END = "902";

    private FinanceApi() {
    }

    /** The tables, rows kept as JSON objects under the entity field names. */
    static final class Data {
        final JsonArray shopHours;
        final JsonArray payTypes;
        final List<JsonObject> costCodes;
        final List<JsonObject> items;
        final List<JsonObject> devices;
        final List<JsonObject> links = new ArrayList<JsonObject>();
        final List<JsonObject> budgetCodes;
        final List<JsonObject> budget;
        final List<JsonObject> acct;
        final List<JsonObject> device;
        int nextId = 1000;

        Data(JsonObject seed) {
            shopHours = seed.getAsJsonArray("shopHours");
            payTypes = seed.getAsJsonArray("payTypes");
            costCodes = rows(seed, "costCodes");
            items = rows(seed, "feeItems");
            devices = rows(seed, "devices");
            budgetCodes = rows(seed, "budgetCodes");
            budget = withIds(rows(seed, "budget"));
            acct = withIds(rows(seed, "crdeptacct"));
            device = withIds(rows(seed, "crdeptacctdevice"));
        }

        private static List<JsonObject> rows(JsonObject seed, String key) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : seed.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
            return list;
        }

        private List<JsonObject> withIds(List<JsonObject> list) {
            for (JsonObject o : list) {
                o.addProperty("id", nextId++);
            }
            return list;
        }
    }

    static Data load(Store store, JsonObject seed) {
        return new Data(seed);
    }

    /** A handler that works on the finance tables of the request's store, one request at a time. */
    interface Work {
        Object run(Data d, Request req);
    }

    private static void route(BackendServer s, String path, Work work) {
        Handler h = req -> {
            req.userId();
            Data d = req.store.area("finance", FinanceApi::load);
            synchronized (d) {
                return work.run(d, req);
            }
        };
        if (path.endsWith("/")) {
            s.routePrefix(path, true, h);
        } else {
            s.route(path, true, h);
        }
    }

    static void register(BackendServer s) {
        route(s, "/crfeecode/getClnFeeCodeListByCln", FinanceApi::feeItemList);
        route(s, "/crfeecode/info/", FinanceApi::feeItemInfo);
        route(s, "/crfeecode/addCrfeecode", FinanceApi::saveFeeItem);
        route(s, "/crfeecode/delete", FinanceApi::deleteFeeItem);
        route(s, "/crfeecode/getCtrlCodesPCodeByCln", FinanceApi::costCodes);
        route(s, "/crdeptacct/getFeeByOthDeviceFeeByCln", FinanceApi::deviceFeeItems);
        route(s, "/crfeecode/spFeeDeviceClnRltTb", FinanceApi::itemDevices);
        route(s, "/crfeecode/spInsertCRCtrlCode", FinanceApi::addDevice);
        route(s, "/crfeecode/delCRCtrlCode", FinanceApi::deleteDevice);
        route(s, "/crfeedevicenodeptrlt/save", FinanceApi::saveLinks);

        route(s, "/crfeecode/spGetDeptFeeDaysListApp", (d, req) -> feeList(d, req, d.acct));
        route(s, "/crfeecode/spGetDeptFeeDaysListAppDevice", (d, req) -> feeList(d, req, d.device));
        route(s, "/crdeptacct/spFeeEditLoadByID", (d, req) -> editLoad(d, req, d.acct));
        route(s, "/crdeptacct/spFeeDeviceEditLoadByID", (d, req) -> editLoad(d, req, d.device));
        route(s, "/crdeptacct/spFeeAcctEditByID", (d, req) -> editSave(d, req, d.acct));
        route(s, "/crdeptacct/spFeeAcctDeviceEditByID", (d, req) -> editSave(d, req, d.device));
        route(s, "/crdeptacct/delete", (d, req) -> delete(d.acct, req.param("id")));
        route(s, "/crdeptacctdevice/delete", (d, req) -> delete(d.device, req.param("id")));
        route(s, "/crdeptacct/addCrdeptacct", (d, req) -> upsert(d, d.acct, req.param("crdeptacctJson")));
        route(s, "/crdeptacctdevice/addCrdeptacctdevice", (d, req) -> upsert(d, d.device, req.param("crdeptacctdeviceJson")));
        route(s, "/crdeptacct/spFeeInPutTbByDeviceOth", FinanceApi::deviceEntry);
        route(s, "/crdeptacct/spFeeInPutTbByDevice201", FinanceApi::cardEntry);
        route(s, "/crdeptacct/spFeeInPutTbByOutherOth", FinanceApi::otherEntry);
        route(s, "/crdeptacct/spFeeInPutTbByOuther201", FinanceApi::salesEntry);

        route(s, "/crclncostrateitems/list", FinanceApi::budgetList);
        route(s, "/crclncostrateitems/updateItems", FinanceApi::budgetUpdate);
    }

    // ------------------------------------------------------------------ fee items, devices

    /** {clnCode, order}: "1" by accounting item, "2" by sort number, else as stored. */
    static Object feeItemList(Data d, Request req) {
        List<JsonObject> items = itemsOf(d, req.param("clnCode"));
        if ("1".equals(req.param("order"))) {
            items.sort(Comparator.comparing(o -> str(o, "ckcostitemcode")));
        } else if ("2".equals(req.param("order"))) {
            items.sort(Comparator.comparingInt(o -> o.get("yborder").getAsInt()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i.get("id").getAsInt());
            o.addProperty("AcItemCode", str(i, "acitemcode"));
            o.addProperty("AcItemDesc", str(i, "acitemdesc"));
            o.addProperty("CkCostItemDes", costDesc(d, str(i, "clncode"), str(i, "ckcostitemcode")));
            o.addProperty("KindFlag", i.get("kindflag").getAsBoolean());
            o.addProperty("AUnitDes", str(i, "aunitdes"));
            o.add("AValue", i.get("avalue"));
            o.addProperty("YBOrder", i.get("yborder").getAsInt());
            o.addProperty("IsConnDevice", i.get("isconndevice").getAsInt());
            list.add(o);
        }
        return answer("list", list);
    }

    /** /crfeecode/info/{id}: the stored item with every entity field. */
    static Object feeItemInfo(Data d, Request req) {
        JsonObject item = byId(d.items, req.rest);
        JsonObject o = new JsonObject();
        o.addProperty("acitemdesceng", "");
        o.addProperty("profitflag", false);
        o.addProperty("isposgua", false);
        o.addProperty("sysdefault", "1");
        o.addProperty("isotherfeeauto", false);
        o.addProperty("ybkind", 0);
        for (String k : item.keySet()) {
            o.add(k, item.get(k));
        }
        return answer("crfeecode", o);
    }

    /** {crfeecodeJson, clnCode}: with an id updates that item, else adds one with a new acitemcode. */
    static Object saveFeeItem(Data d, Request req) {
        JsonObject in = JsonParser.parseString(req.param("crfeecodeJson")).getAsJsonObject();
        JsonObject item;
        if (in.has("id") && !in.get("id").isJsonNull()) {
            item = byId(d.items, in.get("id").getAsString());
        } else {
            int max = 1000;
            for (JsonObject i : d.items) {
                if (str(i, "acitemcode").matches("\\d{4,}")) {
                    max = Math.max(max, Integer.parseInt(str(i, "acitemcode")));
                }
            }
            item = new JsonObject();
            item.addProperty("id", d.nextId++);
            item.addProperty("acitemcode", String.valueOf(max + 1));
            item.addProperty("clncode", req.param("clnCode"));
            item.addProperty("aunitdes", "");
            item.addProperty("avalue", 0);
            item.addProperty("yborder", 0);
            d.items.add(item);
        }
        for (String k : new String[]{"acitemdesc", "ckcostitemcode", "aunitdes", "avalue", "kindflag", "isconndevice", "yborder", "sysdefault"}) {
            if (in.has(k) && !in.get(k).isJsonNull()) {
                item.add(k, in.get(k));
            }
        }
        return new JsonObject();
    }

    static Object deleteFeeItem(Data d, Request req) {
        d.items.remove(byId(d.items, req.param("id")));
        return new JsonObject();
    }

    /** The org's accounting items (核算项目). */
    static Object costCodes(Data d, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : d.costCodes) {
            if (str(c, "clncode").equals(req.param("clnCode"))) {
                JsonObject o = new JsonObject();
                o.addProperty("code", str(c, "code"));
                o.addProperty("codeDesc", str(c, "codeDesc"));
                list.add(o);
            }
        }
        return answer("list", list);
    }

    /** The device-connected items of the orgs (";"-joined), card machines (201) aside. */
    static Object deviceFeeItems(Data d, Request req) {
        JsonArray list = new JsonArray();
        for (String cln : codes(req.param("clnCode"))) {
            for (JsonObject i : itemsOf(d, cln)) {
                if (i.get("isconndevice").getAsInt() == 1 && !CARD.equals(str(i, "acitemcode"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("AcItemCode", str(i, "acitemcode"));
                    o.addProperty("AcItemDesc", str(i, "acitemdesc"));
                    list.add(o);
                }
            }
        }
        return answer("list", list);
    }

    /** {clnCode, feeCode}: the item's devices at the org, each with its stored link (id, rate). */
    static Object itemDevices(Data d, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject dev : devicesOf(d, req.param("clnCode"), req.param("feeCode"))) {
            JsonObject o = new JsonObject();
            o.addProperty("DeviceCode", str(dev, "code"));
            o.addProperty("DeviceName", str(dev, "codeDesc"));
            o.addProperty("id", "");
            o.addProperty("rate", "");
            for (JsonObject l : d.links) {
                if (str(l, "clncode").equals(req.param("clnCode")) && str(l, "feedeviceno").equals(str(dev, "code"))) {
                    o.add("id", l.get("id"));
                    o.add("rate", l.get("rate"));
                }
            }
            list.add(o);
        }
        return answer("list", list);
    }

    /** {clnCode, feeCode, codeDesc, aValue}: a new device of the item, with a new code. */
    static Object addDevice(Data d, Request req) {
        if (req.param("codeDesc").trim().isEmpty()) {
            throw new ApiException(1, "请输入设备名称");
        }
        JsonObject dev = new JsonObject();
        dev.addProperty("clncode", req.param("clnCode"));
        dev.addProperty("pcode", req.param("feeCode"));
        dev.addProperty("code", "D" + d.nextId++);
        dev.addProperty("codeDesc", req.param("codeDesc").trim());
        dev.addProperty("avalue", req.param("aValue"));
        d.devices.add(dev);
        return new JsonObject();
    }

    /** {clnCode, code}: removes the device and its links. */
    static Object deleteDevice(Data d, Request req) {
        boolean found = d.devices.removeIf(dev -> str(dev, "clncode").equals(req.param("clnCode")) && str(dev, "code").equals(req.param("code")));
        if (!found) {
            throw new ApiException(1, "设备不存在");
        }
        d.links.removeIf(l -> str(l, "clncode").equals(req.param("clnCode")) && str(l, "feedeviceno").equals(req.param("code")));
        return new JsonObject();
    }

    /** {listStr, delIds}: upserts the device links by id, then removes the ids in delIds. */
    static Object saveLinks(Data d, Request req) {
        upsert(d, d.links, req.param("listStr"));
        for (JsonElement id : JsonParser.parseString(req.param("delIds")).getAsJsonArray()) {
            d.links.remove(byId(d.links, id.getAsString()));
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ fee records

    /** {ClnCodes (";"-joined), FrmDate, ToDate}: the table's records of those orgs and days. */
    static Object feeList(Data d, Request req, List<JsonObject> table) {
        List<String> clns = codes(req.param("ClnCodes"));
        LocalDate from = day(req.param("FrmDate"));
        LocalDate to = day(req.param("ToDate"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : table) {
            LocalDate day = recordDay(r);
            if (clns.contains(str(r, "deptid")) && !day.isBefore(from) && !day.isAfter(to)) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "acsysdate")).thenComparingInt(r -> r.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject item = item(d, str(r, "deptid"), str(r, "acitemcode"));
            JsonObject o = new JsonObject();
            o.addProperty("ID", r.get("id").getAsInt());
            o.addProperty("ClnName", orgName(req.store, str(r, "deptid")));
            o.addProperty("AcSysDate", str(r, "acsysdate"));
            o.addProperty("ShopHoursName", shopHoursName(d, r));
            o.addProperty("DeviceName", deviceName(d, r));
            o.add("Amount", num(r.get("rennum")));
            o.add("TotalMoney", num(r.get("charge")));
            o.addProperty("AcItemDes", str(item, "acitemdesc"));
            o.addProperty("Note", str(r, "note"));
            o.addProperty("FeeUnitDes", str(item, "aunitdes"));
            if (table == d.acct) {
                o.addProperty("PayMentTpDes", payName(d, str(r, "paymenttpcode")));
                o.addProperty("TZAcItemDes", str(item(d, str(r, "deptid"), str(r, "billtpitemcode")), "acitemdesc"));
            } else {
                o.addProperty("IsPZDoned", intOf(r, "ispzdoned"));
            }
            list.add(o);
        }
        return answer("list", list);
    }

    /** {id}: one record for the editors, with the option lists. */
    static Object editLoad(Data d, Request req, List<JsonObject> table) {
        JsonObject r = byId(table, req.param("id"));
        JsonObject item = item(d, str(r, "deptid"), str(r, "acitemcode"));
        JsonObject o = new JsonObject();
        o.addProperty("ClnName", orgName(req.store, str(r, "deptid")));
        o.addProperty("DeptID", str(r, "deptid"));
        o.addProperty("AcSysDate", str(r, "acsysdate"));
        o.addProperty("AcItemCode", str(r, "acitemcode"));
        o.addProperty("AcItemDesc", str(item, "acitemdesc"));
        o.addProperty("ShopHoursCode", r.has("shophourscode") && !r.get("shophourscode").isJsonNull() ? str(r, "shophourscode") : "");
        o.addProperty("ShopHoursName", shopHoursName(d, r));
        o.addProperty("PayMentTpCode", str(r, "paymenttpcode"));
        o.addProperty("PayMentName", payName(d, str(r, "paymenttpcode")));
        o.addProperty("FeeUnitDes", str(item, "aunitdes"));
        o.add("RenNum", num(r.get("rennum")));
        o.add("Charge", num(r.get("charge")));
        o.addProperty("Note", str(r, "note"));
        if (table == d.acct) {
            o.addProperty("BillTpItemCode", str(r, "billtpitemcode"));
        } else {
            o.addProperty("DeviceName", deviceName(d, r));
            o.add("ProDeviceReadNum", num(previousReading(d, str(r, "deptid"), str(r, "acitemcode"), str(r, "devicecode"), recordDay(r))));
            o.add("DeviceReadNum", num(r.get("devicereadnum")));
            o.addProperty("IsPZDoned", intOf(r, "ispzdoned"));
            o.add("FeeUnitPrice", r.has("perprice") && !r.get("perprice").isJsonNull() ? num(r.get("perprice")) : item.get("avalue"));
        }
        JsonObject out = options(d);
        out.add("crdeptacct", o);
        return out;
    }

    /** The editors' save: the given columns of record {id}. */
    static Object editSave(Data d, Request req, List<JsonObject> table) {
        JsonObject r = byId(table, req.param("id"));
        r.addProperty("acsysdate", req.param("acSysDate"));
        r.addProperty("deptid", req.param("deptID"));
        r.add("shophourscode", req.param("shopHoursCode").isEmpty() ? null : new JsonPrimitive(Integer.parseInt(req.param("shopHoursCode"))));
        r.addProperty("paymenttpcode", req.param("payMentTpCode"));
        r.add("rennum", decimal(req.param("renNum")));
        r.add("charge", decimal(req.param("charge")));
        r.addProperty("note", req.param("note"));
        if (table == d.acct) {
            r.addProperty("acitemcode", req.param("acItemCode"));
            r.addProperty("billtpitemcode", req.param("billTpItemCode"));
        } else {
            r.add("devicereadnum", decimal(req.param("deviceReadNum")));
            r.addProperty("ispzdoned", Integer.parseInt(req.param("isPZDoned")));
        }
        return new JsonObject();
    }

    static Object delete(List<JsonObject> table, String id) {
        table.remove(byId(table, id));
        return new JsonObject();
    }

    /** A JSON array of rows: each with an id replaces that row, each without is added. */
    static Object upsert(Data d, List<JsonObject> table, String json) {
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            for (String k : new String[]{"charge", "rennum", "perprice", "devicereadnum", "rate"}) {
                if (row.has(k) && !row.get(k).isJsonNull()) {
                    row.add(k, num(row.get(k)));
                }
            }
            if (row.has("id") && !row.get("id").isJsonNull()) {
                table.set(table.indexOf(byId(table, row.get("id").getAsString())), row);
            } else {
                row.addProperty("id", d.nextId++);
                table.add(row);
            }
        }
        return new JsonObject();
    }

    /** Device readings of item feeCode at clnCode on aDate: one row per device, with the previous reading. */
    static Object deviceEntry(Data d, Request req) {
        String cln = req.param("clnCode");
        String fee = req.param("feeCode");
        LocalDate day = day(req.param("aDate"));
        JsonObject item = item(d, cln, fee);
        JsonArray list = new JsonArray();
        for (JsonObject dev : devicesOf(d, cln, fee)) {
            JsonObject r = find(d.device, cln, day, fee, "devicecode", str(dev, "code"), null);
            BigDecimal previous = previousReading(d, cln, fee, str(dev, "code"), day);
            JsonObject o = entryRow(r, cln, fee, item, day);
            o.addProperty("DeviceCode", str(dev, "code"));
            o.addProperty("DeviceName", str(dev, "codeDesc"));
            o.addProperty("shophourscode", r == null ? 0 : intOf(r, "shophourscode"));
            o.add("FeeUnitPrice", item.get("avalue"));
            o.add("ProDeviceReadNum", num(previous));
            o.add("DeviceReadNum", r == null ? num(previous) : num(r.get("devicereadnum")));
            if (r == null) {
                o.addProperty("RenNum", "0");
            }
            list.add(o);
        }
        return answer("list", list, options(d));
    }

    /** Card-machine sales (item 201) of clnCode on aDate and meal period shCode: one row per machine. */
    static Object cardEntry(Data d, Request req) {
        String cln = req.param("clnCode");
        LocalDate day = day(req.param("aDate"));
        int sh = shopHours(d, req.intParam("shCode", -1));
        JsonObject item = item(d, cln, CARD);
        JsonArray list = new JsonArray();
        for (JsonObject dev : devicesOf(d, cln, CARD)) {
            JsonObject r = find(d.device, cln, day, CARD, "devicecode", str(dev, "code"), sh);
            JsonObject o = entryRow(r, cln, CARD, item, day);
            o.addProperty("DeviceCode", str(dev, "code"));
            o.addProperty("DeviceName", str(dev, "codeDesc"));
            o.add("FeeUnitPrice", item.get("avalue"));
            if (r == null) {
                o.addProperty("RenNum", "0");
            }
            list.add(o);
        }
        return answer("list", list, options(d));
    }

    /** Other fees of clnCode on aDate: feeCode "902" the month-end item, else every item without devices. */
    static Object otherEntry(Data d, Request req) {
        String cln = req.param("clnCode");
        LocalDate day = day(req.param("aDate"));
        boolean monthEnd = MONTH_END.equals(req.param("feeCode"));
        JsonArray list = new JsonArray();
        for (JsonObject item : itemsOf(d, cln)) {
            String code = str(item, "acitemcode");
            if (monthEnd ? !MONTH_END.equals(code) : item.get("isconndevice").getAsInt() != 0 || CARD.equals(code) || MONTH_END.equals(code)) {
                continue;
            }
            JsonObject r = find(d.acct, cln, day, code, "paymenttpcode", "", null);
            JsonObject o = entryRow(r, cln, code, item, day);
            o.addProperty("PayMentTpCode", "");
            o.addProperty("ShopHoursCode", r == null ? 0 : intOf(r, "shophourscode"));
            o.addProperty("DeviceCode", "");
            list.add(o);
        }
        return answer("list", list, options(d));
    }

    /** Sales income (item 201, or its month-end 902) of clnCode on aDate and meal period shCode: one row per payment type. */
    static Object salesEntry(Data d, Request req) {
        String cln = req.param("clnCode");
        LocalDate day = day(req.param("aDate"));
        int sh = shopHours(d, req.intParam("shCode", -1));
        JsonObject item = item(d, cln, CARD);
        JsonArray list = new JsonArray();
        for (JsonElement e : item.size() == 0 ? new JsonArray() : d.payTypes) {
            String pay = str(e.getAsJsonObject(), "code");
            JsonObject r = find(d.acct, cln, day, CARD, "paymenttpcode", pay, sh);
            if (r == null) {
                r = find(d.acct, cln, day, MONTH_END, "paymenttpcode", pay, sh);
            }
            JsonObject o = entryRow(r, cln, r == null ? CARD : str(r, "acitemcode"), item, day);
            o.addProperty("PayMentTpCode", pay);
            o.addProperty("PayMentName", str(e.getAsJsonObject(), "codeDesc"));
            o.addProperty("DeviceCode", "");
            if (r == null) {
                o.addProperty("RenNum", "0");
            }
            list.add(o);
        }
        return answer("list", list, options(d));
    }

    // ------------------------------------------------------------------ budget

    static Object budgetList(Data d, Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject b : d.budget) {
            if (str(b, "clncode").equals(req.param("clnCode"))) {
                JsonObject o = b.deepCopy();
                for (JsonObject c : d.budgetCodes) {
                    if (str(c, "code").equals(str(b, "acitemcode"))) {
                        o.add("crCtrlCode", c);
                    }
                }
                list.add(o);
            }
        }
        return answer("list", list);
    }

    /** {items}: rows as listed, arate possibly a string; updated by id. */
    static Object budgetUpdate(Data d, Request req) {
        for (JsonElement e : JsonParser.parseString(req.param("items")).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject b = byId(d.budget, in.get("id").getAsString());
            b.add("arate", num(in.get("arate")));
            b.addProperty("isused", in.get("isused").getAsInt());
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject answer(String key, JsonElement value) {
        return answer(key, value, new JsonObject());
    }

    private static JsonObject answer(String key, JsonElement value, JsonObject out) {
        out.add(key, value);
        return out;
    }

    /** canbieList (meal periods) and CRCtrlCodeList (payment types). */
    private static JsonObject options(Data d) {
        JsonObject out = new JsonObject();
        out.add("canbieList", d.shopHours.deepCopy());
        out.add("CRCtrlCodeList", d.payTypes.deepCopy());
        return out;
    }

    /** The common keys of an entry-screen row: the stored record's values, or blanks for a new one. */
    private static JsonObject entryRow(JsonObject r, String cln, String code, JsonObject item, LocalDate day) {
        JsonObject o = new JsonObject();
        o.add("id", r == null ? new JsonPrimitive("") : r.get("id"));
        o.addProperty("DeptID", cln);
        o.addProperty("AcItemCode", code);
        o.addProperty("AcItemDesc", str(item, "acitemdesc"));
        o.addProperty("FeeUnitDes", str(item, "aunitdes"));
        o.addProperty("AcSysDate", r == null ? day + " 00:00:00" : str(r, "acsysdate"));
        o.add("Charge", r == null ? new JsonPrimitive("") : num(r.get("charge")));
        o.add("RenNum", r == null || r.get("rennum") == null || r.get("rennum").isJsonNull() ? new JsonPrimitive("") : num(r.get("rennum")));
        o.addProperty("Note", r == null ? "" : str(r, "note"));
        return o;
    }

    /** The record of org, day and item whose key column holds value (and meal period sh, when given). */
    private static JsonObject find(List<JsonObject> table, String cln, LocalDate day, String code, String key, String value, Integer sh) {
        for (JsonObject r : table) {
            if (str(r, "deptid").equals(cln) && recordDay(r).equals(day) && str(r, "acitemcode").equals(code)
                    && str(r, key).equals(value) && (sh == null || intOf(r, "shophourscode") == sh)) {
                return r;
            }
        }
        return null;
    }

    /** The latest stored reading of the device for item fee at org cln before day (0 when none). */
    private static BigDecimal previousReading(Data d, String cln, String fee, String device, LocalDate day) {
        JsonObject last = null;
        for (JsonObject o : d.device) {
            if (str(o, "deptid").equals(cln) && str(o, "acitemcode").equals(fee)
                    && str(o, "devicecode").equals(device) && recordDay(o).isBefore(day)
                    && o.get("devicereadnum") != null && !o.get("devicereadnum").isJsonNull()
                    && (last == null || str(o, "acsysdate").compareTo(str(last, "acsysdate")) >= 0)) {
                last = o;
            }
        }
        return last == null ? BigDecimal.ZERO : last.get("devicereadnum").getAsBigDecimal();
    }

    private static List<JsonObject> itemsOf(Data d, String cln) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject i : d.items) {
            if (str(i, "clncode").equals(cln)) {
                list.add(i);
            }
        }
        return list;
    }

    /** The org's item with that code (an empty object when none). */
    private static JsonObject item(Data d, String cln, String code) {
        for (JsonObject i : itemsOf(d, cln)) {
            if (str(i, "acitemcode").equals(code)) {
                return i;
            }
        }
        return new JsonObject();
    }

    private static List<JsonObject> devicesOf(Data d, String cln, String fee) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject dev : d.devices) {
            if (str(dev, "clncode").equals(cln) && str(dev, "pcode").equals(fee)) {
                list.add(dev);
            }
        }
        return list;
    }

    private static String deviceName(Data d, JsonObject r) {
        for (JsonObject dev : d.devices) {
            if (str(dev, "clncode").equals(str(r, "deptid")) && str(dev, "code").equals(str(r, "devicecode"))) {
                return str(dev, "codeDesc");
            }
        }
        return "";
    }

    private static String costDesc(Data d, String cln, String code) {
        for (JsonObject c : d.costCodes) {
            if (str(c, "clncode").equals(cln) && str(c, "code").equals(code)) {
                return str(c, "codeDesc");
            }
        }
        return "";
    }

    private static String payName(Data d, String code) {
        for (JsonElement e : d.payTypes) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                return str(e.getAsJsonObject(), "codeDesc");
            }
        }
        return "";
    }

    private static String shopHoursName(Data d, JsonObject r) {
        for (JsonElement e : d.shopHours) {
            if (e.getAsJsonObject().get("code").getAsInt() == intOf(r, "shophourscode")) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The meal period asked for; -1 (none chosen yet) stands for the first one. */
    private static int shopHours(Data d, int sh) {
        return sh == -1 ? d.shopHours.get(0).getAsJsonObject().get("code").getAsInt() : sh;
    }

    private static String orgName(Store store, String code) {
        for (Store.Org org : store.orgs()) {
            if (String.valueOf(org.code).equals(code)) {
                return org.name;
            }
        }
        return "";
    }

    private static JsonObject byId(List<JsonObject> table, String id) {
        for (JsonObject r : table) {
            if (str(r, "id").equals(id.trim())) {
                return r;
            }
        }
        throw new ApiException(1, "记录不存在");
    }

    private static List<String> codes(String joined) {
        List<String> list = new ArrayList<String>(Arrays.asList(joined.split(";")));
        list.remove("");
        return list;
    }

    /** A date as the screens send it: yyyy-MM-dd or unpadded yyyy-M-d. */
    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new ApiException(1, "日期格式错误");
        }
    }

    private static LocalDate recordDay(JsonObject r) {
        return LocalDate.parse(str(r, "acsysdate").substring(0, 10));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : new BigDecimal(s).intValue();
    }

    private static JsonElement decimal(String text) {
        return text.isEmpty() ? null : num(new JsonPrimitive(text));
    }

    /** A number rounded to 3 places, written without trailing zeros (0 for a missing one). */
    private static JsonPrimitive num(JsonElement e) {
        BigDecimal v = e == null || e.isJsonNull() || e.getAsString().isEmpty() ? BigDecimal.ZERO : e.getAsBigDecimal();
        return num(v);
    }

    private static JsonPrimitive num(BigDecimal v) {
        return new JsonPrimitive(new BigDecimal(v.setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
    }
}
