/*
 * Generic SQLite-backed ContentProvider that maps URIs to table schemas and runs each CRUD call
 * against the table that matches. onCreate first asks the subclass for its schema map, registers
 * two URI patterns per schema and only then builds the open helper, so every findHandler lookup
 * depends on that registration. Write operations notify the ContentResolver on the request URI,
 * and query cursors watch that same URI, so observers reload after changes.
 */
package com.lanlevan.musicplayer.data.db.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;

import app2.StringDecoder;
import app.data.provider.base.ProviderDbHelper;
import app.data.provider.base.TableSchema;

import java.util.ArrayList;

public abstract class BaseContentProvider extends ContentProvider {
    public SQLiteOpenHelper dbHelper;
    public Context context;
    /**
     * Keyed by the same codes that uriMatcher returns, which is how findHandler turns a matched
     * URI into its schema.
     */
    public SparseArray<TableSchema> handlers = new SparseArray<>();
    public UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        this.context = getContext();
        registerHandlers(this.handlers);
        for (int i = 0; i < this.handlers.size(); i++) {
            TableSchema schema = this.handlers.valueAt(i);
            int code = this.handlers.keyAt(i);
            String path = schema.getUri().getPath();
            // Keeps only the text after the first occurrence of the decoded separator. If the
            // separator is absent, indexOf gives -1 and the +1 keeps the whole path.
            String tablePath = path.substring(path.indexOf(StringDecoder.decode("")) + 1, path.length());
            this.uriMatcher.addURI(schema.getUri().getAuthority(), tablePath, code);
            StringBuilder pathWithSuffix = new StringBuilder(tablePath);
            // A second pattern with a suffix appended is registered under the same code, so both
            // the bare and the suffixed path resolve to this schema.
            pathWithSuffix.append(StringDecoder.decode(""));
            this.uriMatcher.addURI(schema.getUri().getAuthority(), pathWithSuffix.toString(), code);
        }
        this.dbHelper = new ProviderDbHelper(this, this.context, getDatabaseName(), null, getDatabaseVersion());
        return true;
    }

    public final TableSchema findHandler(Uri uri) {
        // UriMatcher.match returns NO_MATCH (-1) for an unknown URI. Unless a schema was stored
        // under -1, the lookup yields null and the exception below is thrown.
        TableSchema tableSchema = this.handlers.get(this.uriMatcher.match(uri));
        if (tableSchema != null) {
            return tableSchema;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] results;
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        // super.applyBatch sends each operation back through this provider's insert, update and
        // delete, so the whole batch runs in one transaction. If any operation throws,
        // endTransaction runs without setTransactionSuccessful and all of the batch's changes roll
        // back.
        writableDatabase.beginTransaction();
        try {
            results = super.applyBatch(operations);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            writableDatabase.endTransaction();
        }
        return results;
    }

    public abstract void registerHandlers(SparseArray<TableSchema> handlers);

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        // The non-exclusive transaction lets readers continue while the rows are inserted.
        // Individual insert results are not checked, so the returned count is always the array
        // length; an empty array returns 0 and still sends a notification.
        writableDatabase.beginTransactionNonExclusive();
        try {
            TableSchema schema = findHandler(uri);
            int length = valuesArray.length;
            for (int i = 0; i < length; i++) {
                writableDatabase.insert(schema.getTableName(), null, valuesArray[i]);
            }
            writableDatabase.setTransactionSuccessful();
            this.context.getContentResolver().notifyChange(uri, null);
            return length;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    public boolean supportsBatch() {
        return false;
    }

    public abstract void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Following SQLiteDatabase.delete, a null selection removes every row in the table. The
        // notification is sent even when the count is 0.
        int count = this.dbHelper.getWritableDatabase().delete(findHandler(uri).getTableName(), selection, selectionArgs);
        this.context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = this.dbHelper.getWritableDatabase().insert(findHandler(uri).getTableName(), null, values);
        // SQLiteDatabase.insert returns -1 on failure. In that case, and for 0, no item URI is
        // returned and no notification is sent.
        if (rowId <= 0) {
            return null;
        }
        // The new row id is appended as a last path segment, so row 7 adds /7. Observers are
        // notified on the table URI, not on the item URI.
        Uri itemUri = ContentUris.withAppendedId(uri, rowId);
        this.context.getContentResolver().notifyChange(uri, null);
        return itemUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(findHandler(uri).getTableName());
        Cursor cursor = queryBuilder.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(this.context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.dbHelper.getWritableDatabase().update(findHandler(uri).getTableName(), values, selection, selectionArgs);
        this.context.getContentResolver().notifyChange(uri, null);
        return count;
    }
}
