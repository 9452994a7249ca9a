/*
 * Defines the contract a pager uses to build, track and drop pages. Subclasses must report the
 * page count and match views to page objects, while the update, primary-item and state hooks do
 * nothing by default. Observers registered on the public observable can be told when the adapter's
 * data changes.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
    public final DataSetObservable mObservable = new DataSetObservable();

    /**
     * The default throws, so any subclass that lets pages be created or removed must override this
     * and instantiateItem.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void finishUpdate(ViewGroup container) {
    }

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null signals that there is no adapter state to save.
     */
    public Parcelable saveState() {
        return null;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void startUpdate(ViewGroup container) {
    }
}
