/*
 * Supplies a splash image decoded from an app asset. The path is kept from construction, and when
 * the base class asks for a load, the callback is told whether a bitmap was produced.
 */
package weltatra.superniu.android.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class NiuAssetSpash extends NiuBaseImageSplash {

    private String assetPath;

    public NiuAssetSpash(View rootView, ImageView imageView, String assetPath) {
        super(rootView, imageView);
        this.assetPath = assetPath;
    }


    @Override
    void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback) {

        Bitmap bitmap = null;
        try {
            // A failed open or an undecodable stream leaves bitmap null, so both cases end in
            // onLoadFailed below.
            InputStream is = context.getAssets().open(assetPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            Log.e("T", "load asset splash failed : " + assetPath, e);
        }

        if (bitmap == null) {
            callback.onLoadFailed();
        } else {
            imageView.setImageBitmap(bitmap);
            callback.onLoadSuccess();
        }

    }
}
