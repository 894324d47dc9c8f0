/*
 * Carries an order or payment reply: the base result and desc plus order id, goods details, fee,
 * notify address, merchant id, error code, message, info and sign. fromJSON lets the base class
 * read result and desc first and then reads each own key with optString; toJSON adds the same keys
 * to the object the base class returns. Every field is a string, so amounts such as goodsfee are
 * kept as the text received.
 */
package weltatra.superniu.android.sdk.entity;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperOrderJSONResultEntity extends
		NiuSuperJSONResultEntity {

	/**
	 * These three share one declaration; message maps to the key "msg", separate from the base
	 * desc, and errcode and merchantId have their keys below.
	 */
	private String message, errcode, merchantId;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static final String COLUMN_INFO = "info";

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public static final String COLUMN_ORDERID = "orderid";

	public static final String COLUMN_GOODSID = "goodsid";

	public static final String COLUMN_GOODSNAME = "goodsname";

	public static final String COLUMN_GOODSDESC = "goodsdesc";

	public static final String COLUMN_GOODSFEE = "goodsfee";

	public static final String COLUMN_NOTIFYURL = "notifyurl";

	public static final String COLUMN_MESSAGE = "msg";

	public static final String COLUMN_ERRCODE = "errcode";

	public static final String COLUMN_MERCHANTID = "merchantId";

	public static final String COLUMN_PCORDERID = "cporderid";

	public static final String COLUMN_SIGN = "sign";

	/**
	 * 签名
	 */
	private String sign;

	/**
	 * 订单编号
	 */
	private String orderid;

	/**
	 * 商品ID
	 */
	private String goodsid;

	/**
	 * 商品名称
	 */
	private String goodsname;

	/**
	 * 商品描述
	 */
	private String goodsdesc;

	/**
	 * 商品金额
	 */
	private String goodsfee;

	/**
	 * 通知地址
	 */
	private String notifyurl;

	/**
	 * cporderid
	 */
	private String pcorderid;

	/**
	 * info
	 */
	private String info;

	/**
	 * Leaves every field null, so toJSON on a fresh instance writes only result, because org.json
	 * drops keys put with a null value.
	 */
	public NiuSuperOrderJSONResultEntity() {

	}

	/**
	 * The implicit super() runs first and no field here has an initializer, so fromJSON is the
	 * only source of values.
	 */
	public NiuSuperOrderJSONResultEntity(JSONObject json) {
		fromJSON(json);
	}

	/**
	 * Text that is not a JSON object is caught and printed, leaving result 0 so isSuccess returns
	 * false.
	 */
	public NiuSuperOrderJSONResultEntity(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			fromJSON(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJSON() {
		// The same keys are written here as fromJSON reads, so a parsed object serialises with
		// every key present, those missing from the input written as empty strings.
		JSONObject jsonObject = super.toJSON();
		try {
			jsonObject.put(COLUMN_MESSAGE, message);
			jsonObject.put(COLUMN_ERRCODE, errcode);
			jsonObject.put(COLUMN_ORDERID, orderid);
			jsonObject.put(COLUMN_GOODSID, goodsid);
			jsonObject.put(COLUMN_GOODSNAME, goodsname);
			jsonObject.put(COLUMN_GOODSDESC, goodsdesc);
			jsonObject.put(COLUMN_GOODSFEE, goodsfee);
			jsonObject.put(COLUMN_NOTIFYURL, notifyurl);
			jsonObject.put(COLUMN_INFO, info);
			jsonObject.put(COLUMN_MERCHANTID, merchantId);
			jsonObject.put(COLUMN_PCORDERID, pcorderid);
			jsonObject.put(COLUMN_SIGN, sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public void fromJSON(JSONObject json) {
		super.fromJSON(json);
		// The check is repeated after the base call so a rejected object leaves these fields as
		// they were, not reset to empty.
		if (NiuSuperHelper.isNotEmpty(json)) {
			message = json.optString(COLUMN_MESSAGE);
			errcode = json.optString(COLUMN_ERRCODE);
			orderid = json.optString(COLUMN_ORDERID);
			goodsid = json.optString(COLUMN_GOODSID);
			goodsname = json.optString(COLUMN_GOODSNAME);
			goodsdesc = json.optString(COLUMN_GOODSDESC);
			// goodsfee stays text; no number parsing happens here, so a value like "6.00" is kept
			// exactly.
			goodsfee = json.optString(COLUMN_GOODSFEE);
			notifyurl = json.optString(COLUMN_NOTIFYURL);
			info = json.optString(COLUMN_INFO);
			merchantId = json.optString(COLUMN_MERCHANTID);
			pcorderid = json.optString(COLUMN_PCORDERID);
			sign = json.optString(COLUMN_SIGN);

		}
	}

	/**
	 * Same rule as the base class: only a result of 1 is success, and errcode is not consulted.
	 */
	@Override
	public boolean isSuccess() {
		return (getResult() == 1);
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsdesc() {
		return goodsdesc;
	}

	public void setGoodsdesc(String goodsdesc) {
		this.goodsdesc = goodsdesc;
	}

	public String getGoodsfee() {
		return goodsfee;
	}

	public void setGoodsfee(String goodsfee) {
		this.goodsfee = goodsfee;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getPcorderid() {
		return pcorderid;
	}

	public void setPcorderid(String pcorderid) {
		this.pcorderid = pcorderid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
