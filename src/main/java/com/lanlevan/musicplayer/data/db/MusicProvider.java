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
    public void registerHandlers(SparseArray<TableSchema> handlers) {
        handlers.put(102, new GenreContract());
        handlers.put(103, new FolderContract());
        handlers.put(104, new AlbumContract());
        handlers.put(105, new ArtistContract());
        handlers.put(106, new PlaylistContract());
        handlers.put(108, new ImageContract());
        handlers.put(109, new CoverContract());
        handlers.put(110, new SongContract());
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
