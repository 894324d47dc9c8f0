package com.tencent.ysdk.api;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

/** Test access to the YSDK stand-in: the share capturer it was handed, and its billing answer. */
public final class YSDKStandIn {

    public static IScreenImageCapturer capturer() {
        return YSDKApi.sScreenCapturer;
    }

    public static void setPaid(boolean paid) {
        YSDKApi.sPaid = paid;
    }
}
