/*
 * Base OkGo callback that links a request's lifecycle to an optional loading layout and an
 * optional pull-to-refresh view. Before the request, the layout shows LOADING. After it, whether
 * it succeeded or failed, the layout is set to SUCCESS. Pull-to-refresh is completed at both
 * points. The response body is read as a String, logged and returned, and subclasses receive that
 * String.
 */
package com.zenralix.utils.http;

import android.support.annotation.Nullable;

import com.zenralix.view.LoadingLayout;
import com.zenralix.view.refresh.mPtrClassicFrameLayout;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;
import com.orhanobut.logger.Logger;

import okhttp3.Response;

/*****
 * 功能描述：  加载数据后的回调处理
 *****/
public abstract class LoadingCallback<T> extends AbsCallback<String>
{
  private LoadingLayout Loading;
  private mPtrClassicFrameLayout mSwipeRefreshLayout;

  public LoadingCallback(LoadingLayout Loading, mPtrClassicFrameLayout mSwipeRefreshLayout) {
    this.Loading = Loading;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
  }

  @Override
  public void onBefore(BaseRequest request) {
    super.onBefore(request);
    // Each view is checked for null on its own, so either view can be omitted.
    if (Loading!=null)
    Loading.setStatus(LoadingLayout.LOADING);
    if (mSwipeRefreshLayout!=null)
    mSwipeRefreshLayout.refreshComplete();
  }



  @Override
  public void onAfter(@Nullable String t, @Nullable Exception e)
  {
    super.onAfter(t, e);
    if (Loading!=null)
    Loading.setStatus(LoadingLayout.SUCCESS);
    if (mSwipeRefreshLayout!=null)
    {
      mSwipeRefreshLayout.refreshComplete();
    }
  }

  @Override
  public String convertSuccess(Response response) throws Exception
  {
    String s = StringConvert.create().convertSuccess(response);
    // The body has already been read into s, so the response is closed before the string is logged
    // and returned.
    response.close();
    Logger.e("返回的数据：\n" + s);
    return s;
  }
}
