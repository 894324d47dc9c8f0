/*
 * Holds the result code and description shared by the result entities in this package, under the
 * keys "result" and "desc". Subclasses call super.toJSON and super.fromJSON first and then add
 * their own keys to the same object. isSuccess tests result against 1.
 */
package weltatra.superniu.android.sdk.entity;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperJSONResultEntity extends NiuSuperBaseJSONEntity {
	public static final String COLUMN_RESULT = "result";
	public static final String COLUMN_DESC = "desc";

	/**
	 * 当前的状态 <br>
	 * int 1成功
	 */
	private int result;

	/**
	 * 当前的状态描述
	 */
	private String desc;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public NiuSuperJSONResultEntity() {
	}

	public NiuSuperJSONResultEntity(int result, String desc) {
		super();
		this.result = result;
		this.desc = desc;
	}

	public NiuSuperJSONResultEntity(JSONObject json) {
		fromJSON(json);
	}

	/**
	 * Parse errors are caught and printed, so bad text leaves result at 0 and desc null, and
	 * isSuccess then returns false.
	 */
	public NiuSuperJSONResultEntity(String json) {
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
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(COLUMN_RESULT, result).put(COLUMN_DESC, desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public void fromJSON(JSONObject json) {
		if (NiuSuperHelper.isNotEmpty(json)) {
			// optInt and optString give 0 and an empty string for a missing key, so {"result":1}
			// yields desc "" rather than null.
			result = json.optInt(COLUMN_RESULT);
			desc = json.optString(COLUMN_DESC);

		}
	}

	public boolean isSuccess() {
		return (getResult() == 1);
	}

}
