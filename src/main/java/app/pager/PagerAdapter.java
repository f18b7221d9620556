/*
 * Abstract base for page adapters. Subclasses report the page count and match views to page
 * objects. They must also override instantiateItem and destroyItem, whose defaults throw
 * UnsupportedOperationException.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * Observable that data-set observers register with; one is created per adapter instance.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object obj);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
