/*
 * Carries a login reply: the base result and desc plus account fields such as user id, token,
 * nickname, mobile and several flags, each under a fixed JSON key. fromJSON first lets the base
 * class read result and desc, then reads each own key with optString, or optLong for updatetime.
 * toJSON builds on the base object in the same way, and toString prints that JSON. The flag-style
 * fields stay strings, and isVerify and getUserAge turn two of them into a boolean and an int when
 * read.
 */
package weltatra.superniu.android.sdk.entity;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperLoginJSONResultEntity extends
		NiuSuperJSONResultEntity {

	public static final String COLUMN_USERID = "userid";

	public static final String COLUMN_USERCODE = "usercode";

	public static final String COLUMN_USERDESC = "userdesc";

	public static final String COLUMN_TOKEN = "token";

	public static final String COLUMN_NICKNAME = "nickname";

	public static final String COLUMN_AVATARURL = "avatarurl";

	public static final String COLUMN_LOGINKEY = "loginkey";

	public static final String COLUMN_LOGINTYPE = "logintype";

	public static final String COLUMN_VERIFY = "verify";

	public static final String COLUMN_ISPWD = "ispwd";

	public static final String COLUMN_MOBILE = "mobile";

	public static final String COLUMN_LOGIN = "login_name";

	public static final String COLUMN_UPDATETIME = "updatetime";

	public static final String COLUMN_ISDELETE = "isdelete";

	public static final String COLUMN_ISAUTOASSIGN = "isAutoAssign";

	public static final String COLUMN_PASSWORD = "password";

	public static final String COLUMN_FLAGUPDATEPASSWORD = "flag_updatepassword";

	public static final String COLUMN_FLAGUPDATEEMAIL = "flag_updateemail";

	public static final String COLUMN_ISVERIFY = "isidverify";

	public static final String COLUMN_AGE = "age";

	public static final String COLUMN_SIGN = "sign";

	public static final String COLUMN_TIMESTAMP = "timestamp";

	public static final String COLUMN_CLEARPASSWORDFLG = "clearPasswordFlg";

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 用户code
	 */
	private String usercode;

	/**
	 * 用户描述
	 */
	private String userDesc;

	/**
	 * 令牌
	 */
	private String token;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 头像地址
	 */
	private String avatarurl;

	/**
	 * loginKey
	 */
	private String loginKey;

	/**
	 * loginType
	 */
	private String loginType;

	/**
	 * verify
	 */
	private String verify;
	/**
	 * 当前用户是否设置过密码
	 */
	private String ispwd;
	/**
	 * 当前手机号码
	 */
	private String mobile;
	/**
	 * 当前用户的登陆账号
	 */
	private String loginname;
	/**
	 * 最后的修改时间
	 */
	private long updatetime;
	/**
	 * 是否删除
	 */
	private String isdelete;
	/**
	 * 是否同设备一键注册
	 */
	private String isAutoAssign;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * flag_updatepassword
	 */
	private String flag_updatePassword;
	/**
	 * flag_updateemail
	 */
	private String flag_updateEmail;

	/**
	 * 是否实名认证 1是
	 */
	private String isverify;
	/**
	 * 用户年龄
	 */
	private String userAge = "0";

	/**
	 * sign
	 */
	private String sign;

	/**
	 * timestamp
	 */
	private String timestamp;
	/**
	 * clearPasswordFlg
	 */
	private String clearPasswordFlg;

	/**
	 * The no-argument constructor leaves userAge at "0" and every other string null; fromJSON
	 * replaces userAge with "" when the key is missing.
	 */
	public NiuSuperLoginJSONResultEntity() {

	}

	/**
	 * Parse failures are printed and swallowed, leaving the defaults above, so callers learn of
	 * them only through isSuccess being false.
	 */
	public NiuSuperLoginJSONResultEntity(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			fromJSON(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Java runs the implicit super() and this class's field initializers before this call, so the
	 * userAge default cannot overwrite what is read here; passing json up to super(json) instead
	 * would run the overridden fromJSON before those initializers.
	 */
	public NiuSuperLoginJSONResultEntity(JSONObject json) {
		fromJSON(json);
	}

	@Override
	public JSONObject toJSON() {
		// Starting from super.toJSON keeps result and desc in the same object; with org.json,
		// putting a null value removes the key, so fields never set are left out instead of
		// written as null.
		JSONObject jsonObject = super.toJSON();
		try {
			jsonObject.put(COLUMN_USERID, userId);
			jsonObject.put(COLUMN_USERCODE, usercode);
			jsonObject.put(COLUMN_USERDESC, userDesc);
			jsonObject.put(COLUMN_TOKEN, token);
			jsonObject.put(COLUMN_NICKNAME, nickName);
			jsonObject.put(COLUMN_AVATARURL, avatarurl);
			jsonObject.put(COLUMN_LOGINKEY, loginKey);
			jsonObject.put(COLUMN_LOGINTYPE, loginType);
			jsonObject.put(COLUMN_CLEARPASSWORDFLG, clearPasswordFlg);
			jsonObject.put(COLUMN_VERIFY, verify);
			jsonObject.put(COLUMN_ISPWD, ispwd);
			jsonObject.put(COLUMN_MOBILE, mobile);
			jsonObject.put(COLUMN_LOGIN, loginname);
			// updatetime is a long, so it is always written, as 0 when never set.
			jsonObject.put(COLUMN_UPDATETIME, updatetime);
			jsonObject.put(COLUMN_ISDELETE, isdelete);
			jsonObject.put(COLUMN_ISAUTOASSIGN, isAutoAssign);
			jsonObject.put(COLUMN_PASSWORD, password);
			jsonObject.put(COLUMN_FLAGUPDATEPASSWORD, flag_updatePassword);
			jsonObject.put(COLUMN_FLAGUPDATEEMAIL, flag_updateEmail);
			jsonObject.put(COLUMN_ISVERIFY, isverify);
			jsonObject.put(COLUMN_AGE, userAge);
			jsonObject.put(COLUMN_SIGN, sign);
			jsonObject.put(COLUMN_TIMESTAMP, timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public void fromJSON(JSONObject json) {
		// The base call fills result and desc; the check below repeats it so none of these fields
		// change when the helper rejects the object, leaving earlier values in place.
		super.fromJSON(json);
		if (NiuSuperHelper.isNotEmpty(json)) {
			// Each optString gives "" for a missing key, so after a parse these string fields are
			// non-null, unlike after the no-argument constructor where they start null.
			userId = json.optString(COLUMN_USERID);
			usercode = json.optString(COLUMN_USERCODE);
			userDesc = json.optString(COLUMN_USERDESC);
			token = json.optString(COLUMN_TOKEN);
			nickName = json.optString(COLUMN_NICKNAME);
			avatarurl = json.optString(COLUMN_AVATARURL);
			loginKey = json.optString(COLUMN_LOGINKEY);
			loginType = json.optString(COLUMN_LOGINTYPE);
			clearPasswordFlg = json.optString(COLUMN_CLEARPASSWORDFLG);
			verify = json.optString(COLUMN_VERIFY);
			ispwd = json.optString(COLUMN_ISPWD);
			mobile = json.optString(COLUMN_MOBILE);
			loginname = json.optString(COLUMN_LOGIN);
			// updatetime is read with optLong, which gives 0 when the key is missing or not
			// numeric.
			updatetime = json.optLong(COLUMN_UPDATETIME);
			isdelete = json.optString(COLUMN_ISDELETE);
			isAutoAssign = json.optString(COLUMN_ISAUTOASSIGN);
			password = json.optString(COLUMN_PASSWORD);
			flag_updatePassword = json.optString(COLUMN_FLAGUPDATEPASSWORD);
			flag_updateEmail = json.optString(COLUMN_FLAGUPDATEEMAIL);
			isverify = json.optString(COLUMN_ISVERIFY);
			// userAge replaces its "0" default here, becoming "" when the key is absent;
			// getUserAge maps both to 0.
			userAge = json.optString(COLUMN_AGE);
			sign = json.optString(COLUMN_SIGN);
			timestamp = json.optString(COLUMN_TIMESTAMP);
		}
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Repeats the base rule that only a result of 1 is success, so changing the success code means
	 * editing this override and the ones in the sibling entities too.
	 */
	@Override
	public boolean isSuccess() {
		return (getResult() == 1);
	}

	public String getUserId() {
		return userId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getUsercode() {
		return usercode;
	}

	public String getClearPasswordFlg() {
		return clearPasswordFlg;
	}

	public void setClearPasswordFlg(String clearPasswordFlg) {
		this.clearPasswordFlg = clearPasswordFlg;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	/**
	 * Returns the text of toJSON, so it carries every non-null field, result and desc included,
	 * and builds a new JSONObject on each call.
	 */
	@Override
	public String toString() {
		return toJSON().toString();
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIsAutoAssign() {
		return isAutoAssign;
	}

	public void setIsAutoAssign(String isAutoAssign) {
		this.isAutoAssign = isAutoAssign;
	}

	public String getFlag_updatePassword() {
		return flag_updatePassword;
	}

	public void setFlag_updatePassword(String flag_updatePassword) {
		this.flag_updatePassword = flag_updatePassword;
	}

	public String getFlag_updateEmail() {
		return flag_updateEmail;
	}

	public void setFlag_updateEmail(String flag_updateEmail) {
		this.flag_updateEmail = flag_updateEmail;
	}

	public String getIspwd() {
		return ispwd;
	}

	public void setIspwd(String ispwd) {
		this.ispwd = ispwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	// 判断是否实名认证
	public boolean isVerify() {
		// True only for exactly "1". The value "0", an empty string from a missing key, null, or
		// any other value gives false.
		if ("1".equals(isverify)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * This setter feeds isVerify; there is no plain getter, so the raw value is read back only
	 * through toJSON under "isidverify".
	 */
	public void setIsverify(String isverify) {
		this.isverify = isverify;
	}

	/**
	 * Age is stored as text and parsed on each call: "25" gives 25, while "abc" or a value beyond
	 * int range gives 0 because parseInt throws and the catch returns 0.
	 */
	public int getUserAge() {
		int age = 0;
		// The NiuSuperHelper checks guard the parse; an empty value would also end at 0 through
		// the catch.
		if (NiuSuperHelper.isNotNull(userAge) && NiuSuperHelper.isNotEmpty(userAge)) {
			try {
				age = Integer.parseInt(userAge);
			} catch (Exception e) {
				age = 0;
			}
		}
		return age;
	}

}
