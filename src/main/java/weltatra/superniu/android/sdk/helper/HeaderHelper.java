/*
 * Builds the caller description sent with requests. It draws on NiuSuperData, the SDK and game
 * versions, the OS release, the device model and a stored device id. getUserAgent2 makes the k=v
 * string, getUserAgent1 passes it through simpleEncode, and getUserAgentTest returns it as is.
 * Values are read at call time.
 */
package weltatra.superniu.android.sdk.helper;

import android.os.Build;

import weltatra.superniu.android.sdk.common.NiuSuperData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/**
 * 请求头信息：调用者（应用、渠道、包名、版本、设备、用户、角色）
 */
public class HeaderHelper {

    /**
     * 请求头 User-Agent1 的值：getUserAgent2 的字段，经 NiuSuperJsonHelper.simpleEncode 编码
     */
    public static String getUserAgent1() {
        return NiuSuperJsonHelper.simpleEncode(getUserAgent2());
    }

    /**
     * k=v&k=v 形式的调用者字段（值经 URL 编码）
     */
    public static String getUserAgent2() {
        NiuSuperData data = NiuSuperData.getInstance();
        // appid is the only numeric field, formatted with %d. sdkver is the only text value not
        // passed through encode. An unset user or role shows as an empty value, for example
        // "userid=&usertoken=".
        return String.format("appid=%d&channel=%s&channel2=%s&package=%s&sdkver=%s&gamever=%s&osver=%s&model=%s&deviceid=%s&userid=%s&usertoken=%s&roleid=%s&rolename=%s&rolelevel=%s&serverid=%s&servername=%s",
                data.getAppId(),
                encode(data.getChannel()),
                encode(data.getChannel2()),
                encode(data.getPackage_name()),
                WeltatraSuper.getInstance().getSdkVersion(),
                encode(NiuSuperActivityHelper.getCurrentVersionName()),
                encode(Build.VERSION.RELEASE),
                encode(Build.MODEL),
                encode(NiuSuperPreferencesHelper.getInstance().getString("NNGAME_MIIT_MDID", "")),
                encode(data.getUserId()),
                encode(data.getUserToken()),
                encode(data.getPlayerId()),
                encode(data.getPlayerName()),
                encode(data.getPlayerLevel()),
                encode(data.getServId()),
                encode(data.getServName()));
    }

    /**
     * 未编码的 getUserAgent2 字段，供账号登录接口使用
     */
    public static String getUserAgentTest() {
        return getUserAgent2();
    }

    private static String encode(String value) {
        // A value that NiuSuperHelper.isNull reports becomes "" instead of being URL-encoded.
        return NiuSuperHelper.isNull(value) ? "" : NiuSuperEncryptHelper.toURLEncoded(value);
    }
}
