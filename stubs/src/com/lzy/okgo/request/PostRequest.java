// Stand-in for OkGo 2.x (com.lzy.okgo): POST with a form or multipart/form-data body. Not the original library.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a form body, or a multipart one when a file is added or isMultipart is set; unlike OkGo
 * 2.x, this stub has no upString, upJson or upBytes raw body.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    @Override
    protected Request generateRequest() {
        return newRequestBuilder().post(generateRequestBody()).build();
    }

    private RequestBody generateRequestBody() {
        if (!isMultipart && fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : textParams) form.add(p[0], p[1]);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : textParams) multipart.addFormDataPart(p[0], p[1]);
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        // MultipartBody needs at least one part
        if (textParams.isEmpty() && fileParams.isEmpty()) return new FormBody.Builder().build();
        return multipart.build();
    }
}
