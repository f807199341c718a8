/*
 * Implements the HuoUnion user interface by delegating to the GuopanSdkManager singleton.
 * Construction starts SDK init. Login, account switch and logout set its loggedIn flag before
 * calling into it. A login before init has finished reports failure and restarts init instead of
 * logging in. Role events are passed on to uploadRoleInfo.
 */
package com.zenrotor.huounion.guopan;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.user.IUser;

public class UserImpl implements IUser {

    public UserImpl(Activity activity) {
        GuopanSdkManager.getInstance().initialize(activity);
    }

    @Override
    public void login() {
        // This path never calls GuopanSdkManager.login, so the player must trigger login again
        // once init completes.
        if (!HuoUnionAppFetcher.isSDKInitialized()) {
            HuoUnionUserFetcher.accountResult(-1, "初始化中，请稍后再试……", false);
            Activity activity = HuoUnionSDK.getInstance().getContext();
            if (activity == null) {
                HuoUnionAppFetcher.onResult(-1, "游戏资源加载失败");
                return;
            }
            GuopanSdkManager.getInstance().initialize(activity);
        } else {
            // false marks a button-driven login, so a failure is not reported as an account
            // switch.
            GuopanSdkManager.getInstance().setLoggedIn(false);
            GuopanSdkManager.getInstance().login();
        }
    }

    @Override
    public void switchLogin() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            // Without an Activity, both switchLogin and logout report a logout failure and leave
            // loggedIn unchanged.
            HuoUnionUserFetcher.onLogoutFinished(-1);
            return;
        }
        // true makes GuopanSdkManager.reLogin call the channel reLogin. Logout of the old account
        // is reported before the new login starts.
        GuopanSdkManager.getInstance().setLoggedIn(true);
        HuoUnionUserFetcher.onLogoutFinished(1);
        GuopanSdkManager.getInstance().reLogin(activity);
    }

    @Override
    public void showAccountCenter() {

    }

    @Override
    public void logout() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            HuoUnionUserFetcher.onLogoutFinished(-1);
            return;
        }
        // false makes GuopanSdkManager.reLogin call the channel logout instead.
        GuopanSdkManager.getInstance().setLoggedIn(false);
        GuopanSdkManager.getInstance().reLogin(activity);
    }

    @Override
    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        GuopanSdkManager.getInstance().uploadRoleInfo(userInfo);
    }

    @Override
    public void showFloatButton() {
        hideFloatButton();
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            return;
        }
    }

    @Override
    public void hideFloatButton() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            return;
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
