/*
 * Stand-in for the Alipay client (not served by any registry): takes the signed order string and
 * answers unpaid, in the resultStatus={..};memo={..};result={..} form the SDK parses. Call it off the
 * main thread, as the real client requires.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.d("PayTask", "pay " + orderInfo);
        return "resultStatus={4000};memo={未支付};result={}";
    }
}
