package d.a0.a;

import android.view.View;

import ads.MoPubNativeHelper;

/**
 * ads.MoPubNativeHelper under the name and member names the song lists use.
 */
public class b_2 extends MoPubNativeHelper {

    public static View a() {
        return getPreloadedView();
    }

    public static View b() {
        return getStaticNativeView();
    }
}
