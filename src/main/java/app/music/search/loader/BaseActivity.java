/*
 * Marks the window secure when AppSettings.hasAnyAccess returns true, which keeps the screen out
 * of screenshots and non-secure displays, then makes the status bar transparent.
 */
package app.music.search.loader;

import android.os.Bundle;
import android.view.WindowManager;

import app.helper.MusicUtils;
import app.music.net.AppSettings;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppSettings.getInstance().hasAnyAccess()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        MusicUtils.setTransparentStatusBar(this);
    }
}
