// Stand-in for Glide 4, which is served only as an AAR built on the support libraries (neither can be
// put on a Maven classpath).
package com.bumptech.glide;

import android.content.Context;

/**
 * {@code with(...)} hands out a RequestManager; see RequestBuilder for what a load does.
 * Activities and the support Fragment's getActivity() are Contexts, so one overload serves all callers.
 */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // The context is unused, so loads are not paused or cancelled with the activity's
        // lifecycle, as Glide's are.
        return new RequestManager();
    }
}
