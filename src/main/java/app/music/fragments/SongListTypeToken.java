/*
 * Captures the generic type List<SongInfo> so Gson can rebuild the cached song list.
 */
package app.music.fragments;

import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.SongInfo;

import java.util.List;

public class SongListTypeToken extends TypeToken<List<SongInfo>> {

    public SongListTypeToken(SongListFragment owner){

    }

}
