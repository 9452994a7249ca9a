/*
 * Lists the shared static play list of MusicEQActivity in a bottom sheet, highlighting the song
 * passed in and scrolling to it. Each row shows artwork, title and artist. Each row also has a
 * menu button, a visible cancel button and a row click that loads that song into the activity and
 * closes the sheet.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.MusicUtils;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity;
import com.lanlevan.musicplayer.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SongListDialog extends BottomSheetDialog {
    public RecyclerView recyclerView;

    public SongListDialog(Context context, SongInfo song, MusicEQActivity activity) {
        super(context, R.style.SheetDialog);

        setContentView(R.layout.bottom_sheet_songlist);
        recyclerView = findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(MusicApp.appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is given the static playList itself, so the rows follow that shared list.
        recyclerView.setAdapter(new SongRowAdapter(context, R.layout.item_song_list, MusicEQActivity.playList) {
            @Override
            public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object obj, int position) {

                SongInfo item = (SongInfo) obj;

                // A set cover URL is loaded directly; otherwise album art is looked up by the
                // parsed album id. Both paths fall back to the same default image.
                if (!TextUtils.isEmpty(item.songCover)) {
                    MusicUtils.loadImageInto(item.songCover, (ImageView) holder.getView(R.id.artwork), R.drawable.song_default_art);
                } else {
                    long albumId = MusicUtils.parseLongSafe(item.albumId);
                    ImageView artwork = (ImageView) holder.getView(R.id.artwork);
                    MusicUtils.loadAlbumArtInto(albumId, artwork, R.drawable.song_default_art);
                }

                // Rows are matched to the current song by songId, so any entry sharing that id is
                // highlighted too.
                if (song.songId.equals(item.songId)) {
                    TextView titleView = (TextView) holder.getView(R.id.title);
                    titleView.setTextColor(ContextCompat.getColor(MusicApp.appContext, R.color.redPrimary));
                } else {
                    TextView titleView = (TextView) holder.getView(R.id.title);
                    titleView.setTextColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialogTextColor2));
                }

                View moreButton = holder.getView(R.id.menu);
                moreButton.setOnClickListener(new SongMoreClickListener(this, item));

                ((TextView) holder.getView(R.id.title)).setText(item.songName);
                ((TextView) holder.getView(R.id.line1)).setText(item.artist);

                holder.getView(R.id.cancel).setVisibility(View.VISIBLE);
                holder.getView(R.id.cancel).setOnClickListener(new RemoveSongClickListener(this, item));

                // The outer dialog is named explicitly because inside the adapter, this refers to
                // the adapter.
                holder.getConvertView().setOnClickListener(new OnSongSelectClickListener(SongListDialog.this, activity, item));

            }
        });

        try {
            // indexOf gives -1 when the song is absent; any failure while scrolling is logged, and
            // the sheet still opens.
            int position = MusicEQActivity.playList.indexOf(song);
            recyclerView.scrollToPosition(position);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
