package app.home.data;

/**
 * The playlist song list under the name HomeItemClickListener3 uses: LocalSongListFragment with
 * "id" = playlist URL and "name".
 */
public class LinkDetailFragment extends LocalSongListFragment {
}
