/*
 * Stand-in for the app's backend server: school clerks, their school, its classes and the
 * reservation rows per date, class, meal and standard (seed /backend/school.json). A clerk's
 * token is a Store.Session of kind CLERK; the /school/* calls take the school from it.
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SchoolApi {

    private SchoolApi() {
    }

    static final class Clerk {
        final String clerkId;
        final String password;
        final int school;

        Clerk(String clerkId, String password, int school) {
            this.clerkId = clerkId;
            this.password = password;
            this.school = school;
        }
    }

    static final class Row {
        String resvNo;
        String date;
        int school;
        String shName;
        String standCode;
        String standName;
        String zcName;
        int zcPerNum;
    }

    /** The area's tables; a clerk session's id is the clerk's index in clerks. */
    static final class Data {
        final Map<Integer, String> schools = new LinkedHashMap<Integer, String>();
        final List<Clerk> clerks = new ArrayList<Clerk>();
        final Map<Integer, List<String>> classes = new LinkedHashMap<Integer, List<String>>();
        final List<Row> rows = new ArrayList<Row>();
    }

    static void register(BackendServer s) {
        s.route("/school/login", false, SchoolApi::login);
        s.route("/school/all", true, SchoolApi::all);
        s.route("/school/getBCList", true, SchoolApi::bcList);
        s.route("/school/updateCRResvStndPerZC", true, SchoolApi::update);
    }

    /** Seed rows are repeated for today and the next days-1 days, zcPerNum growing by one a day. */
    static Data load(Store store, JsonObject seed) {
        Data d = new Data();
        for (JsonElement e : seed.getAsJsonArray("schools")) {
            JsonObject o = e.getAsJsonObject();
            d.schools.put(o.get("code").getAsInt(), o.get("shortName").getAsString());
            d.classes.put(o.get("code").getAsInt(), new ArrayList<String>());
        }
        for (JsonElement e : seed.getAsJsonArray("clerks")) {
            JsonObject o = e.getAsJsonObject();
            d.clerks.add(new Clerk(o.get("clerkId").getAsString(), o.get("password").getAsString(),
                    o.get("school").getAsInt()));
        }
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            JsonObject o = e.getAsJsonObject();
            d.classes.get(o.get("school").getAsInt()).add(o.get("zcName").getAsString());
        }
        LocalDate today = LocalDate.now();
        for (int day = 0; day < seed.get("days").getAsInt(); day++) {
            String date = today.plusDays(day).toString();
            for (JsonElement e : seed.getAsJsonArray("rows")) {
                JsonObject o = e.getAsJsonObject();
                Row r = new Row();
                r.date = date;
                r.school = o.get("school").getAsInt();
                r.resvNo = "R" + date.replace("-", "") + "-" + r.school;
                r.shName = o.get("shName").getAsString();
                r.standCode = o.get("standCode").getAsString();
                r.standName = o.get("standName").getAsString();
                r.zcName = o.get("zcName").getAsString();
                r.zcPerNum = o.get("zcPerNum").getAsInt() + day;
                d.rows.add(r);
            }
        }
        return d;
    }

    static Data data(Request req) {
        return req.store.area("school", SchoolApi::load);
    }

    /** {clerkId, password} → token of a clerk session. */
    static Object login(Request req) {
        Data d = data(req);
        String clerkId = req.param("clerkId").trim();
        for (int i = 0; i < d.clerks.size(); i++) {
            Clerk c = d.clerks.get(i);
            if (c.clerkId.equals(clerkId) && c.password.equals(req.param("password"))) {
                JsonObject out = new JsonObject();
                out.addProperty("token", req.store.newToken(Store.Session.CLERK, i));
                return out;
            }
        }
        throw new ApiException(1, "工号或密码错误");
    }

    /** The school of the clerk in the token; another kind of session counts as not logged in. */
    static int school(Request req) {
        if (req.session == null || !Store.Session.CLERK.equals(req.session.kind)) {
            throw new ApiException(401, "请先登录");
        }
        return data(req).clerks.get(req.session.id).school;
    }

    /** {date} → schoolInfo {code, shortName}, classList [{zcName}], bcList of the first class. */
    static Object all(Request req) {
        Data d = data(req);
        int school = school(req);
        JsonObject info = new JsonObject();
        info.addProperty("code", school);
        info.addProperty("shortName", d.schools.get(school));
        List<String> classes = d.classes.get(school);
        JsonArray classList = new JsonArray();
        for (String zcName : classes) {
            JsonObject o = new JsonObject();
            o.addProperty("zcName", zcName);
            classList.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("schoolInfo", info);
        out.add("classList", classList);
        out.add("bcList", rows(d, school, req.param("date"), classes.isEmpty() ? "" : classes.get(0)));
        return out;
    }

    /** {date, salesClientId, zcName} → bcList; the school is the token's. */
    static Object bcList(Request req) {
        JsonObject out = new JsonObject();
        out.add("bcList", rows(data(req), school(req), req.param("date"), req.param("zcName")));
        return out;
    }

    private static JsonArray rows(Data d, int school, String date, String zcName) {
        JsonArray list = new JsonArray();
        synchronized (d) {
            for (Row r : d.rows) {
                if (r.school != school || !r.date.equals(date) || !r.zcName.equals(zcName)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("shName", r.shName);
                o.addProperty("standName", r.standName);
                o.addProperty("zcPerNum", r.zcPerNum);
                o.addProperty("resvNo", r.resvNo);
                o.addProperty("standCode", r.standCode);
                o.addProperty("zcName", r.zcName);
                list.add(o);
            }
        }
        return list;
    }

    /** {num, resvNo, standCode, zcName}: sets zcPerNum of that row of the token's school. */
    static Object update(Request req) {
        Data d = data(req);
        int school = school(req);
        int num = req.intParam("num", -1);
        if (num < 0) {
            throw new ApiException(1, "数量不正确");
        }
        synchronized (d) {
            for (Row r : d.rows) {
                if (r.school == school && r.resvNo.equals(req.param("resvNo"))
                        && r.standCode.equals(req.param("standCode")) && r.zcName.equals(req.param("zcName"))) {
                    r.zcPerNum = num;
                    return new JsonObject();
                }
            }
        }
        throw new ApiException(1, "预订不存在");
    }
}
