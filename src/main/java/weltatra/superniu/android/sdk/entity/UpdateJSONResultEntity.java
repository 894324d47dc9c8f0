/*
 * Parses the update-check reply. After the parent's own fields, it reads type, is_notice and
 * notice_url as strings and the nested version object as a VersionJSONResultEntity. toJSON writes
 * the same four keys back, with version nested as an object.
 */
package weltatra.superniu.android.sdk.entity;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新检测结果：type 为 "2" 时强制更新，is_notice 为 "1" 时显示公告
 */
public class UpdateJSONResultEntity extends NiuSuperJSONResultEntity {
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_IS_NOTICE = "is_notice";
	public static final String COLUMN_NOTICE_URL = "notice_url";
	public static final String COLUMN_VERSION = "version";

	private String type = "";

	private String is_notice = "";

	private String notice_url = "";

	/**
	 * Starts as an empty entity, so getVersionEntity does not return null even if fromJSON never
	 * replaces it.
	 */
	private VersionJSONResultEntity versionEntity = new VersionJSONResultEntity();

	public UpdateJSONResultEntity() {
	}

	/**
	 * Calls fromJSON here rather than through super(json), so the field initializers do not reset
	 * the parsed values.
	 */
	public UpdateJSONResultEntity(JSONObject json) {
		fromJSON(json);
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = super.toJSON();
		try {
			jsonObject.put(COLUMN_TYPE, type);
			jsonObject.put(COLUMN_IS_NOTICE, is_notice);
			jsonObject.put(COLUMN_NOTICE_URL, notice_url);
			jsonObject.put(COLUMN_VERSION, versionEntity.toJSON());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJSON(JSONObject json) {
		super.fromJSON(json);
		// All four fields are replaced only when the object passes NiuSuperHelper.isNotEmpty.
		// Otherwise they keep their earlier values.
		if (NiuSuperHelper.isNotEmpty(json)) {
			type = json.optString(COLUMN_TYPE);
			is_notice = json.optString(COLUMN_IS_NOTICE);
			notice_url = json.optString(COLUMN_NOTICE_URL);
			// optJSONObject gives null when version is missing or not an object. That null goes to
			// the new entity, whose fields stay empty unless its own isNotEmpty check passes.
			versionEntity = new VersionJSONResultEntity(json.optJSONObject(COLUMN_VERSION));
		}
	}

	public String getType() {
		return type;
	}

	public String getIs_notice() {
		return is_notice;
	}

	public String getNotice_url() {
		return notice_url;
	}

	public VersionJSONResultEntity getVersionEntity() {
		return versionEntity;
	}
}
