package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's DividerItemDecoration (not served as a jar): accepted by the
 * RecyclerView stand-in, which draws no decorations.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public DividerItemDecoration(Context context, int orientation) {
    }
}
