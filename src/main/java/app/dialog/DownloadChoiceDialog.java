/*
 * Builds a download-choice dialog for one song. The constructor inflates the layout, wires the
 * buttons and radios, pre-loads a Unity rewarded ad if none is ready, and starts loadUrls.
 * loadUrls resolves stream lists on a TaskScheduler background task; the result either fills
 * urlChoices and reveals the choice group or shows a nothing-found state, while a directly
 * resolved URL hands off to ShowAdRunnable. updateAudioChoices and updateVideoChoices set button
 * visibility from the size of the selected list, and applyChoice stores the picked stream URL on
 * the song and saves it. show must be called to display the dialog, and dismissing it cancels the
 * pending task.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanlevan.musicplayer.R;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.lzx.starrysky.SongInfo;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.music.net.AppSettings;
import app.music.net.LinkResolver;
import app.music.net.RequestHelper;
import app.music.net.SongResolver;
import app.music.net.SongSaver;
import app.helper.NoOpAdLoadListener;
import app.helper.UnityAdsHelper;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.VideoStream;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;

import java.util.List;

public class DownloadChoiceDialog {

    public static final String TAG;
    public MaterialRadioButton videoRadio;
    public MaterialRadioButton audioRadio;
    public TextView statusText;
    public View loadingView;
    public View emptyView;
    public View loadingContainer;
    public View choiceGroup;
    public View toggleButton;
    public View confirmButton;
    public View playButton;
    public SongInfo song;
    /**
     * The pending background extraction, kept so that a retry or a dismissal can cancel it.
     */
    public Task<Pair<List<AudioStream>, List<VideoStream>>> urlTask;
    public MaterialDialog alertDialog;
    public Activity activity;
    public View view;
    /**
     * The single direct stream URL found by loadUrls; ShowAdRunnable copies it into the song's
     * stream URL.
     */
    public String url = "";
    /**
     * Audio streams are held in first and video streams in second; this stays null until onSuccess
     * receives at least one non-empty list.
     */
    public Pair<List<AudioStream>, List<VideoStream>> urlChoices;
    /**
     * The ad listeners set this to null once they have applied a choice.
     */
    public IUnityAdsShowListener adListener;

    public DownloadChoiceDialog(Activity activity, SongInfo songInfo) {
        this.activity = activity;
        this.song = songInfo;
        // The view is inflated with no parent and is attached later through customView in show.
        this.view = LayoutInflater.from(activity).inflate(R.layout.dialog_download_choice, null);
        ((TextView) this.view.findViewById(R.id.text_title)).setText(songInfo.songName);

        //Premium view
        this.view.findViewById(R.id.premium_view).setVisibility(AppSettings.getInstance().isPremium() ? View.VISIBLE : View.GONE);

        //Toggle button
        this.toggleButton = this.view.findViewById(R.id.action_toggle);
        this.toggleButton.setOnClickListener(new OnToggleClickListener(this));

        //Confirm button
        this.confirmButton = this.view.findViewById(R.id.action_confirm);
        this.confirmButton.setOnClickListener(new OnConfirmClickListener(this, activity));

        //Play button
        this.playButton = this.view.findViewById(R.id.action_play);
        this.playButton.setOnClickListener(new OnPlayClickListener(this, activity));

        //Choice group
        this.choiceGroup = this.view.findViewById(R.id.choice_group);

        //Video radio
        this.videoRadio = (MaterialRadioButton) this.view.findViewById(R.id.radio_video);
        // Checking video unchecks audio, whose listener runs updateAudioChoices first;
        // updateVideoChoices then runs last, so the visible buttons end up matching the video
        // list.
        this.videoRadio.setOnCheckedChangeListener((compoundButton, flag) -> {
            if (flag) {
                DownloadChoiceDialog.this.audioRadio.setChecked(false);
            }
            updateVideoChoices(this);
        });

        //Audio radio
        this.audioRadio = (MaterialRadioButton) this.view.findViewById(R.id.radio_audio);
        // Audio is checked before its listener is attached, so this default selection triggers no
        // update.
        this.audioRadio.setChecked(true);
        this.audioRadio.setOnCheckedChangeListener((compoundButton, flag) -> {
            if (flag) {
                DownloadChoiceDialog.this.videoRadio.setChecked(false);
            }
            updateAudioChoices(this);
        });
        
        //Loading views
        this.loadingView = this.view.findViewById(R.id.progressBar);
        this.emptyView = this.view.findViewById(R.id.empty_view);
        this.statusText = (TextView) this.view.findViewById(R.id.text_empty);
        this.loadingContainer = this.view.findViewById(R.id.loading_container);

        //Retry
        this.view.findViewById(R.id.action_retry).setOnClickListener(v -> loadUrls());

        //Cancel
        this.view.findViewById(R.id.action_cancel).setOnClickListener(v -> {
            if (DownloadChoiceDialog.this.alertDialog != null) {
                DownloadChoiceDialog.this.alertDialog.dismiss();
            }
        });

        // The rewarded ad is requested ahead of time so that ShowAdRunnable can show it later if
        // it is ready.
        if (!UnityAds.isReady(UnityAdsHelper.rewardedPlacementId)) {
            UnityAds.load(UnityAdsHelper.rewardedPlacementId, new NoOpAdLoadListener());
        }

        // Extraction starts at construction, before show is called.
        loadUrls();
    }

    /**
     * With no video streams, confirm and toggle are hidden; with one or two, only toggle shows;
     * with three or more, both show. Play is hidden in every case. Example: 2 video streams give a
     * visible toggle and an invisible confirm.
     */
    public static void updateVideoChoices(DownloadChoiceDialog dialog) {
        if (dialog.urlChoices != null && dialog.urlChoices.second != null && dialog.urlChoices.second.size() > 0) {
            if (dialog.urlChoices.second.size() >= 3) {
                dialog.confirmButton.setVisibility(View.VISIBLE);
                dialog.toggleButton.setVisibility(View.VISIBLE);
            } else {
                dialog.toggleButton.setVisibility(View.VISIBLE);
                dialog.confirmButton.setVisibility(View.INVISIBLE);
            }
        } else {
            dialog.confirmButton.setVisibility(View.INVISIBLE);
            dialog.toggleButton.setVisibility(View.INVISIBLE);
        }
        dialog.playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the same thresholds as the video variant, but play follows confirm and is visible only
     * with three or more audio streams. Example: 5 audio streams show toggle, confirm and play,
     * and 0 streams hide all three.
     */
    public static void updateAudioChoices(DownloadChoiceDialog dialog) {
        if (dialog.urlChoices != null && dialog.urlChoices.first != null && dialog.urlChoices.first.size() > 0) {
            if (dialog.urlChoices.first.size() >= 3) {
                dialog.confirmButton.setVisibility(View.VISIBLE);
                dialog.toggleButton.setVisibility(View.VISIBLE);
                dialog.playButton.setVisibility(View.VISIBLE);
            } else {
                dialog.toggleButton.setVisibility(View.VISIBLE);
                dialog.confirmButton.setVisibility(View.INVISIBLE);
                dialog.playButton.setVisibility(View.INVISIBLE);
            }
        } else {
            dialog.confirmButton.setVisibility(View.INVISIBLE);
            dialog.toggleButton.setVisibility(View.INVISIBLE);
            dialog.playButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks from the list matching the checked radio and falls back to index 0 when streamIndex is
     * out of range; for example, index 3 with two audio streams picks the first. It does nothing
     * while urlChoices is null, and the selected list must be non-null and non-empty.
     */
    public final void applyChoice(int streamIndex) {
        if (this.urlChoices == null) {
            return;
        }
        String url;
        if (this.videoRadio.isChecked()) {
            final List<VideoStream> second = this.urlChoices.second;
            VideoStream videoUrl;
            if (second.size() > streamIndex) {
                videoUrl = this.urlChoices.second.get(streamIndex);
            } else {
                videoUrl = this.urlChoices.second.get(0);
            }
            url = videoUrl.url;
        } else {
            final List<AudioStream> first = this.urlChoices.first;
            AudioStream audioUrl;
            if (first.size() > streamIndex) {
                audioUrl = this.urlChoices.first.get(streamIndex);
            } else {
                audioUrl = this.urlChoices.first.get(0);
            }
            url = audioUrl.url;
        }
        // When the chosen stream has an empty URL, nothing is saved or reported.
        if (this.song != null && !TextUtils.isEmpty(url)) {
            this.song.setStreamUrl(url);
            // downloaded is set true only for a video pick and false for an audio pick.
            if (this.videoRadio.isChecked()) {
                this.song.downloaded = true;
            } else {
                this.song.downloaded = false;
            }
            SongSaver.save(this.song);
            c.w.AppHelpers.reportDownload(this.song.songName, this.song.source);
        }
    }
    
    /**
     * Each call builds a new MaterialDialog around the same inflated view and overwrites
     * alertDialog.
     */
    public void show() {
        final MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this.activity);
        alertDialogBuilder.customView(this.view, false);
        (this.alertDialog = alertDialogBuilder.build()).getWindow().setBackgroundDrawableResource(R.color.dialog_background);
        this.alertDialog.show();
        // Dismissing cancels any extraction task that is still pending.
        this.alertDialog.setOnDismissListener(dialogInterface -> {
            if (DownloadChoiceDialog.this.urlTask != null) {
                TaskScheduler.cancelTask(DownloadChoiceDialog.this.urlTask);
            }
        });
    }

    /**
     * The views are reset to the loading state before the null-song check, so a null song leaves
     * the spinner showing and starts no task.
     */
    public final void loadUrls() {
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.extract_url_working);
        this.loadingView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.choiceGroup.setVisibility(View.INVISIBLE);
        if (this.song == null) {
            return;
        }
        // The previous task is cancelled before urlTask is replaced, so only the latest run is
        // tracked.
        if (this.urlTask != null) {
            TaskScheduler.cancelTask(this.urlTask);
        }
        TaskScheduler.execute(this.urlTask = new Task<Pair<List<AudioStream>, List<VideoStream>>>() {
            @Override
            public Pair<List<AudioStream>, List<VideoStream>> doInBackground() throws InterruptedException {
                Pair<List<AudioStream>, List<VideoStream>> fetchSongSources = null;
                try {
                    // A resolver error is printed and treated as no result.
                    fetchSongSources = SongResolver.fetchSongSources(DownloadChoiceDialog.this.song.pageUrl);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // Fall back to direct link resolution when no sources could be fetched
                if (fetchSongSources == null || fetchSongSources.first != null || fetchSongSources.second == null || fetchSongSources.second.size() <= 0) {
                    // Only a null result triggers direct resolution: RequestHelper on the stripped
                    // page URL first, then LinkResolver if that yields an empty URL.
                    if (fetchSongSources == null) {
                        try {
                            DownloadChoiceDialog.this.url = RequestHelper.fetchUrl(RequestHelper.stripMarker(DownloadChoiceDialog.this.song.pageUrl));
                        } catch (Throwable t2) {
                            t2.printStackTrace();
                        }
                        if (TextUtils.isEmpty(DownloadChoiceDialog.this.url)) {
                            DownloadChoiceDialog.this.url = LinkResolver.resolveLink(DownloadChoiceDialog.this.song.pageUrl);
                        }
                        // A resolved URL is handed to ShowAdRunnable on the UI thread, which
                        // dismisses this dialog and saves the song.
                        if (!TextUtils.isEmpty(DownloadChoiceDialog.this.url) && !TextUtils.isEmpty(DownloadChoiceDialog.this.url)) {
                            TaskScheduler.runOnUIThread(new ShowAdRunnable(DownloadChoiceDialog.this));
                        }
                    }
                    // A non-null pair reaching this line, for example one with audio streams, is
                    // passed to onSuccess to fill the choices; a null leads to the nothing-found
                    // state.
                    return fetchSongSources;
                }
                // Reached only when first is null and second has at least one stream; the first
                // video stream's URL is used.
                DownloadChoiceDialog.this.url = fetchSongSources.second.get(0).url;
                if (!TextUtils.isEmpty(DownloadChoiceDialog.this.url) && !TextUtils.isEmpty(DownloadChoiceDialog.this.url)) {
                    TaskScheduler.runOnUIThread(new ShowAdRunnable(DownloadChoiceDialog.this));
                }
                // Returning null makes onSuccess show the nothing-found state, while
                // ShowAdRunnable completes the save.
                return null;
            }

            @Override
            public void onSuccess(Pair<List<AudioStream>, List<VideoStream>> stringListPair) {
                try {
                    // Success needs at least one non-empty list; the update method for the
                    // currently checked radio then sets the buttons.
                    if (stringListPair != null && ((stringListPair.second != null && stringListPair.second.size() > 0) || (stringListPair.first != null && stringListPair.first.size() > 0))) {
                        DownloadChoiceDialog.this.loadingView.setVisibility(View.GONE);
                        DownloadChoiceDialog.this.choiceGroup.setVisibility(View.VISIBLE);
                        DownloadChoiceDialog.this.urlChoices = stringListPair;
                        if (DownloadChoiceDialog.this.audioRadio.isChecked()) {
                            DownloadChoiceDialog.updateAudioChoices(DownloadChoiceDialog.this);
                        } else {
                            DownloadChoiceDialog.updateVideoChoices(DownloadChoiceDialog.this);
                        }
                        return;
                    }
                    // On an empty result the loading container is hidden and the status text
                    // switches to the nothing-found message.
                    DownloadChoiceDialog.this.choiceGroup.setVisibility(View.INVISIBLE);
                    DownloadChoiceDialog.this.loadingContainer.setVisibility(View.GONE);
                    DownloadChoiceDialog.this.statusText.setText(R.string.nothing_found);
                    DownloadChoiceDialog.this.emptyView.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    static {
        TAG = "s";
    }
}
