package app.music.search.fragment;

/**
 * Second tab of the search pager: the video-service search without the stream-type filter
 * ({@link ChartFragment}), under the name the pager uses.
 */
public class MainResultsFragment extends ChartFragment {
}
