// Stand-in for OkGo 2.x (com.lzy.okgo): request with tag, parameters and an async execute on OkHttp. Not the original library.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    /** Text parameters in the order given; a key may repeat when not replaced. */
    protected final List<String[]> textParams = new ArrayList<>();
    protected final LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** isReplace (default true) drops earlier values of the key. Null keys or values are skipped. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return self();
        if (isReplace.length == 0 || isReplace[0]) {
            Iterator<String[]> it = textParams.iterator();
            while (it.hasNext()) {
                if (it.next()[0].equals(key)) it.remove();
            }
        }
        textParams.add(new String[]{key, value});
        return self();
    }

    public R params(String key, File file) {
        if (key != null && file != null) fileParams.put(key, file);
        return self();
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                params(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    protected abstract Request generateRequest();

    /** Marks the request as OkGo's (for cancelAll) and sets the caller's tag. */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(url).tag(BaseRequest.class, this);
        if (tag != null) builder.tag(tag);
        return builder;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (final RuntimeException e) {
            // e.g. a malformed url
            deliverError(callback, null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports nothing: its screen has gone.
                if (call.isCanceled()) return;
                // Unlike OkGo 2.x, which can retry a timed-out call up to its retry count, this
                // stub reports each failure once, with no retry.
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // Any code outside 2xx becomes an error here, while OkGo 2.x sends only 404 and
                // codes of 500 and up to onError and passes other codes on to convertSuccess.
                if (!response.isSuccessful()) {
                    deliverError(callback, call, response,
                            new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Call call,
                                         final Response response, final Exception e) {
        if (response != null) response.close();
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
