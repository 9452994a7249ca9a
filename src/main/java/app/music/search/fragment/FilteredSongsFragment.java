/*
 * Runs a keyword song search through SongListLoader and falls back to SongResolver when the first
 * returns null. It then removes songs whose title or artist contains any of four decoded words.
 * Paging state lives in the static SongResolver.searchCursor rather than in the fragment: hasMore
 * reads it and resetResults clears it.
 */
package app.music.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanlevan.musicplayer.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.Iterator;
import java.util.List;

import app2.StringDecoder;
import app.music.net.SongListLoader;
import app.music.net.SongResolver;
import app.music.search.base.SongSearchFragment;
import app.music.search.loader.AsyncDataLoader;
import app.helper.CachingAsyncTaskLoader;

public class FilteredSongsFragment extends SongSearchFragment {

    /**
     * When this is set before the view is created, onViewCreated starts a load right away through
     * lazyLoad.
     */
    public boolean needsReload = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needsReload) {
            lazyLoad();
        }
    }

    @Override
    public int getLoaderId() {
        return StringDecoder.decode("").hashCode();
    }

    @Override
    public void resetResults() {
        SongResolver.searchCursor = null;
    }

    @Override
    public boolean hasMore() {
        // A non-null cursor left by the last SongResolver search means another page can be
        // requested.
        return SongResolver.searchCursor != null;
    }

    @Override
    public CachingAsyncTaskLoader createLoader() {
        return new FilteredSongsLoader(MusicApp.appContext, this);
    }

    public static class FilteredSongsLoader extends AsyncDataLoader {

        public FilteredSongsLoader(Context context, FilteredSongsFragment fragment) {
            super(context, fragment);
        }

        @Override
        public Object loadData(String keyword) {
            List<SongInfo> result = null;
            try {
                result = SongListLoader.searchSongs(keyword);
                if (result == null) {
                    // If this also returns null, result.iterator() throws and the catch turns the
                    // outcome into null.
                    result = SongResolver.searchSongs(keyword);
                }

                // drop songs whose fields contain any of the filtered words
                Iterator<SongInfo> iterator = result.iterator();
                while (iterator.hasNext()) {
                    SongInfo info = iterator.next();
                    // Name and artist are lowercased before matching. A song is kept only when all
                    // four checks miss; otherwise it is removed through the iterator, which allows
                    // deletion during iteration. A null songName or artist throws, and the whole
                    // result becomes null.
                    if ((!info.songName.toLowerCase().contains(StringDecoder.decode(""))) &&
                            (!info.artist.toLowerCase().contains(StringDecoder.decode(""))) &&
                            (!info.songName.toLowerCase()
                                    .contains(StringDecoder.decode(""))) &&
                            (!info.artist.toLowerCase().contains(StringDecoder.decode("")))) {
                        continue;
                    }
                    iterator.remove();
                }

            } catch (Throwable ignore) {
                ignore.getMessage();
                result = null;
            }
            return result;
        }
    }
}
