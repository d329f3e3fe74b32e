// Stand-in for the support library's FragmentManager (com.android.support:support-fragment is
// served only as an AAR built on other AARs, which Maven cannot use).
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added fragments and brings each one to the activity's state: created (its view made by
 * onCreateView and put into its container), started, resumed, and back down to destroyed.
 */
public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<Fragment>();
    private int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * This takes effect at once. The support FragmentManager adds fragments only through a
     * committed transaction, which runs later.
     */
    void addFragment(Fragment f, ViewGroup container) {
        if (mAdded.contains(f)) {
            return;
        }
        f.mActivity = mActivity;
        f.mContainer = container;
        mAdded.add(f);
        moveToState(f, mState);
    }

    void removeFragment(Fragment f) {
        if (mAdded.remove(f)) {
            moveToState(f, Fragment.INITIALIZING);
        }
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            moveToState(f, state);
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            f.mState++;
            if (f.mState == Fragment.CREATED) {
                f.onCreate(null);
                f.mView = f.onCreateView(mActivity.getLayoutInflater(), f.mContainer, null);
                if (f.mView != null) {
                    if (f.mContainer != null) {
                        f.mContainer.addView(f.mView);
                    }
                    f.onViewCreated(f.mView, null);
                }
                f.onActivityCreated(null);
            } else if (f.mState == Fragment.STARTED) {
                f.onStart();
            } else {
                f.onResume();
            }
        }
        while (f.mState > target) {
            if (f.mState == Fragment.RESUMED) {
                f.onPause();
            } else if (f.mState == Fragment.STARTED) {
                f.onStop();
            } else {
                f.onDestroyView();
                View view = f.mView;
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                f.mView = null;
                f.onDestroy();
            }
            f.mState--;
        }
    }
}
