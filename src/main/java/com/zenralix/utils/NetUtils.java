package com.zenralix.utils;

import android.content.Context;

/**
 * Network state.
 */
public class NetUtils {

    /**
     * Whether there is an active, connected network (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isConnectedByState(context);
    }
}
