package com.lanlevan.musicplayer.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;

/**
 * The video screen's controller: DKPlayer's StandardVideoController that keeps its error (f),
 * prepare (c), title (d) and control (e) components at hand, so the screen can set the title and
 * the thumbnail, take over the error view's retry button and follow the playback progress.
 */
public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    /** Told of the progress while a video plays. */
    public interface a_2 {
        default void onProgress(int duration, int position) {
        }
    }

    public ErrorView f;
    public PrepareView c;
    public TitleView d;
    public VodControlView e;
    public a_2 playCallBack;

    public StandardVideoController(Context context) {
        super(context);
    }

    /** The error view's retry button runs this listener instead of a plain replay. */
    public void setTryClickListener(View.OnClickListener listener) {
        if (f != null) {
            View retry = f.findViewById(xyz.doikki.videocontroller.R.id.status_btn);
            if (retry != null) {
                retry.setOnClickListener(listener);
            }
        }
    }

    public void setPlayCallBack(a_2 callBack) {
        playCallBack = callBack;
    }

    public void setTitle(String title) {
        if (d != null) {
            d.setTitle(title);
        }
    }

    /** The prepare view's thumbnail, or null without a prepare view. */
    public ImageView getImageThumb() {
        return c == null ? null : (ImageView) c.findViewById(xyz.doikki.videocontroller.R.id.thumb);
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (playCallBack != null) {
            playCallBack.onProgress(duration, position);
        }
    }
}
