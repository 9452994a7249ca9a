/*
 * Shows a tabbed pager of playlist pages from PlaylistPagerAdapter under a close button, and
 * slides the screen down when it finishes.
 */
package com.lanlevan.musicplayer.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import app2.StringDecoder;
import app.music.net.AppSettings;
import app.helper.MusicUtils;
import app.ui.home.PlaylistPagerAdapter;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

public class MusicPlayerActivity extends SupportActivity {
	public static final int DEFAULT_TAB = 0;
	public PlaylistPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When AppSettings reports any access, FLAG_SECURE keeps the window out of screenshots and
		// off non-secure displays.
		if (AppSettings.getInstance().hasAnyAccess()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}

		setContentView(R.layout.activity_musicplayer);

		MusicUtils.setTransparentStatusBar(this);

		// back
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		TabLayout tabs = findViewById(R.id.lottie_tabs);
		ViewPager pager = findViewById(R.id.view_pager);
		// BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager report page visibility through
		// setUserVisibleHint.
		pagerAdapter = new PlaylistPagerAdapter(getSupportFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
		pager.setAdapter(pagerAdapter);
		tabs.setupWithViewPager(pager);

		// An offscreen limit equal to the tab count keeps every created page alive, so switching
		// tabs does not rebuild them.
		pager.setOffscreenPageLimit(pagerAdapter.getTabCount());

		// Logs an analytics event whose name comes from StringDecoder.
		MobclickAgent.onEvent(MusicApp.appContext, StringDecoder.decode(""));
	}

	@Override
	public void finish() {
		super.finish();

		// No enter animation for the screen below; this one slides out downward.
		overridePendingTransition(0, R.anim.slide_out_down);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
