/*
 * Public fields set from the server's answers; UserManager.updateExt also overwrites coin locally.
 */
package app.lib.core.user;

/**
 * The logged-in user as the server sends it (v1/login, v1/getuser).
 */
public class UserData {
    public String id;
    public String nickname;
    public String avatar;
    public int coin;
    public String shareCode;
    public boolean canBindShareCode;
    public int wechatBound;

    public int getCoin() {
        return coin;
    }
}
