/*
 * One splash step that plays and then signals its listener.
 */
package weltatra.superniu.android.sdk.util;

import android.app.Activity;

public interface NiuSplash {
    void play(Activity context, NiuSplashListener listener);
}
