/*
 * Builds the settings screen, where each row's click handler reads its current value from the
 * shared PrefsHolder preferences, lets the user change it and writes it back at once, so there is
 * no separate save step. Two single-choice dialogs cover download location and song cache; in
 * both, the stored value is a numeric string that also serves as the selected index. Four rows
 * flip boolean switches, and one row opens the privacy policy screen. The media-location row
 * launches a directory picker with request code 102. onActivityResult turns the URI that comes
 * back into a canonical file path, stores it and shows it.
 */
package app.music.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.lanlevan.musicplayer.ui.activitys.PrivacyPolicyActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;

import app2.StringDecoder;
import app.helper.AppPrefs;
import app.helper.PrefsHolder;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import me.yokeyword.fragmentation.SupportFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends SupportFragment {

    /**
     * Kept as a field so onActivityResult can update it once the picker returns; it is null until
     * onViewCreated runs.
     */
    public TextView mediaLocationText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, null);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pop() removes this fragment from the fragmentation back stack, which returns to
                // the previous screen.
                pop();
            }
        });

        view.findViewById(R.id.download_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored values run parallel to the download_locations labels, so the item at
                // position n saves dataArray[n].
                final String[] dataArray = MusicApp.appContext.getResources().getStringArray(R.array.download_location_values);
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.items(MusicApp.appContext.getResources().getStringArray(R.array.download_locations));
                builder.titleColor(Color.WHITE);
                builder.title(R.string.settings_select_video_res);
                builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.dialog_bg));
                builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.colorText));
                // The stored value is parsed as the preselected index, so it must be a numeric
                // string that fits the item positions. A non-numeric value throws
                // NumberFormatException here, before the dialog is shown.
                int selectPos = Integer.parseInt(PrefsHolder.getInstance(MusicApp.appContext)
                        .getString(AppPrefs.KEY_DOWNLOAD_LOCATION, StringDecoder.decode("")));
                MaterialDialog.ListCallbackSingleChoice listCallback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        String loc = dataArray[which];
                        PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_DOWNLOAD_LOCATION, loc);
                        return false;
                    }
                };
                builder.itemsCallbackSingleChoice(selectPos, listCallback);
                builder.negativeText(MusicApp.appContext.getString(R.string.dialog_close));
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        });

        final View autoplay = view.findViewById(R.id.settings_autoplay_related);
        final SwitchCompat autoplaySwitch = view.findViewById(R.id.settings_autoplay_switch);
        // Off when the key has never been written.
        autoplaySwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).getBoolean(AppPrefs.KEY_AUTOPLAY, false));
        // The whole row is the click target. It flips the switch and writes the new state straight
        // away, so the switch and the preference always change together.
        autoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoplaySwitch.isChecked()) {
                    autoplaySwitch.setChecked(false);
                    PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_AUTOPLAY, false);
                } else {
                    autoplaySwitch.setChecked(true);
                    PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_AUTOPLAY, true);
                }
            }
        });

        final View cacheSong = view.findViewById(R.id.cache_song);
        final TextView songCacheText = view.findViewById(R.id.song_cache_text);
        // Picks the summary label by using the stored cache value as an index into song_cache. For
        // example, a stored "1" shows the label at index 1, so every stored value must be a valid
        // index into that array.
        songCacheText.setText(MusicApp.appContext.getResources().getStringArray(R.array.song_cache)[Integer.parseInt(AppPrefs.getSongCache())]);
        cacheSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] dataArray = MusicApp.appContext.getResources().getStringArray(R.array.song_cache_values);
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.items(MusicApp.appContext.getResources().getStringArray(R.array.song_cache));
                builder.titleColor(Color.WHITE);
                builder.title(R.string.settings_select_song_cache);
                builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.carbon_indigo_500));
                builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.colorText));
                // Same index rule as the summary above; the current cache value preselects its own
                // row.
                int selectPos = Integer.parseInt(AppPrefs.getSongCache());
                MaterialDialog.ListCallbackSingleChoice listCallback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        String data = dataArray[which];
                        PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_SONG_CACHE, data);
                        // Refreshes the summary right away from the value just saved. If the value
                        // at the picked position is "2", the row then shows the song_cache label
                        // at index 2.
                        songCacheText.setText(MusicApp.appContext.getResources().getStringArray(R.array.song_cache)[Integer.parseInt(data)]);
                        return false;
                    }
                };
                builder.itemsCallbackSingleChoice(selectPos, listCallback);
                builder.negativeText(MusicApp.appContext.getString(R.string.dialog_close));
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        });

        final View autoDownload = view.findViewById(R.id.settings_auto_download_lyric);
        final SwitchCompat autoDownloadSwitch = view.findViewById(R.id.settings_auto_download_switch);
        // Read straight from the underlying prefs with a default of true, so this switch starts on
        // when unset, unlike the others, which default to false.
        autoDownloadSwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).prefs
                .getBoolean(StringDecoder.decode(""), true));
        autoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDownloadSwitch.isChecked()) {
                    autoDownloadSwitch.setChecked(false);
                    // Both writes use the same key expression as the read above, so the switch and
                    // the stored flag stay in step.
                    PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), false);
                } else {
                    autoDownloadSwitch.setChecked(true);
                    PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), true);
                }
            }
        });

        final View turboMode = view.findViewById(R.id.settings_turbo_mode);
        final SwitchCompat turboModeSwitch = view.findViewById(R.id.settings_turbo_switch);
        turboModeSwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).getBoolean(AppPrefs.KEY_TURBO_MODE, false));
        turboMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (turboModeSwitch.isChecked()) {
                    turboModeSwitch.setChecked(false);
                    PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_TURBO_MODE, false);
                } else {
                    turboModeSwitch.setChecked(true);
                    PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_TURBO_MODE, true);
                }
            }
        });

        final RelativeLayout rateAlert = view.findViewById(R.id.rate_us_alert);
        final SwitchCompat rateAlertSwitch = view.findViewById(R.id.rate_us_switch);
        // Off when the key has never been written.
        rateAlertSwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).getBoolean(AppPrefs.KEY_RATE_ALERT, false));
        rateAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateAlertSwitch.isChecked()) {
                    rateAlertSwitch.setChecked(false);
                    PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_RATE_ALERT, false);
                } else {
                    rateAlertSwitch.setChecked(true);
                    PrefsHolder.getInstance(MusicApp.appContext).put(AppPrefs.KEY_RATE_ALERT, true);
                }
            }
        });


        view.findViewById(R.id.tos_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // _mActivity is the host activity held by the fragmentation base class.
                Activity activity = _mActivity;
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                // Called right after startActivity so the slide-in-up animation applies to this
                // transition; 0 gives the current screen no exit animation.
                activity.overridePendingTransition(R.anim.slide_in_up, 0);
            }
        });

        view.findViewById(R.id.media_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MusicApp.appContext, FilePickerActivity.class);
                // Configures the picker for a single directory, allows it to create folders, and
                // starts it at the currently saved path.
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true);
                intent.putExtra("nononsense.intent.MODE", FilePickerActivity.MODE_DIR);
                intent.putExtra("nononsense.intent.START_PATH", AppPrefs.getFilePath());
                // 102 is the code that onActivityResult checks for, which ties the reply to this
                // launch.
                startActivityForResult(intent, 102);
            }
        });
        mediaLocationText = view.findViewById(R.id.media_location_text);
        mediaLocationText.setText(AppPrefs.getFilePath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored.
        if ((requestCode == 102) && (resultCode == Activity.RESULT_OK)) {
            List<Uri> files = new ArrayList<Uri>();
            // Intent.EXTRA_ALLOW_MULTIPLE is the same key set to false at launch. When the reply
            // carries it as true, the paths list is read; otherwise the single URI from getData is
            // used.
            if (data.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                List<String> paths = data.getStringArrayListExtra("nononsense.intent.PATHS");

                if (paths != null) {
                    for (String path : paths) {
                        files.add(Uri.parse(path));
                    }
                }
            } else {
                files.add(data.getData());
            }

            for (Uri uri : files) {
                String rootPath = "root";
                String uriPath = uri.getEncodedPath();
                // The encoded path is split at the second slash into a root segment and the rest.
                // For example, "/root/storage/Music" gives root "root" and path "storage/Music".
                // With no second slash, indexOf returns -1 and substring throws.
                int separator = uriPath.indexOf('/', 1);

                String root = Uri.decode(uriPath.substring(1, separator));
                String path = Uri.decode(uriPath.substring(separator + 1));

                // Validate
                if (!rootPath.equalsIgnoreCase(root))
                    throw new IllegalArgumentException(String.format("Can't decode paths to '%s', only for '%s' paths.", root, rootPath));
                // The path is resolved against "/" and then canonicalized, which collapses "." and
                // ".." segments and follows links. For example, "a/../Music" becomes "/Music".
                final File target = new File("/", path);
                File targetPath;
                try {
                    targetPath = target.getCanonicalFile();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + target);
                }
                if (!targetPath.getPath().startsWith("/")) {
                    throw new SecurityException("Resolved path jumped beyond configured root");
                }
                // Each URI overwrites the same key, so when several come back, the last one is
                // kept.
                PrefsHolder.getInstance(MusicApp.appContext).put(StringDecoder.decode(""), targetPath.getPath());
                // When the text view is unbound, only the stored path changes.
                if (mediaLocationText != null) {
                    mediaLocationText.setText(targetPath.getPath());
                }
            }
        }
    }

}
