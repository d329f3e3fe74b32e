package com.luck.picture.lib.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for PictureSelector's RecycleViewDivider (the library is an Android AAR Maven cannot put
 * on a classpath): a divider line of the given height and colour. The RecyclerView stand-in keeps
 * decorations but draws none, so there is nothing for it to draw here either.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
    }
}
