// Stand-in for shizhefei's MVCHelper OkHttp PostFileMethod (an Android AAR Maven cannot put on a
// classpath).
package com.shizhefei.mvc.http.okhttp;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart/form-data POST of the added fields and files through PostMethod's shared client. A
 * file that cannot be read fails the call (Callback.onFailure).
 */
public class PostFileMethod extends PostMethod {
    private final List<Object[]> files = new ArrayList<>();

    public PostFileMethod(String url) {
        super(url);
    }

    /** Adds a file part named {@code key} with the given file name. */
    public PostFileMethod addParam(String key, String fileName, File file) {
        files.add(new Object[]{key, fileName, file});
        return this;
    }

    @Override
    RequestBody buildBody() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Object[] f : files) {
            String type = URLConnection.guessContentTypeFromName((String) f[1]);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            body.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(mediaType, (File) f[2]));
        }
        return body.build();
    }
}
