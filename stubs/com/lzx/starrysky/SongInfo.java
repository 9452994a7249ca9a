/*
 * Stand-in for the song bean of the StarrySky music player library (not served here), with the
 * fields and setters this app gives it, under the short names its code uses. Parcelable, so that a
 * song or a list of songs travels in Intents and Bundles. Two songs are equal when their ids are.
 */
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable {

    /** Song id. */
    public String b;
    /** Play URL or local file path. */
    public String c;
    /** Title. */
    public String d_4;
    /** Artist. */
    public String e;
    /** Cover image URL. */
    public String f;
    /** Resolved stream or download URL. */
    public String g_4;
    /** Source page URL, from which the play URL is resolved. */
    public String k;
    /** Source tag. */
    public String l;
    /** Downloaded (or favourite) flag. */
    public boolean m;
    /** Album id. */
    public String n;
    /** Album name. */
    public String o;
    /** Lyrics: a URL or the text, by source. */
    public String p;
    /** Duration or track number. */
    public int q;
    /** Date added or composer. */
    public String r;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        b = in.readString();
        c = in.readString();
        d_4 = in.readString();
        e = in.readString();
        f = in.readString();
        g_4 = in.readString();
        k = in.readString();
        l = in.readString();
        m = in.readInt() == 1;
        n = in.readString();
        o = in.readString();
        p = in.readString();
        q = in.readInt();
        r = in.readString();
    }

    /** Whether the song plays from a file on this device rather than from the network. */
    public boolean a() {
        return c != null && !c.isEmpty() && !c.startsWith("http://") && !c.startsWith("https://");
    }

    public void b(String albumId) {
        n = albumId;
    }

    public void e(String album) {
        o = album;
    }

    public void f(String artist) {
        e = artist;
    }

    public void g(String streamUrl) {
        g_4 = streamUrl;
    }

    public void h(String coverUrl) {
        f = coverUrl;
    }

    public void i(String songId) {
        b = songId;
    }

    public void j(String title) {
        d_4 = title;
    }

    public void k(String songUrl) {
        c = songUrl;
    }

    public void l(String sourceTag) {
        l = sourceTag;
    }

    public void m(String pageUrl) {
        k = pageUrl;
    }

    public String getSongId() {
        return b;
    }

    public void setSongId(String songId) {
        b = songId;
    }

    public String getSongUrl() {
        return c;
    }

    public void setSongUrl(String songUrl) {
        c = songUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SongInfo && b != null && b.equals(((SongInfo) other).b);
    }

    @Override
    public int hashCode() {
        return b == null ? 0 : b.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d_4);
        dest.writeString(e);
        dest.writeString(f);
        dest.writeString(g_4);
        dest.writeString(k);
        dest.writeString(l);
        dest.writeInt(m ? 1 : 0);
        dest.writeString(n);
        dest.writeString(o);
        dest.writeString(p);
        dest.writeInt(q);
        dest.writeString(r);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
