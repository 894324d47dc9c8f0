/*
 * Wraps text as a prefix plus Base64 of its UTF-8 bytes and unwraps such text back to a string or
 * a JSONObject. simpleJsonDecode builds on simpleDecode, and both turn every failure into null.
 */
package weltatra.superniu.android.sdk.helper;

import android.util.Base64;

import org.json.JSONObject;

/**
 * 服务器数据与 manifest 主机地址的编码：前缀 + 随机串 + Base64(UTF-8)
 */
public class NiuSuperJsonHelper {

    public static String simpleEncode(String text) {
        // Adds the prefix "0" and no random characters, so decoding the result takes prefix "0"
        // and randomLength 0.
        return "0" + NiuSuperEncryptHelper.encodeByBase64(text);
    }

    /**
     * 去掉前缀和 randomLength 个随机字符后 Base64 解码；无法解码时返回 null
     */
    public static String simpleDecode(String prefix, int randomLength, String text) {
        if (text == null || !text.startsWith(prefix) || text.length() < prefix.length() + randomLength) {
            return null;
        }
        try {
            // trim drops surrounding whitespace before decoding, and malformed Base64 throws,
            // which ends in null.
            return new String(Base64.decode(text.substring(prefix.length() + randomLength).trim(), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解码为 JSONObject；无法解码时返回 null
     */
    public static JSONObject simpleJsonDecode(String prefix, int randomLength, String text) {
        String json = simpleDecode(prefix, randomLength, text);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
