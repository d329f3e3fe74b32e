// Stand-in for the design library's TabLayout (com.android.support:design is served only as an AAR
// built on other AARs, which Maven cannot use).
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal LinearLayout whose child i is a TextView tab holding page i's title; tapping a tab
 * selects its page, and the selected tab is bold in the theme's accent colour. XML attributes
 * (tabMode, colours) are ignored.
 */
public class TabLayout extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF666666;
    private ViewPager mViewPager;
    private int mSelectedColor = 0xFF1E88E5;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            showSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mSelectedColor = value.data;
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != viewPager) {
            viewPager.addOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        populateTabs();
    }

    private void populateTabs() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page change restyles the tabs through mPageListener; tapping the current
                    // tab changes nothing, as it is already shown selected.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Tabs are direct children here; the real TabLayout is a HorizontalScrollView whose
            // tabs sit inside a single strip child.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelected(mViewPager.getCurrentItem());
    }

    private void showSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(Typeface.DEFAULT, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(i == position ? mSelectedColor : NORMAL_COLOR);
        }
    }
}
