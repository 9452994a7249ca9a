package app.dialog;

/**
 * DownloadAdListener under the name the download dialog's click listeners use.
 */
public class PlayAdListener extends DownloadAdListener {
    public PlayAdListener(DownloadChoiceDialog dialog) {
        super(dialog);
    }
}
