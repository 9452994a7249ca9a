/*
 * One-column schema whose names are decoded at class load. Unlike the other contracts here, it
 * overrides getUri to return its own contentUri.
 */
package app.data.provider;

import android.net.Uri;

import app.data.provider.base.TableSchema;
import app2.StringDecoder;

import java.util.Map;

public class SuggestionContract extends TableSchema {
    public static final String typeName = StringDecoder.decode("");
    public static final String keyA = StringDecoder.decode("");

    public static final Uri contentUri = Uri.parse(StringDecoder.decode(""));

    /**
     * Returns the same Uri instance on every call, the one parsed at class initialisation.
     */
    @Override
    public Uri getUri() {
        return contentUri;
    }

    @Override
    public void defineColumns(Map<String, String> target) {
        target.put(keyA, StringDecoder.decode(""));
    }

    @Override
    public String getTableName() {
        return typeName;
    }
}
