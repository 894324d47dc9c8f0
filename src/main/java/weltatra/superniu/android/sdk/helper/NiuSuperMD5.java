/*
 * Delegates MD5 hashing of a string to NiuSuperEncryptHelper.md5.
 */
package weltatra.superniu.android.sdk.helper;

/**
 * MD5 摘要（与 NiuSuperEncryptHelper.md5 相同）
 */
public class NiuSuperMD5 {

    public static String md5(String str) {
        return NiuSuperEncryptHelper.md5(str);
    }
}
