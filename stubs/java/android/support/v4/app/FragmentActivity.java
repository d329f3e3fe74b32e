// Stand-in for the support library's FragmentActivity (com.android.support:support-fragment is
// served only as an AAR built on other AARs, which Maven cannot use).
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * A plain Activity that owns a FragmentManager and moves its fragments through the activity's
 * lifecycle.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments from saved state are never restored here, unlike the support FragmentActivity.
        mFragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatch(Fragment.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatch(Fragment.INITIALIZING);
        super.onDestroy();
    }
}
