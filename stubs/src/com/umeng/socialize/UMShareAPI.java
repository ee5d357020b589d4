// Stand-in for the Umeng share SDK (com.umeng.socialize): the sharing service is not rebuilt; no share client
// exists, so there is no result to pass back. Not the original library.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        DeviceConfig.context = activity.getApplicationContext();
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
