package app.music.search.fragment;

/**
 * Third tab of the search pager: the paged online-songs search ({@link OnlineSongsFragment}),
 * under the name the pager uses.
 */
public class MoreResultsFragment extends OnlineSongsFragment {
}
