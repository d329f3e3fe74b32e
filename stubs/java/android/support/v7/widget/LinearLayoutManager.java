// Stand-in for the support library's LinearLayoutManager (com.android.support:recyclerview-v7 is
// served only as an AAR built on other AARs, which Maven cannot use).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Carries only the orientation (vertical), which the RecyclerView stand-in lays its rows out in. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private final int mOrientation;

    public LinearLayoutManager(Context context) {
        mOrientation = VERTICAL;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
