/*
 * Wraps the goods, recipe, ingredient, cost-rate and file-upload calls of the server API: most
 * methods put their arguments into a parameter map and hand it to DefaultOkHttp3.get or post,
 * whose Observable<Result> is returned unchanged. The two methods built on Observable.create,
 * addGoodCooks and uploadFile, work differently. They upload local images one at a time with
 * blocking calls on an io thread, swap each local path for the server path, and build a Result
 * themselves. That Result is delivered on the Android main thread. The class holds no fields, so
 * its single shared instance can be used from any caller.
 */
package cn.taltetix.bm.service;

import android.util.Log;

import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.utils.ImageUtils;
import cn.taltetix.bm.utils.JsonUtils;

import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Reached only through getInstance; upload failures and server errors come back as a Result with
 * an error code rather than as an exception.
 */
@SuppressWarnings("all")
public class GoodsService {
	/**
	 * The nested holder class is loaded, and so INSTANCE is built, on the first call; every later
	 * call returns that same object.
	 */
	public static synchronized GoodsService getInstance() {
		return GoodsServiceHolder.INSTANCE;
	}

	/**
	 * all, previewAll and rawPreviewAll send the same single gCode parameter and differ only in
	 * the path they call.
	 */
	public Observable<Result> all(String gCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gCode", gCode);
		return DefaultOkHttp3.get("/goods/page/addGoods/all", map);
	}

	public Observable<Result> previewAll(String gCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gCode", gCode);
		return DefaultOkHttp3.get("/goods/page/preview/all", map);
	}

	public Observable<Result> rawPreviewAll(String gCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gCode", gCode);
		return DefaultOkHttp3.get("/goods/page/rawpreview/all", map);
	}

	// 获取商品分类
	public Observable<Result> getGoodsType(String kind, String clnCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kind", kind);
		map.put("clnCode", clnCode);
		return DefaultOkHttp3.get("/goods/getGoodsType", map);
	}

	// 获取推荐的商品分类
	public Observable<Result> getAddGoodsType(String clnCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		return DefaultOkHttp3.get("/goods/getAddGoodsType", map);
	}

	// 复制代码
	public Observable<Result> spFoodMatSetByNewClnCopyAppPatch(String clnCode, String srcGCode, String newGTpCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("srcGCode", srcGCode);
		map.put("newGTpCode", newGTpCode);
		return DefaultOkHttp3.get("/goods/spFoodMatSetByNewClnCopyAppPatch", map);
	}

	// 该门店商品分类列表
	public Observable<Result> spGTPByClnCode(String clnCode, int pid, String mgtName, int kind) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("pid", pid);
		map.put("mgtName", mgtName);
		map.put("kind", kind);
		return DefaultOkHttp3.get("/goods/spGTPByClnCode", map);
	}

	// 获取商品列表
	public Observable<Result> selectGoodsMaterial(String clnCode, String isMyUsed, String kind, String type,
			String categoryId, String foodTypeId, int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("isMyUsed", isMyUsed);
		map.put("kind", kind);
		map.put("type", type);
		map.put("categoryId", categoryId);
		map.put("foodTypeId", foodTypeId);
		map.put("pageIndex", pageIndex);
		// The page size is fixed at 20 here; callers choose only pageIndex.
		map.put("pageSize", 20);
		return DefaultOkHttp3.get("/goods/selectGoodsMaterial", map);
	}

	// 商品搜索
	public Observable<Result> searchGoodsMaterial(String clnCode, String isMyUsed, String keyword, int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("isMyUsed", isMyUsed);
		map.put("keyword", keyword);
		// Unlike selectGoodsMaterial, no pageSize is sent, so the page size is whatever the server
		// uses by default.
		map.put("pageIndex", pageIndex);
		return DefaultOkHttp3.get("/goods/searchGoodsMaterial", map);
	}

	// 添加商品
	public Observable<Result> addFood(JsonObject good, int draft) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The whole goods object goes as one JSON text field named good, together with the draft
		// flag.
		map.put("good", good.toString());
		map.put("draft", draft);
		return DefaultOkHttp3.post("/goods/addFood", map);
	}

	// 修改商品
	public Observable<Result> updateFood(JsonObject good) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The same JSON text field as addFood is used, but it goes through DefaultOkHttp3.get
		// rather than post.
		map.put("good", good.toString());
		return DefaultOkHttp3.get("/goods/updateFood", map);
	}

	// 删除商品
	public Observable<Result> delFood(String id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return DefaultOkHttp3.get("/goods/delFood", map);
	}

	// 获取商品信息
	public Observable<Result> getFood(String id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return DefaultOkHttp3.get("/goods/getFood", map);
	}

	// 获取商品列表
	public Observable<Result> getFoods() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return DefaultOkHttp3.get("/goods/getFoods", map);
	}

	// 添加做法
	public Observable<Result> addGoodCooks(final JsonArray goodCooks, final String gcode,
			final Map<String, List<String>> imgurlmore) {
		// The work runs in subscribe, so nothing is uploaded or posted until the returned
		// Observable is subscribed to. The method gets each cook's step pictures from imgurlmore.
		// Local ones are uploaded one by one and remote ones are kept. The joined list is written
		// into steppicurl, and goodCooks is then posted.
		return Observable.create(new ObservableOnSubscribe<Result>() {
			@Override
			public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
				Result result = new Result();
				try {
					JsonObject jo = new JsonObject();
					List<String> files = new ArrayList<>();
					for (int i = 0, l = goodCooks.size(); i < l; i++) {
						JsonObject j = JsonUtils.jsonElementToJsonObject(goodCooks.get(i));
						// imgurlmore is keyed by the element position as a string: the third cook,
						// i = 2, looks up key "2".
						String index = "" + i;
						List<String> steppicurls = new ArrayList<>();
						// A cook with no entry in imgurlmore, or with an empty list, falls through
						// to an empty steppicurl below.
						if (imgurlmore.containsKey(index)) {
							List<String> imgs = imgurlmore.get(index);
							for (String img : imgs) {
								// Only URLs that ImageUtils.isLocalUrl accepts are uploaded; any
								// other string is kept as given.
								if (ImageUtils.isLocalUrl(img)) {
									// This is a blocking upload, and the body is read once with
									// string(). A failed upload, or a reply lacking the code, msg
									// or data members, throws, and the catch below turns that into
									// the error Result.
									Response response = DefaultOkHttp3.uploadImage(img, "/file/upload");
									int code = response.code();
									String s = response.body().string();

									Log.i("DefaultOkHttp3", s);

									JsonParser jsonParser = new JsonParser();
									JsonObject o = jsonParser.parse(s).getAsJsonObject();
									int errCode = o.get("code").getAsInt();
									String msg = o.get("msg").getAsString();
									JsonObject data = o.get("data").getAsJsonObject();

									String path = JsonUtils.jsonElementToString(data.get("path"));

									// A missing or empty path stops the whole save: the error
									// Result is emitted, nothing is posted and the stream
									// completes.
									if (Strings.isNullOrEmpty(path)) {
										result.setErrCode(-1);
										result.setMsg("出错了");
										emitter.onNext(result);
										emitter.onComplete();
										return;
									}
									steppicurls.add(path);
								} else {
									steppicurls.add(img);
								}
							}
						}
						// Paths are joined with ';' in list order: a local file that uploads to
						// path p followed by remote URL r gives "p;r".
						if (steppicurls.size() > 0) {
							// The property is set on the object that
							// JsonUtils.jsonElementToJsonObject returns for the element.
							j.addProperty("steppicurl", StringUtils.join(steppicurls, ";"));
						}else {
							j.addProperty("steppicurl", "");
						}

					}

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("goodCooks", goodCooks.toString());
					map.put("gcode", gcode);

					// The post runs on this io thread, blocking it until the server replies; its
					// code and message are what the subscriber gets, and a failed post lands in
					// the catch.
					Response reply = DefaultOkHttp3.syncPost("/goods/addGoodCooks", map);
					JsonObject root = new JsonParser().parse(reply.body().string()).getAsJsonObject();
					result.setErrCode(root.get("code").getAsInt());
					result.setMsg(root.get("msg").getAsString());
					// The array is deep-copied so that the Result's data does not share objects
					// with the caller's goodCooks array.
					jo.add("goodCooks", goodCooks.deepCopy());
					result.setData(jo);
					emitter.onNext(result);

					emitter.onComplete();
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(-1);
					result.setMsg("出错了");
					emitter.onNext(result);
					emitter.onComplete();
				}
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
	}

	// 保存规格属性
	public Observable<Result> saveFoodProps(JsonArray foodProps, int draft, boolean save) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("foodProps", foodProps.toString());
		map.put("draft", draft);
		// The boolean goes to the server as 1 for true and 0 for false.
		map.put("save", save ? 1 : 0);
		return DefaultOkHttp3.post("/goods/saveFoodProps", map);
	}

	// 获取共享商品
	public Observable<Result> getShareFoodStore(int pageIndex, int pure) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		map.put("pure", pure);
		return DefaultOkHttp3.get("/goods/getShareFoodStore", map);
	}

	// 共享商品搜索
	public Observable<Result> searchShareFoods(String areaCode, String likeName, int kind, int pageIndex, int pure) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("likeName", likeName);
		map.put("kind", kind);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		map.put("pure", pure);
		return DefaultOkHttp3.get("/goods/searchShareFoods", map);
	}

	// 查询共享 预制品 列表
	public Observable<Result> spViewFoodsPubAPPGTpLike(String gptCode, String likeName, int kind, int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gptCode", gptCode);
		map.put("likeName", likeName);
		map.put("kind", kind);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		return DefaultOkHttp3.get("/goods/spViewFoodsPubAPPGTpLike", map);
	}

	// 查询所在行政区的所有共享门店
	public Observable<Result> spGetClnsPubByAreaForApp(String areaCode, String likeName, int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("likeName", likeName);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		return DefaultOkHttp3.get("/goods/spGetClnsPubByAreaForApp", map);
	}

	// 获取所有行政区
	public Observable<Result> getRegion() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return DefaultOkHttp3.get("/goods/getRegion", map);
	}

	// 添加配料
	public Observable<Result> insertFoodMtCompose(JsonArray items) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("items", items.toString());
		return DefaultOkHttp3.post("/goods/insertFoodMtCompose", map);
	}

	// 删除配料
	public Observable<Result> delFoodMtCompose(String id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return DefaultOkHttp3.post("/goods/delFoodMtCompose", map);
	}

	// 获取商品的BOM清单
	public Observable<Result> getFdsBom(String gcode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gcode", gcode);
		return DefaultOkHttp3.get("/goods/getFdsBom", map);
	}

	// 修改配料的用量
	public Observable<Result> updateFoodMtComposeByCodeSelective(JsonArray items) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("items", items.toString());
		return DefaultOkHttp3.post("/goods/updateFoodMtComposeByCodeSelective", map);
	}

	// 删除配料
	public Observable<Result> deleteFoodMtComposByCode(String fcode, String mcode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("fcode", fcode);
		map.put("mcode", mcode);
		return DefaultOkHttp3.post("/goods/deleteFoodMtComposByCode", map);
	}

	// 查询我所在门店的所有菜品
	public Observable<Result> getSPViewFoodsAllAPP(String gtpCode, int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("gtpCode", gtpCode);
		// isOpen and isUsed are fixed here at 0 and 1; the draft query getSPViewFoodsAllAPPCaoGao
		// sends 2 and 0 instead.
		map.put("isOpen", 0);
		map.put("isUsed", 1);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		return DefaultOkHttp3.get("/goods/getSPViewFoodsAllAPP", map);
	}

	// 查询某菜品分类下的公开的商品
	public Observable<Result> spViewFoodsPubAPPAreaMGtpLike(String areaCode, String mgtpCode, String likeName, int kind,
			int pageIndex, int pure) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("mgtpCode", mgtpCode);
		map.put("likeName", likeName);
		map.put("kind", kind);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		map.put("pure", pure);
		return DefaultOkHttp3.get("/goods/spViewFoodsPubAPPAreaMGtpLike", map);
	}

	// 查询公开新增商品
	public Observable<Result> spViewFoodsPubAPPAreaNewFoods(String areaCode, String likeName, int kind, int pageIndex,
			int pure) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("areaCode", areaCode);
		map.put("likeName", likeName);
		map.put("kind", kind);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		map.put("pure", pure);
		return DefaultOkHttp3.get("/goods/spViewFoodsPubAPPAreaNewFoods", map);
	}

	// 查询自己企业新增商品
	public Observable<Result> spViewFoodsPubAPPMyCompNewFoods(String likeName, int kind, int pageIndex, int pure) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("likeName", likeName);
		map.put("kind", kind);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		map.put("pure", pure);
		return DefaultOkHttp3.get("/goods/spViewFoodsPubAPPMyCompNewFoods", map);
	}

	// 查询草稿商品
	public Observable<Result> getSPViewFoodsAllAPPCaoGao(int pageIndex) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("isOpen", 2);
		map.put("isUsed", 0);
		map.put("pageSize", 20);
		map.put("pageIndex", pageIndex);
		return DefaultOkHttp3.get("/goods/getSPViewFoodsAllAPPCaoGao", map);
	}

	// 查询配料商品树形列表
	public Observable<Result> getGTPTreeWiewByClnCodeKindAppfencai() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return DefaultOkHttp3.get("/goods/getGTPTreeWiewByClnCodeKindAppfencai", map);
	}

	// 修改配料成本
	public Observable<Result> spUpdateDeptGoodsCostByAPP(String clnCode, String gCode, String gUnit, BigDecimal cost) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		map.put("gCode", gCode);
		map.put("gUnit", gUnit);
		// cost is put in the map as a BigDecimal, and DefaultOkHttp3 decides how it is written
		// into the request.
		map.put("cost", cost);
		return DefaultOkHttp3.get("/goods/spUpdateDeptGoodsCostByAPP", map);
	}

	// 获取门店树
	public Observable<Result> getClnTreeWiewByUserApp() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		return DefaultOkHttp3.get("/goods/getClnTreeWiewByUserApp", map);
	}

	// 根据门店代码查询费率
	public Observable<Result> getCrclncostrateitems(String clnCode) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clnCode", clnCode);
		// Unlike the rest of this class, the two rate methods call paths under /crclncostrateitems
		// rather than /goods.
		return DefaultOkHttp3.get("/crclncostrateitems/list", map);
	}

	// 批量修改费率
	public Observable<Result> updateCrclncostrateitems(JsonArray items) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("items", items.toString());
		return DefaultOkHttp3.post("/crclncostrateitems/updateItems", map);
	}

	// 上传本地路径返回远程路径
	public Observable<Result> uploadFile(final List<String> files) {
		// Turns a list of file URLs into server paths, keeping input order. Local files are
		// uploaded to /oss/appupload and other entries are kept, so ["local1", "remote"] becomes
		// [p1, "remote"]. On success the Result has errCode 0 and data {"files": [...]}.
		return Observable.create(new ObservableOnSubscribe<Result>() {
			@Override
			public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
				Result result = new Result();
				try {
					JsonObject jo = new JsonObject();
					JsonArray jsonArray = new JsonArray();
					List<String> f = new ArrayList<>();
					for (String file : files) {
						if (ImageUtils.isLocalUrl(file)) {
							Response response = DefaultOkHttp3.uploadImage(file, "/oss/appupload");
							int code = response.code();
							String s = response.body().string();

							Log.i("DefaultOkHttp3", s);

							JsonParser jsonParser = new JsonParser();
							JsonObject o = jsonParser.parse(s).getAsJsonObject();
							int errCode = o.get("code").getAsInt();
							String msg = o.get("msg").getAsString();
							JsonObject data = o.get("data").getAsJsonObject();

							String path = JsonUtils.jsonElementToString(data.get("path"));

							// Processing stops at the first upload whose reply has no path. Files
							// after it are not uploaded, and the paths already collected are not
							// returned.
							if (Strings.isNullOrEmpty(path)) {
								result.setErrCode(-1);
								result.setMsg("出错了");
								emitter.onNext(result);
								return;
							}
							jsonArray.add(path);
						} else {
							jsonArray.add(file);
						}
					}
					jo.add("files", jsonArray);
					result.setErrCode(0);
					result.setMsg("ok");
					result.setData(jo);
					emitter.onNext(result);
				} catch (Exception e) {
					e.printStackTrace();
					result.setErrCode(-1);
					result.setMsg("出错了");
					emitter.onNext(result);
				}
				emitter.onComplete();

			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
	}

	/**
	 * The holder exists only so that INSTANCE is created lazily, on first use of getInstance.
	 */
	private static final class GoodsServiceHolder {
		static final GoodsService INSTANCE = new GoodsService();
	}
}
