package app.music.loader;

import android.content.Context;

import app.data.provider.FolderDao;
import app.helper.PendingValueLiveData;

public class FolderListLoader extends PendingValueLiveData {

    public FolderListLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return FolderDao.getAll();
    }
}
