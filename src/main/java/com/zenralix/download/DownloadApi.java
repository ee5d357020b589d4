/*
 * Declares a Retrofit GET call that fetches a raw response body from a caller-supplied URL.
 */
package com.zenralix.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadApi {
	@GET
	Call<ResponseBody> retrofitDownload(@Url String url);
}
