/*
 * Plays added splashes one after another: each splash's finish callback starts the next index, and
 * the caller's listener fires once the index passes the end.
 */
package weltatra.superniu.android.sdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/*********************************************************
 * 描述 : 顺序播放
 */
public class NiuSplashSequence {

    private List<NiuSplash> list = new ArrayList<NiuSplash>();

    public void addSplash(NiuSplash splash) {
        list.add(splash);
    }

    public void play(Activity context, NiuSplashListener listener) {
        play(context, listener, 0);
    }

    /**
     * An empty list calls onFinish immediately; with two splashes, index 0 finishes, index 1
     * plays, and index 2 reaches the end and calls the caller's listener.
     */
    private void play(final Activity context, final NiuSplashListener listener, final int index) {
        if (index >= list.size()) {
            listener.onFinish();
        } else {
            list.get(index).play(context, new NiuSplashListener() {
                @Override
                public void onFinish() {
                    play(context, listener, index + 1);
                }
            });
        }
    }
}
