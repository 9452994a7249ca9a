package com.lanlevan.musicplayer.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.lanlevan.musicplayer.data.db.base.BaseContentProvider;

import app2.StringDecoder;
import app.data.provider.AlbumContract;
import app.data.provider.ArtistContract;
import app.data.provider.CoverContract;
import app.data.provider.FolderContract;
import app.data.provider.GenreContract;
import app.data.provider.ImageContract;
import app.data.provider.PlaylistContract;
import app.data.provider.SongContract;
import app.data.provider.base.TableSchema;

public class MusicProvider extends BaseContentProvider {
    static {
        StringDecoder.decode("");
    }

    @Override
    public void registerHandlers(SparseArray<TableSchema> sparseArray) {
        sparseArray.put(102, new GenreContract());
        sparseArray.put(103, new FolderContract());
        sparseArray.put(104, new AlbumContract());
        sparseArray.put(105, new ArtistContract());
        sparseArray.put(106, new PlaylistContract());
        sparseArray.put(108, new ImageContract());
        sparseArray.put(109, new CoverContract());
        sparseArray.put(110, new SongContract());
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public String getDatabaseName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
