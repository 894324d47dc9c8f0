/*
 * Shows a splash image from a drawable resource id; loading sets it on the view at once and always
 * reports success, since no failure is checked.
 */
package weltatra.superniu.android.sdk.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class NiuResSplash extends NiuBaseImageSplash {


    private int resourceId;

    public NiuResSplash(View rootView, ImageView imageView, int resourceId) {
        super(rootView, imageView);
        this.resourceId = resourceId;
    }


    @Override
    void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback) {
        imageView.setImageResource(resourceId);
        callback.onLoadSuccess();
    }

}
