/*
 * Abstract base for server response beans that carry a status code, a message and an ext block.
 * Each subclass implements jsonObjToJavaBean for its own payload and can call
 * commonJsonObjToJavaBean to fill the shared fields from the same JSONObject. ResExt is an inner
 * class that holds the ext values: system time, ts, token, ltype, coin count and bonus cash.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class QfqBaseInfo implements Serializable {
    private ResExt ext;
    private String msg;
    private int status;

    /**
     * 处理默认的json解析
     */
    public void commonJsonObjToJavaBean(JSONObject obj) {
        // optInt and optString return 0 and an empty string when a key is missing. So status 0
        // with msg "" can mean the keys were absent.
        int status = obj.optInt("status");
        String msg = obj.optString("msg");

        this.status = status;
        this.msg = msg;

        // A new ResExt replaces any earlier one. Its private fields are written directly, which
        // Java allows from the enclosing class. optDouble gives NaN when bonusCash is absent, and
        // the int fields default to 0.
        ResExt ext = new ResExt();
        JSONObject extJson = obj.optJSONObject("ext");
        ext.systime = extJson.optString("systime");
        ext.ts = extJson.optString("ts");
        ext.token = extJson.optString("token");
        ext.ltype = extJson.optInt("ltype");
        ext.coin = extJson.optInt("coin");
        ext.bonusCash = extJson.optDouble("bonusCash");

        this.ext = ext;
    }

    /**
     * 转bean 必须实现
     */
    public abstract QfqBaseInfo jsonObjToJavaBean(JSONObject obj);

    public ResExt getExt() {
        return ext;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setExt(ResExt ext) {
        this.ext = ext;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Non-static inner class, so every instance is tied to a QfqBaseInfo. In this code it is
     * created only in commonJsonObjToJavaBean.
     */
    public class ResExt implements Serializable {

        // 系统时间
        private String systime;

        private String ts;

        // 服务端返回的token
        private String token;

        private int ltype;

        // 服务端下发给app的金币数量
        private int coin;

        // 服务端下发给app的现金奖励
        private double bonusCash;

        public double getBonusCash() {
            return bonusCash;
        }

        public int getCoin() {
            return coin;
        }

        public int getLtype() {
            return ltype;
        }

        public String getSystime() {
            return systime;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public void setBonusCash(double bonusCash) {
            this.bonusCash = bonusCash;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }
}
