/*
 * The smallest form of these schemas: two decoded column keys mapped in defineColumns to decoded
 * strings, plus a decoded table name returned by getTableName and a content Uri, all fixed at
 * class load.
 */
package app.data.provider;

import android.net.Uri;

import app.data.provider.base.TableSchema;
import app2.StringDecoder;

import java.util.Map;

public class SearchHistoryContract extends TableSchema {
    public static final String typeName = StringDecoder.decode("");
    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.decode("");

    public static final Uri contentUri = Uri.parse(StringDecoder.decode(""));

    @Override
    public void defineColumns(Map<String, String> target) {
        target.put(keyA, StringDecoder.decode(""));
        target.put(keyB, StringDecoder.decode(""));
    }

    @Override
    public String getTableName() {
        return typeName;
    }
}
