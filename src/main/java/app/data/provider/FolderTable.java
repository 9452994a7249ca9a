package app.data.provider;

/**
 * The user playlists' table as the create-playlist dialog names it: its columns are those of
 * {@link FolderDao#columns}.
 */
public class FolderTable {
    public static final String[] COLUMNS = FolderDao.columns;
}
