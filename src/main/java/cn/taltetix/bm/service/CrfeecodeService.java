/*
 * Wraps server endpoints under the crfeecode, crdeptacct and crfeedevicenodeptrlt paths. Each
 * method copies its arguments into a parameter map and returns the cold Observable from
 * DefaultOkHttp3.get or post. Nothing is sent until a caller subscribes, and every outcome arrives
 * as a Result on the main thread. Entities and lists are first serialized to JSON strings and sent
 * as single form fields. Scalar values travel as their toString text, and nulls are sent as empty
 * strings.
 */
package cn.taltetix.bm.service;

import cn.taltetix.bm.entity.CrdeptacctEntity;
import cn.taltetix.bm.entity.CrdeptacctdeviceEntity;
import cn.taltetix.bm.entity.CrfeecodeEntity;
import cn.taltetix.bm.entity.CrfeedevicenodeptrltEntity;
import cn.taltetix.bm.network.DefaultOkHttp3;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.utils.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrfeecodeService {

    /*-----------Start 单例方法集合 ----------- */
    public static synchronized CrfeecodeService getInstance() {
        return CrfeecodeServiceHolder.INSTANCE;
    }
    /**
     * Holder idiom, so the instance is built when this class first loads, on the first getInstance
     * call.
     */
    private static final class CrfeecodeServiceHolder {
        public static final CrfeecodeService INSTANCE = new CrfeecodeService();
    }
    /*-----------End 单例方法集合 ----------*/

    /* 增加 crfeecode 对象 */
    public Observable<Result> addCrfeecode(final CrfeecodeEntity entity, final String clnCode){
        Map<String,Object> params = new HashMap<>();
        // The entity is sent as one JSON string field in the POST form, serialized by the shared
        // JsonUtils Gson. clnCode is a separate plain field.
        params.put("crfeecodeJson", JsonUtils.getGson().toJson(entity));
        params.put("clnCode", clnCode);
        return DefaultOkHttp3.post("/crfeecode/addCrfeecode",params);
    }

    /*条件查询 crfeecode 收费项目*/
    public Observable<Result> getClnFeeCodeListByCln(final String clnCode,final String order){
        Map<String,Object> params = new HashMap<>();
        params.put("clnCode", clnCode);
        // A null order is sent as an empty value, not omitted.
        params.put("order", order);
        return DefaultOkHttp3.get("/crfeecode/getClnFeeCodeListByCln", params);
    }

    /*crfeecode 详情*/
    public Observable<Result> getCrfeecodeInfo(final String id){
        HashMap<String, Object> params = new HashMap<>();
        // The id is concatenated into the path without encoding, so characters such as / or ?
        // change the URL, and a null id yields the segment null. The empty map adds no query
        // string.
        return DefaultOkHttp3.get("/crfeecode/info/"+id, params);
    }

    /*crfeecode 删除*/
    public Observable<Result> delCrfeecode(final String id){
        Map<String,Object> params = new HashMap<>();
        params.put("id", id);
        // Deletion goes over GET with the id as a query parameter.
        return DefaultOkHttp3.get("/crfeecode/delete", params);
    }

    public Observable<Result> getCtrlCodesPCodeByCln(final String clnCode){
        Map<String,Object> params = new HashMap<>();
        // A null clnCode is sent as an empty value, so the request still goes out.
        params.put("clnCode", clnCode);
        return DefaultOkHttp3.get("/crfeecode/getCtrlCodesPCodeByCln", params);
    }
    /*
    spFeeDeviceClnRltTb
    插入数据时候加载之前已经有的设备编码
     */
    public Observable<Result> spFeeDeviceClnRltTb(final String clnCode,final  String feeCode){
        Map<String,Object> params = new HashMap<>();
        params.put("clnCode", clnCode);
        params.put("feeCode", feeCode);
        return DefaultOkHttp3.get("/crfeecode/spFeeDeviceClnRltTb", params);
    }
    /*
    新增多设备内容
     */
    public Observable<Result> spInsertCRCtrlCode(final String clnCode,final  String codeDesc,
                                                 final  String aValue,final String feeCode){
        Map<String,Object> params = new HashMap<>();
        params.put("clnCode", clnCode);
        params.put("feeCode", feeCode);
        params.put("codeDesc",codeDesc);
        // All four values go in the query string. Free text in codeDesc is form-encoded, so a
        // space becomes +.
        params.put("aValue",aValue);
        return DefaultOkHttp3.get("/crfeecode/spInsertCRCtrlCode", params);
    }

    public Observable<Result> delCRCtrlCode(final String clnCode,final  String code){
        Map<String,Object> params = new HashMap<>();
        params.put("clnCode", clnCode);
        params.put("code", code);
        return DefaultOkHttp3.get("/crfeecode/delCRCtrlCode", params);
    }
    /* spGetDeptFeeDaysListAppDevice 加载已有设备项目 */
    public Observable<Result> spGetDeptFeeDaysListAppDevice(final String clnCodes,final  String frmDate,
                                                                final  String toDate){
        Map<String,Object> params = new HashMap<>();
        // These keys start with capital letters, unlike most methods here, and they are sent
        // exactly as written.
        params.put("ClnCodes", clnCodes);
        params.put("FrmDate", frmDate);
        params.put("ToDate", toDate);
        return DefaultOkHttp3.get("/crfeecode/spGetDeptFeeDaysListAppDevice", params);
    }

    /* 收费日志界面 收费日志 */
    public Observable<Result> spGetDeptFeeDaysListApp(final String clnCodes,final  String frmDate,
                                                                                     final  String toDate){
        // Takes the same three parameters as spGetDeptFeeDaysListAppDevice, and only the path
        // differs.
        Map<String,Object> params = new HashMap<>();
        params.put("ClnCodes", clnCodes);
        params.put("FrmDate", frmDate);
        params.put("ToDate", toDate);
        return DefaultOkHttp3.get("/crfeecode/spGetDeptFeeDaysListApp", params);
    }

    /*
      部门设备编辑 保存(批量)
     */
    public Observable<Result> addCrfeeDevice(List<CrfeedevicenodeptrltEntity> list,List<String> delIdList) {
        Map<String, Object> params = new HashMap<>();
        // Both lists are sent as JSON array strings in one POST form. An empty list gives [] and a
        // null list gives the text null.
        params.put("listStr",JsonUtils.getGson().toJson(list));
        params.put("delIds",JsonUtils.getGson().toJson(delIdList));
        return DefaultOkHttp3.post("/crfeedevicenodeptrlt/save", params);
    }

    /* spFeeEditLoadByID 加载部门费用编辑 */
    public Observable<Result> spFeeEditLoadByID(final int id) {
        Map<String, Object> params = new HashMap<>();
        // The int is sent as its decimal text, so 15 becomes id=15.
        params.put("id", id);
        return DefaultOkHttp3.get("/crdeptacct/spFeeEditLoadByID", params);
    }

    /* spFeeAcctEditByID 部门费用录入 保存 */
    public Observable<Result> spFeeAcctEditByID(Integer id,String acSysDate,String deptID,String shopHoursCode,
                                                String payMentTpCode,BigDecimal renNum,BigDecimal charge,
                                                String note,String acItemCode,String billTpItemCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("acSysDate",acSysDate);
        params.put("deptID",deptID);
        params.put("shopHoursCode",shopHoursCode);
        params.put("payMentTpCode",payMentTpCode);
        // BigDecimal values are sent via toString, which keeps their scale, so 12.50 stays 12.50
        // rather than 12.5.
        params.put("renNum",renNum);
        params.put("charge",charge);
        params.put("note",note);
        params.put("acItemCode",acItemCode);
        params.put("billTpItemCode",billTpItemCode);
        // All ten fields, including the free-text note, go in the GET query string, and null
        // fields are sent as empty values.
        return DefaultOkHttp3.get("/crdeptacct/spFeeAcctEditByID", params);
    }

    /* spFeeDeviceEditLoadByID 加载部门费用编辑 */
    public Observable<Result> spFeeDeviceEditLoadByID(final int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return DefaultOkHttp3.get("/crdeptacct/spFeeDeviceEditLoadByID", params);
    }

    /* spFeeAcctDeviceEditByID 部门设备费用编辑 保存*/
    public Observable<Result> spFeeAcctDeviceEditByID(Integer id,String acSysDate,String deptID,String shopHoursCode,
                                                String payMentTpCode,BigDecimal deviceReadNum,BigDecimal renNum,
                                                BigDecimal charge,Integer isPZDoned,String note){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("acSysDate",acSysDate);
        params.put("deptID",deptID);
        params.put("shopHoursCode",shopHoursCode);
        params.put("payMentTpCode",payMentTpCode);
        params.put("deviceReadNum",deviceReadNum);
        params.put("renNum",renNum);
        params.put("charge",charge);
        // A null Integer is sent as an empty string, not as 0.
        params.put("isPZDoned",isPZDoned);
        params.put("note",note);
        return DefaultOkHttp3.get("/crdeptacct/spFeeAcctDeviceEditByID", params);
    }
   /*
    spFeeInPutTbByDevice201 按设备加载费用录入数据
    */
    public Observable<Result> spFeeInPutTbByDevice201(String clnCode,String aDate,Integer shCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("clnCode",clnCode);
        params.put("aDate",aDate);
        // shCode is sent as its decimal text, and null becomes an empty value.
        params.put("shCode",shCode);
        return DefaultOkHttp3.get("/crdeptacct/spFeeInPutTbByDevice201", params);
    }
    /* 批量增加部门设备项目(与设备相关的费用项目)*/
    public Observable<Result> addCrdeptacctdevice(final List<CrdeptacctdeviceEntity> list) {
        Map<String, Object> params = new HashMap<>();
        // Uses a dedicated Gson. serializeNulls keeps null fields as JSON null, and Date fields
        // are written with the pattern yyyy-MM-dd HH:mm:ss. The other JSON methods here use
        // JsonUtils.getGson() instead.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        params.put("crdeptacctdeviceJson", gson.toJson(list));
        return DefaultOkHttp3.post("/crdeptacctdevice/addCrdeptacctdevice", params);
    }
    /* spFeeInPutTbByOuther201 加载其他费用录入数据 */
    public Observable<Result> spFeeInPutTbByOuther201(String clnCode,String aDate,Integer shCode) {
        // Takes the same parameters as spFeeInPutTbByDevice201 and sends them to a different path.
        Map<String, Object> params = new HashMap<>();
        params.put("clnCode",clnCode);
        params.put("aDate",aDate);
        params.put("shCode",shCode);
        return DefaultOkHttp3.get("/crdeptacct/spFeeInPutTbByOuther201", params);
    }
    /* 批量增加部门项目*/
    public Observable<Result> addCrdeptacct(final List<CrdeptacctEntity> list) {
        Map<String, Object> params = new HashMap<>();
        // Uses the same Gson settings as addCrdeptacctdevice, built again on each call.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        params.put("crdeptacctJson", gson.toJson(list));
        return DefaultOkHttp3.post("/crdeptacct/addCrdeptacct", params);
    }

    /* 根据诊所获取设备类型的费用项目 */
    public Observable<Result> getFeeByOthDeviceFeeByCln(String clnCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("clnCode",clnCode);
        return DefaultOkHttp3.get("/crdeptacct/getFeeByOthDeviceFeeByCln", params);
    }
    /* 按费用编码加载设备费用录入数据 */
    public Observable<Result> spFeeInPutTbByDeviceOth(String clnCode,String aDate,String feeCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("clnCode",clnCode);
        params.put("feeCode",feeCode);
        // Takes a String feeCode in place of the Integer shCode used by the 201 variants.
        params.put("aDate",aDate);
        return DefaultOkHttp3.get("/crdeptacct/spFeeInPutTbByDeviceOth", params);
    }
    /* 按费用编码加载其他费用录入数据 */
    public Observable<Result> spFeeInPutTbByOutherOth(String clnCode,String aDate,String feeCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("clnCode",clnCode);
        params.put("feeCode",feeCode);
        params.put("aDate",aDate);
        // Sends the same parameters as spFeeInPutTbByDeviceOth, and only the path differs.
        return DefaultOkHttp3.get("/crdeptacct/spFeeInPutTbByOutherOth", params);
    }

}
