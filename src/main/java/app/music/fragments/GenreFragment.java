package app.music.fragments;

import android.os.Bundle;

public class GenreFragment extends h.c.a.h_2 {
	public String genre;

	@Override
	public void n(Bundle savedInstanceState) {
		if (null != savedInstanceState)
			genre = savedInstanceState.getString("generName");
	}

	@Override
	public void y0(Bundle outState) {
		super.y0(outState);
        outState.putString("generName",genre);
	}
}
