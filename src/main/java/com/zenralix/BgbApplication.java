/*
 * Sets up a process-wide singleton and one shared OkHttpClient when the application starts.
 * onCreate stores the instance and builds a client with a 15 second connect timeout and a 30
 * second read timeout. It adds a rerouting interceptor when a server is configured, then gives the
 * same client to OkGo. getInstance and getOkHttpClient return null until onCreate has run.
 */
package com.zenralix;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BgbApplication extends Application {
    /**
     * Set in onCreate and read by other classes through getInstance.
     */
    private static BgbApplication instance;
    private OkHttpClient okHttpClient;

    public static BgbApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // zenralix.server points every request at another server, keeping the original host in the Host header
        String server = System.getProperty("zenralix.server");
        if (!TextUtils.isEmpty(server)) {
            final HttpUrl target = HttpUrl.parse(server);
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only the scheme, host and port change. Path, query and headers stay as they
                    // were, so a request for /a?b=1 still asks for /a?b=1 on the new server.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url)
                            .header("Host", request.url().host()).build());
                }
            });
        }
        okHttpClient = builder.build();
        // OkGo gets this same client instance, so the timeouts and the interceptor also apply to
        // requests made through OkGo.
        OkGo.getInstance().setOkHttpClient(okHttpClient);
    }
}
