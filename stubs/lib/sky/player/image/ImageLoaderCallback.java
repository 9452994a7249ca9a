/*
 * Stand-in for the image loader callback of the StarrySky music player library (not served here).
 */
package lib.sky.player.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoaderCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Drawable errorDrawable);
}
