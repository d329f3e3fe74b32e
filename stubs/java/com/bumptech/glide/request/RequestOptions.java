// Stand-in for Glide's RequestOptions (Glide 4 is served only as an AAR Maven cannot put on a
// classpath; see com.bumptech.glide.Glide).
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** The placeholder and error drawables and a bitmap transformation. Zero means no drawable. */
public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public CircleCrop transformation;

    public static RequestOptions bitmapTransform(CircleCrop transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }
}
