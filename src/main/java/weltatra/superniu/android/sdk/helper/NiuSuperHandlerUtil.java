/*
 * Posts messages to an Android Handler in three shapes: an empty message with only what, what with
 * obj, or what with arg1 and obj, where arg2 is always 0.
 */
package weltatra.superniu.android.sdk.helper;

import android.os.Handler;
import android.os.Message;

/**
 * 向 Handler 发送消息
 */
public class NiuSuperHandlerUtil {

    public static void sendMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        // obtainMessage takes a Message from the shared pool instead of allocating one.
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        Message msg = handler.obtainMessage(what, arg1, 0, obj);
        handler.sendMessage(msg);
    }
}
