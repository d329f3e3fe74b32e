// Stand-in for Glide's RequestBuilder (Glide 4 is served only as an AAR Maven cannot put on a
// classpath; see Glide).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.shizhefei.mvc.http.okhttp.PostMethod;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@code into} shows the placeholder (or clears the view), then decodes a file path at once, or
 * fetches an http(s) URL through PostMethod's shared OkHttpClient (default proxy selection, daemon
 * threads) and posts the result to the main looper. A failure shows the error drawable. When a view
 * is given a newer request, the older one's result is dropped.
 */
public class RequestBuilder {
    /** The latest request of each view (main thread only). */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final String model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(String model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        CURRENT.put(view, this);
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        if (model == null || model.isEmpty()) {
            show(view, null);
        } else if (model.startsWith("http://") || model.startsWith("https://")) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Nothing is cached, so every load fetches again, unlike Glide with its memory and
            // disk caches.
            PostMethod.CLIENT.newCall(new Request.Builder().url(model).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    post(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Bitmap bitmap = null;
                    try {
                        if (response.isSuccessful()) {
                            byte[] bytes = response.body().bytes();
                            bitmap = transform(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                        }
                    } finally {
                        response.close();
                        post(bitmap);
                    }
                }

                private void post(final Bitmap bitmap) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(view, bitmap);
                        }
                    });
                }
            });
        } else {
            // The file is decoded on the calling thread at full size, whereas Glide decodes in the
            // background and downsamples to the view.
            show(view, transform(BitmapFactory.decodeFile(model)));
        }
    }

    private Bitmap transform(Bitmap bitmap) {
        return bitmap == null || options.transformation == null ? bitmap : options.transformation.transform(bitmap);
    }

    /** Shows the loaded bitmap, or the error drawable when there is none. */
    private void show(ImageView view, Bitmap bitmap) {
        if (CURRENT.get(view) != this) {
            return;
        }
        CURRENT.remove(view);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (options.errorId != 0) {
            view.setImageResource(options.errorId);
        }
    }
}
