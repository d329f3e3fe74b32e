// Stand-in for the support library's Fragment (com.android.support:support-fragment is served only
// as an AAR built on other AARs, which Maven cannot use).
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** FragmentManager drives its lifecycle. */
public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mActivity;
    ViewGroup mContainer;
    View mView;
    private Bundle mArguments;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final LayoutInflater getLayoutInflater() {
        return mActivity.getLayoutInflater();
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public View getView() {
        return mView;
    }

    /**
     * Unlike the support library, which throws IllegalStateException when the fragment is not
     * attached, this stub calls the activity directly, so an unattached fragment gets a
     * NullPointerException.
     */
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
