/*
 * Receives the host Application's onCreate, attachBaseContext and configuration-change callbacks
 * through IApplicationListener, and takes no action in any of them.
 */
package com.zenrotor.huounion.guopan;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenrotor.huounion.sdk.plugin.IApplicationListener;

public class ProxyApplication implements IApplicationListener {
    //Application 的回调方法会回调此类

    @Override
    public void onProxyCreate(Application application) {
        //Application的onCreate方法
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        //Application的attachBaseContext方法
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        //Application的onConfigurationChanged方法
    }
}
