/*
 * Any value but 1, such as 0 or 2, counts as unbound.
 */
package common.core.core.api;

/**
 * The user that v1/getuser answers, read for its WeChat binding.
 */
public class UserInfoResp {
    public int wechatBound;

    /**
     * True once the user's WeChat is bound.
     */
    public boolean isSuccess() {
        return wechatBound == 1;
    }
}
