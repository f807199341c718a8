// Stand-in for the union SDK host that loads this plug-in: it holds what the host hands over
// (its activity, SDK params, game role) and the plug-in's activity listener, and keeps every
// result line that its fetchers receive.
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import java.util.ArrayList;
import java.util.List;

public class HuoUnionSDK {
    /** Every result the fetchers received, in order, for the host's example and the tests. */
    public static final List<String> results = new ArrayList<>();
    private static final HuoUnionSDK INSTANCE = new HuoUnionSDK();
    private Activity context;
    private Bundle sdkParams = new Bundle();
    private IActivityListener activityListener;
    private HuoUnionUserInfo gameRole;

    public static HuoUnionSDK getInstance() {
        return INSTANCE;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Bundle getSDKParams() {
        return sdkParams;
    }

    public void setSDKParams(Bundle sdkParams) {
        this.sdkParams = sdkParams;
    }

    public IActivityListener getActivityListener() {
        return activityListener;
    }

    public void setActivityListener(IActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public HuoUnionUserInfo getGameRole() {
        return gameRole;
    }

    public void setGameRole(HuoUnionUserInfo gameRole) {
        this.gameRole = gameRole;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Prints one result line that a fetcher received and keeps it in results. */
    public static void report(String line) {
        System.out.println("host received " + line);
        results.add(line);
    }
}
