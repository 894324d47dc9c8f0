/*
 * Builds each server endpoint by appending a fixed "/super/…" path to one of three host strings
 * held in a lazily created shared object. Hosts start as empty strings, so a URL read before its
 * setter runs is only the path, for example "/super/report_login.php". Getters concatenate on
 * every call, so a host change applies to the next URL read.
 */
package weltatra.superniu.android.sdk.common;

/**
 * 服务器地址管理：三个主机由 WeltatraSuper.init 从 manifest meta-data 设置
 * SDK 主机：账号与版本；SDKR 主机：上报；INS 主机：订单与充值页面
 */
public class NiuSuperURLControl {

    private static NiuSuperURLControl sInstance = null;

    /**
     * Hosts are stored exactly as given and the paths begin with "/". A host ending in "/" would
     * produce "//super" in every URL built from it.
     */
    private String gameSDKHost = "";
    private String gameSDKRHost = "";
    private String gameINSHost = "";

    /**
     * Created on first call; later calls return the same object.
     */
    public static NiuSuperURLControl getInstance() {
        if (sInstance == null)
            sInstance = new NiuSuperURLControl();
        return sInstance;
    }

    public String getGameSDKHost() {
        return gameSDKHost;
    }

    public void setGameSDKHost(String gameSDKHost) {
        this.gameSDKHost = gameSDKHost;
    }

    public String getGameSDKRHost() {
        return gameSDKRHost;
    }

    public void setGameSDKRHost(String gameSDKRHost) {
        this.gameSDKRHost = gameSDKRHost;
    }

    public String getGameINSHost() {
        return gameINSHost;
    }

    public void setGameINSHost(String gameINSHost) {
        this.gameINSHost = gameINSHost;
    }

    // 账号密码登录
    public String getAccountloginurl() {
        return gameSDKHost + "/super/account_login.php";
    }

    // 服务器验证登录用户
    public String getSuperGetUserinfo() {
        return gameSDKHost + "/super/get_userinfo.php";
    }

    // 版本更新与公告
    public String getUpdateUrl() {
        return gameSDKHost + "/super/check_update.php";
    }

    // 代金券（支付）开关
    public String getSuperCheckVoucherUrl() {
        // Read from the SDK host, while the voucher page itself comes from the INS host.
        return gameSDKHost + "/super/check_voucher.php";
    }

    // 设备信息上报
    public String getDeviceInfoUrl() {
        return gameSDKRHost + "/super/report_device.php";
    }

    // 登录上报
    public String getUserInfoUrl() {
        return gameSDKRHost + "/super/report_login.php";
    }

    // 角色上报
    public String getRoleInfoUrl() {
        return gameSDKRHost + "/super/report_role.php";
    }

    // 登出上报
    public String getLogoutInfoUrl() {
        return gameSDKRHost + "/super/report_logout.php";
    }

    // 游戏时长上报（防沉迷）
    public String getGameTimeUrl() {
        return gameSDKRHost + "/super/game_time.php";
    }

    // 崩溃上报
    public String postCrashnfoUrl() {
        return gameSDKRHost + "/super/report_crash.php";
    }

    // 下单
    public String getSuperRequestOrderUrl() {
        return gameINSHost + "/super/request_order.php";
    }

    // 充值页面订单信息
    public String getOrderinfoApi() {
        return gameINSHost + "/super/order_info.php";
    }

    // 充值（代金券）页面
    public String getVoucherApi() {
        return gameINSHost + "/super/voucher.php";
    }
}
