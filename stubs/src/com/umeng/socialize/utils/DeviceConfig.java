// Stand-in for the Umeng share SDK (com.umeng.socialize): holds the application context (set by UMShareAPI.get and
// ShareAction; null before). Not the original library.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
