/*
 * Keeps a genre string across recreation: it is written to saved state under generName and read
 * back during lazy view init when a saved bundle exists.
 */
package app.music.fragments;

import android.os.Bundle;

public class GenreFragment extends me.yokeyword.fragmentation.SupportFragment {
	public String genre;

	@Override
	public void onLazyInitView(Bundle savedInstanceState) {
		if (null != savedInstanceState)
			genre = savedInstanceState.getString("generName");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putString("generName",genre);
	}
}
