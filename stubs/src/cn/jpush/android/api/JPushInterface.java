// Stand-in for the JPush SDK (cn.jpush): the push service is not rebuilt; every call is a no-op. Not the original library.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
