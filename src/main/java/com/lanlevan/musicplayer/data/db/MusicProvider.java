/*
 * Content provider that maps eight table schemas to integer match codes and gives the base
 * provider the database name and version it uses to build its open helper. The base class calls
 * registerHandlers once from onCreate and then sends every URI to the schema registered under its
 * matched code.
 */
package com.lanlevan.musicplayer.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.lanlevan.musicplayer.data.db.base.BaseContentProvider;

import app2.StringDecoder;
import app.data.provider.AlbumContract;
import app.data.provider.HistoryContract;
import app.data.provider.SuggestionContract;
import app.data.provider.UserPlaylistContract;
import app.data.provider.PlaylistSongContract;
import app.data.provider.SearchHistoryContract;
import app.data.provider.DownloadContract;
import app.data.provider.SongContract;
import app.data.provider.base.TableSchema;

public class MusicProvider extends BaseContentProvider {
    static {
        StringDecoder.decode("");
    }

    @Override
    public void registerHandlers(SparseArray<TableSchema> handlers) {
        // Each code must be unique. Putting a second schema under the same key would replace the
        // first in the SparseArray, and URIs for both tables would then resolve to the later
        // schema.
        handlers.put(102, new PlaylistSongContract());
        handlers.put(103, new UserPlaylistContract());
        handlers.put(104, new AlbumContract());
        handlers.put(105, new HistoryContract());
        handlers.put(106, new DownloadContract());
        handlers.put(108, new SearchHistoryContract());
        handlers.put(109, new SuggestionContract());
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
