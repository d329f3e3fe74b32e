// Stand-in for the support library's PagerAdapter (com.android.support:support-core-ui is served
// only as an AAR built on other AARs, which Maven cannot use).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** The pages of a ViewPager. */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not implemented");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem not implemented");
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
