package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.ThreadMode;

import app2.StringDecoder;
import app.playback.SongState;

public class PlayerNotification implements d.g.a.r.f_2, d.g.a.r.h_2 {
    public static final String KEY_X = StringDecoder.decode("");
    public static final String KEY_Y = StringDecoder.decode("");
    public static final String TAG = PlayerNotification.class.getSimpleName();
    public static PlayerNotification instance;
    public static Context appContext;
    public SharedPreferences prefs;
    public d.g.a.r bubbleView;
    public boolean expanded = false;
    public TimerTaskManager timer;
    public d.s.b.c_2 playbackListener = new d.s.b.c_2() {
        @Override
        public void a(d.s.b.m.j_2 event) {
            String str = event.c;
            int action = -1;
            switch (str.hashCode()) {
                case -1446859902:
                    if (str.equals(StringDecoder.decode(""))) {
                        action = 0;
                        break;
                    }
                    break;
                case 66247144:
                    if (str.equals(StringDecoder.decode(""))) {
                        action = 4;
                        break;
                    }
                    break;
                case 75902422:
                    if (str.equals(StringDecoder.decode(""))) {
                        action = 2;
                        break;
                    }
                    break;
                case 224418830:
                    if (str.equals(StringDecoder.decode(""))) {
                        action = 1;
                        break;
                    }
                    break;
                case 2242295:
                    if (str.equals(StringDecoder.decode(""))) {
                        action = 3;
                        break;
                    }
                    break;
                case 2555906:
                    if (str.equals(StringDecoder.decode(""))) {
                        action = 5;
                        break;
                    }
                    break;
            }
            if (action != 0) {
                if (action == 1) {
                    TimerTaskManager timerTaskManager = PlayerNotification.this.timer;
                    if (timerTaskManager != null) {
                        timerTaskManager.e();
                    }
                    d.g.a.r bubble = PlayerNotification.this.bubbleView;
                    if (bubble != null) {
                        ((d.g.a.q_2) bubble.e).g();
                        ((d.g.a.q_2) PlayerNotification.this.bubbleView.e).f();
                    }
                    return;
                }
                d.g.a.r bubble;
                if (action != 2) {
                    if (action != 3 && action != 4 && action != 5) {
                        return;
                    }
                    PlayerNotification.this.timer.f();
                    bubble = PlayerNotification.this.bubbleView;
                } else {
                    TimerTaskManager timerTaskManager = PlayerNotification.this.timer;
                    if (timerTaskManager != null) {
                        timerTaskManager.f();
                    }
                    bubble = PlayerNotification.this.bubbleView;
                    if (bubble == null) {
                        return;
                    }
                }
                ((d.g.a.q_2) bubble.e).d();
            }
            ((d.g.a.q_2) PlayerNotification.this.bubbleView.e).h();
        }
    };

    public static PlayerNotification getInstance() {
        if (instance == null) {
            synchronized (PlayerNotification.class) {
                if (instance == null) {
                    instance = new PlayerNotification();
                }
            }
        }
        return instance;
    }

    public PlayerNotification() {
        d.g.a.r.c_2 config = new d.g.a.r.c_2(appContext);
        this.bubbleView = new d.g.a.r(config, null);
        this.prefs = appContext.getSharedPreferences(StringDecoder.decode(""), 0);
        this.timer = new TimerTaskManager();
        this.timer.c = new BubbleTimerCallback(this);
    }

    @Override
    public boolean d() {
        if (d.s.b.e_2.d().isPlaying()) {
            d.s.b.e_2.d().r();
            ((d.g.a.q_2) this.bubbleView.e).f();
            ((d.g.a.q_2) this.bubbleView.e).h();
        } else {
            ((d.g.a.q_2) this.bubbleView.e).d();
            d.s.b.e_2.d().m();
            ((d.g.a.q_2) this.bubbleView.e).g();
        }
        return false;
    }

    @Override
    public void b() {
        if (d.s.b.e_2.d().t()) {
            d.s.b.e_2.d().w();
        } else {
            MusicUtils.showToastRes(R.string.no_next_song);
        }
    }

    @Override
    public void f(d.g.a.r.j_2 state) {
        if (state == d.g.a.r.j_2.REMOVED) {
            this.expanded = false;
            String str = TAG;
            StringDecoder.decode("");
            try {
                ((d.g.a.q_2) this.bubbleView.e).h();
                ((d.g.a.q_2) this.bubbleView.e).c(null);
                ((d.g.a.q_2) this.bubbleView.e).a.A = null;
                this.timer.f();
                d.s.b.e_2.d().y(str);
                k.a.a.c_2.b().n(this);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else if (state == d.g.a.r.j_2.EXPANDED) {
            this.expanded = true;
        } else {
            this.expanded = false;
        }
    }

    @Override
    public boolean l() {
        this.bubbleView.a();
        toggleBubble(false);
        return false;
    }

    @Override
    public void c() {
    }

    @Override
    public void j() {
    }

    @Override
    public void k() {
        try {
            if (d.s.b.e_2.d().g()) {
                d.s.b.e_2.d().j();
            } else {
                MusicUtils.showToastRes(2131755374);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void i() {
    }

    @Override
    public void a() {
    }

    @Override
    public void e() {
    }

    @Override
    public void h(int x, int y) {
        this.prefs.edit().putInt(KEY_X, x).putInt(KEY_Y, y).apply();
    }

    public final void refreshNotification(boolean playing, SongInfo songInfo) {
        if (songInfo == null) {
            songInfo = d.s.b.e_2.d().q();
        }
        if (songInfo != null) {
            if (playing) {
                if (d.s.b.e_2.d().v()) {
                    ((d.g.a.q_2) this.bubbleView.e).d();
                    ((d.g.a.q_2) this.bubbleView.e).e((int) d.s.b.e_2.d().z());
                } else {
                    ((d.g.a.q_2) this.bubbleView.e).f();
                    ((d.g.a.q_2) this.bubbleView.e).e(0);
                }
                ((d.g.a.q_2) this.bubbleView.e).a.d_4.b = (int) d.s.b.e_2.d().getDuration();
                this.timer.e();
                ((d.g.a.q_2) this.bubbleView.e).g();
            }
            d.g.a.r bubble = this.bubbleView;
            if (bubble != null) {
                ((d.g.a.q_2) bubble.e).a(appContext.getDrawable(2131230984));
            }
            int dimensionPixelSize = appContext.getResources().getDimensionPixelSize(R.dimen.media_bubble_size);
            d.f.a.h_2 request;
            d.f.a.q.j.h_2<Bitmap> target;
            if (TextUtils.isEmpty(songInfo.f)) {
                request = ((d.f.a.h_2) ((d.f.a.h_2) ((d.f.a.h_2) d.f.a.b_2.f(appContext).i().j(2131230984))
                        .B(MusicUtils.buildAlbumArtUri(MusicUtils.parseLongSafe(songInfo.n)))
                        .i(dimensionPixelSize, dimensionPixelSize))
                        .q(d.f.a.m.w.c.m.c, new d.f.a.m.w.c.i_2()))
                        .a(new d.f.a.q.f_2().q(d.f.a.m.w.c.m.b, new d.f.a.m.w.c.k_2()));
                target = new d.f.a.q.j.h_2() {
                    @Override
                    public void d(Drawable drawable) {
                        if (PlayerNotification.this.bubbleView != null) {
                            ((d.g.a.q_2) PlayerNotification.this.bubbleView.e).a(PlayerNotification.appContext.getDrawable(2131230984));
                        }
                    }

                    @Override
                    public void b(Object obj, d.f.a.q.k.b_2 transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        PlayerNotification playerNotification = PlayerNotification.this;
                        d.g.a.r bubble = playerNotification.bubbleView;
                        if (bubble != null) {
                            ((d.g.a.q_2) bubble.e).b(bitmap);
                        }
                    }
                };
            } else {
                request = ((d.f.a.h_2) ((d.f.a.h_2) ((d.f.a.h_2) d.f.a.b_2.f(appContext).i().j(2131230984))
                        .B(songInfo.f)
                        .i(dimensionPixelSize, dimensionPixelSize))
                        .q(d.f.a.m.w.c.m.c, new d.f.a.m.w.c.i_2()))
                        .a(new d.f.a.q.f_2().q(d.f.a.m.w.c.m.b, new d.f.a.m.w.c.k_2()));
                target = new d.f.a.q.j.h_2() {
                    @Override
                    public void d(Drawable drawable) {
                        if (PlayerNotification.this.bubbleView != null) {
                            ((d.g.a.q_2) PlayerNotification.this.bubbleView.e).a(PlayerNotification.appContext.getDrawable(2131230984));
                        }
                    }

                    @Override
                    public void b(Object obj, d.f.a.q.k.b_2 transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        PlayerNotification playerNotification = PlayerNotification.this;
                        d.g.a.r bubble = playerNotification.bubbleView;
                        if (bubble != null) {
                            ((d.g.a.q_2) bubble.e).b(bitmap);
                        }
                    }
                };
            }
            request.z(target, null, request, d.f.a.s.e_2.a);
        }
    }

    public final void toggleBubble(boolean show) {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(appContext)) {
            if (show) {
                if (d.s.b.e_2.d().q() != null) {
                    d.g.a.r bubble = this.bubbleView;
                    if (!bubble.x) {
                        ((d.g.a.q_2) bubble.e).a.w.a = this;
                        ((d.g.a.q_2) bubble.e).a.A = this;
                        int x = this.prefs.getInt(KEY_X, MusicUtils.getScreenRealWidth() - MusicUtils.dpToPx(100.0f));
                        int y = this.prefs.getInt(KEY_Y, MusicUtils.getScreenRealHeight() - MusicUtils.dpToPx(250.0f));
                        if (!bubble.x) {
                            bubble.x = true;
                            bubble.q.set((int) ((((float) bubble.i.x) / 2.0f) - (bubble.v * 1.5f)), (int) (((float) bubble.i.y) + bubble.u + bubble.d()));
                            bubble.r_2.set((int) ((((float) bubble.i.x) / 2.0f) - (bubble.v * 1.5f)), (int) ((((float) bubble.i.y) - bubble.v) - (bubble.b() ? 0.0f : bubble.u)));
                            try {
                                d.g.a.y trashView = bubble.c_4;
                                Point point = bubble.q;
                                bubble.e(trashView, point.x, point.y);
                            } catch (IllegalArgumentException ignored) {
                            }
                            d.g.a.v bubbleLayout = bubble.a;
                            float offset = bubble.u;
                            bubble.e(bubbleLayout, (int) (((float) x) - offset), (int) (((float) y) - offset));
                            d.g.a.z layoutHelper = bubble.k;
                            layoutHelper.d.a(layoutHelper.b, null);
                        }
                        refreshNotification(d.s.b.e_2.d().isPlaying(), null);
                        d.s.b.e_2.d().p(this.playbackListener, TAG);
                        StringDecoder.decode("");
                        k.a.a.c_2 eventBus = k.a.a.c_2.b();
                        boolean registered;
                        synchronized (eventBus) {
                            registered = eventBus.b.containsKey(this);
                        }
                        if (!registered) {
                            k.a.a.c_2.b().k(this);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            d.g.a.r bubble = this.bubbleView;
            if (bubble.x) {
                if (this.expanded) {
                    bubble.a();
                }
                ((d.g.a.q_2) this.bubbleView.e).h();
                ((d.g.a.q_2) this.bubbleView.e).c(null);
                ((d.g.a.q_2) bubble.e).a.A = null;
                bubble.c(true);
                this.timer.f();
                d.s.b.e_2.d().y(TAG);
                StringDecoder.decode("");
                k.a.a.c_2.b().n(this);
            }
        }
    }

    @Override
    public void g() {
        Context context = MusicApp.appContext;
        int i = MusicPlayerActivity.DEFAULT_TAB;
        try {
            Intent intent = new Intent(context, MusicPlayerActivity.class);
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @k.a.a.m(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateUI(SongState songState) {
        if (songState.isPrepared) {
            ((d.g.a.q_2) this.bubbleView.e).h();
            ((d.g.a.q_2) this.bubbleView.e).e(0);
            SongInfo songInfo = songState.song;
            if (songInfo != null) {
                refreshNotification(false, songInfo);
            }
        }
    }
}
