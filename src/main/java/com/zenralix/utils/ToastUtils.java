/*
 * Shows toasts through one static Toast. The first call creates it with makeText, and later calls
 * change its gravity, duration and text and show it again through VdsAgent.showToast. Because the
 * toast is reused, any setting a method does not reset carries over from the previous call.
 * showShortBottom is the one method that cancels the toast and makes a new one. Every method does
 * nothing while the application context is null.
 */
package com.zenralix.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zenralix.BgbApplication;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * @Description Toast统一管理类
 */

public class ToastUtils
{
  /**
   * Shared by all methods. It stays null until the first show, and after that only showShortBottom
   * replaces it.
   */
  private static Toast toast;

  //获得string.xml中的字符串
  private static CharSequence getToastString(int stringID)
  {
    // Looks up the resource id through the application context. Only the reuse branch of
    // showShort(int) calls this, because makeText takes the id directly.
    return BgbApplication.getInstance().getContext().getResources().getString(stringID);
  }

  /**
   * 短时间显示Toast
   * @param message
   */
  public static void showShort(String message)
  {
    if (BgbApplication.getInstance().getContext() != null)
    {
      if (toast == null)
      {
        toast = Toast.makeText(BgbApplication.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
      }
      else
      {
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(message);
        VdsAgent.showToast(toast);
      }
    }
  }
  /**
   * 短时间显示Toast
   * @param message
   */
  public static void showShortBottom(String message)
  {
    if (BgbApplication.getInstance().getContext() != null)
    {
      if (toast == null)
      {
        toast = Toast.makeText(BgbApplication.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        // When this call creates the toast, no gravity is set, so it appears at the default
        // position; a later showShort call will move the shared toast to the center.
        VdsAgent.showToast(toast);
      }
      else
      {
        // A new toast is made here, so it starts at the default bottom position rather than the
        // one left by the previous call.
        toast.cancel();
        toast = Toast.makeText(BgbApplication.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(message);
        VdsAgent.showToast(toast);
      }
    }
  }

  /**
   * 短时间显示Toast
   * @param message
   */
  public static void showShort(int message)
  {

    if (BgbApplication.getInstance().getContext() != null)
    {
      if (toast == null)
      {
        // makeText resolves the string id itself here, while the else branch looks the text up
        // with getToastString first.
        toast = Toast.makeText(BgbApplication.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
      }
      else
      {
        // Duration is reset, so after showLong this toast is short again.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(getToastString(message));
        VdsAgent.showToast(toast);
      }
    }

  }

  /**
   * 长时间显示Toast
   * @param message
   */
  public static void showLong(String message)
  {
    if (BgbApplication.getInstance().getContext() != null)
    {
      if (toast == null)
      {
        toast = Toast.makeText(BgbApplication.getInstance().getContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
      }
      else
      {
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(message);
        VdsAgent.showToast(toast);
      }
    }
  }

  /**
   * Puts the toast's top-left at offsets x and y from the top-left of the screen. This gravity
   * stays on the shared toast until a later call sets its own.
   */
  public static void showShort(String str, int x, int y)
  {
    if (BgbApplication.getInstance().getContext() != null)
    {
      if (toast == null)
      {
        toast = Toast.makeText(BgbApplication.getInstance().getContext(), str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
        VdsAgent.showToast(toast);
      }
      else
      {
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(str);
        VdsAgent.showToast(toast);
      }
    }

  }
}
