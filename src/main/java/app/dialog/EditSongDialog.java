/*
 * Inflates an edit form prefilled with a song's title and artist, and wires its dismiss and save
 * buttons to listeners. The save listener receives the lyric fragment, the song and both text
 * fields. The constructor shows nothing; the inflated view is kept in the view field.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.R;
import com.lzx.starrysky.SongInfo;

import app.player.lyric.LyricFragment;

public class EditSongDialog {

    public MaterialDialog dialog;
    public Activity activity;
    public View view;

    public EditSongDialog(Activity activity, SongInfo songInfo, LyricFragment lyricFragment) {
        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_song, null);
        EditText editTitle = (EditText) this.view.findViewById(R.id.edit_title);
        editTitle.setText(songInfo.songName);
        EditText editArtist = (EditText) this.view.findViewById(R.id.edit_artist);
        editArtist.setText(songInfo.artist);

        this.view.findViewById(R.id.action_dismiss).setOnClickListener(new OnDismissClickListener(this));
        this.view.findViewById(R.id.action_save).setOnClickListener(new OnLyricSaveClickListener(this, lyricFragment, songInfo, editTitle, editArtist));
    }
}
