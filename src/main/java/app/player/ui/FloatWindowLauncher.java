package app.player.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.FloatVideoController;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.lzx.starrysky.SongInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FloatWindowLauncher {
    public static final String TAG = "e";

    /**
     * Shows the float_music_player_standard layout in a floating window, centred (gravity 17) with
     * a (0, 0) offset. Setup errors go to builder.b.
     */
    public static void show(final Activity activity, final SongInfo songInfo, final ArrayList<SongInfo> songs, final long position) {
        d.r.a.a_2.a();
        new WeakReference(activity);
        d.r.a.a_2.a_3 builder = new d.r.a.a_2.a_3(activity);
        d.r.a.c.a_2 showPattern = d.r.a.c.a_2.ALL_TIME;
        builder.a.setShowPattern(showPattern);
        d.r.a.c.b_2 sidePattern = d.r.a.c.b_2.RESULT_SIDE;
        builder.a.setSidePattern(sidePattern);
        builder.a.setGravity(17);
        builder.a.setOffsetPair(new g.d_2<>(0, 0));
        builder.a.setLayoutId(Integer.valueOf(R.layout.float_music_player_standard));
        builder.a.setInvokeView((View) null);
        // A one-element array lets the callbacks share the VideoView; it is null until creation
        // succeeds and again after dismiss.
        final VideoView[] videoView = new VideoView[1];
        d.r.a.d.e_2 callbacks = new d.r.a.d.e_2() {
            @Override
            public void dismiss() {
                String unused = FloatWindowLauncher.TAG;
                // The null check makes a dismiss before creation, or a second dismiss, do nothing.
                if (videoView[0] != null) {
                    videoView[0].clearOnStateChangeListeners();
                    videoView[0].release();
                    videoView[0] = null;
                }
            }

            @Override
            public void e(boolean created, String message, View view) {
                String unused = FloatWindowLauncher.TAG;
                // The controller is attached only when creation succeeded with a view; a missing
                // player view is printed and leaves no controller.
                if (created && view != null) {
                    try {
                        videoView[0] = (VideoView) view.findViewById(R.id.player);
                        videoView[0].setVideoController(
                                new FloatVideoController(activity, videoView[0], songInfo, songs, position));
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            }

            @Override
            public void a(View view, MotionEvent motionEvent) {
            }

            @Override
            public void b(View view, MotionEvent motionEvent) {
            }

            @Override
            public void c(View view) {
            }

            @Override
            public void d(View view) {
            }

            @Override
            public void f(View view) {
            }
        };
        builder.a.setCallbacks(callbacks);
        String str;
        // A missing layout is reported instead of shown.
        if (builder.a.getLayoutId() == null) {
            str = "No layout exception. You need to set up the layout file.";
        } else {
            int ordinal = builder.a.getShowPattern().ordinal();
            // Patterns other than the first one need the float library to be initialized first.
            boolean uninitialized;
            if (ordinal == 0) {
                uninitialized = false;
            } else if (ordinal == 1 || ordinal == 2) {
                uninitialized = !d.r.a.a_2.b;
            } else if (ordinal == 3) {
                // This pattern needs initialization only when a filter set is given.
                uninitialized = !builder.a.getFilterSet().isEmpty() && !d.r.a.a_2.b;
            } else {
                throw new g.c_2();
            }
            if (!uninitialized) {
                // Current-activity floats are added straight to the activity's content view; other
                // patterns go through the permission check below.
                if (builder.a.getShowPattern() == d.r.a.c.a_2.CURRENT_ACTIVITY) {
                    Context context = builder.b;
                    if (context instanceof Activity) {
                        Activity floatActivity = (Activity) context;
                        Window window = floatActivity.getWindow();
                        View content = window.getDecorView().findViewById(android.R.id.content);
                        FrameLayout layout = (FrameLayout) content;
                        FloatConfig config = builder.a;
                        FloatingView floatingView = new FloatingView(floatActivity, null, 2);
                        String floatTag = config.getFloatTag();
                        // Without an explicit tag, the activity's class name tags the view.
                        if (floatTag == null) {
                            ComponentName componentName = floatActivity.getComponentName();
                            floatTag = componentName.getClassName();
                        }
                        floatingView.setTag(floatTag);
                        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthMatch() ? -1 : -2,
                                !config.getHeightMatch() ? -2 : -1);
                        // Gravity is applied only while the location pair is still (0, 0).
                        if (g.l.b.f_2.a(config.getLocationPair(), new g.d_2<>(0, 0))) {
                            params.gravity = config.getGravity();
                        }
                        floatingView.setLayoutParams(params);
                        floatingView.setFloatConfig(config);
                        layout.addView(floatingView);
                        config.setLayoutView(floatingView);
                        // These are the callbacks set above, so e(true, null, view) is what wires
                        // the video controller.
                        d.r.a.d.e_2 configCallbacks = config.getCallbacks();
                        if (configCallbacks != null) {
                            configCallbacks.e(true, null, floatingView);
                        }
                        d.r.a.d.a_2 floatCallbacks = config.getFloatCallbacks();
                        if (floatCallbacks != null) {
                            floatCallbacks.a();
                            throw null;
                        }
                        return;
                    }
                    builder.b("Context exception. Activity float need to pass in a activity context.");
                    return;
                }
                // When the check passes the float is shown at once; otherwise an activity is
                // needed to ask for permission.
                if (d.r.a.e.b_2.a(builder.b)) {
                    builder.c();
                    return;
                }
                Context context = builder.b;
                if (context instanceof Activity) {
                    d.r.a.e.b_2.c((Activity) context, builder);
                    return;
                }
                builder.b("Context exception. Request Permission need to pass in a activity context.");
                return;
            }
            str = "Uninitialized exception. You need to initialize in the application.";
        }
        builder.b(str);
    }
}
