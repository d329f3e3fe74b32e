// Stand-in for the support library's DividerItemDecoration (com.android.support:recyclerview-v7 is
// served only as an AAR built on other AARs, which Maven cannot use).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Accepted by the RecyclerView stand-in, which drops it and draws no decorations. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Unlike the library, an invalid orientation does not throw.
     */
    public DividerItemDecoration(Context context, int orientation) {
    }
}
