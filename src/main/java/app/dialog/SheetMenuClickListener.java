package app.dialog;

/**
 * The song sheet's play button: PlayListClickListener under the name BaseSongSheetDialog uses.
 */
public class SheetMenuClickListener extends PlayListClickListener {
    public SheetMenuClickListener(SongActionSheet sheet) {
        super(sheet);
    }
}
