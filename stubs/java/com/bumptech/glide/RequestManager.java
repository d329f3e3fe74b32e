package com.bumptech.glide;

import android.content.Context;

/** Stand-in for Glide's RequestManager (see Glide): starts a request for a model. */
public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A local file path or an http(s) URL. */
    public RequestBuilder load(String model) {
        return new RequestBuilder(model);
    }
}
