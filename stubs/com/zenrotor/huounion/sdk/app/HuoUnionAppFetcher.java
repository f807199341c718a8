// Stand-in for the union SDK host: receives the plug-in's init and exit results,
// hands each to HuoUnionSDK.report.
package com.zenrotor.huounion.sdk.app;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

public class HuoUnionAppFetcher {
    private static boolean initialized;

    public static void onResult(int code, String msg) {
        initialized = code == 1;
        HuoUnionSDK.report("onResult(" + code + ", " + msg + ")");
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void onExistResult(boolean exit) {
        HuoUnionSDK.report("onExistResult(" + exit + ")");
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (exit && activity != null) {
            activity.finish();
        }
    }
}
