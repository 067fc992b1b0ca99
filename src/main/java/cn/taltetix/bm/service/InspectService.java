/*
 * Wraps the inspection calls. The query methods send their arguments as parameters through
 * DefaultOkHttp3.get. The two save methods serialize QAActivity entities with Gson into a single
 * form field and post it. The single shared instance comes from getInstance.
 */
package cn.taltetix.bm.service;

import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.ui.inspect.QAActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class InspectService {
	public static synchronized InspectService getInstance() {
		return InspectServiceHolder.INSTANCE;
	}

	public Observable<Result> spGetSafeModalItem(String clnCode, String itemId, String orderNo) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("itemId", itemId);
		map.put("orderNo", orderNo);
		return DefaultOkHttp3.get("/inspect/spGetSafeModalItem", map);
	}

	/**
	 * Only pageIndex is sent, with no pageSize, so the page size is left to the server.
	 */
	public Observable<Result> spGetSafeListByClnDates(String clnCode, String bgnDate, String endDate, String orderKind,
			int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("bgnDate", bgnDate);
		map.put("endDate", endDate);
		map.put("orderKind", orderKind);
		map.put("pageIndex", pageIndex);
		return DefaultOkHttp3.get("/inspect/spGetSafeListByClnDates", map);
	}

	public Observable<Result> getClnTreeWiewByUserAppForAJ() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return DefaultOkHttp3.get("/inspect/getClnTreeWiewByUserAppForAJ", map);
	}

	/**
	 * serializeNulls makes null fields appear as JSON null rather than being dropped. Date fields
	 * are written as "yyyy-MM-dd HH:mm:ss".
	 */
	public Observable<Result> save(QAActivity.CrsafemasterEntity crsafemaster) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
		String sCrsafemaster = gson.toJson(crsafemaster);
		map.put("crsafemaster", sCrsafemaster);
		return DefaultOkHttp3.post("/crsafemaster/save", map);
	}

	/**
	 * The list is sent as one JSON array text. Nulls are kept as in save, but no date pattern is
	 * set, so any Date fields use Gson's default format.
	 */
	public Observable<Result> saveCrsafedetails(List<QAActivity.CrsafedetailEntity> crsafedetails) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Gson gson = new GsonBuilder().serializeNulls().create();
		String scrsafedetails = gson.toJson(crsafedetails);
		map.put("crsafedetails", scrsafedetails);
		return DefaultOkHttp3.post("/crsafedetail/save", map);
	}

	public Observable<Result> getCrsafemaster(int id) {
		HashMap<String, Object> map = new HashMap<>();
		// The id goes into the path itself, for example id 7 gives /crsafemaster/info/7, and the
		// parameter map stays empty.
		return DefaultOkHttp3.get("/crsafemaster/info/"+id, map);
	}

	//获取供应管理詳細 质控 抽检，检检，送检
	public Observable<Result> spGetSafeModalItemDetailKF(String clnCode, String orderNo) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("orderNo", orderNo);
		return DefaultOkHttp3.get("/inspect/spGetSafeModalItemDetailKF", map);
	}

	/**
	 * Holds the lazily created single instance returned by getInstance.
	 */
	private static final class InspectServiceHolder {
		static final InspectService INSTANCE = new InspectService();
	}
}
