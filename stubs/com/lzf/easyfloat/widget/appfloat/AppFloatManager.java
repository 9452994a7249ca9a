package com.lzf.easyfloat.widget.appfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.data.FloatConfig;

/**
 * Stand-in for EasyFloat's AppFloatManager (com.lzf.easyfloat): one float window. Its layout is
 * inflated into a frame that is added to the application's window manager as an overlay, placed by
 * the config's gravity and offset, so it outlives the activity that opened it.
 */
public class AppFloatManager {
    public final Context context;
    public final FloatConfig config;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public FrameLayout frameLayout;

    public AppFloatManager(Context context, FloatConfig config) {
        this.context = context;
        this.config = config;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the window; a failure goes to the config's callbacks. */
    public boolean createFloat() {
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Always wrap-content here; the library uses MATCH_PARENT when the config asks to match
        // width or height.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = config.getGravity();
        params.x = config.getOffsetPair().getFirst();
        params.y = config.getOffsetPair().getSecond();
        try {
            // No touch listener is set, so this frame can't be dragged as the library's can.
            frameLayout = new FrameLayout(context);
            LayoutInflater.from(context).inflate(config.getLayoutId(), frameLayout, true);
            windowManager.addView(frameLayout, params);
        } catch (RuntimeException e) {
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(false, String.valueOf(e.getMessage()), null);
            }
            return false;
        }
        config.setLayoutView(frameLayout);
        if (config.getCallbacks() != null) {
            config.getCallbacks().createdResult(true, null, frameLayout);
        }
        return true;
    }

    public void dismiss() {
        try {
            windowManager.removeView(frameLayout);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (config.getCallbacks() != null) {
            config.getCallbacks().dismiss();
        }
    }
}
