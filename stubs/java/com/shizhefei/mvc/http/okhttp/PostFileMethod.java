// Stand-in for shizhefei's MVCHelper OkHttp PostFileMethod (an Android AAR Maven cannot put on a
// classpath).
package com.shizhefei.mvc.http.okhttp;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart/form-data POST of the added files only (form fields from addParam(key, value) are not
 * sent) through PostMethod's shared client. A file is read when the call is sent, so one that
 * cannot be read fails the call (Callback.onFailure).
 */
public class PostFileMethod extends PostMethod {
    private final List<MultipartBody.Part> files = new ArrayList<>();

    public PostFileMethod(String url) {
        super(url);
    }

    /** Adds a file part named {@code key} with the given file name, typed from that name. */
    public PostFileMethod addParam(String key, String fileName, File file) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        files.add(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(mediaType, file)));
        return this;
    }

    @Override
    RequestBody buildBody() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (MultipartBody.Part part : files) {
            body.addPart(part);
        }
        return body.build();
    }
}
