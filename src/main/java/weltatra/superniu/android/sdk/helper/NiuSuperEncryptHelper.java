/*
 * Static helpers for MD5 hex, Base64, URL encoding and AES encryption. Each one catches its own
 * exceptions and returns "" on failure, so callers get no exception. Both AES entry points share
 * encrypt and differ only in Base64 flags. Both read appKey from NiuSuperData on every call, so
 * init must set it first.
 */
package weltatra.superniu.android.sdk.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import weltatra.superniu.android.sdk.common.NiuSuperData;

/**
 * 摘要、编码与加密
 * AES 密钥为 appKey 的 MD5 摘要（16 字节），服务器用同一 appKey 解密
 */
public class NiuSuperEncryptHelper {

    /**
     * 小写十六进制 MD5（UTF-8）
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255 and %02x pads it, so -1 gives "ff" and 5
                // gives "05". A successful digest yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encodeByBase64(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String toURLEncoded(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * AES 加密，结果为 Base64
     */
    public static String encryptByAES(String str) {
        return encrypt(str, Base64.NO_WRAP);
    }

    /**
     * AES 加密，结果为 URL 安全的 Base64（可直接拼接在 GET 参数中）
     */
    public static String encryptByAESTest(String str) {
        // URL_SAFE uses - and _ in place of + and /, and NO_PADDING drops the trailing =, so the
        // receiver must decode with the same alphabet.
        return encrypt(str, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    private static String encrypt(String str, int base64Flags) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(NiuSuperData.getInstance().getAppKey().getBytes("UTF-8"));
            // The key derivation and this transformation string must match the decrypting side.
            // Changing either makes existing ciphertext unreadable there.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), base64Flags);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
