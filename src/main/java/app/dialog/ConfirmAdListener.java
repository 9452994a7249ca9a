package app.dialog;

/**
 * SongAdListener under the name the download dialog's click listeners use.
 */
public class ConfirmAdListener extends SongAdListener {
    public ConfirmAdListener(DownloadChoiceDialog dialog) {
        super(dialog);
    }
}
