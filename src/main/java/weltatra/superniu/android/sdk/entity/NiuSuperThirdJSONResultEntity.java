/*
 * Carries a reply with user ids, nickname, order numbers, amount, product, callback address,
 * tokens, and the real-name, adult, bound-card and age fields. Every string field starts as "" and
 * fromJSON replaces it with optString, so none of the fields that lack a setter can become null,
 * which the boolean helpers rely on. isAdult, isRealName and getUserAge turn the flag strings into
 * answers when read, with getUserAge also depending on isBindCard.
 */
package weltatra.superniu.android.sdk.entity;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperThirdJSONResultEntity extends NiuSuperJSONResultEntity {
	/**
	 * userId is read from "guid" and xsbUserId from "uid"; the field names do not match the keys.
	 */
	public static final String COLUMN_USERID = "guid";
	public static final String COLUMN_XSBUSERID = "uid";
	/**
	 * COLUMN_NICKNAME and COLUMN_USERNAME hold the same key, so nickName is read from and written
	 * to "username".
	 */
	public static final String COLUMN_NICKNAME = "username";
	public static final String COLUMN_USERNAME = "username";
	public static final String COLUMN_SIGN = "sign";
	public static final String COLUMN_SUBTIME = "submittime";
	public static final String COLUMN_OUTORDERID = "outorderno";
	public static final String COLUMN_ORDERNO = "orderno";
	public static final String COLUMN_AMT = "amt";
	public static final String COLUMN_PRODUCTNAME = "productName";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_CALLBAKURL = "notifyUrl";
	// 商品代码
	public static final String COLUMN_GOODCODE = "goodcode";
	// 后台生成的token号
	public static final String COLUMN_TOKEN_UD = "token_id";
	// 后台生成的订单token
	public static final String COLUMN_ORDER_ID = "order_token";
	// 是否实名认证
	public static final String COLUMN_ISREAL_USER = "is_real_user";
	// 是否成年 is_eighteen:1 已成年
	public static final String COLUMN_ISADULT = "is_eighteen";
	// 是否绑卡 isBindCard:1 已绑卡， isBindCard：0 未绑卡
	public static final String COLUMN_ISBINDCARD = "isBindCard";

	public static final String COLUMN_USERAGE = "userAge";

	private boolean isAdult;
	private boolean isRealName;

	/**
	 * userId
	 */
	private String userId = "";
	/**
	 * xsbUserId
	 */
	private String xsbUserId = "";
	/**
	 * nickName
	 */
	private String nickName = "";

	/**
	 * sign
	 */
	private String sign = "";

	/**
	 * submittime
	 */
	private String submittime = "";

	/**
	 * outorderno
	 */
	private String outorderno = "";
	/**
	 * orderno
	 */
	private String orderno = "";
	/**
	 * 金额
	 */
	private String amt = "";

	/**
	 * productName
	 */

	private String productName = "";
	/**
	 * timestamp
	 */
	private String timestamp = "";
	/**
	 * 商品代码
	 */
	private String goodcode = "";


	/**
	 * callback
	 */
	private String notifyUrl = "";

	/**
	 * token_id
	 */
	private String token_id = "";

	/**
	 * order_token
	 */
	private String order_token = "";

	/**
	 * 是否实名认证
	 */
	private String is_real_user = "";

	/**
	 * 是否成年
	 */
	private String is_eighteen = "";

	/**
	 * 用户是否绑卡'isBindCard'= 0 未绑卡， 'isBindCard'= 1 绑卡
	 */
	private String isBindCard = "";

	/**
	 * 用户年龄
	 */
	private String userAge = "";

	public NiuSuperThirdJSONResultEntity() {

	}

	/**
	 * A parse error is printed and swallowed, leaving every string at "" and result 0, so
	 * isSuccess is false.
	 */
	public NiuSuperThirdJSONResultEntity(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			fromJSON(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initializers run after the implicit super() and before this call, so the "" defaults
	 * do not overwrite what fromJSON reads.
	 */
	public NiuSuperThirdJSONResultEntity(JSONObject json) {
		fromJSON(json);
	}

	@Override
	public JSONObject toJSON() {
		// With every field starting at "" and no setter for the flag fields, each key is normally
		// written, as "" when unset; a null passed to one of the setters drops that key instead.
		JSONObject jsonObject = super.toJSON();
		try {
			jsonObject.put(COLUMN_USERID, userId);
			jsonObject.put(COLUMN_XSBUSERID, xsbUserId);
			jsonObject.put(COLUMN_NICKNAME, nickName);
			jsonObject.put(COLUMN_SIGN, sign);
			jsonObject.put(COLUMN_SUBTIME, submittime);
			jsonObject.put(COLUMN_OUTORDERID, outorderno);
			jsonObject.put(COLUMN_ORDERNO, orderno);
			jsonObject.put(COLUMN_AMT, amt);
			jsonObject.put(COLUMN_PRODUCTNAME, productName);
			jsonObject.put(COLUMN_TIMESTAMP, timestamp);
			jsonObject.put(COLUMN_CALLBAKURL, notifyUrl);
			jsonObject.put(COLUMN_GOODCODE, goodcode);
			jsonObject.put(COLUMN_TOKEN_UD, token_id);
			jsonObject.put(COLUMN_ORDER_ID, order_token);
			jsonObject.put(COLUMN_ISREAL_USER, is_real_user);
			jsonObject.put(COLUMN_ISADULT, is_eighteen);
			jsonObject.put(COLUMN_ISBINDCARD, isBindCard);
			jsonObject.put(COLUMN_USERAGE, userAge);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJSON(JSONObject json) {
		super.fromJSON(json);
		// The own keys are read only when the helper accepts the object; otherwise the fields keep
		// their previous values, "" on a new instance.
		if (NiuSuperHelper.isNotEmpty(json)) {
			userId = json.optString(COLUMN_USERID);
			xsbUserId = json.optString(COLUMN_XSBUSERID);
			nickName = json.optString(COLUMN_NICKNAME);
			sign = json.optString(COLUMN_SIGN);
			submittime = json.optString(COLUMN_SUBTIME);
			outorderno = json.optString(COLUMN_OUTORDERID);
			orderno = json.optString(COLUMN_ORDERNO);
			amt = json.optString(COLUMN_AMT);
			productName = json.optString(COLUMN_PRODUCTNAME);
			timestamp = json.optString(COLUMN_TIMESTAMP);
			notifyUrl = json.optString(COLUMN_CALLBAKURL);
			goodcode = json.optString(COLUMN_GOODCODE);
			token_id = json.optString(COLUMN_TOKEN_UD);
			order_token = json.optString(COLUMN_ORDER_ID);
			// A flag sent as the number 1 comes back from optString as "1", so isAdult and
			// isRealName accept numeric and string flags alike.
			is_real_user=json.optString(COLUMN_ISREAL_USER);
			is_eighteen=json.optString(COLUMN_ISADULT);
			userAge = json.optString(COLUMN_USERAGE);
			isBindCard = json.optString(COLUMN_ISBINDCARD);
		}
	}

	/**
	 * Same success rule as the base class; the adult, real-name and card flags do not affect it.
	 */
	@Override
	public boolean isSuccess() {
		return (getResult() == 1);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getOutorderno() {
		return outorderno;
	}

	public void setOutorderno(String outorderno) {
		this.outorderno = outorderno;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getXsbUserId() {
		return xsbUserId;
	}

	public void setXsbUserId(String xsbUserId) {
		this.xsbUserId = xsbUserId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returns "" whenever NiuSuperHelper.isEmpty accepts the stored value, and the stored value
	 * otherwise; it is the only getter here with such a guard.
	 */
	public String getNotifyUrl() {
		if (NiuSuperHelper.isEmpty(notifyUrl)) {
			return "";
		} else {
			return notifyUrl;
		}
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getGoodcode() {
		return goodcode;
	}

	public String getToken_id() {
		return token_id;
	}

	public String getOrder_token() {
		return order_token;
	}

	public void setGoodcode(String goodcode) {
		this.goodcode = goodcode;
	}

	public void setToken_id(String token_id) {
		this.token_id = token_id;
	}

	public void setOrder_token(String order_token) {
		this.order_token = order_token;
	}

	/**
	 * Only "1" counts as adult; "0", "" from a missing key or any other text gives false.
	 * is_eighteen has no setter and is never null, so the equals call cannot throw.
	 */
	public boolean isAdult() {//是否成年

		if (is_eighteen.equals("1")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Either flag at "1" is enough: is_real_user "0" with isBindCard "1" gives true, and both ""
	 * gives false.
	 */
	public boolean isRealName(){//是否实名
		return is_real_user.equals("1") || isBindCard.equals("1");
	}

	/**
	 * An empty isBindCard does not force 0. userAge "20" with isBindCard "" gives 20, but with "0"
	 * gives 0. A userAge that is no number, such as "null", gives 0.
	 */
	public int getUserAge(){
		// 未返回年龄或未绑卡时按0处理
		if(userAge.isEmpty() || isBindCard.equals("0")){
			return 0;
		}
		// Integer.parseInt accepts a leading sign, so "-3" returns -3; only text that is not an
		// int falls to 0.
		try {
			return Integer.parseInt(userAge);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
