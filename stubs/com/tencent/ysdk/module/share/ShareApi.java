/*
 * Stand-in for Tencent YSDK (not served by any registry): sharing is not rebuilt; the callback is
 * only kept.
 */
package com.tencent.ysdk.module.share;

public class ShareApi {
    private static final ShareApi sInstance = new ShareApi();
    private ShareCallBack mCallBack;

    public static ShareApi getInstance() {
        return sInstance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        mCallBack = callBack;
    }
}
