/*
 * Opens a floating music player with the EasyFloat library. show() drops any app float already
 * showing and configures a builder for a float that stays up at all times. Its callbacks share one
 * player reference: createdResult attaches a FloatVideoController, carrying the song, the list and
 * the start position, to the layout's player view, and dismiss releases that player. The builder's
 * create steps then run inline. The layout and the library's initialization are checked first. The
 * CURRENT_ACTIVITY pattern attaches the float to the activity's content view; any other pattern
 * creates it when PermissionUtils reports permission and requests permission otherwise.
 */
package app.player.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.player.VideoView;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.FloatVideoController;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.FloatCallbacks;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.lzx.starrysky.SongInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FloatWindowLauncher {
    public static final String TAG = "e";

    /**
     * Shows the float_music_player_standard layout in a floating window, centred with
     * a (0, 0) offset. Setup errors go to builder.callbackCreateFailed.
     */
    public static void show(final Activity activity, final SongInfo songInfo, final ArrayList<SongInfo> songs, final long position) {
        EasyFloat.dismissAppFloat();
        new WeakReference(activity);
        EasyFloat.Builder builder = new EasyFloat.Builder(activity);
        builder.config.setShowPattern(ShowPattern.ALL_TIME);
        builder.config.setSidePattern(SidePattern.RESULT_SIDE);
        builder.config.setGravity(Gravity.CENTER);
        builder.config.setOffsetPair(new kotlin.Pair<>(0, 0));
        builder.config.setLayoutId(Integer.valueOf(R.layout.float_music_player_standard));
        builder.config.setInvokeView((View) null);
        // A one-element array lets the anonymous callbacks both set and clear the player reference
        // they share; createdResult fills it and dismiss empties it.
        final VideoView[] videoView = new VideoView[1];
        OnFloatCallbacks callbacks = new OnFloatCallbacks() {
            @Override
            public void dismiss() {
                // The null check makes dismiss do nothing when creation found no player or when
                // dismiss already ran.
                if (videoView[0] != null) {
                    videoView[0].clearOnStateChangeListeners();
                    videoView[0].release();
                    videoView[0] = null;
                }
            }

            @Override
            public void createdResult(boolean created, String message, View view) {
                if (created && view != null) {
                    // If the layout has no player view, or that view is not a VideoView, the
                    // exception is printed and the float stays up without a controller.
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
            public void drag(View view, MotionEvent motionEvent) {
            }

            @Override
            public void touchEvent(View view, MotionEvent motionEvent) {
            }

            @Override
            public void dragEnd(View view) {
            }

            @Override
            public void hide(View view) {
            }

            @Override
            public void show(View view) {
            }
        };
        builder.config.setCallbacks(callbacks);
        String failure;
        if (builder.config.getLayoutId() == null) {
            failure = "No layout exception. You need to set up the layout file.";
        } else {
            int ordinal = builder.config.getShowPattern().ordinal();
            // Patterns other than the first one need the float library to be initialized first.
            boolean uninitialized;
            // The first pattern never needs initialization, and the fourth needs it only when the
            // config's filter set is non-empty; any other ordinal throws.
            if (ordinal == 0) {
                uninitialized = false;
            } else if (ordinal == 1 || ordinal == 2) {
                uninitialized = !EasyFloat.isInitialized;
            } else if (ordinal == 3) {
                uninitialized = !builder.config.getFilterSet().isEmpty() && !EasyFloat.isInitialized;
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            if (!uninitialized) {
                // Activity-scoped floats go straight into the activity's content FrameLayout and
                // skip the permission check; with the pattern set above, control goes on to the
                // permission check instead.
                if (builder.config.getShowPattern() == ShowPattern.CURRENT_ACTIVITY) {
                    Context context = builder.activity;
                    if (context instanceof Activity) {
                        Activity floatActivity = (Activity) context;
                        Window window = floatActivity.getWindow();
                        View content = window.getDecorView().findViewById(android.R.id.content);
                        FrameLayout layout = (FrameLayout) content;
                        FloatConfig config = builder.config;
                        FloatingView floatingView = new FloatingView(floatActivity, null, 2);
                        String floatTag = config.getFloatTag();
                        // Without an explicit float tag, the activity's class name becomes the
                        // tag.
                        if (floatTag == null) {
                            ComponentName componentName = floatActivity.getComponentName();
                            floatTag = componentName.getClassName();
                        }
                        floatingView.setTag(floatTag);
                        // Each dimension is MATCH_PARENT only when the config asks for it,
                        // otherwise WRAP_CONTENT.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthMatch() ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT,
                                !config.getHeightMatch() ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT);
                        // Gravity is copied only while the location pair is still (0, 0); any
                        // other location leaves the params' gravity unset.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(config.getLocationPair(), new kotlin.Pair<>(0, 0))) {
                            params.gravity = config.getGravity();
                        }
                        floatingView.setLayoutParams(params);
                        floatingView.setFloatConfig(config);
                        layout.addView(floatingView);
                        config.setLayoutView(floatingView);
                        // These are the callbacks set above, so createdResult(true, null, view) is what wires
                        // the video controller.
                        OnFloatCallbacks configCallbacks = config.getCallbacks();
                        if (configCallbacks != null) {
                            configCallbacks.createdResult(true, null, floatingView);
                        }
                        FloatCallbacks floatCallbacks = config.getFloatCallbacks();
                        if (floatCallbacks != null) {
                            floatCallbacks.getBuilder();
                        }
                        return;
                    }
                    // Reached when the builder's context is not an Activity.
                    builder.callbackCreateFailed("Context exception. Activity float need to pass in a activity context.");
                    return;
                }
                // With permission already granted the builder creates the float; otherwise an
                // Activity context requests permission with the builder passed along, and any
                // other context fails.
                if (PermissionUtils.checkPermission(builder.activity)) {
                    builder.createFloat();
                    return;
                }
                Context context = builder.activity;
                if (context instanceof Activity) {
                    PermissionUtils.requestPermission((Activity) context, builder);
                    return;
                }
                builder.callbackCreateFailed("Context exception. Request Permission need to pass in a activity context.");
                return;
            }
            // Reached only when the pattern needs initialization and EasyFloat reports none; both
            // failure messages end at the single callback below.
            failure = "Uninitialized exception. You need to initialize in the application.";
        }
        builder.callbackCreateFailed(failure);
    }
}
