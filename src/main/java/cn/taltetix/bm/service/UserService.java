/*
 * Wraps the /user endpoints for login, registration, organisation lookups, profile and password
 * change, each built as a parameter map handed to DefaultOkHttp3. login and register both save the
 * returned token under the "jwt" preference on errCode 0, so a successful register also leaves the
 * user logged in. isLogin and logout read and remove that same key, which SchoolService shares.
 */
package cn.taltetix.bm.service;

import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.utils.JsonUtils;

import com.google.common.base.Strings;
import com.pixplicity.easyprefs.library.Prefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserService {
    public static synchronized UserService getInstance() {
        return UserServiceHolder.INSTANCE;
    }

    private static final class UserServiceHolder {
        public static final UserService INSTANCE = new UserService();
    }

    public Observable<Result> login(String name, String mobile, String password) {

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("password", password);

        // doOnNext stores the token before downstream observers get the result. Only errCode 0
        // writes it.
        return DefaultOkHttp3.post("/user/login", map).doOnNext(result -> {
            if (result.getErrCode() == 0) {
                Prefs.putString("jwt", JsonUtils.jsonElementToString(result.getData().get("token")));
            }
        });
    }

    public Observable<Result> register(String name, String mobile, String password, int kind) {

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("password", password);
        map.put("kind", kind);

        // Same token handling as login, so registering signs the user in without a separate login
        // call.
        return DefaultOkHttp3.post("/user/register", map).doOnNext(result -> {
            if (result.getErrCode() == 0) {
                Prefs.putString("jwt", JsonUtils.jsonElementToString(result.getData().get("token")));
            }
        });
    }

    /**
     * Only checks that some token is stored, not that the server still accepts it.
     */
    public boolean isLogin() {

        return !Strings.isNullOrEmpty(Prefs.getString("jwt", ""));
    }

    public boolean logout() {

        Prefs.remove("jwt");
        return true;
    }


    public Observable<Result> getOrganizations() {

        Map<String, Object> map = new HashMap<>();

        return DefaultOkHttp3.get("/user/organizations", map);
    }

    /**
     * kind is boxed into the map as an Integer, while getOrganizations sends no parameters to a
     * different path.
     */
    public Observable<Result> getOrgs(int kind) {

        Map<String, Object> map = new HashMap<>();
        map.put("kind", kind);

        return DefaultOkHttp3.get("/user/orgs", map);
    }

    public Observable<Result> getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        return DefaultOkHttp3.get("/user/info", map);
    }

    /**
     * The first argument is the old password, even though password is put first. HashMap keeps no
     * order anyway, so only the keys tell the two apart.
     */
    public Observable<Result> updatePassword(String oldPassword, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("oldPassword", oldPassword);

        return DefaultOkHttp3.post("/user/updatePassword", map);
    }

}
