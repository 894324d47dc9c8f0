/*
 * Holds the download url, the title and the content of the version object inside an update reply.
 * Each field starts as an empty string.
 */
package weltatra.superniu.android.sdk.entity;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息（更新结果中的 version 对象）
 */
public class VersionJSONResultEntity extends NiuSuperBaseJSONEntity {
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_CONTENT = "content";

	/**
	 * 下载地址
	 */
	private String url = "";

	/**
	 * 更新标题
	 */
	private String title = "";

	/**
	 * 更新内容
	 */
	private String content = "";

	public VersionJSONResultEntity() {
	}

	public VersionJSONResultEntity(JSONObject json) {
		fromJSON(json);
	}

	@Override
	public JSONObject toJSON() {
		// Builds a fresh object instead of calling a parent toJSON, so the output contains only
		// these three keys.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(COLUMN_URL, url).put(COLUMN_TITLE, title).put(COLUMN_CONTENT, content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJSON(JSONObject json) {
		// All three fields are overwritten together, and only when the object passes isNotEmpty.
		// optString turns a missing key into "".
		if (NiuSuperHelper.isNotEmpty(json)) {
			url = json.optString(COLUMN_URL);
			title = json.optString(COLUMN_TITLE);
			content = json.optString(COLUMN_CONTENT);
		}
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
