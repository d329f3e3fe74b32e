// Stand-in for the support library's LinearLayoutManager (com.android.support:recyclerview-v7 is
// served only as an AAR built on other AARs, which Maven cannot use).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Carries nothing: the RecyclerView stand-in always lays its rows out vertically. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }
}
