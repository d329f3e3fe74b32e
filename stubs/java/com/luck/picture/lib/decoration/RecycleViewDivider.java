// Stand-in for PictureSelector's RecycleViewDivider (the library is an Android AAR Maven cannot put
// on a classpath).
package com.luck.picture.lib.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The library's divider line of the given height and colour. The RecyclerView stand-in accepts
 * decorations and drops them without drawing, so this one draws nothing.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
    }
}
