/*
 * Stand-in for the app's backend server: the user's permission keys and the home content
 * (banners, menu grid, recommendations, hot functions) held in the store.
 */
package backend;

import backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer s) {
        s.route("/home/nav", true, HomeApi::nav);
        s.route("/home/all", true, HomeApi::all);
        s.route("/home/all_hot_func", true, HomeApi::hotFunctions);
    }

    static Object nav(Request req) {
        JsonArray perms = new JsonArray();
        for (String p : req.store.permissions(UserApi.currentUser(req).id)) {
            perms.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("permissions", perms);
        return out;
    }

    static Object all(Request req) {
        UserApi.currentUser(req);
        JsonObject out = new JsonObject();
        out.add("banners", req.store.home("banners"));
        out.add("menus", req.store.home("menus"));
        out.add("recommends", req.store.home("recommends"));
        return out;
    }

    static Object hotFunctions(Request req) {
        UserApi.currentUser(req);
        JsonObject out = new JsonObject();
        out.add("list", req.store.home("hotFunctions"));
        return out;
    }
}
