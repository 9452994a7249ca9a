/*
 * Keeps loader callbacks by id, starts them once the view exists, and restarts all of them
 * whenever a SongListRequest arrives on the event bus. Subclasses build the view in initView,
 * supply a layout id and register callbacks through addLoaderCallbacks. ListLoaderCallbacks picks
 * a loader class by id and asks the subclass for selection, arguments, sort order and a filter
 * value. The bus registration made in onViewCreated is undone in onDestroyView, so it lasts as
 * long as the view.
 */
package app.music.search.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lanlevan.musicplayer.MusicApp;
import com.lanlevan.musicplayer.R;

import app.helper.AppPrefs;
import app.helper.MusicUtils;
import app.music.loader.ArtistLoader;
import app.music.loader.FolderListLoader;
import app.music.loader.HistoryLoader;
import app.music.loader.HomeSectionLoader;
import app.music.loader.LocalAudioLoader;
import app.music.loader.LocalSongsLoader;
import app.music.loader.PlaylistMembersLoader;
import app.music.loader.SongSearchLoader;
import app.playback.SongListRequest;
import app2.StringDecoder;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLoaderFragment extends SupportFragment {
    /**
     * Keyed by loader id; each entry is the callbacks object passed to LoaderManager for that id.
     */
    public SparseArray<LoaderManager.LoaderCallbacks> loaderCallbacks = new SparseArray<>();
    public static final String TAG = BaseLoaderFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs before the loop, so callbacks it registers are started in the same pass.
        initView(view);
        Loader activeLoader;
        for (int i = 0; i < loaderCallbacks.size(); i++) {
            int loaderId = loaderCallbacks.keyAt(i);
            LoaderManager.LoaderCallbacks loader = loaderCallbacks.get(loaderId);
            activeLoader = LoaderManager.getInstance(this).getLoader(loaderId);
            // A loader that survived a view rebuild is restarted rather than reused, so the new
            // view gets a fresh load instead of the last delivered data.
            if (activeLoader == null) {
                LoaderManager.getInstance(this).initLoader(loaderId, null, loader);
            } else {
                LoaderManager.getInstance(this).restartLoader(loaderId, null, loader);
            }
        }
        // Pairing this with the unregister in onDestroyView keeps one registration per view, since
        // EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    /**
     * Ids that have no callbacks are ignored.
     */
    public void restartLoader(int loaderId) {
        LoaderManager.LoaderCallbacks loader = loaderCallbacks.get(loaderId);
        if (loader != null) {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, loader);
        }
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    /**
     * The first callbacks registered for an id win; later ones for the same id are dropped.
     */
    public void addLoaderCallbacks(int loaderId, LoaderManager.LoaderCallbacks callback) {
        if (loaderCallbacks.get(loaderId) == null) {
            loaderCallbacks.put(loaderId, callback);
        }
    }

    /**
     * Subclasses return true to place their layout inside the shared loading container.
     */
    public boolean useContainerLayout() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (useContainerLayout()) {
            // The container root is inflated without a parent, while the content is inflated
            // against the real container so that its layout parameters are kept.
            View root = inflater.inflate(R.layout.item_content_container, null);
            FrameLayout loadingContainer = root.findViewById(R.id.loading_container);
            View content = inflater.inflate(getLayoutId(), container, false);
            loadingContainer.addView(content);
            return root;
        } else {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and reloads every registered loader for any SongListRequest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(SongListRequest request) {
        for (int i = 0; i < loaderCallbacks.size(); i++) {
            int loaderId = loaderCallbacks.keyAt(i);
            restartLoader(loaderId);
        }
    }

    /**
     * Each id in onCreateLoader maps to one loader class, and the result is cast to Loader<D>
     * unchecked, so each caller must use the D that matches its id.
     */
    public abstract class ListLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<D> {

        @Override
        public Loader<D> onCreateLoader(int id, Bundle args) {
            String tag = TAG;
            if (1 == id) {
                LocalAudioLoader audioLoader = new LocalAudioLoader(MusicApp.appContext);
                String filterParam = getSelection();
                String[] selectionArgs = getSelectionArgs();
                String selection = null;
                // The audio filter applies when either a selection or arguments exist; the artist
                // case below requires both.
                if (!TextUtils.isEmpty(filterParam) || selectionArgs != null) {
                    StringBuilder builder = new StringBuilder().append(filterParam).append(StringDecoder.decode(""))
                            .append(StringDecoder.decode("")).append(StringDecoder.decode(""));
                    Context context = MusicUtils.context;
                    String clause = StringDecoder.decode("");
                    String cacheTag = AppPrefs.getCacheTag();
                    // Map the stored setting to one of six clauses; no match keeps the default clause.
                    int index = -1;
                    // The hash is checked first and confirmed with equals, so a different string
                    // with the same hash leaves index at -1 and the default clause stays.
                    switch (cacheTag.hashCode()) {
                        case 48:
                            if (cacheTag.equals(StringDecoder.decode(""))) {
                                index = 0;
                            }
                            break;
                        case 49:
                            if (cacheTag.equals(StringDecoder.decode(""))) {
                                index = 1;
                            }
                            break;
                        case 50:
                            if (cacheTag.equals(StringDecoder.decode(""))) {
                                index = 2;
                            }
                            break;
                        case 51:
                            if (cacheTag.equals(StringDecoder.decode(""))) {
                                index = 3;
                            }
                            break;
                        case 52:
                            if (cacheTag.equals(StringDecoder.decode(""))) {
                                index = 4;
                            }
                            break;
                        case 53:
                            if (cacheTag.equals(StringDecoder.decode(""))) {
                                index = 5;
                            }
                            break;
                        default:
                            break;
                    }
                    switch (index) {
                        case 0:
                            clause = StringDecoder.decode("");
                            break;
                        case 1:
                            clause = StringDecoder.decode("");
                            break;
                        case 2:
                            clause = StringDecoder.decode("");
                            break;
                        case 3:
                            clause = StringDecoder.decode("");
                            break;
                        case 4:
                            clause = StringDecoder.decode("");
                            break;
                        case 5:
                            clause = StringDecoder.decode("");
                            break;
                        default:
                            break;
                    }
                    // The selection is the subclass's own condition, then fixed text, then the
                    // clause picked by the stored setting.
                    selection = builder.append(clause).toString();
                    audioLoader.selection = selection;
                    audioLoader.selectionArgs = selectionArgs;
                }
                // Sort order is applied whether or not a filter was set.
                audioLoader.sortOrder = getSortOrder();
                return (Loader<D>) audioLoader;
            } else if (3 == id) {
                ArtistLoader artistLoader = new ArtistLoader(MusicApp.appContext);
                artistLoader.sortOrder = getSortOrder();
                String param = getSelection();
                String[] selectionArgs = getSelectionArgs();
                if (!TextUtils.isEmpty(param) && selectionArgs != null) {
                    artistLoader.selection = param;
                    artistLoader.selectionArgs = selectionArgs;
                }
                return (Loader<D>) artistLoader;
            } else if (4 == id) {
                SongSearchLoader searchLoader = new SongSearchLoader(MusicApp.appContext);
                // String.valueOf turns a null filter value into the text "null".
                searchLoader.keyword = String.valueOf(getFilterValue());
                return (Loader<D>) searchLoader;
            } else if (5 == id) {
                return (Loader<D>) new FolderListLoader(MusicApp.appContext);
            } else if (7 == id) {
                return (Loader<D>) new LocalSongsLoader(MusicApp.appContext, 1);
            } else if (8 == id) {
                return (Loader<D>) new HistoryLoader(MusicApp.appContext, 1);
            } else if (6 == id) {
                return (Loader<D>) new HomeSectionLoader(MusicApp.appContext);
            } else if (12 == id) {
                // For this id the filter value carries the playlist id as text, which is parsed to
                // a long.
                return (Loader<D>) new PlaylistMembersLoader(MusicApp.appContext, MusicUtils.parseLongSafe(getFilterValue()));
            }
            // Any other id yields no loader.
            return null;
        }

        /**
         * Used as the search keyword for id 4 and as the playlist id for id 12.
         */
        public abstract String getFilterValue();

        /**
         * Filter condition for ids 1 and 3, read again each time one of those loaders is created.
         */
        public abstract String getSelection();

        public abstract String[] getSelectionArgs();

        public abstract String getSortOrder();
    }

}
