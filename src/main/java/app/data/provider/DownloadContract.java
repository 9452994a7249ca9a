/*
 * Schema description for one provider table. The table name, column keys and content Uri are
 * static strings that StringDecoder produces when the class loads, and the TableSchema overrides
 * hand them out. defineColumns pairs each of the ten column keys with a second decoded string, and
 * getTableName returns typeName, so code that uses these constants and code that reads the map see
 * the same strings.
 */
package app.data.provider;

import android.net.Uri;

import app.data.provider.base.TableSchema;
import app2.StringDecoder;

import java.util.Map;

public class DownloadContract extends TableSchema {
    public static final String typeName = StringDecoder.decode("");
    public static final String titleKey   = StringDecoder.decode("");
    public static final String artistKey   = StringDecoder.decode("");
    public static final String albumKey    = StringDecoder.decode("");
    public static final String durationKey = StringDecoder.decode("");
    public static final String pathKey     = StringDecoder.decode("");
    public static final String sizeKey     = StringDecoder.decode("");
    public static final String idKey       = StringDecoder.decode("");
    public static final String dateKey     = StringDecoder.decode("");
    public static final String yearKey     = StringDecoder.decode("");
    public static final String genreKey    = StringDecoder.decode("");

    /**
     * Parsed once at class load. Uri.parse does not validate, so a malformed string only shows up
     * when the Uri is used.
     */
    public static final Uri contentUri = Uri.parse(StringDecoder.decode(""));

    @Override
    public void defineColumns(Map<String, String> target) {
        target.put(titleKey,   StringDecoder.decode(""));
        target.put(artistKey,   StringDecoder.decode(""));
        target.put(albumKey,    StringDecoder.decode(""));
        target.put(durationKey, StringDecoder.decode(""));
        target.put(pathKey,     StringDecoder.decode(""));
        target.put(sizeKey,     StringDecoder.decode(""));
        target.put(idKey,       StringDecoder.decode(""));
        target.put(dateKey,     StringDecoder.decode(""));
        target.put(yearKey,     StringDecoder.decode(""));
        target.put(genreKey,    StringDecoder.decode(""));
    }

    @Override
    public String getTableName() {
        return typeName;
    }
}
