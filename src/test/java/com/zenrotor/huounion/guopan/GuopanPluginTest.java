/*
 * Drives the plug-in's UserImpl and PayImpl under Robolectric against the GPApiFactory API, and
 * checks in order the result lines that the host's fetchers record in HuoUnionSDK.results. setUp
 * gives the host an activity, APP_ID and APP_KEY params, a role and the account alice, then clears
 * results, so each test sees only what its own calls add. start builds the plug-in with both
 * permissions already granted, and signedIn also logs in and drops those lines. Tests then change
 * the host's context, role or params, or the channel's account or next pay code, before calling
 * in.
 */
package com.zenrotor.huounion.guopan;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.IGPApi;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.pay.PayInfo;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GuopanPluginTest {
    /**
     * Message the tests expect in the failed-init line and in the settings dialog when a
     * permission is refused.
     */
    private static final String TIP = "游戏需要读取手机状态以及SDCard存储权限";
    private static final String[] PERMS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
    /**
     * Request code the tests expect on the plug-in's permission request; a reply under any other
     * code is checked to change nothing.
     */
    private static final int CODE = 9990390;
    /**
     * Same list object as the static HuoUnionSDK.results, which setUp clears before every test.
     */
    private final List<String> results = HuoUnionSDK.results;
    private Activity activity;
    private Bundle params;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // permission requests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params = new Bundle();
        params.putString("APP_ID", "100");
        params.putString("APP_KEY", "key");
        // The host singleton is shared state; tests that null the context or role rely on this
        // setUp to restore them before the next test.
        HuoUnionSDK.getInstance().setContext(activity);
        HuoUnionSDK.getInstance().setSDKParams(params);
        HuoUnionSDK.getInstance().setGameRole(role("1", "s1"));
        // alice is typed at the channel's sign-in, so a login succeeds once init has passed.
        GPApiFactory.enterAccount("alice");
        results.clear();
    }

    /**
     * The first argument is the event; with an empty serverId the channel's upload answers a
     * failure code.
     */
    private static HuoUnionUserInfo role(String event, String serverId) {
        return new HuoUnionUserInfo(event, "r1", "Knight", 12, 3, serverId, "Server 1");
    }

    private UserImpl start() {
        // Granting before construction means the test expects init to finish at once, with no
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        return new UserImpl(activity);
    }

    private UserImpl signedIn() {
        UserImpl user = start();
        user.login();
        // Clearing after login drops the init and account lines, so only the calling test's own
        // lines remain.
        results.clear();
        return user;
    }

    private IActivityListener listener() {
        return HuoUnionSDK.getInstance().getActivityListener();
    }

    /**
     * Rebuilds the expected sign-in line from the channel's current name, uin and token. The token
     * is a fresh random UUID on each login, so two logins give different lines.
     */
    private static String account() {
        IGPApi api = GPApiFactory.getGPApi();
        return "accountSuccess(" + api.getAccountName() + ", " + api.getLoginUin() + ", " + api.getLoginToken() + ")";
    }

    private static List<String> messages(String tag) {
        // Messages that android.util.Log wrote under the tag, as captured by Robolectric's
        // ShadowLog.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initialiseWithPermissionsHeld() {
        start();
        assertEquals(List.of("onResult(1, 初始化成功)"), results);
    }

    @Test
    public void initialiseWithoutAppKeyReportsConfigError() {
        // Without APP_KEY the channel's initSdk answers code 2, which the host is expected to see
        // as the config error line.
        params.remove("APP_KEY");
        start();
        assertEquals(List.of("onResult(-1, 初始化回调:初始化配置错误)"), results);
    }

    @Test
    public void initialiseAsksForPermissionsAndGoesOnWhenGranted() {
        // Nothing is granted here, so the plug-in is expected to request permissions and hold back
        // any init result.
        new UserImpl(activity);
        assertEquals(CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(), results);
        listener().onRequestPermissionsResult(CODE + 1, PERMS, new int[] {0, 0});
        assertEquals(List.of(), results);
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        // The grant is set before the matching reply, so the reply arrives with both permissions
        // held and init is expected to succeed.
        listener().onRequestPermissionsResult(CODE, PERMS, new int[] {0, 0});
        assertEquals(List.of("onResult(1, 初始化成功)"), results);
    }

    @Test
    public void deniedPermissionFailsInitWithSettingsDialogOnlyWhenPermanent() {
        new UserImpl(activity);
        // With the rationale still allowed for READ_PHONE_STATE, the refusal is not permanent, so
        // no settings dialog is expected.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        // Grant results use 0 for granted and -1 for denied, the values of
        // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        listener().onRequestPermissionsResult(CODE, PERMS, new int[] {-1, 0});
        // The failure is expected through work posted to the main looper, so it is checked only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onResult(-1, " + TIP + ")"), results);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // WRITE_EXTERNAL_STORAGE is denied with no rationale flag, which counts as permanent. The
        // dialog must not appear before idling; after idling a second failure line and a dialog
        // showing TIP are expected.
        listener().onRequestPermissionsResult(CODE, PERMS, new int[] {0, -1});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onResult(-1, " + TIP + ")", "onResult(-1, " + TIP + ")"), results);
        assertEquals(TIP, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void belowApi23MissingPermissionFailsInitAndShowsSettingsDialog() {
        // SDK_INT is set to 22 by reflection and restored in finally, so later tests see the real
        // level even if the constructor throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            new UserImpl(activity);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below API 23 no runtime request is made, so with nothing granted init is expected to
        // fail at once and show the settings dialog.
        assertEquals(List.of("onResult(-1, " + TIP + ")"), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void logInReportsTheChannelAccount() {
        start().login();
        assertEquals(List.of("onResult(1, 初始化成功)", account()), results);
        // alice is the name from setUp; uin and token vary, so only the prefix is fixed.
        assertTrue(account().startsWith("accountSuccess(alice, "));
    }

    @Test
    public void logInBeforeInitialisationRetriesInit() {
        params.remove("APP_KEY");
        UserImpl user = start();
        results.clear();
        user.login();
        // Init failed, so login is expected to report that init is still running and then retry
        // init, which fails again for the missing key.
        assertEquals(List.of("accountResult(-1, 初始化中，请稍后再试……, false)",
                "onResult(-1, 初始化回调:初始化配置错误)"), results);
    }

    @Test
    public void failedSignInReportsTheSwitchFlag() {
        UserImpl user = start();
        // After init, an empty entered account makes the channel's login answer 1. switchLogin is
        // expected to log out first and then report the failure with its switch flag true.
        GPApiFactory.enterAccount(null);
        results.clear();
        user.login();
        user.switchLogin();
        assertEquals(List.of("accountResult(-1, 登录失败, false)", "onLogoutFinished(1)",
                "accountResult(-1, 登录失败, true)"), results);
    }

    @Test
    public void switchAccountLogsOutThenSignsInTheNewAccount() {
        UserImpl user = signedIn();
        // bob is entered before the switch, so the fresh login after the logout signs in the new
        // account.
        GPApiFactory.enterAccount("bob");
        user.switchLogin();
        assertEquals(List.of("onLogoutFinished(1)", account()), results);
        assertTrue(account().startsWith("accountSuccess(bob, "));
    }

    @Test
    public void logoutIsReportedAndFollowedByAFreshLogin() {
        UserImpl user = signedIn();
        String before = account();
        user.logout();
        assertEquals(List.of("onLogoutFinished(1)", account()), results);
        // The channel hands out a new random token on each login, so the line differs even for the
        // same account.
        assertNotEquals(before, account());
    }

    @Test
    public void userCallsWithoutActivityFinishLogoutWithError() {
        UserImpl user = signedIn();
        // With no host activity, both calls are expected to end in a failed logout and no sign-in.
        HuoUnionSDK.getInstance().setContext(null);
        user.switchLogin();
        user.logout();
        assertEquals(List.of("onLogoutFinished(-1)", "onLogoutFinished(-1)"), results);
    }

    @Test
    public void roleEventsChooseTheUploadTypeAndReportTheResult() {
        UserImpl user = signedIn();
        // Event 2 is expected to upload as type 102, event 3 as 101 and event 1 as 100; the third
        // role has an empty server id, so its upload fails.
        user.submitRoleEvent(role("2", "s1"));
        user.submitRoleEvent(role("3", "s1"));
        user.submitRoleEvent(role("1", ""));
        // Earlier GPApi lines come from lifecycle and login calls, so only the last three are
        // compared.
        List<String> log = messages("GPApi");
        assertEquals(List.of("player info type 102", "player info type 101", "player info type 100"),
                log.subList(log.size() - 3, log.size()));
        assertEquals(List.of("onSubmitRoleEventResult(1, 上传成功)", "onSubmitRoleEventResult(1, 上传成功)",
                "onSubmitRoleEventResult(-1, 上传失败)"), results);
    }

    private void pay() {
        // The order id A1 and product id p9 show up in the GuopanSdkManager log line that the
        // payment test checks.
        PayInfo payInfo = new PayInfo("A1", "p9", "Gems", "60 gems", 6f, 1);
        // The user token is null; the host order U1 is what the success line is expected to carry.
        new PayImpl(activity).pay(new PayInfoWrapper(payInfo, new OrderInfo("U1")), null);
    }

    @Test
    public void payReportsTheUnionOrderOnSuccessCodes() {
        signedIn();
        // The channel goes back to its unpaid code after every purchase that reaches it, so each
        // pass sets its own code before paying.
        for (int code : new int[] {0, 6, 7}) {
            GPApiFactory.setNextPayCode(code);
            pay();
        }
        assertEquals(List.of("onChannelPaySuccess(U1)", "onChannelPaySuccess(U1)", "onChannelPaySuccess(U1)"), results);
        assertTrue(messages("GuopanSdkManager").contains("A1||p9||100"));
    }

    @Test
    public void payFailuresReachTheHost() {
        signedIn();
        // Four failures in turn: the default unpaid code 4, expected as user cancelled; code 42,
        // whose result text is echoed; no game role; and no host activity.
        pay();
        GPApiFactory.setNextPayCode(42);
        pay();
        HuoUnionSDK.getInstance().setGameRole(null);
        pay();
        HuoUnionSDK.getInstance().setContext(null);
        pay();
        assertEquals(List.of("onChannelPayResult(-1, 用户取消)", "onChannelPayResult(-1, 未知错误GPPayResult{mErrCode=42})",
                "onChannelPayResult(-1, 支付失败)", "onChannelPayResult(-1, 支付失败，关闭游戏重启试试)"), results);
    }

    @Test
    public void backPressShowsTheExitPromptAndReportsTheChoice() {
        start();
        // true shows the plug-in takes the back press itself and opens the channel's exit dialog.
        assertTrue(listener().onBackPressed());
        // The negative button answers exit code 6, expected as onExistResult(false) with the
        // activity left running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        listener().onBackPressed();
        // The positive button answers code 1; the host fetcher then finishes its activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onResult(1, 初始化成功)", "onExistResult(false)", "onExistResult(true)"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannelOnlyWhileTheHostHoldsAnActivity() {
        start();
        listener().onPause();
        listener().onActivityResult(1, 2, null);
        // Once the host's context is null, onResume must not reach the channel, so the last two
        // GPApi lines stay the pause and the activity result.
        HuoUnionSDK.getInstance().setContext(null);
        listener().onResume();
        List<String> log = messages("GPApi");
        assertEquals(List.of("onPause " + activity, "onActivityResult 1 2 " + activity), log.subList(log.size() - 2, log.size()));
    }
}
