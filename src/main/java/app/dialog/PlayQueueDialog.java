package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.CustomLayoutManager;
import com.lzx.starrysky.SongInfo;

import app.helper.ViewSnapHelper;

import app.player.ui.BaseSongAdapter;
import app.player.ui.SwipeDragCallback;

import app.playback.SongRef;

import app.ui.home.SongListAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PlayQueueDialog extends d.m.b.e.g.c_2 implements SwipeDragCallback.TypedHolder {

    public SongListAdapter adapter;
    public RecyclerView recyclerView;
    public c.t.a.o touchHelper;

    public PlayQueueDialog(Context context, SongInfo song) {
        super(context, R.style.TransparentBottomSheetDialog);
        setContentView(R.layout.dialog_play_queue);
        k.a.a.c_2.b().k(this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new CustomLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ViewSnapHelper helper = new ViewSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        recyclerView.setHasFixedSize(true);
        adapter = new SongListAdapter(MusicApp.appContext,this, (Activity) context);
        List<SongInfo> list = d.s.b.e_2.d().n();
        if(list != null) {
            adapter.songs.addAll(list);
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);

        adapter.clickListener = new BaseSongAdapter.ItemClickListener() {};

        // 实现拖拽
        SwipeDragCallback callback = new SwipeDragCallback(adapter,"0");
        c.t.a.o helper1 = new c.t.a.o(callback);
        touchHelper = helper1;

        // 将拖拽助手绑定到列表，先解除之前绑定的列表
        RecyclerView target = this.recyclerView;
        RecyclerView attached = helper1.r;
        if (attached != target) {
            if (attached != null) {
                attached.removeItemDecoration(helper1);
                helper1.r.removeOnItemTouchListener(helper1.A);
                helper1.r.removeOnChildAttachStateChangeListener(helper1);
                for (int i = helper1.p.size() - 1; i >= 0; i--) {
                    c.t.a.o.f_2 animation = helper1.p.get(0);
                    animation.g.cancel();
                    helper1.m.a(helper1.r, animation.e);
                }
                helper1.p.clear();
                helper1.w = null;
                helper1.x = -1;
                VelocityTracker tracker = helper1.t;
                if (tracker != null) {
                    tracker.recycle();
                    helper1.t = null;
                }
                c.t.a.o.e_2 gestureListener = helper1.z;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    helper1.z = null;
                }
                if (helper1.y != null) {
                    helper1.y = null;
                }
            }
            helper1.r = target;
            if (target != null) {
                Resources resources = target.getResources();
                helper1.f = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                helper1.g = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper1.q = ViewConfiguration.get(helper1.r.getContext()).getScaledTouchSlop();
                helper1.r.addItemDecoration(helper1);
                helper1.r.addOnItemTouchListener(helper1.A);
                helper1.r.addOnChildAttachStateChangeListener(helper1);
                helper1.z = helper1.new e_2();
                helper1.y = new c.i.i.d_2(helper1.r.getContext(), helper1.z);
            }
        }


        List<SongInfo> lis = adapter.songs;
        int index = lis.indexOf(song);
        if(index >= 0){
            adapter.playingIndex = index;
            recyclerView.scrollToPosition(index);
        }

        if(d.s.b.e_2.d().isPlaying()){
            adapter.playingSongId = song.b;
            adapter.notifyDataSetChanged();
        }
    }

    @k.a.a.m(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef ref) {
        if(isShowing() && adapter != null){
            adapter.playingSongId = ref.songId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        k.a.a.c_2.b().n(this);
    }
}
