/*
 * Stand-in for Tencent YSDK (not served by any registry): the floating icon is not rebuilt; the
 * calls are only logged.
 */
package com.tencent.ysdk.module.icon;

import android.util.Log;

public class IconApi {
    private static final IconApi sInstance = new IconApi();

    public static IconApi getInstance() {
        return sInstance;
    }

    public void loadIcon() {
        Log.d("IconApi", "loadIcon");
    }

    public void hideIcon() {
        Log.d("IconApi", "hideIcon");
    }
}
