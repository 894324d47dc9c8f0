/*
 * Stand-in for Tencent YSDK (not served by any registry): a login answer or the stored login record.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;

public class UserLoginRet extends BaseRet {
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String nick_name = "";
    /** 1 for a QQ or WeChat account, 2 for a guest. */
    public int login_type = 0;
    public String pay_token = "";
    public String access_token = "";
    public String refresh_token = "";

    public int getLoginType() {
        return login_type;
    }

    public String getPayToken() {
        return pay_token;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    @Override
    public String toString() {
        return "flag=" + flag + " msg=" + msg + " platform=" + platform + " open_id=" + open_id
                + " login_type=" + login_type;
    }
}
