/*
 * Stand-in for Tencent YSDK (not served by any registry): only the members this SDK calls.
 * Sign-in: a Guest login answers flag 0 with a guest open id (a new one the first time, the same one
 * after); QQ and WeChat answer as a device without those apps would (1004, 2000). The login record
 * is kept until logout. Billing answers unpaid. Lifecycle, intents, results and reports are only
 * logged under the tag "YSDKApi"; no other part of YSDK is rebuilt.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    private static final String TAG = "YSDKApi";

    private static UserListener sUserListener;
    static IScreenImageCapturer sScreenCapturer;
    /** Billing answers unpaid; only a test flips this. */
    static boolean sPaid = false;
    private static String sGuestOpenId;
    private static UserLoginRet sLoginRecord;

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getName());
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity.getClass().getName());
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity.getClass().getName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getClass().getName());
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    /**
     * The listener is dropped in this stub, so the Bugly callbacks run only when a test calls
     * them; YSDK keeps it and calls it when a crash is reported.
     */
    public static void setBuglyListener(BuglyListener listener) {
    }

    /**
     * Dropped here, so no time-limit or login-limit instruction reaches the game, whereas YSDK
     * calls this listener with them.
     */
    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        sScreenCapturer = capturer;
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        Log.d(TAG, "setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d(TAG, "reportAntiAddictExecute type=" + ret.type + " time=" + time);
    }

    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long roleCreateTime, int roleLevel, long roleLevelChangeTime,
                                          HashMap<String, String> ext) {
        Log.d(TAG, "reportGameRoleInfo " + serverId + " " + serverName + " " + roleId + " " + roleName
                + " " + roleCreateTime + " " + roleLevel + " " + roleLevelChangeTime);
    }

    public static void login(ePlatform platform) {
        Log.d(TAG, "login " + platform);
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        if (platform == ePlatform.Guest) {
            if (sGuestOpenId == null) {
                sGuestOpenId = "G_" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            }
            ret.flag = 0;
            ret.msg = "success";
            ret.open_id = sGuestOpenId;
            ret.nick_name = "游客";
            ret.login_type = 2;
            ret.pf = "desktop_m_guest";
            ret.pf_key = UUID.randomUUID().toString().replace("-", "");
            ret.pay_token = UUID.randomUUID().toString().replace("-", "");
            ret.access_token = ret.pay_token;
            ret.refresh_token = UUID.randomUUID().toString().replace("-", "");
            sLoginRecord = ret;
        } else {
            ret.ret = 1;
            ret.flag = platform == ePlatform.QQ ? 1004 : 2000;
            ret.msg = platform == ePlatform.QQ ? "QQ not installed" : "WeChat not installed";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sUserListener != null) {
                    sUserListener.OnLoginNotify(ret);
                }
            }
        });
    }

    /**
     * Fills ret with the current login record and returns its platform (None when logged out).
     */
    public static int getLoginRecord(UserLoginRet ret) {
        UserLoginRet record = sLoginRecord;
        if (record == null) {
            return ePlatform.None.val();
        }
        ret.flag = record.flag;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.nick_name = record.nick_name;
        ret.login_type = record.login_type;
        ret.pay_token = record.pay_token;
        ret.access_token = record.access_token;
        ret.refresh_token = record.refresh_token;
        return ret.platform;
    }

    public static void logout() {
        sLoginRecord = null;
    }

    /**
     * Answers on the main thread: unpaid (ret 1, flag 4001) unless a test switched sPaid on, then
     * paid with the amount and the ext info handed in.
     */
    public static void recharge(String pf, String amount, boolean showPwd, byte[] appResData,
                                String ysdkExtInfo, final PayListener listener) {
        Log.d(TAG, "recharge " + amount + " " + ysdkExtInfo);
        final PayRet ret = new PayRet();
        ret.ysdkExtInfo = ysdkExtInfo;
        if (sPaid) {
            ret.ret = 0;
            ret.payState = 0;
            ret.realSaveNum = Integer.parseInt(amount);
            ret.msg = "paid";
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.msg = "not paid";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
