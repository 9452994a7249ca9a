/*
 * Stand-in for the interceptor callback that the StarrySky music player library (not served here)
 * hands to each interceptor: passes the result on to the player, and tells the interceptor whether
 * the song would stream with no network connection.
 */
package lib.sky.player.intercept;

import com.lzx.starrysky.intercept.InterceptorCallback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzx.starrysky.SongInfo;

public class InterceptorCallbackImpl implements InterceptorCallback {

    private final Context context;
    private final SongInfo songInfo;
    private final InterceptorCallback next;

    public InterceptorCallbackImpl(Context context, SongInfo songInfo, InterceptorCallback next) {
        this.context = context;
        this.songInfo = songInfo;
        this.next = next;
    }

    @Override
    public void onNext(SongInfo songInfo) {
        next.onNext(songInfo);
    }

    @Override
    public void onInterrupt(Throwable error) {
        next.onInterrupt(error);
    }

    /** True when the song streams from the network and the device has no connection. */
    public boolean isWifiNotConnected() {
        if (songInfo.isLocal() || context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
