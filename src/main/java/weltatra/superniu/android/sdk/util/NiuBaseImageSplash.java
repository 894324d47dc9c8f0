package weltatra.superniu.android.sdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Splash that shows one image: subclasses load it into imageView, then the root view is shown for
 * SHOW_TIME before the listener is told. A failed load finishes at once.
 */
public abstract class NiuBaseImageSplash implements NiuSplash {

    static final long SHOW_TIME = 2000;

    private View rootView;
    private ImageView imageView;

    public NiuBaseImageSplash(View rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    interface LoadSplashCallback {
        void onLoadSuccess();

        void onLoadFailed();
    }

    abstract void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback);

    @Override
    public void play(Activity context, final NiuSplashListener listener) {
        loadImage(context, imageView, new LoadSplashCallback() {
            @Override
            public void onLoadSuccess() {
                rootView.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                }, SHOW_TIME);
            }

            @Override
            public void onLoadFailed() {
                listener.onFinish();
            }
        });
    }
}
