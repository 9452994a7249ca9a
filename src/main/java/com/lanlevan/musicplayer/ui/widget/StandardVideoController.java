/*
 * Extends DKPlayer's StandardVideoController and exposes its error, prepare, title and control
 * components as public fields. Those fields stay null until the screen assigns them, and every
 * helper checks for null, so calling one before the fields are set quietly does nothing. Progress
 * ticks pass through the overridden setProgress to an optional PlayCallBack.
 */
package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * The video screen's controller: DKPlayer's StandardVideoController that keeps its error,
 * prepare, title and control components at hand, so the screen can set the title and
 * the thumbnail, take over the error view's retry button and follow the playback progress.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    /** Told of the progress while a video plays. */
    public interface PlayCallBack {
        /**
         * Empty by default, so an implementer may override only what it needs.
         */
        default void onProgress(int duration, int position) {
        }
    }

    /**
     * Assigned from outside; all helpers here skip their work while the matching field is null.
     */
    public ErrorView errorView;
    public PrepareView prepareView;
    public TitleView titleView;
    public VodControlView controlView;
    public PlayCallBack playCallBack;

    public StandardVideoController(Context context) {
        super(context);
    }

    /** The error view's retry button runs this listener instead of a plain replay. */
    public void setTryClickListener(View.OnClickListener listener) {
        if (errorView != null) {
            // status_btn is the library's retry button inside ErrorView; setting a listener
            // replaces whatever click handling it had before.
            View retry = errorView.findViewById(xyz.doikki.videocontroller.R.id.status_btn);
            if (retry != null) {
                retry.setOnClickListener(listener);
            }
        }
    }

    public void setPlayCallBack(PlayCallBack callBack) {
        playCallBack = callBack;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    /** The prepare view's thumbnail, or null without a prepare view. */
    public ImageView getImageThumb() {
        // The thumb view is cast to ImageView; nothing is created when the prepare view is absent.
        return prepareView == null ? null : (ImageView) prepareView.findViewById(xyz.doikki.videocontroller.R.id.thumb);
    }

    @Override
    protected void setProgress(int duration, int position) {
        // The controller's own progress display updates first, then the callback receives the same
        // duration and position on every tick.
        super.setProgress(duration, position);
        if (playCallBack != null) {
            playCallBack.onProgress(duration, position);
        }
    }
}
