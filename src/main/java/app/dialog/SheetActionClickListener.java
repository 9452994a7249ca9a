package app.dialog;

/**
 * The song sheet's add-to-playlist button: AddPlaylistClickListener under the name BaseSongSheetDialog uses.
 */
public class SheetActionClickListener extends AddPlaylistClickListener {
    public SheetActionClickListener(SongActionSheet sheet) {
        super(sheet);
    }
}
