/*
 * Declares the callback that receives a View when an ad loads successfully.
 */
package app.ads;

import android.view.View;

public interface AdCallbacks {
    public static interface LoadListener {
        void onLoadSuccess(View view);
    }
}
