/*
 * Forwards debug, info, warning and error lines to android.util.Log. The NiuSuperData showLog flag
 * is read on every call, so a change takes effect at the next line, though the caller still builds
 * the message when logging is off.
 */
package weltatra.superniu.android.sdk.helper;

import android.util.Log;

import weltatra.superniu.android.sdk.common.NiuSuperData;

/**
 * 日志输出，仅在 showLog 开启时写入 android.util.Log
 */
public class NiuSuperLogUtil {

    public static void d(String tag, String msg) {
        if (NiuSuperData.getInstance().isShowLog()) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (NiuSuperData.getInstance().isShowLog()) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (NiuSuperData.getInstance().isShowLog()) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (NiuSuperData.getInstance().isShowLog()) Log.e(tag, msg);
    }
}
