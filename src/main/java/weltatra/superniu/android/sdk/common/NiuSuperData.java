/*
 * Keeps one shared object holding the app settings, the signed-in user, the current role and the
 * two voucher flags. getInstance creates the object on first use. clearInstance swaps in a fresh
 * object and carries over only the app settings and the voucher flags. User and role fields then
 * fall back to null, idVerify to false and userage to 0. Other classes, such as HeaderHelper and
 * NiuSuperEncryptHelper, read this object at call time, so they always see the current user.
 */
package weltatra.superniu.android.sdk.common;

/**
 * SDK 运行时数据：init 设置的应用数据，以及当前用户、角色和支付开关
 */
public class NiuSuperData {

    private static NiuSuperData sInstance = null;

    /**
     * Built lazily with a plain null check. Later calls return the same object until clearInstance
     * replaces it.
     */
    public static NiuSuperData getInstance() {
        if (sInstance == null)
            sInstance = new NiuSuperData();
        return sInstance;
    }

    /**
     * 结束当前用户的会话（登出、登录失败）。init 设置的应用数据和服务器下发的支付开关保留。
     */
    public static void clearInstance() {
        // Going through getInstance means a clearInstance that runs before any other access still
        // works. It copies the defaults of a brand new object.
        NiuSuperData old = getInstance();
        // The object is replaced instead of having its fields reset. Code that kept the old
        // reference still sees the previous user and role.
        sInstance = new NiuSuperData();
        sInstance.appId = old.appId;
        sInstance.appKey = old.appKey;
        sInstance.channel = old.channel;
        sInstance.channel2 = old.channel2;
        sInstance.package_name = old.package_name;
        sInstance.debug = old.debug;
        sInstance.showLog = old.showLog;
        // Both voucher flags survive logout, so a switch value received earlier stays in force for
        // the next user.
        sInstance.showVoucher = old.showVoucher;
        sInstance.openVoucher = old.openVoucher;
    }

    /**
     * App settings default to 0 and empty strings, not null, until init sets them.
     */
    private int appId = 0;
    private String appKey = "";
    private String channel = "";
    private String channel2 = "";
    private String package_name = "";
    private boolean debug = false;
    private boolean showLog = false;

    /**
     * User fields stay null until set after login, and clearInstance returns them to null.
     */
    private String userId;
    private String userToken;
    private String nickname;
    private boolean idVerify = false;
    private int userage = 0;

    /**
     * Role fields start null and are cleared by clearInstance like the user fields.
     */
    private String playerId;
    private String playerName;
    private String playerLevel;
    private String servId;
    private String servName;

    /**
     * Not copied by clearInstance, so it is null again after logout or a failed login.
     */
    private String payExpandData;
    // 充值页面是否显示代金券页面
    private boolean showVoucher = false;
    // 支付是否开启，服务器答复前默认开启
    private boolean openVoucher = true;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel2() {
        return channel2;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isIdVerify() {
        return idVerify;
    }

    public void setIdVerify(boolean idVerify) {
        this.idVerify = idVerify;
    }

    public int getUserage() {
        return userage;
    }

    public void setUserage(int userage) {
        this.userage = userage;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getServId() {
        return servId;
    }

    public void setServId(String servId) {
        this.servId = servId;
    }

    public String getServName() {
        return servName;
    }

    public void setServName(String servName) {
        this.servName = servName;
    }

    public String getPayExpandData() {
        return payExpandData;
    }

    public void setPayExpandData(String payExpandData) {
        this.payExpandData = payExpandData;
    }

    public boolean isShowVoucher() {
        return showVoucher;
    }

    public void setShowVoucher(boolean showVoucher) {
        this.showVoucher = showVoucher;
    }

    public boolean isOpenVoucher() {
        return openVoucher;
    }

    public void setOpenVoucher(boolean openVoucher) {
        this.openVoucher = openVoucher;
    }
}
