// Stand-in for okhttputils (com.zhy.http.okhttp): GET requests on the app's OkHttpClient. Not the original library.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
