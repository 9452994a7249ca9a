/*
 * Static schema for a further provider table. Fourteen column keys (nameKey, keyA to keyE, idKey,
 * keyF to keyL) are decoded at class load. defineColumns gives each one its own decoded companion
 * string in the caller's map, and getTableName reports typeName.
 */
package app.data.provider;

import android.net.Uri;

import app.data.provider.base.TableSchema;
import app2.StringDecoder;

import java.util.Map;

public class PlaylistSongContract extends TableSchema {
    public static final String typeName = StringDecoder.decode("");
    public static final String nameKey = StringDecoder.decode("");
    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.decode("");
    public static final String keyC = StringDecoder.decode("");
    public static final String keyD = StringDecoder.decode("");
    public static final String keyE = StringDecoder.decode("");
    public static final String idKey = StringDecoder.decode("");
    public static final String keyF = StringDecoder.decode("");
    public static final String keyG = StringDecoder.decode("");
    public static final String keyH = StringDecoder.decode("");
    public static final String keyI = StringDecoder.decode("");
    public static final String keyJ = StringDecoder.decode("");
    public static final String keyK = StringDecoder.decode("");
    public static final String keyL = StringDecoder.decode("");

    /**
     * Parsed at class initialisation, so every instance shares this one Uri.
     */
    public static final Uri contentUri = Uri.parse(StringDecoder.decode(""));

    /**
     * Every key declared above is put exactly once, with keyI and keyJ going in ahead of keyH;
     * that order survives only in an ordered map. A key the caller's map already holds has its
     * value replaced.
     */
    @Override
    public void defineColumns(Map<String, String> target) {
        target.put(nameKey, StringDecoder.decode(""));
        target.put(keyA, StringDecoder.decode(""));
        target.put(keyB, StringDecoder.decode(""));
        target.put(keyC, StringDecoder.decode(""));
        target.put(keyD, StringDecoder.decode(""));
        target.put(keyE, StringDecoder.decode(""));
        target.put(idKey, StringDecoder.decode(""));
        target.put(keyF, StringDecoder.decode(""));
        target.put(keyG, StringDecoder.decode(""));
        target.put(keyI, StringDecoder.decode(""));
        target.put(keyJ, StringDecoder.decode(""));
        target.put(keyH, StringDecoder.decode(""));
        target.put(keyK, StringDecoder.decode(""));
        target.put(keyL, StringDecoder.decode(""));
    }

    @Override
    public String getTableName() {
        return typeName;
    }
}
