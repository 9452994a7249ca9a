/*
 * Background loader whose result is whatever FolderDao.getAll returns, passed on unchanged.
 */
package app.music.loader;

import android.content.Context;

import app.data.provider.FolderDao;
import app.helper.CachingAsyncTaskLoader;

public class FolderListLoader extends CachingAsyncTaskLoader {

    public FolderListLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return FolderDao.getAll();
    }
}
