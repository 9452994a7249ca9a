/*
 * Two-column schema with nameKey and pathKey. Its keys, table name and content Uri are decoded
 * once at class load; defineColumns maps each key to a decoded string and getTableName returns
 * typeName.
 */
package app.data.provider;

import android.net.Uri;

import app.data.provider.base.TableSchema;
import app2.StringDecoder;

import java.util.Map;

public class UserPlaylistContract extends TableSchema {
    public static final String typeName = StringDecoder.decode("");
    public static final String nameKey   = StringDecoder.decode("");
    public static final String pathKey   = StringDecoder.decode("");

    public static final Uri contentUri = Uri.parse(StringDecoder.decode(""));

    @Override
    public void defineColumns(Map<String, String> target) {
        target.put(nameKey, StringDecoder.decode(""));
        target.put(pathKey, StringDecoder.decode(""));
    }

    @Override
    public String getTableName() {
        return typeName;
    }
}
