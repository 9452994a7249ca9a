package app.dialog;

/**
 * The song sheet's download button: PlayClickListener under the name BaseSongSheetDialog uses.
 */
public class SheetItemClickListener extends PlayClickListener {
    public SheetItemClickListener(SongActionSheet sheet) {
        super(sheet);
    }
}
