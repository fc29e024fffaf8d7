/*
 * Mutable holder for nine values, each reached only through a getter and a setter that return or
 * assign the field with no checks, so unset numbers stay zero and unset strings stay null.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

public class QfqExtModel {
    /**
     * Declared long, unlike coin and ltype, so it can hold values beyond the int range.
     */
    private long today;
    private int coin;
    /**
     * Stored as a double, so fractional amounts are subject to binary floating-point rounding.
     */
    private double cash;
    private String uid;
    private String ts;
    private String sc;
    private String systime;
    private String token;
    private int ltype;

    public long getToday() {
        return this.today;
    }

    public int getCoin() {
        return this.coin;
    }

    public double getCash() {
        return this.cash;
    }

    public String getUid() {
        return this.uid;
    }

    public String getTs() {
        return this.ts;
    }

    public String getSc() {
        return this.sc;
    }

    public String getSystime() {
        return this.systime;
    }

    public String getToken() {
        return this.token;
    }

    public int getLtype() {
        return this.ltype;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
    }
}
