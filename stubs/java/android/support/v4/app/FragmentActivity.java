package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Stand-in for the support library's FragmentActivity (not served as a jar): a plain Activity that
 * owns a FragmentManager, moves its fragments through the activity's lifecycle and hands results
 * back to the fragment that asked for them.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);
    private final SparseArray<Fragment> mResultFragments = new SparseArray<Fragment>();

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode >= 0) {
            mResultFragments.put(requestCode, fragment);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = mResultFragments.get(requestCode);
        if (fragment != null) {
            mResultFragments.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
