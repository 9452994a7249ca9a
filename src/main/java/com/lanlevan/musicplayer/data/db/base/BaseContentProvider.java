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
    public SparseArray<TableSchema> handlers = new SparseArray<>();
    public UriMatcher uriMatcher = new UriMatcher(-1);

    @Override
    public boolean onCreate() {
        this.context = getContext();
        registerHandlers(this.handlers);
        for (int i = 0; i < this.handlers.size(); i++) {
            TableSchema valueAt = this.handlers.valueAt(i);
            int keyAt = this.handlers.keyAt(i);
            String path = valueAt.getUri().getPath();
            String substring = path.substring(path.indexOf(StringDecoder.decode("")) + 1, path.length());
            this.uriMatcher.addURI(valueAt.getUri().getAuthority(), substring, keyAt);
            StringBuilder pathWithSuffix = new StringBuilder(substring);
            pathWithSuffix.append(StringDecoder.decode(""));
            this.uriMatcher.addURI(valueAt.getUri().getAuthority(), pathWithSuffix.toString(), keyAt);
        }
        this.dbHelper = new ProviderDbHelper(this, this.context, getDatabaseName(), null, getDatabaseVersion());
        return true;
    }

    public final TableSchema findHandler(Uri uri) {
        TableSchema tableSchema = this.handlers.get(this.uriMatcher.match(uri));
        if (tableSchema != null) {
            return tableSchema;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arrayList) throws OperationApplicationException {
        ContentProviderResult[] contentProviderResultArr;
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            contentProviderResultArr = super.applyBatch(arrayList);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            writableDatabase.endTransaction();
        }
        return contentProviderResultArr;
    }

    public abstract void registerHandlers(SparseArray<TableSchema> sparseArray);

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            TableSchema findHandler = findHandler(uri);
            int length = contentValuesArr.length;
            for (int i = 0; i < length; i++) {
                writableDatabase.insert(findHandler.getTableName(), null, contentValuesArr[i]);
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

    public abstract void onDatabaseUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2);

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        int delete = this.dbHelper.getWritableDatabase().delete(findHandler(uri).getTableName(), str, strArr);
        this.context.getContentResolver().notifyChange(uri, null);
        return delete;
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        long insert = this.dbHelper.getWritableDatabase().insert(findHandler(uri).getTableName(), null, contentValues);
        if (insert <= 0) {
            return null;
        }
        Uri withAppendedId = ContentUris.withAppendedId(uri, insert);
        this.context.getContentResolver().notifyChange(uri, null);
        return withAppendedId;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        sQLiteQueryBuilder.setTables(findHandler(uri).getTableName());
        Cursor query = sQLiteQueryBuilder.query(this.dbHelper.getReadableDatabase(), strArr, str, strArr2, null, null, str2);
        if (query != null) {
            query.setNotificationUri(this.context.getContentResolver(), uri);
        }
        return query;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        int update = this.dbHelper.getWritableDatabase().update(findHandler(uri).getTableName(), contentValues, str, strArr);
        this.context.getContentResolver().notifyChange(uri, null);
        return update;
    }
}
