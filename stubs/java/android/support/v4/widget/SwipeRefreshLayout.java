// Stand-in for the support library's SwipeRefreshLayout (com.android.support:support-core-ui is
// served only as an AAR built on other AARs, which Maven cannot use).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps the refreshing state and the listener; there is no pull gesture nor
 * spinner, so a refresh is started by calling the listener.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ignored; the support library colours its spinner with these.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }
}
