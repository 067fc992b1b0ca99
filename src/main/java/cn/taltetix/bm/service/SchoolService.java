/*
 * Wraps school endpoints by building a parameter map per call and returning DefaultOkHttp3's
 * Observable<Result>, and keeps login state in the "jwt" preference. login saves the token from a
 * successful response. isLogin and logout read and remove that key, which UserService also uses,
 * so signing in or out through either service changes what both report.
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

public class SchoolService {
    public static synchronized SchoolService getInstance() {
        return UserServiceHolder.INSTANCE;
    }

    private static final class UserServiceHolder {
        public static final SchoolService INSTANCE = new SchoolService();
    }

    public Observable<Result> login(String clerkId, String password) {

        Map<String, Object> map = new HashMap<>();
        map.put("clerkId", clerkId);
        map.put("password", password);

        // doOnNext runs before downstream observers see each result, so the token is stored before
        // a subscriber reacts. Only errCode 0 stores it; any other code leaves an earlier token in
        // place.
        return DefaultOkHttp3.post("/school/login", map).doOnNext(result -> {
            if (result.getErrCode() == 0) {
                Prefs.putString("jwt", JsonUtils.jsonElementToString(result.getData().get("token")));
            }
        });
    }


    public Observable<Result> all(String date) {
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);

        return DefaultOkHttp3.get("/school/all", map);
    }

    /**
     * Sends an empty map, so the clerk is not among the parameters.
     */
    public Observable<Result> getSchoolInfoByClerkId() {

        Map<String, Object> map = new HashMap<>();

        return DefaultOkHttp3.get("/school/getSchoolInfoByClerkId", map);
    }

    public Observable<Result> getClassBySalesClientId(String salesClientId) {

        Map<String, Object> map = new HashMap<>();
        map.put("salesClientId", salesClientId);

        return DefaultOkHttp3.get("/school/getClassBySalesClientId", map);
    }

    public Observable<Result> getBCList(String date,String salesClientId,String zcName) {

        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("salesClientId", salesClientId);
        map.put("zcName", zcName);

        return DefaultOkHttp3.get("/school/getBCList", map);
    }

    public Observable<Result> updateCRResvStndPerZC(String num,String resvNo,String standCode,String zcName) {

        Map<String, Object> map = new HashMap<>();
        map.put("num", num);
        map.put("resvNo", resvNo);
        map.put("standCode", standCode);
        map.put("zcName", zcName);

        return DefaultOkHttp3.post("/school/updateCRResvStndPerZC", map);
    }


    public boolean isLogin() {

        // Prefs returns "" for a missing key, so a missing or empty token both count as logged
        // out. The token's content is not checked.
        return !Strings.isNullOrEmpty(Prefs.getString("jwt", ""));
    }

    public boolean logout() {

        // Removes the shared token and returns true whatever happened.
        Prefs.remove("jwt");
        return true;
    }


    /**
     * Uses the /user/organizations path, the same as UserService.getOrganizations.
     */
    public Observable<Result> getOrganizations() {

        Map<String, Object> map = new HashMap<>();

        return DefaultOkHttp3.get("/user/organizations", map);
    }
}
