/*
 * Holds the order data a game passes to the payment flow and is Serializable so it can travel in
 * an Intent extra. Most getters return what the matching setter stored. However, getUserId,
 * getRoleId, getRoleName, getServerId and getServerName read the shared NiuSuperData instance, so
 * values set through those five setters are never returned by them.
 */
package weltatra.superniu.android.sdk.open;

import java.io.Serializable;

import weltatra.superniu.android.sdk.common.NiuSuperData;

// 存放支付参数类
public class NiuSuperPayParams implements Serializable {

    /**
     * Fixes the serialized form's version; changing it makes instances written with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -762043517802661732L;

    /**
     * Every String field starts as "" and every int as 0, so unset fields read as empty or zero
     * rather than null.
     */
    String userId = "";
    String gameName = "";
    String roleId = "";
    String roleName = "";
    String serverId = "";
    String serverName = "";
    int roleLevel = 0; //角色等级
    int restCoinNum = 0;//角色剩余游戏币
    int payAmount = 0; //  金额:单位为分
    String payCPOrder = "";
    String currencyName = "";
    String goodCode = "";
    String orderDesc = "";
    int goodCount = 0;
    String payExpandData = "";

    /**
     * Empty until setNiuOrderId is called; none of the other setters touch it.
     */
    String niuOrderId = "";
    /**
     * Defaults to 1, unlike the other counts, so an order that never calls setGoodMultiple counts
     * as one portion.
     */
    int goodMultiple = 1;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // 游戏名称
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    // 角色 ID
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    // 角色名
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    // 区服 ID
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    // 区服名
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    // 充值金额
    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    //充值订单号
    public void setPayCPOrder(String payCPOrder) {
        this.payCPOrder = payCPOrder;
    }

    // 游戏币名称
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    // 商品代码
    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    //商品描述
    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    //商品个数
    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    //额外参数，透传参数
    public void setPayExpandData(String payExpandData) {
        this.payExpandData = payExpandData;
    }

    public String getUserId() {
        // Returns the user ID held in NiuSuperData; the userId field set above is not read here.
        return NiuSuperData.getInstance().getUserId();
    }

    public String getGameName() {
        return gameName;
    }

    public String getRoleId() {
        // Maps to the player ID in NiuSuperData, not to the roleId field.
        return NiuSuperData.getInstance().getPlayerId();
    }

    public String getRoleName() {
        return NiuSuperData.getInstance().getPlayerName();
    }

    public String getServerId() {
        return NiuSuperData.getInstance().getServId();
    }

    public String getServerName() {
        return NiuSuperData.getInstance().getServName();
    }

    public int getPayAmount() {
        // pay() divides this by 100 for display, so 600 shows as 6.0.
        return payAmount;
    }

    public String getPayCPOrder() {
        return payCPOrder;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public String getPayExpandData() {
        return payExpandData;
    }

    public String getNiuOrderId() {
        return niuOrderId;
    }

    public void setNiuOrderId(String niuOrderId) {
        this.niuOrderId = niuOrderId;
    }

    public int getRestCoinNum() {
        return restCoinNum;
    }

    public void setRestCoinNum(int restCoinNum) {
        this.restCoinNum = restCoinNum;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getGoodMultiple() {
        return goodMultiple;
    }

    public void setGoodMultiple(int goodMultiple) {
        this.goodMultiple = goodMultiple;
    }
}
