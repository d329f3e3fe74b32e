package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's FragmentTransaction (not served as a jar): add and replace
 * into a container view by id; commit runs them at once.
 */
public class FragmentTransaction {
    private static class Op {
        final boolean replace;
        final int containerViewId;
        final Fragment fragment;

        Op(boolean replace, int containerViewId, Fragment fragment) {
            this.replace = replace;
            this.containerViewId = containerViewId;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final List<Op> mOps = new ArrayList<Op>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(new Op(false, containerViewId, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mOps.add(new Op(true, containerViewId, fragment));
        return this;
    }

    public int commit() {
        for (Op op : mOps) {
            ViewGroup container = mManager.findContainer(op.containerViewId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(op.containerViewId));
            }
            if (op.replace) {
                mManager.removeFragmentsIn(container);
            }
            mManager.addFragment(op.fragment, container);
        }
        mOps.clear();
        return 0;
    }
}
