/*
 * Plain data holder for a home screen section: its heading texts, cover, sort order and songs,
 * plus url, name, thumbnail and stream count fields; it has no behavior.
 */
package app.model;

import com.lanlevan.musicplayer.bean.HomeModel;

import java.util.ArrayList;

public class HomeSection {
    public String title;
    public String subtitle;
    public String coverUrl;
    public int sortOrder;
    public ArrayList<HomeModel.MusicInfo> songs;
    // A playlist found by SongResolver.fetchPlaylists.
    public String url;
    public String name;
    public String thumbnailUrl;
    public int streamCount;
}
