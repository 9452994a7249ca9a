/*
 * Runs on a background thread. It sends the query to the suggestion service and rewrites the
 * suggestion provider's rows from the JSON array it gets back. It then queries the provider and
 * posts the cursor to the UI thread. Provider errors are logged and the run carries on; request or
 * JSON errors end the run with the old suggestions left in place.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.database.Cursor;


import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.data.provider.SuggestionContract;
import app.model.ModelStub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fetches search suggestions for a query, stores them in the suggestion provider
 * and hands the resulting cursor to the activity's suggestions adapter.
 */
public class SuggestionFetchTask implements Runnable {

    public final SearchActivity activity;
    public final String query;

    public SuggestionFetchTask(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            RequestExecutor.RequestParams requestBuilder = new RequestExecutor.RequestParams<>("https://suggestqueries.google.com/complete/search?client=firefox&hl=fr");
            requestBuilder.tag = ModelStub.class.getName();
            requestBuilder.addParam("q", query);
            RequestExecutor request = new RequestExecutor<>(requestBuilder);
            // Asking for a JSON array makes the body a JSONArray, which the cast below relies on.
            request.responseType = RequestExecutor.ResponseType.JSON_ARRAY;
            HttpResponse response = request.execute();
            if (!response.isSuccessful()) {
                // A failed response returns at once and leaves the stored suggestions untouched.
                return;
            }

            JSONArray suggestionArray = (JSONArray) response.body;
            suggestionArray.toString();
            for (int i = 0; i < suggestionArray.length(); i++) {
                JSONArray sugg = suggestionArray.optJSONArray(i);
                // Elements that aren't arrays are skipped. For ["ab", ["abc", "abd"]], only the
                // second element yields rows, one row per entry, each under the "suggestion"
                // column.
                if (sugg == null) continue;
                List<ContentValues> values = new ArrayList<>();
                for (int j = 0; j < sugg.length(); j++) {
                    String suggString = sugg.getString(j);
                    ContentValues cv = new ContentValues();
                    cv.put("suggestion", suggString);
                    values.add(cv);
                }
                Cursor cursor = null;
                try {
                    // All rows are deleted before inserting, so the provider holds only this
                    // array's suggestions. If this fails, the failure is logged and the query
                    // below still runs.
                    MusicApp.appContext.getContentResolver().delete(SuggestionContract.contentUri, null, null);
                    MusicApp.appContext.getContentResolver().bulkInsert(SuggestionContract.contentUri, values.toArray(new ContentValues[values.size()]));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    cursor = MusicApp.appContext.getContentResolver().query(SuggestionContract.contentUri, null, null, null, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final Cursor suggestionCursor = cursor;
                // The cursor is handed over on the UI thread, because the adapter feeds views.
                com.silencedut.taskscheduler.TaskScheduler.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (suggestionCursor != null) {
                                if (activity.suggestionsAdapter != null && !activity.isFinishing()) {
                                    // From here on the adapter holds the cursor.
                                    activity.suggestionsAdapter.changeCursor(suggestionCursor);
                                } else {
                                    // With no adapter, or a finishing activity, nothing will read
                                    // this cursor, so it is closed here.
                                    suggestionCursor.close();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // A request or JSON error lands here and skips any remaining elements.
            e.printStackTrace();
        }
    }

}
