/*
 * Stand-in for the app's backend server: users, login/register, password change and the two
 * organisation views (flat list and nested tree).
 */
package backend;

import backend.BackendServer.ApiException;
import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer s) {
        // Login and register ignore whatever token the client still sends.
        s.route("/user/register", false, UserApi::registerUser);
        s.route("/user/login", false, UserApi::login);
        s.route("/user/info", true, UserApi::info);
        s.route("/user/updatePassword", true, UserApi::updatePassword);
        s.route("/user/organizations", true, UserApi::organizations);
        s.route("/user/orgs", true, UserApi::orgs);
    }

    /** {mobile, name (""), password, kind} → token. */
    static Object registerUser(Request req) {
        String mobile = req.param("mobile").trim();
        String password = req.param("password");
        if (mobile.isEmpty()) {
            throw new ApiException(1, "请输入手机号");
        }
        if (password.isEmpty()) {
            throw new ApiException(1, "请输入密码");
        }
        Store.User u;
        synchronized (req.store) {
            // The mobile also serves as the login name, so it must not clash with either column.
            if (req.store.userByAccount(mobile) != null) {
                throw new ApiException(1, "该手机号已注册");
            }
            u = req.store.addUser(mobile, password, req.intParam("kind", 0));
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", req.store.newToken(Store.Session.USER, u.id));
        return out;
    }

    /** {mobile, name, password}, one of mobile/name empty → fresh token. */
    static Object login(Request req) {
        String mobile = req.param("mobile").trim();
        String name = req.param("name").trim();
        String password = req.param("password");
        Store.User u = null;
        if (!mobile.isEmpty()) {
            u = req.store.userByMobile(mobile);
        } else if (!name.isEmpty()) {
            u = req.store.userByAccount(name);
        }
        if (u == null || !req.store.checkPassword(u, password)) {
            throw new ApiException(1, "用户名或密码错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", req.store.newToken(Store.Session.USER, u.id));
        return out;
    }

    static Object info(Request req) {
        Store.User u = currentUser(req);
        JsonObject user = new JsonObject();
        user.addProperty("name", u.name);
        user.addProperty("picurl", u.picurl);
        JsonObject out = new JsonObject();
        out.add("user", user);
        return out;
    }

    /** {password, oldPassword}; the token stays valid. */
    static Object updatePassword(Request req) {
        Store.User u = currentUser(req);
        String password = req.param("password");
        if (!req.store.checkPassword(u, req.param("oldPassword"))) {
            throw new ApiException(1, "原密码错误");
        }
        if (password.isEmpty()) {
            throw new ApiException(1, "请输入新密码");
        }
        req.store.changePassword(u, password);
        return new JsonObject();
    }

    /** Flat: [{code, pid (0 = top), name}]. */
    static Object organizations(Request req) {
        currentUser(req);
        JsonArray list = new JsonArray();
        for (Store.Org org : req.store.orgs()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", org.code);
            o.addProperty("pid", org.pid);
            o.addProperty("name", org.name);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("organizations", list);
        return out;
    }

    /** Nested: [{code, name, level 1..3, check:false, children:[...]}]; kind is accepted, not used. */
    static Object orgs(Request req) {
        currentUser(req);
        JsonObject out = new JsonObject();
        out.add("orgs", children(req.store.orgs(), 0, 1));
        return out;
    }

    private static JsonArray children(List<Store.Org> all, int pid, int level) {
        JsonArray list = new JsonArray();
        for (Store.Org org : all) {
            if (org.pid != pid) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", org.code);
            o.addProperty("name", org.name);
            o.addProperty("level", level);
            o.addProperty("check", false);
            o.add("children", children(all, org.code, level + 1));
            list.add(o);
        }
        return list;
    }

    static Store.User currentUser(Request req) {
        Store.User u = req.store.user(req.userId());
        if (u == null) {
            throw new ApiException(401, "请先登录");
        }
        return u;
    }
}
