// Stand-in for the union SDK host: its log helper, writing to android.util.Log.
package com.zenrotor.huounion.sdk.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "HuoUnion";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void a(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
