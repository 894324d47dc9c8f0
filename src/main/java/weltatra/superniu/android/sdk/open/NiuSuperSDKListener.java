package weltatra.superniu.android.sdk.open;

import android.os.Bundle;

/**
 * SDK 事件回调：code 为事件码，bundle 中 "supersdkmsg" 为说明文字
 */
public interface NiuSuperSDKListener {
    void finishProcess(int code, Bundle bundle);
}
