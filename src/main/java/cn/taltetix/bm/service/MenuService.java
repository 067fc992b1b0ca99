/*
 * Wraps the menu endpoints under /menu as methods that each build a fresh HashMap of named
 * parameters from their arguments and hand it, with a fixed path, to DefaultOkHttp3.get or
 * DefaultOkHttp3.post. Each returns that call's Observable<Result> unchanged. No method keeps
 * state between calls or reads the response, so callers subscribe and inspect Result themselves.
 * The single instance comes from getInstance through a lazily initialised holder class. A few
 * methods add values the caller cannot choose, such as shCode -1 or a page size of 20, and some
 * convert arguments, turning Gson trees into JSON text or a Boolean into 1 or 0.
 */
package cn.taltetix.bm.service;

import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MenuService {
    /**
     * Returns the one shared instance. The holder class is initialised, and the instance built,
     * only when this method first reads its field, and the JVM runs class initialisation once even
     * under concurrent first calls.
     */
    public static synchronized MenuService getInstance() {
        return MenuServiceHolder.INSTANCE;
    }

    private static final class MenuServiceHolder {
        public static final MenuService INSTANCE = new MenuService();
    }


    /**
     * Fetches the menu for one clnCode on one date by GET. Both strings go in as given with no
     * format check, so the date must already be in the form the server expects.
     */
    public Observable<Result> getFoodsMenu(String clnCode, String date) {

        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("date", date);

        return DefaultOkHttp3.get("/menu/foodsMenu", map);
    }

    /**
     * Every key is put even when its value is null, because HashMap accepts null values. pageIndex
     * is boxed to Integer, so the map always holds six entries whatever the filters are.
     */
    public Observable<Result> getFoods(String clnCode, String type, String categoryId, String foodTypeId, String codes,
                                       int pageIndex) {

        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("type", type);
        map.put("categoryId", categoryId);
        map.put("foodTypeId", foodTypeId);
        map.put("codes", codes);
        map.put("pageIndex", pageIndex);

        return DefaultOkHttp3.get("/menu/page/foods/all", map);
    }

    public Observable<Result> getFlagPageInfo(String clnCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);

        return DefaultOkHttp3.get("/menu/page/flag/all", map);
    }

    /**
     * Sends both the new gCodes and the previous oldGCodes in one post. Both strings are passed
     * through untouched, so any separator inside them is left to the caller.
     */
    public Observable<Result> addFoods(String clientId, String arrDate, String shCode, String stndCode,
                                       String clnFTCode,
                                       String gCodes, String oldGCodes) {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("arrDate", arrDate);
        map.put("shCode", shCode);
        map.put("stndCode", stndCode);
        map.put("clnFTCode", clnFTCode);
        map.put("gCodes", gCodes);
        map.put("oldGCodes", oldGCodes);

        return DefaultOkHttp3.post("/menu/addFoods", map);
    }

    /**
     * Serialises both Gson trees to JSON text with toString and posts them as two string fields. A
     * null flag or a null items throws NullPointerException before any request is built.
     */
    public Observable<Result> addFlag(JsonObject flag, JsonArray items) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", flag.toString());
        map.put("items", items.toString());

        return DefaultOkHttp3.post("/menu/addFlag", map);
    }

    /**
     * Unlike addFlag and updateFlag, a null flag is allowed here: the flag key is then left out of
     * the map entirely and only items is posted. A null items still throws NullPointerException.
     */
    public Observable<Result> addOrUpdateFlag(JsonObject flag, JsonArray items) {
        Map<String, Object> map = new HashMap<>();
        if (flag != null) {
            map.put("flag", flag.toString());
        }
        map.put("items", items.toString());

        return DefaultOkHttp3.post("/menu/addOrUpdateFlag", map);
    }

    /**
     * Posts a Long id to /menu/delFlag. deleteFlag below posts a String id to a separate path, so
     * the two are not interchangeable.
     */
    public Observable<Result> delFlag(Long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        return DefaultOkHttp3.post("/menu/delFlag", map);
    }

    /**
     * Same payload shape as addFlag, differing only in path, so both arguments must be non-null.
     */
    public Observable<Result> updateFlag(JsonObject flag, JsonArray items) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", flag.toString());
        map.put("items", items.toString());

        return DefaultOkHttp3.post("/menu/updateFlag", map);
    }

    /**
     * Reads flags by a String id with GET, whereas the flag-changing methods around it all use
     * POST.
     */
    public Observable<Result> selectAllFlag(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        return DefaultOkHttp3.get("/menu/selectAllFlag", map);
    }

    public Observable<Result> deleteFlag(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        return DefaultOkHttp3.post("/menu/deleteFlag", map);
    }

    /**
     * The keyword is put as given, so an empty string is still sent rather than dropped.
     */
    public Observable<Result> searchGTPfood(String clnCode, String keyword, int pageIndex) {

        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("keyword", keyword);
        map.put("pageIndex", pageIndex);
        return DefaultOkHttp3.get("/menu/searchGTPfood", map);
    }

    /**
     * standNum stays a String, so the count is not checked as a number on this side.
     */
    public Observable<Result> updateResvFDetailPersonNumber(String clientId, String arrDate, String shCode, String stndCode, String standNum, Boolean isAuto) {

        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("arrDate", arrDate);
        map.put("shCode", shCode);
        map.put("stndCode", stndCode);
        map.put("standNum", standNum);
        // Unboxes the Boolean and sends 1 for true, 0 for false. A null isAuto throws
        // NullPointerException at this point.
        map.put("isAuto", isAuto ? 1 : 0);

        return DefaultOkHttp3.post("/menu/updateResvFDetailPersonNumber", map);
    }

    /**
     * Adds clnFTCode and foodCode to the slot keys of the previous method to target one food.
     * dfAmount is a String and is not parsed here.
     */
    public Observable<Result> updateResvFDetailPersonNumberByFoodCode(String clientId, String arrDate, String shCode, String stndCode, String clnFTCode, String foodCode, String dfAmount) {

        Map<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("arrDate", arrDate);
        map.put("shCode", shCode);
        map.put("stndCode", stndCode);
        map.put("clnFTCode", clnFTCode);
        map.put("foodCode", foodCode);
        map.put("dfAmount", dfAmount);

        return DefaultOkHttp3.post("/menu/updateResvFDetailPersonNumberByFoodCode", map);
    }

    /**
     * beginDate and endDate are sent as given, so their order and format are not checked before
     * the post.
     */
    public Observable<Result> spClearFdMenuByClnDayApp(String beginDate, String endDate, String shCode, String clnCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        map.put("shCode", shCode);
        map.put("clnCode", clnCode);

        return DefaultOkHttp3.post("/menu/spClearFdMenuByClnDayApp", map);
    }

    /**
     * Only the start of the history range, hisBeginDate, is sent, with no history end date of its
     * own.
     */
    public Observable<Result> spCopyHisToResvMstDApp(String beginDate, String endDate, String hisBeginDate, String shCode, String clnCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        map.put("hisBeginDate", hisBeginDate);
        map.put("shCode", shCode);
        map.put("clnCode", clnCode);

        return DefaultOkHttp3.post("/menu/spCopyHisToResvMstDApp", map);
    }

    /**
     * Node writers and readers come in pairs at three levels: resvNo alone, resvNo with standCode,
     * and resvNo, standCode and foodCode. Every one of them, reads included, is sent with post.
     */
    public Observable<Result> updateCanBieNode(String node, String resvNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("node", node);
        map.put("resvNo", resvNo);

        return DefaultOkHttp3.post("/menu/updateCanBieNode", map);
    }

    public Observable<Result> readCanBieNode(String resvNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("resvNo", resvNo);

        return DefaultOkHttp3.post("/menu/readCanBieNode", map);
    }

    public Observable<Result> updateCanBiaoNode(String node, String resvNo, String standCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("node", node);
        map.put("resvNo", resvNo);
        map.put("standCode", standCode);

        return DefaultOkHttp3.post("/menu/updateCanBiaoNode", map);
    }

    public Observable<Result> readCanBiaoNode(String resvNo, String standCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("resvNo", resvNo);
        map.put("standCode", standCode);

        return DefaultOkHttp3.post("/menu/readCanBiaoNode", map);
    }

    public Observable<Result> updateCaipingNode(String node, String resvNo, String standCode, String foodCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("node", node);
        map.put("resvNo", resvNo);
        map.put("standCode", standCode);
        map.put("foodCode", foodCode);

        return DefaultOkHttp3.post("/menu/updateCaipingNode", map);
    }

    /**
     * Shares the key set of updateCaipingNode but writes tlKind instead of node.
     */
    public Observable<Result> updateTLKind(String tlKind, String resvNo, String standCode, String foodCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("tlKind", tlKind);
        map.put("resvNo", resvNo);
        map.put("standCode", standCode);
        map.put("foodCode", foodCode);

        return DefaultOkHttp3.post("/menu/updateTLKind", map);
    }

    public Observable<Result> readCaipingNode(String resvNo, String standCode, String foodCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("resvNo", resvNo);
        map.put("standCode", standCode);
        map.put("foodCode", foodCode);

        return DefaultOkHttp3.post("/menu/readCaipingNode", map);
    }

    /**
     * The page size is fixed at 20 and only pageIndex comes from the caller, so a different size
     * means editing this method.
     */
    public Observable<Result> spGetAlMenuFoodByClnDateApp(String clnCode, String bgnDate, String endDate, int bySHShow, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("bgnDate", bgnDate);
        map.put("endDate", endDate);
        // shCode is always sent as -1 here, and the method has no parameter to change it.
        map.put("shCode", -1);
        map.put("bySHShow", bySHShow);
        /**  the page size*/
        map.put("pageSize", 20);
        /**  the page number*/
        map.put("pageIndex", pageIndex);

        return DefaultOkHttp3.post("/menu/spGetAlMenuFoodByClnDateApp", map);
    }

    /**
     * Same fixed shCode of -1 as the previous method. clnCodes is a single String passed as is.
     */
    public Observable<Result> spGetTotalMaterialByClnDateApp(String clnCodes, String bgnDate, String endDate,
                                                             int mKind, int clouseAll) {

        Map<String, Object> map = new HashMap<>();
        map.put("clnCodes", clnCodes);
        map.put("bgnDate", bgnDate);
        map.put("endDate", endDate);
        map.put("shCode", -1);
        map.put("mKind", mKind);
        map.put("clouseAll", clouseAll);

        return DefaultOkHttp3.post("/menu/spGetTotalMaterialByClnDateApp", map);
    }

    /**
     * Uses startD, endD and clientCode rather than the bgnDate, endDate and clnCode keys of nearby
     * methods. The two export methods below post the same three keys.
     */
    public Observable<Result> spTempTbMenuNeedGoodsChartAppForMove(String startD, String endD, String clientCode) {

        Map<String, Object> map = new HashMap<>();
        map.put("startD", startD);
        map.put("endD", endD);
        map.put("clientCode", clientCode);

        return DefaultOkHttp3.post("/menu/spTempTbMenuNeedGoodsChartAppForMove", map);
    }

    public Observable<Result> exportExcel(String startD, String endD, String clientCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("startD", startD);
        map.put("endD", endD);
        map.put("clientCode", clientCode);

        return DefaultOkHttp3.post("/menu/exportExcel", map);
    }


    public Observable<Result> exportExcelSpTempTbMenuNeedGoodsChartAppForMoveTemp(String startD, String endD, String clientCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("startD", startD);
        map.put("endD", endD);
        map.put("clientCode", clientCode);

        return DefaultOkHttp3.post("/menu/exportExcelSpTempTbMenuNeedGoodsChartAppForMoveTemp", map);
    }

    /**
     * Uses GET with startDate and endDate, while the two exports above use POST with startD and
     * endD.
     */
    public Observable<Result> exportMenuExcel(String startDate, String endDate, String clnCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("clnCode", clnCode);

        return DefaultOkHttp3.get("/menu/exportMenuExcel", map);
    }

    public Observable<Result> exportSPGetTotalMaterialByClnDateAppExcel(String startDate, String endDate, String clnCodes) {
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("clnCodes", clnCodes);

        return DefaultOkHttp3.get("/menu/exportSPGetTotalMaterialByClnDateAppExcel", map);
    }

    /**
     * This method and the next send the same three keys and differ only in path.
     */
    public Observable<Result> getClnCostChart(String clnCode, String bgnDate, String endDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("bgnDate", bgnDate);
        map.put("endDate", endDate);
        return DefaultOkHttp3.post("/menu/getClnCostChart", map);
    }

    public Observable<Result> getClnMenuCostGouChengApp(String clnCode, String bgnDate, String endDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("bgnDate", bgnDate);
        map.put("endDate", endDate);
        return DefaultOkHttp3.post("/menu/getClnMenuCostGouChengApp", map);
    }

    /**
     * issh is an int passed through unchanged, and its allowed values are not checked here.
     */
    public Observable<Result> spSHResvMaster(String arrDate, String clnCode, int issh) {
        Map<String, Object> map = new HashMap<>();
        map.put("arrDate", arrDate);
        map.put("clnCode", clnCode);
        map.put("issh", issh);
        return DefaultOkHttp3.post("/menu/spSHResvMaster", map);
    }

    public Observable<Result> spGetFMYYCFByResvSHStandFoodClnApp(String fDate, String eDate, String clientCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("fDate", fDate);
        map.put("eDate", eDate);
        map.put("clientCode", clientCode);
        return DefaultOkHttp3.post("/menu/spGetFMYYCFByResvSHStandFoodClnApp", map);
    }

    /**
     * shCode is an Integer here, so it may be null, and the null then sits in the map as a value.
     * This method and four others below send the same aDate, clnCodes and shCode keys by GET,
     * differing only in path.
     */
    public Observable<Result> spTempTableJGZLDanTotalByClnWhrUnitApp(String aDate, String clnCodes, Integer shCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("aDate", aDate);
        map.put("clnCodes", clnCodes);
        map.put("shCode", shCode);

        return DefaultOkHttp3.get("/menu/spTempTableJGZLDanTotalByClnWhrUnitApp", map);
    }

    public Observable<Result> spTempTableJGZLDanTotalByClnWhrUnitPatchApp(String aDate, String clnCodes, Integer shCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("aDate", aDate);
        map.put("clnCodes", clnCodes);
        map.put("shCode", shCode);

        return DefaultOkHttp3.get("/menu/spTempTableJGZLDanTotalByClnWhrUnitPatchApp", map);
    }

    public Observable<Result> spTempTableJGZLDanDetailByClnWhrUnitApp(String aDate, String clnCodes, Integer shCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("aDate", aDate);
        map.put("clnCodes", clnCodes);
        map.put("shCode", shCode);

        return DefaultOkHttp3.get("/menu/spTempTableJGZLDanDetailByClnWhrUnitApp", map);
    }

    public Observable<Result> exportSPTempTableJGZLDanTotalByClnWhrUnitPatchAppExcel(String aDate,
                                                                                     String clnCodes, Integer shCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("aDate", aDate);
        map.put("clnCodes", clnCodes);
        map.put("shCode", shCode);

        return DefaultOkHttp3.get("/menu/exportSPTempTableJGZLDanTotalByClnWhrUnitPatchAppExcel", map);
    }

    /**
     * shCode is a primitive int here, so it can never be null, unlike the Integer in the aDate
     * methods around it.
     */
    public Observable<Result> spFdMenuMaoRateByClnDaySHApp(String clnCode, String bDate, String eDate,
                                                           int shCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("clnCode", clnCode);
        map.put("bDate", bDate);
        map.put("eDate", eDate);
        map.put("shCode", shCode);

        return DefaultOkHttp3.get("/menu/spFdMenuMaoRateByClnDaySHApp", map);
    }

    public Observable<Result> spTempTableNumFoodsBomByHJPwhereApp(String aDate, String clnCodes, Integer shCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("aDate", aDate);
        map.put("clnCodes", clnCodes);
        map.put("shCode", shCode);

        return DefaultOkHttp3.get("/menu/spTempTableNumFoodsBomByHJPwhereApp", map);
    }

    /**
     * The key name is stndCode here, while the node methods above send the same kind of value as
     * standCode.
     */
    public Observable<Result> spDelFDetailByFDNumApp(String resvNo, String stndCode, String foodCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("resvNo", resvNo);
        map.put("stndCode", stndCode);
        map.put("foodCode", foodCode);

        return DefaultOkHttp3.post("/menu/spDelFDetailByFDNumApp", map);
    }

}
