/*
 * Base class for one provider table: a subclass names the table and fills the column map, and
 * ProviderDbHelper joins them with the four static text pieces here into the table's creation
 * statement.
 */
package app.data.provider.base;

import android.net.Uri;
import android.provider.BaseColumns;

import app2.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TableSchema implements BaseColumns {
  public static final String beforeTableName = StringDecoder.decode("");
  public static final String afterTableName = StringDecoder.decode("");
  public static final String afterLastColumn = StringDecoder.decode("");
  public static final String betweenColumns = StringDecoder.decode("");

  public LinkedHashMap<String, String> columns = new LinkedHashMap<>();

  public Uri uri = null;

  public abstract String getTableName();

  public abstract void defineColumns(Map<String, String> columns);

  /**
   * Built on the first call from a decoded prefix plus the table name, then cached in uri. Setting
   * uri back to null makes the next call rebuild it.
   */
  public Uri getUri() {
    if (uri == null) {
      uri = Uri.parse(StringDecoder.decode("") + getTableName());
    }
    return uri;
  }
}
