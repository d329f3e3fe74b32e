// Stand-in for Glide's RequestManager (Glide 4 is served only as an AAR Maven cannot put on a
// classpath; see Glide).
package com.bumptech.glide;

/** Starts a request for a model. */
public class RequestManager {
    RequestManager() {
    }

    /** A local file path or an http(s) URL. */
    public RequestBuilder load(String model) {
        return new RequestBuilder(model);
    }
}
