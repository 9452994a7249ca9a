package app.player.lyric;

import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;

import app.helper.MusicUtils;
import d.s.b.e_2;

import me.wcy.lrcview.LrcView;

public final class ProgressUpdateTask implements Runnable {

    public final PlayerFragment player;

    public ProgressUpdateTask(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerFragment player = this.player;

        long position = e_2.d().z();
        long duration = e_2.d().getDuration();

        if (player.seekBar.getMax() != duration) {
            player.seekBar.setMax((int) duration);
            player.totalTimeView.setText(MusicUtils.formatDuration(duration));
        }

        LyricFragment fragment = (LyricFragment) ((MusicPlayerActivity) player.Y).pagerAdapter.k(1);

        if (fragment.R()) {

            LrcView lrcView = fragment.lrcView;

            if (lrcView != null) {
                lrcView.h(new h.b.a.c_2(lrcView, position));
            }

        }

        player.currentTimeView.setText(MusicUtils.formatDuration(position));
        player.seekBar.setProgress((int) position);
    }
}
