package cn.taltetix.bm.network;

import com.google.gson.JsonObject;

/**
 * One server answer as the observers see it: errCode 0 is success, 401 an expired session and -1
 * a local failure; data holds the answer's whole root object.
 */
public class Result {
    private int errCode;
    private String msg;
    private JsonObject data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
