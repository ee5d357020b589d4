/*
 * Loads images into ImageViews with Glide. Local drawables load as they are. For remote images,
 * paths that do not start with "http" get the API host put in front, and a null URL shows a
 * default image without any request. The circle variant also crops the bitmap into a circle. The
 * preload pair first warms the cache for a URL and then loads from it.
 */
package com.zenralix.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenralix.R;

public class GlideUtils
{
  //不同加载方式的实现
  //1.本地
  public static void loadLocalImage(Context mContext, int drawable, ImageView iv)
  {
    // Uses the application context, so the request follows the app lifecycle rather than the
    // caller's activity.
    RequestBuilder<Drawable> drawableRequestBuilder = GlideApp.with(mContext.getApplicationContext()).load(drawable);
    drawableRequestBuilder.into(iv);
  }

  //2.网络
  public static void loadRemoteImage(Context mContext, String imgUrl, ImageView iv)
  {
    if (imgUrl == null)
    {
      iv.setImageResource(R.mipmap.ic_default_error);
    }
    else
    {
      String image_url;
      if (!imgUrl.startsWith("http"))
      {
        image_url = "http://api.sample.example/" + imgUrl;
      }
      else
      {
        image_url = imgUrl;
      }
      RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(mContext.getApplicationContext()).asBitmap().load(image_url)
                                                            .error(R.mipmap.ic_default_error)
                                                            .placeholder(R.mipmap.ic_default_loading)
                                                            .fallback(R.mipmap.ic_default_error)
                                                            .centerInside();
      bitmapRequestBuilder.into(iv);
    }
  }

  //2.网络圆形
  public static void loadCircleImage(Context mContext, String imgUrl, ImageView iv)
  {
    if (imgUrl == null)
    {
      iv.setImageResource(R.drawable.ic_baby_list_head);
    }
    else
    {
      String image_url;
      if (!imgUrl.startsWith("http"))
      {
        image_url = "http://api.sample.example/" + imgUrl;
      }
      else
      {
        image_url = imgUrl;
      }
      // No placeholder is set here, unlike loadRemoteImage. The head image is used for both error
      // and fallback.
      RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp.with(mContext.getApplicationContext())
        .asBitmap().load(image_url)
        .error(R.drawable.ic_baby_list_head)
        .fallback(R.drawable.ic_baby_list_head)
        .centerInside();
      //圆形图片
      RequestOptions requestOptions = new RequestOptions();
      requestOptions.transform(new CircleTransform(mContext));
      bitmapRequestBuilder.apply(requestOptions).into(iv);
    }
  }

  //3.网络预加载
  public static void startPreload(Context mContext, String imgUrl)
  {
    // Caches with DiskCacheStrategy.ALL so that a later loadPreloadImage with the same URL and
    // strategy can be served from cache. Unlike the remote loaders, this method adds no host
    // prefix and uses the caller's context directly.
    GlideApp.with(mContext).asBitmap().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
  }

  public static void loadPreloadImage(Context mContext, String imgUrl, ImageView iv)
  {
    GlideApp.with(mContext).asBitmap().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
  }

}
