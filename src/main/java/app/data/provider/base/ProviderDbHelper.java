/*
 * Creates the database tables for a content provider by asking each of the provider's TableSchema
 * handlers for a table name and a column map, and turning each pair into one SQL statement. Tables
 * are created only when the provider reports no batch support. Upgrades are handed back to the
 * provider unchanged. The fixed text of each statement comes from TableSchema's static strings, so
 * the two classes must agree on them.
 */
package app.data.provider.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app2.StringDecoder;

import com.lanlevan.musicplayer.data.db.base.BaseContentProvider;

import java.util.HashMap;

public class ProviderDbHelper extends SQLiteOpenHelper {
  public final BaseContentProvider provider;

  public ProviderDbHelper(BaseContentProvider provider, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, null, version);
    this.provider = provider;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if (!provider.supportsBatch()) {
      for (int i = 0; i < provider.handlers.size(); i++) {
        TableSchema handler = provider.handlers.valueAt(i);

        // The map is cleared and seeded before defineColumns runs, so a second onCreate does not
        // add duplicate columns. While the map is the LinkedHashMap that TableSchema creates, the
        // seeded entry always comes first in the statement.
        handler.columns.clear();
        handler.columns.put(StringDecoder.decode(""), StringDecoder.decode(""));
        handler.defineColumns(handler.columns);

        // Reached only if defineColumns removed every entry, the seeded one included.
        if (handler.columns.size() == 0) {
          throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        String tableName = handler.getTableName();
        HashMap<String, String> columns = handler.columns;

        // one statement per table, built from the table name and its column map
        StringBuffer query = new StringBuffer();
        int columnIndex = 0;
        // Iteration follows the map's insertion order. For columns a→x then b→y the text is
        // beforeTableName, the table name, afterTableName, "a x", betweenColumns, "b y",
        // afterLastColumn.
        for (String columnName : columns.keySet()) {
          if (columnIndex == 0) {
            query.append(TableSchema.beforeTableName);
            query.append(tableName);
            query.append(TableSchema.afterTableName);
          }

          query.append(columnName);
          query.append(" ");
          query.append(columns.get(columnName));
          query.append((columnIndex == columns.size() - 1) ? TableSchema.afterLastColumn : TableSchema.betweenColumns);

          columnIndex++;
        }
        db.execSQL(query.toString());
      }
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The helper keeps no upgrade logic of its own, so any schema change between versions must be
    // handled by the provider.
    provider.onDatabaseUpgrade(db, oldVersion, newVersion);
  }
}
