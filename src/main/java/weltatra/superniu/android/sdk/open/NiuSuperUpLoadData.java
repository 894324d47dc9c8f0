/*
 * Mutable holder for role data passed to submitExtendData; each field has only a setter and a
 * getter. String fields start as "" and roleLevel as 0, so a field that is never set reads back as
 * empty rather than null.
 */
package weltatra.superniu.android.sdk.open;

// 存放角色上报数据类（submitExtendData）
public class NiuSuperUpLoadData {

    /**
     * Fields are package-private, so other classes in the open package can read them without the
     * getters.
     */
    String uploadType = "";
    String userID = "";
    String roleId = "";
    String roleName = "";
    /**
     * roleLevel is the only numeric field; power, guild level and both times are kept as strings,
     * so a creation time of 1234 seconds is passed as "1234".
     */
    int roleLevel = 0;
    String roleCTime = "";
    String roleLevelMTime = "";
    String power = "";
    String serverID = "";
    String serverName = "";
    String partyName = "";
    String guildId = "";
    String guildName = "";
    String guildLevel = "";
    String guildLeader = "";

    // 采集类型
    public void setUploadType(String uploadType) {
        // Setters store any value as given, including null, which replaces the "" default and is
        // then returned by the getter.
        this.uploadType = uploadType;
    }

    // 用户 ID
    public void setUserID(String userID) {
        this.userID = userID;
    }

    // 角色 ID
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    // 角色名称
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    // 角色等级
    public void setRoleLevel(int roleLevel) {
        // There is no range check: a negative level is stored unchanged.
        this.roleLevel = roleLevel;
    }

    // 角色创建时间（单位：秒）
    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    // 角色等级变化时间（单位：秒）
    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    // 角色战力值
    public void setPower(String power) {
        this.power = power;
    }

    // 区服 ID
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    // 区服名称
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    // 公会社团
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    // 公会 ID
    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    // 公会名称
    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    // 公会等级
    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    // 公会会长 ID
    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    /**
     * Getters return the stored references directly, with no copying or defaults applied.
     */
    public String getUploadType() {
        return uploadType;
    }

    public String getUserID() {
        return userID;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public String getPower() {
        return power;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getGuildLevel() {
        return guildLevel;
    }

    public String getGuildLeader() {
        return guildLeader;
    }
}
