// Stand-in for okhttputils (com.zhy.http.okhttp): runs a GET on the client that the app gave OkGo and writes the
// body to the callback's file, with progress. Not the original library.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    private final String url;
    private final int id = 0;

    public RequestCall(String url) {
        this.url = url;
    }

    public void execute(final FileCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
        } catch (RuntimeException e) {
            deliverError(main, callback, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    file = save(main, response.body(), callback);
                } catch (Exception e) {
                    deliverError(main, callback, call, e);
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(file, id);
                        callback.onAfter(id);
                    }
                });
            }
        });
    }

    /** Writes the body to destFileDir/destFileName; a partial file is deleted on failure. */
    private File save(Handler main, ResponseBody body, final FileCallBack callback) throws IOException {
        File dir = new File(callback.getDestFileDir());
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, callback.getDestFileName());
        final long total = body.contentLength();
        long sum = 0;
        int lastPercent = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        boolean done = false;
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                // Progress is posted only when the whole percent changes, at most about 101 calls;
                // okhttputils' FileCallBack posts inProgress after every buffer it reads.
                if (total > 0) {
                    int percent = (int) (sum * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(main, callback, sum * 1.0f / total, total);
                    }
                }
            }
            out.flush();
            done = true;
        } finally {
            out.close();
            in.close();
            if (!done) file.delete();
        }
        // unknown length: one report at the end
        if (total <= 0) postProgress(main, callback, 1f, sum);
        return file;
    }

    private void postProgress(Handler main, final FileCallBack callback, final float progress, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.inProgress(progress, total, id);
            }
        });
    }

    private void deliverError(Handler main, final FileCallBack callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
