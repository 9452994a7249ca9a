package app.home.data;

/**
 * The category song list under the name the Home click listeners use; PlaylistDetailFragment
 * is the page itself.
 */
public abstract class SongListFragment extends OnlineSongListFragment {

    public static SongListFragment newInstance(String category, String name) {
        return PlaylistDetailFragment.newInstance(category, name);
    }

    public void setTitle(String title) {
        setToolbarTitle(title);
    }
}
