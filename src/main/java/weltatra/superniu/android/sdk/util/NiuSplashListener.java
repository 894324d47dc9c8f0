/*
 * Callback a splash or sequence invokes when it has finished.
 */
package weltatra.superniu.android.sdk.util;

public interface NiuSplashListener {
    void onFinish();
}
