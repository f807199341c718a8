/*
 * Plays the host's side once under Robolectric. It fills the union SDK singleton with an activity
 * and params, starts the plug-in's proxy application, then runs init, login, role events, a
 * purchase, a switch, logout, lifecycle calls and exit in that order. Each result line is printed
 * through HuoUnionSDK.report. ShadowLog.stream sends the channel's log lines to standard output,
 * so the run interleaves them with the section headings.
 */
package com.zenrotor.huounion.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.PayInfo;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, run under Robolectric: loads the plug-in as the union SDK does and runs every
 * job once, as a player would. Each result the host receives is printed; nothing is asserted.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuoUnionSDK sdk = HuoUnionSDK.getInstance();
        Bundle params = new Bundle();
        params.putString("APP_ID", "100");
        params.putString("APP_KEY", "demo-key");
        sdk.setContext(activity);
        sdk.setSDKParams(params);

        // The proxy's attach, create and configuration hooks are called in the order Android calls
        // them on an Application, before any UserImpl exists.
        ProxyApplication application = new ProxyApplication();
        application.onProxyAttachBaseContext(activity.getApplication(), activity.getBaseContext());
        application.onProxyCreate(activity.getApplication());
        application.onProxyConfigurationChanged(activity.getResources().getConfiguration());

        System.out.println("== initialise: the plug-in asks for permissions, the player grants them");
        UserImpl user = new UserImpl(activity);
        PayImpl pay = new PayImpl(activity);
        IActivityListener listener = sdk.getActivityListener();
        // The request is read back from the shadow, so the reply uses whatever code and
        // permissions the plug-in asked with.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        listener.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});

        System.out.println("== log in as player_one");
        // Entered after init, so the login that follows signs in as player_one.
        GPApiFactory.enterAccount("player_one");
        user.login();

        System.out.println("== role creation, then role entry");
        // Each role is stored on the host and read back, so submitRoleEvent gets what the host
        // holds: event 2 first, then event 1 at a higher level.
        sdk.setGameRole(new HuoUnionUserInfo("2", "role-7", "Knight", 1, 0, "s1", "Server 1"));
        user.submitRoleEvent(sdk.getGameRole());
        sdk.setGameRole(new HuoUnionUserInfo("1", "role-7", "Knight", 12, 2, "s1", "Server 1"));
        user.submitRoleEvent(sdk.getGameRole());

        System.out.println("== pay for one item");
        PayInfo payInfo = new PayInfo("cp-001", "gem-60", "60 gems", "a bag of gems", 6f, 1);
        // No next pay code is set, so the channel answers with its default unpaid code.
        pay.pay(new PayInfoWrapper(payInfo, new OrderInfo("union-001")), new UserToken());

        System.out.println("== switch to player_two");
        GPApiFactory.enterAccount("player_two");
        user.switchLogin();

        System.out.println("== log out");
        user.logout();

        System.out.println("== pause and resume");
        listener.onPause();
        listener.onResume();

        System.out.println("== back pressed, the player chooses exit");
        listener.onBackPressed();
        // Clicking the positive button answers exit; idling runs any posted work before the
        // activity's finishing state is printed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("host activity finishing: " + activity.isFinishing());
    }
}
