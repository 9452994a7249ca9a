/*
 * Callback that receives a loaded cover bitmap and a blurred cover bitmap.
 */
package app.helper;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onCoverLoaded(Bitmap thumb);
    void onCoverBlurred(Bitmap blurred);
}
