package app.ui.listeners;

import android.content.ContentValues;
import android.database.Cursor;

import c.w.s;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.ui.activitys.SearchActivity;

import app.data.provider.CoverContract;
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
            d.c.b.a_2.c_2 requestBuilder = new d.c.b.a_2.c_2<>("https://suggestqueries.google.com/complete/search?client=firefox&hl=fr");
            requestBuilder.b = ModelStub.class.getName();
            requestBuilder.c("q", query);
            d.c.b.a_2 request = new d.c.b.a_2<>(requestBuilder);
            request.f = d.c.b.f_2.JSON_ARRAY;
            d.c.b.b_2 response = s.m(request);
            if (!response.a()) {
                return;
            }

            JSONArray suggestionArray = (JSONArray) response.a;
            suggestionArray.toString();
            for (int i = 0; i < suggestionArray.length(); i++) {
                JSONArray sugg = suggestionArray.optJSONArray(i);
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
                    MusicApp.appContext.getContentResolver().delete(CoverContract.contentUri, null, null);
                    MusicApp.appContext.getContentResolver().bulkInsert(CoverContract.contentUri, values.toArray(new ContentValues[values.size()]));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    cursor = MusicApp.appContext.getContentResolver().query(CoverContract.contentUri, null, null, null, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final Cursor suggestionCursor = cursor;
                d.y.a.e_2.i(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (suggestionCursor != null) {
                                if (activity.suggestionsAdapter != null && !activity.isFinishing()) {
                                    activity.suggestionsAdapter.a(suggestionCursor);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
