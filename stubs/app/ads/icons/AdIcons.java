// Stand-in for the house-ad SDK's promo icon picker (a cross-promotion service that can't be had
// here): it always answers the app's plain gift icon.
package app.ads.icons;

import com.lanlevan.musicplayer.R;

public class AdIcons {
    public static int getIconRes() {
        return R.drawable.ic_promo_gift;
    }
}
