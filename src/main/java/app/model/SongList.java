/*
 * Plain holder for a named song list with its songs, a count and a loaded flag that starts false.
 */
package app.model;

import com.lzx.starrysky.SongInfo;

import java.util.List;

public class SongList {
    public String name;
    public String description;
    public List<SongInfo> songs;
    public boolean loaded = false;
    public int count;
}
