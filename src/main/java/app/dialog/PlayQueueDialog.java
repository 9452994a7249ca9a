/*
 * Shows the player's current play list in a bottom sheet where rows can be dragged into a new
 * order, with a snap helper on the list and the playing song highlighted. The constructor copies
 * StarrySky's play list into the adapter, attaches the drag helper and scrolls to the song it was
 * given. It also registers with EventBus. Each SongRef event then updates the adapter's
 * playingSongId and redraws the list. onDetachedFromWindow unregisters, which ends these updates.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;

import app.helper.ViewSnapHelper;

import app.player.ui.BaseSongAdapter;
import app.player.ui.SwipeDragCallback;

import app.playback.SongRef;

import app.ui.home.SongListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayQueueDialog extends BottomSheetDialog implements SwipeDragCallback.TypedHolder {

    public SongListAdapter adapter;
    public RecyclerView recyclerView;
    public ItemTouchHelper touchHelper;

    public PlayQueueDialog(Context context, SongInfo song) {
        super(context, R.style.TransparentBottomSheetDialog);
        setContentView(R.layout.dialog_play_queue);
        // Registering in the constructor means events can arrive before show(); updateUI ignores
        // them until the dialog is showing.
        EventBus.getDefault().register(this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ViewSnapHelper snapHelper = new ViewSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setHasFixedSize(true);
        // The context is cast to Activity, so building this dialog from a non-Activity context
        // throws ClassCastException here.
        adapter = new SongListAdapter(MusicApp.appContext,this, (Activity) context);
        List<SongInfo> list = com.lzx.starrysky.StarrySky.with().getPlayList();
        // With no play list from the player, the adapter stays empty and the list shows no rows.
        if(list != null) {
            adapter.data.addAll(list);
            adapter.notifyDataSetChanged();
        }
        recyclerView.setAdapter(adapter);

        adapter.clickListener = new SongClickListener(this);

        // 实现拖拽
        SwipeDragCallback callback = new SwipeDragCallback(adapter,"0");
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        touchHelper = itemTouchHelper;

        // 将拖拽助手绑定到列表，先解除之前绑定的列表
        itemTouchHelper.attachToRecyclerView(this.recyclerView);


        // indexOf relies on SongInfo.equals and returns -1 when the song is not in the queue; then
        // no row gets playingIndex and the list is not scrolled.
        int index = adapter.data.indexOf(song);
        if(index >= 0){
            adapter.playingIndex = index;
            recyclerView.scrollToPosition(index);
        }

        // playingSongId is set only while the player is playing, so a paused song gets
        // playingIndex but not the id-based highlight.
        if(com.lzx.starrysky.StarrySky.with().isPlaying()){
            adapter.playingSongId = song.songId;
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongRef ref) {
        // Events that arrive while the dialog is hidden are dropped rather than queued.
        if(isShowing() && adapter != null){
            adapter.playingSongId = ref.songId;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
