/*
 * Exposes onpay and closeweb to JavaScript in a WebView through @JavascriptInterface and forwards
 * each call, with its string argument, to the callback given to the constructor; with a null
 * callback the calls are ignored.
 */
package weltatra.superniu.android.sdk.jslocalobj;

import android.webkit.JavascriptInterface;

/**
 * 支付的方法和类
 */

public class NiuSuperPaymentInJavascriptLocalObj {
    private NiuSuperPaymentInJavascriptCallback mCallback = null;

    public NiuSuperPaymentInJavascriptLocalObj(NiuSuperPaymentInJavascriptCallback cb) {
        mCallback = cb;
    }

    public interface NiuSuperPaymentInJavascriptCallback {
        void onpay(String params);

        void closeweb();
    }

    @JavascriptInterface
    public void onpay(String params) {
        if (mCallback != null) {
            mCallback.onpay(params);
        }
    }

    @JavascriptInterface
    public void closeweb() {
        if (mCallback != null) {
            mCallback.closeweb();
        }
    }
}
