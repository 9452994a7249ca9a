package com.lzf.easyfloat;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.widget.appfloat.AppFloatManager;
import com.lzf.easyfloat.widget.appfloat.FloatManager;

/**
 * Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: a floating window over
 * other apps. The app fills a Builder's config itself and shows, dismisses and resizes the one
 * untagged float.
 */
public class EasyFloat {
    /** Set by the library's init in an Application; the app never calls it. */
    public static boolean isInitialized;

    public static void dismissAppFloat() {
        FloatManager.INSTANCE.dismiss(null);
    }

    public static View getAppFloatView() {
        AppFloatManager manager = FloatManager.INSTANCE.getAppFloatManager(null);
        return manager == null ? null : manager.frameLayout;
    }

    public static class Builder implements OnPermissionResult {
        public final Context activity;
        public final FloatConfig config = new FloatConfig();

        public Builder(Context activity) {
            this.activity = activity;
        }

        /** Adds the float window now; the overlay permission must be granted. */
        public void createFloat() {
            // Always adds a system overlay whatever the show pattern, where the library keeps a
            // CURRENT_ACTIVITY float inside the activity.
            FloatManager.INSTANCE.create(activity, config);
        }

        public void callbackCreateFailed(String reason) {
            OnFloatCallbacks callbacks = config.getCallbacks();
            if (callbacks != null) {
                callbacks.createdResult(false, reason, null);
            }
            Log.w("EasyFloat", reason);
        }

        @Override
        public void permissionResult(boolean isOpen) {
            if (isOpen) {
                createFloat();
            } else {
                callbackCreateFailed("No permission exception. You need to turn on overlay permissions.");
            }
        }
    }
}
