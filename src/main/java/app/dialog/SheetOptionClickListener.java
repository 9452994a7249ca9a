package app.dialog;

/**
 * The song sheet's share button: ShareClickListener under the name BaseSongSheetDialog uses.
 */
public class SheetOptionClickListener extends ShareClickListener {
    public SheetOptionClickListener(SongActionSheet sheet) {
        super(sheet);
    }
}
