/*
 * Callback that receives a numeric failure code and a message.
 */
package weltatra.superniu.android.sdk.open;

/**
 * 实名认证回调
 */
public interface NiuSuperSDKAuthListener {
    void onFailure(int code, String msg);
}
