/*
 * Shows one list of locally kept songs and starts playback of that list through StarrySky.
 * onViewCreated builds the toolbar and the RecyclerView, registers with EventBus and starts the
 * first load on a worker through ReloadRunnable. Download events run that same reload, and file
 * events run SourceLoadRunnable instead. onDestroyView unregisters, so events stop once the views
 * are gone. Playback always converts the whole current songs list, so a row's index in songs is
 * its index in the queue.
 */
package app.music.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.helper.DeleteFileDialogListener;
import app.helper.MusicUtils;
import app.helper.SongMenuListener;
import app.model.SongEntry;
import app.playback.DownloadsChangedEvent;
import app.playback.FilesChangedEvent;
import com.silencedut.taskscheduler.TaskScheduler;
import app.ui.home.SectionHeaderAdapter;
import me.yokeyword.fragmentation.SupportFragment;
import lib.media.SongStorage;
import com.lzx.starrysky.StarrySky;

/**
 * The songs kept on the device by the app: the download records and the files in the download
 * folder, in one list. A row plays the list from that song; "play all" plays it from the top; a
 * saved song's menu also sets it as ringtone or deletes the file. Opened from the Library tab's
 * section of type 5.
 */
public class LocalSongsFragment extends SupportFragment {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public View emptyView;
    public SectionHeaderAdapter sectionAdapter;

    /**
     * The list given to LocalSongAdapter and read by toPlayList and playFrom, so its order is the
     * queue order.
     */
    public List<SongEntry> songs = new ArrayList<>();
    public ArrayList<SongEntry> dbSongs;
    public ArrayList<SongEntry> storageSongs;

    /** Shows the two sources again, on the main thread. */
    public static void refreshSongList(LocalSongsFragment fragment, boolean skipAds) {
        // Posts the refresh to the main thread, so a worker thread may call this; skipAds goes to
        // ListRefreshRunnable unchanged.
        TaskScheduler.runOnUIThread(new ListRefreshRunnable(fragment, skipAds));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // The menu is inflated first so the play_all item exists for the click listener and the
        // visibility call below.
        toolbar.inflateMenu(R.menu.local_songs);
        toolbar.setNavigationOnClickListener(v -> pop());
        toolbar.setOnMenuItemClickListener(menuItem -> {
            // Only play_all is handled here, returning true; every other item returns false.
            if (menuItem.getItemId() == R.id.play_all) {
                playFrom(0);
                return true;
            }
            return false;
        });
        // The item starts hidden; when visible it calls playFrom(0), which does nothing while
        // songs is empty.
        toolbar.getMenu().findItem(R.id.play_all).setVisible(false);

        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout manager takes the application context, while the adapter takes getContext(),
        // which is non-null here because the fragment is attached during onViewCreated.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MusicApp.appContext));
        // The RecyclerView sees the SectionHeaderAdapter wrapper, not LocalSongAdapter, so
        // notifications must go to the wrapper.
        sectionAdapter = new SectionHeaderAdapter(new LocalSongAdapter(getContext(), songs));
        recyclerView.setAdapter(sectionAdapter);

        // Pairs with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without it.
        EventBus.getDefault().register(this);
        // The first load runs on a TaskScheduler worker with this fragment passed in, keeping the
        // main thread free.
        TaskScheduler.execute(new ReloadRunnable(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the MAIN-thread subscribers would keep starting loads for a view that no
        // longer exists.
        EventBus.getDefault().unregister(this);
        // Cleared once the view is gone, so any code that touches recyclerView later must check it
        // for null.
        recyclerView = null;
    }

    /** A download finished (a new record and a new file) or a download was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadsChanged(DownloadsChangedEvent event) {
        // A download change runs the full ReloadRunnable, the same path as the first load.
        TaskScheduler.execute(new ReloadRunnable(this));
    }

    /** A saved file was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilesChanged(FilesChangedEvent event) {
        // A file change runs SourceLoadRunnable with false rather than the full reload used for
        // download changes.
        TaskScheduler.execute(new SourceLoadRunnable(this, false));
    }

    /**
     * Converts each entry in order, so index i of the result is row i of songs; an empty list
     * gives an empty queue.
     */
    public ArrayList<SongInfo> toPlayList() {
        ArrayList<SongInfo> list = new ArrayList<>();
        for (SongEntry entry : songs) {
            list.add(SongStorage.toSongInfo(entry));
        }
        return list;
    }

    /**
     * Out-of-range indexes are ignored, including the -1 that indexOf gives for a missing song.
     * Example: with 3 songs, index 2 plays from the third song and index 3 does nothing.
     */
    public void playFrom(int index) {
        ArrayList<SongInfo> list = toPlayList();
        if (index >= 0 && index < list.size()) {
            StarrySky.with().playMusic(list, index);
        }
    }

    /**
     * The song menu (download, add to playlist, share); a song saved on the phone can also be
     * set as ringtone or deleted.
     */
    public void showMenu(View anchor, SongEntry entry) {
        // The entry is converted once, and every handler below works on that SongInfo.
        final SongInfo song = SongStorage.toSongInfo(entry);
        PopupMenu popupMenu = new PopupMenu(_mActivity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.song_more_menu, popupMenu.getMenu());
        // The ringtone and delete items are appended to the inflated menu only when the converted
        // song has downloaded set.
        if (song.downloaded) {
            popupMenu.getMenu().add(Menu.NONE, R.id.local_set_ringtone, Menu.NONE, R.string.library_set_ringtone);
            popupMenu.getMenu().add(Menu.NONE, R.id.local_delete, Menu.NONE, R.string.library_delete);
        }
        // Items not matched below fall through to this listener, so the two added ids must be
        // checked first.
        final SongMenuListener songMenu = new SongMenuListener(song, _mActivity);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.local_set_ringtone) {
                // If the permission is missing, canWriteSettings opens the system screen with
                // request code 102 and returns false, so the ringtone is set only on a later tap
                // once permission is granted.
                if (c.w.AppHelpers.canWriteSettings(_mActivity, 102)) {
                    MusicUtils.setAsRingtone(song.songUrl, song.songName);
                }
                return true;
            }
            if (item.getItemId() == R.id.local_delete) {
                // Nothing is deleted until the positive button is pressed, which runs
                // DeleteFileDialogListener with the song's URL and name.
                new MaterialDialog.Builder(_mActivity)
                        .title(R.string.library_delete)
                        .content(song.songName)
                        .positiveText(R.string.library_delete)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new DeleteFileDialogListener(song.songUrl, song.songName))
                        .show();
                return true;
            }
            return songMenu.onMenuItemClick(item);
        });
        popupMenu.show();
    }

    /**
     * Binds each entry to a list_item_with_menu row, using the artist line for the source when
     * artist is empty. The overflow icon opens showMenu and the row calls playFrom.
     */
    public class LocalSongAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<SongEntry> {

        public LocalSongAdapter(Context context, List<SongEntry> items) {
            super(context, R.layout.list_item_with_menu, items);
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SongEntry song, int position) {
            ((TextView) holder.getView(R.id.title)).setText(song.title);
            ((TextView) holder.getView(R.id.artist)).setText(!TextUtils.isEmpty(song.artist) ? song.artist : song.source);
            MusicUtils.loadImageInto(song.coverUrl, (ImageView) holder.getView(R.id.album_art), R.drawable.default_artwork);
            // The indicator is hidden on every row here, whatever the song.
            holder.getView(R.id.playing_indicator).setVisibility(View.GONE);
            holder.getView(R.id.icon).setOnClickListener(v -> showMenu(v, song));
            // The index is looked up at click time with indexOf, which returns the first equal
            // entry, so with duplicate entries a tap plays from the first copy.
            holder.itemView.setOnClickListener(v -> playFrom(mDatas.indexOf(song)));
        }
    }
}
