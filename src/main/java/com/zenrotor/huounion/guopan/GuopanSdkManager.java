/*
 * Connects the channel SDK reached through GPApiFactory to the HuoUnion layer, and reports each
 * outcome back through HuoUnionAppFetcher, HuoUnionUserFetcher or HuoUnionPayFetcher. One lazily
 * created instance is shared. initialize must run first: it checks the storage and phone-state
 * permissions and only then, directly or from the grant callback, calls initGpSdk, which starts
 * the channel SDK and registers its logout observers. Most methods read the current Activity from
 * HuoUnionSDK.getContext() and return early or report failure when it is null. The loggedIn flag
 * is the state shared between UserImpl's calls and the asynchronous login callbacks, and
 * currentRole is refreshed on every pay call.
 */
package com.zenrotor.huounion.guopan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.PayInfo;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.MaterialDialogUtil;
import com.zenrotor.huounion.sdk.util.PermissionUtil;

import java.util.List;

public class GuopanSdkManager implements IActivityListener, PermissionUtil.PermissionCallbacks {

    private static final String TAG = GuopanSdkManager.class.getSimpleName();

    /**
     * Game role read from HuoUnionSDK at the start of each pay call; its role id, role name and
     * server fill the payment's player fields.
     */
    private HuoUnionUserInfo currentRole;
    /**
     * Passed to PermissionUtil.requestPermissions; onRequestPermissionsResult forwards only
     * results that carry this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 9990390;
    /**
     * Shown when permissions are requested and in the settings dialog, and also reported as the
     * init failure message when permissions are missing or denied.
     */
    private static final String PERMISSION_TIP = "游戏需要读取手机状态以及SDCard存储权限";
    /**
     * Sent as the switch-account flag in failed login results. It also decides whether reLogin
     * relogs or logs out.
     */
    private boolean loggedIn = false;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance, on
     * the first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static GuopanSdkManager instance = new GuopanSdkManager();
    }

    public static GuopanSdkManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts the init flow; UserImpl calls it from its constructor and again from login while init
     * is unfinished. It registers this object for activity callbacks first, so that permission
     * results and lifecycle events reach it before the channel SDK is ready.
     */
    public void initialize(Activity activity) {
        HuoUnionSDK.getInstance().setActivityListener(this);
        // Both permissions must be held; if either one is missing, the channel SDK is not
        // initialized on this call.
        if (!PermissionUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            // Runtime permission requests exist only from Android 6.0 (API 23). Below that a
            // missing permission cannot be asked for, so init is reported as failed and a settings
            // dialog is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                HuoUnionAppFetcher.onResult(-1, PERMISSION_TIP);
                MaterialDialogUtil.showAppSettingDialog(activity, PERMISSION_TIP);
            } else {
                // The answer comes back asynchronously through onRequestPermissionsResult; this
                // object is the PermissionCallbacks receiver, and its onPermissionsGranted
                // continues with initGpSdk.
                PermissionUtil.requestPermissions(activity, PERMISSION_TIP, PERMISSION_REQUEST_CODE, this,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            initGpSdk();
        }
    }

    /**
     * Calls channel init with the APP_ID and APP_KEY SDK params, then gets the API through
     * getGPApiForMarshmellow and registers the inner-event observers. The init result is reported
     * only from onInitFinish, never from this method itself.
     */
    private void initGpSdk() {
        // 初始化sdk，提供3个初始化参数 1 activity  2  AppId  3 AppKey
        try {
            Activity activity = HuoUnionSDK.getInstance().getContext();
            // The return inside the try leaves the whole method, so without an Activity no API
            // setup or observer registration below takes place.
            if(activity == null) {
                HuoUnionAppFetcher.onResult(-1, "初始化失败");
                return;
            }
            String appId = HuoUnionSDK.getInstance().getSDKParams().getString("APP_ID");
            String appKey = HuoUnionSDK.getInstance().getSDKParams().getString("APP_KEY");
            GPApiFactory.getGPApi().initSdk(activity, appId, appKey, new IGPSDKInitObsv() {
                        @Override
                        public void onInitFinish(GPSDKInitResult result) {
                            // 解析result 得到结果
                            Log.i(TAG, "GPSDKInitResult mInitErrCode: " + result.mInitErrCode);
                            // Only code 0 reports 1 (success) to HuoUnionAppFetcher. Codes 1, 2
                            // and 3 (network error, configuration error, game update needed) are
                            // each logged and reported as -1.
                            switch (result.mInitErrCode) {
                                case 0:
                                    //初始化成功
                                    HuoUnionAppFetcher.onResult(1, "初始化成功");
                                    break;
                                case 1:
                                    LogUtils.e("初始化回调:初始化网络错误");
                                    HuoUnionAppFetcher.onResult(-1, "初始化回调:初始化网络错误");
                                    break;
                                case 2:
                                    LogUtils.e("初始化回调:初始化配置错误");
                                    HuoUnionAppFetcher.onResult(-1, "初始化回调:初始化配置错误");
                                    break;
                                case 3:
                                    LogUtils.e("初始化回调:游戏需要更新");
                                    HuoUnionAppFetcher.onResult(-1, "初始化回调:游戏需要更新");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // The catch does not return, so the API retrieval and observer registration below
            // still run after an exception from reading params or from initSdk.
            e.printStackTrace();
            HuoUnionAppFetcher.onResult(-1, "初始化失败");
        }

        // The callback receives its own IGPApi reference. Its logout observer reports logout and
        // calls login like the one registered below, but it leaves loggedIn unchanged.
        GPApiFactory.getGPApiForMarshmellow(HuoUnionSDK.getInstance().getContext(), new Callback() {
            @Override
            public void onCallBack(IGPApi api) {
                api.setLogOpen(false);
                api.onCreate(HuoUnionSDK.getInstance().getContext());
                // 设置sdk内部事件通知
                api.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        LogUtils.a("sdk登出回调:登录成功");
                        HuoUnionUserFetcher.onLogoutFinished(1);
                        login();
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });
            }
        });

        // 设置sdk内部事件通知
        GPApiFactory.getGPApi().setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            // Handles a logout raised inside the channel SDK: the HuoUnion layer is told the
            // logout succeeded, and login is started again at once.
            @Override
            public void onSdkLogout() {
                LogUtils.a("2019.10.23登出账号");
                // Clearing the flag before login makes a failed automatic relogin report as a
                // plain login, not an account switch.
                loggedIn = false;
                HuoUnionUserFetcher.onLogoutFinished(1);
                login();
            }

            // An account switch started inside the channel SDK is only logged; no login or logout
            // result is reported for it.
            @Override
            public void onSdkSwitchAccount() {
                LogUtils.a("2019.10.23切换账号");
            }
        });
    }

    /**
     * 是否已经登陆：true代表切换账号， false代表点击登录按钮
     *
     * @param loggedIn true代表切换账号
     */
    public void setLoggedIn(boolean loggedIn) {
        // Must be set before login or reLogin, because their failure callbacks read it when they
        // run.
        this.loggedIn = loggedIn;
    }

    // 用户登陆
    public void login() {
        // Serves both a button-driven login (from UserImpl.login) and the automatic relogin after
        // a channel logout; every result goes to HuoUnionUserFetcher.
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            HuoUnionUserFetcher.accountResult(-1, "登录失败", loggedIn);
            return;
        }

        try {
            // Asynchronous: the outcome arrives only through onFinish. An exception thrown by the
            // call itself is caught below and reported as a login failure.
            GPApiFactory.getGPApi().login(activity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    // 收到结果回调
                    switch (result.mErrCode) {
                        // On success a Mem is built from the channel's current account name, uin
                        // and token, read back from the API and not from result, and is passed to
                        // accountSuccess.
                        case 0:
                            //登陆成功
                            Mem mem = new Mem();
                            mem.setHUsername(GPApiFactory.getGPApi().getAccountName());
                            mem.setSdkMemId(GPApiFactory.getGPApi().getLoginUin());
                            mem.setSdkToken(GPApiFactory.getGPApi().getLoginToken());
                            HuoUnionUserFetcher.accountSuccess(mem);
                            break;
                        // Code 1 and every other nonzero code produce the same failure report;
                        // only code 1 is also logged.
                        case 1:
                            // 结果回调错误
                            LogUtils.e(result.mErrCode);
                            HuoUnionUserFetcher.accountResult(-1, "登录失败", loggedIn);
                            break;
                        default:
                            HuoUnionUserFetcher.accountResult(-1, "登录失败", loggedIn);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HuoUnionUserFetcher.accountResult(-1, "登录失败", loggedIn);
        }
    }

    /**
     * Each lifecycle callback is forwarded to the channel API with the Activity from HuoUnionSDK,
     * and is skipped when there is none.
     */
    @Override
    public void onStart() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onStart(activity);
    }

    @Override
    public void onRestart() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onRestart(activity);
    }

    @Override
    public void onResume() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onResume(activity);
    }

    @Override
    public void onPause() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onPause(activity);
    }

    @Override
    public void onStop() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onStop(activity);
    }

    @Override
    public void onDestroy() {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onDestroy(activity);
    }

    /**
     * UserImpl.switchLogin calls this with loggedIn set to true and UserImpl.logout calls it with
     * loggedIn set to false, so the flag chooses the branch.
     */
    public void reLogin(Activity activity) {
        // true: account switch through the channel reLogin, with results handled as in login.
        // false: channel logout only, and no login result is reported from here.
        if (loggedIn) {
            GPApiFactory.getGPApi().reLogin(activity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult result) {
                    // 收到结果回调
                    switch (result.mErrCode) {
                        // Same mapping as login: success builds a Mem from the API getters, and
                        // any other code reports failure with the current loggedIn value.
                        case 0:
                            //登陆成功
                            Mem mem = new Mem();
                            mem.setHUsername(GPApiFactory.getGPApi().getAccountName());
                            mem.setSdkMemId(GPApiFactory.getGPApi().getLoginUin());
                            mem.setSdkToken(GPApiFactory.getGPApi().getLoginToken());
                            HuoUnionUserFetcher.accountSuccess(mem);
                            break;
                        case 1:
                            // 结果回调错误
                            LogUtils.e(result.mErrCode);
                            HuoUnionUserFetcher.accountResult(-1, "登录失败", loggedIn);
                            break;
                        default:
                            HuoUnionUserFetcher.accountResult(-1, "登录失败", loggedIn);
                            break;
                    }
                }
            });
        } else {
            // No HuoUnion callback is made on this branch. The only logout reports in this class
            // come from the onSdkLogout observers registered in initGpSdk.
            GPApiFactory.getGPApi().logout();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The Intent argument is not passed on; the channel API receives only the current
        // Activity.
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onNewIntent(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        // Results with any other request code are ignored, so only this class's own permission
        // request reaches PermissionUtil.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            PermissionUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Always returns true and hands the exit decision to the channel exit flow; the decision
     * reaches the game later through HuoUnionAppFetcher.onExistResult.
     */
    @Override
    public boolean onBackPressed() {
        LogUtils.a("guopansdk的退出接口");

        GPApiFactory.getGPApi().exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                // Codes 6 and 7 both report false. Any code other than 1, 6 or 7 sends no exit
                // result at all.
                switch (result.mResultCode) {
                    case 1: //游戏要退出
                        HuoUnionAppFetcher.onExistResult(true);
                        break;
                    case 6:
                        HuoUnionAppFetcher.onExistResult(false);
                        break;
                    case 7:
                        HuoUnionAppFetcher.onExistResult(false);
                        break;
                    default:
                        break;
                }
            }
        });

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if(activity == null)
            return;
        GPApiFactory.getGPApi().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Continues initialize after the runtime permissions are granted; init then goes on exactly as
     * when the permissions were already held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initGpSdk();
    }

    /**
     * A denial fails init with the permission message, and no new request is made from here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        HuoUnionAppFetcher.onResult(-1, PERMISSION_TIP);
    }

    /**
     * A permanent denial also opens the app settings dialog. The dialog is posted to the main
     * thread and checks for the Activity again there, because it may be gone by the time the
     * Runnable runs.
     */
    @Override
    public void onPermissionPermanentlyDenied(int requestCode, List<String> perms) {
        HuoUnionAppFetcher.onResult(-1, PERMISSION_TIP);
        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = HuoUnionSDK.getInstance().getContext();
                if (activity != null) {
                    MaterialDialogUtil.showAppSettingDialog(activity, PERMISSION_TIP);
                }
            }
        });
    }

    /**
     * Maps the HuoUnion role info onto a channel player record and sends it; the outcome is
     * reported through the shared uploadObserver.
     */
    public void uploadRoleInfo(HuoUnionUserInfo userInfo) {
        if(HuoUnionSDK.getInstance().getContext() == null) {
            return;
        }
        // 实例化角色信息对象
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        // Concatenating with "" turns level and VIP level into strings whatever their type, so 35
        // becomes "35".
        playerInfo.mGameLevel = "" + userInfo.getRoleLevel();//游戏等级
        playerInfo.mPlayerId = userInfo.getRoleId(); //角色ID
        playerInfo.mPlayerNickName = userInfo.getRoleName();//角色昵称
        playerInfo.mServerId = userInfo.getServerId();//服务器ID
        playerInfo.mServerName = userInfo.getServerName();//服务器名
        // The role info has no balance or party name, so both are sent as fixed values.
        playerInfo.mBalance = 0;//余额
        playerInfo.mGameVipLevel = "" + userInfo.getRoleVip();//游戏vip等级
        playerInfo.mPartyName = "";//帮会名

        // 事件"2"为创建角色，"3"为退出，其余按进入游戏上传
        if ("2".equals(userInfo.getEvent())) {
            // Only role creation uses createPlayerInfo. Exit and every other event go through
            // uploadPlayerInfo, with type 101 or 100.
            playerInfo.mType = 102;
            GPApiFactory.getGPApi().createPlayerInfo(playerInfo, uploadObserver);
        } else {
            if ("3".equals(userInfo.getEvent())) {
                playerInfo.mType = 101;
            } else {
                playerInfo.mType = 100;
            }
            GPApiFactory.getGPApi().uploadPlayerInfo(playerInfo, uploadObserver);
        }
    }

    /**
     * Shared by both upload calls: result code 0 reports 1 to onSubmitRoleEventResult, and any
     * other code reports -1.
     */
    private IGPUploadPlayerInfoObsv uploadObserver = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult result) {
            if (result.mResultCode == 0) {// 上传成功
                HuoUnionUserFetcher.onSubmitRoleEventResult(1, "上传成功");
            } else {// 上传失败
                HuoUnionUserFetcher.onSubmitRoleEventResult(-1, "上传失败");

            }
        }
    };

    /**
     * Builds a GPSDKGamePayment from the wrapper's product data and the current game role, then
     * starts the channel purchase; results come back only through onPayFinish. Without an Activity
     * it returns silently, and PayImpl checks for that case first and reports it.
     */
    public void pay(PayInfoWrapper payInfoWrapper) {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            return;
        }
        final PayInfo payInfo = payInfoWrapper.payInfo;
        final OrderInfo orderInfo = payInfoWrapper.orderInfo;
        // The role is read at pay time, so the payment carries the role HuoUnionSDK holds now; the
        // player fields below need a role to have been set.
        currentRole = HuoUnionSDK.getInstance().getGameRole();
        // 充值信息通过GPSDKGamePayment对象传入
        GPSDKGamePayment payment = new GPSDKGamePayment();
        payment.mItemName = payInfo.getProductName(); // 物品名称
        payment.mPaymentDes = payInfo.getProductDesc(); // 物品描述
        payment.mItemPrice = payInfo.getProductPrice(); // 物品价格
        payment.mItemCount = payInfo.getProductCnt(); // 物品数量
        payment.mCurrentActivity = activity; // 当前窗口
        payment.mSerialNumber = payInfo.getCpOrderId();// 游戏订单号
        payment.mItemId = payInfo.getProductId();// 物品ID

        // Joins the game order id, product id and APP_ID with "||": order A1, product P9 and app
        // 123 give "A1||P9||123".
        payment.mReserved = payInfo.getCpOrderId() + "||" + payInfo.getProductId() + "||" + HuoUnionSDK.getInstance().getSDKParams().getString("APP_ID");
        payment.mPlayerId = currentRole.getRoleId();// 角色id
        payment.mPlayerNickName = currentRole.getRoleName();// 角色名
        payment.mServerId = currentRole.getServerId();// 服务器id
        payment.mServerName = currentRole.getServerName();// 服务器名
        payment.mRate = 1;
        LogUtils.d(TAG, payment.mReserved);
        // 调用购买接口， 结果在onPayFinish里执行
        GPApiFactory.getGPApi().buy(payment, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult result) {
                // 最终通过result来进行判断最终结果
                switch (result.mErrCode) {
                    // 结果码为0，支付成功
                    case 0: {
                        // Success reports the HuoUnion order id from orderInfo, not the game's
                        // cpOrderId that was sent as the serial number.
                        HuoUnionPayFetcher.onChannelPaySuccess(orderInfo.getOrderId());
                        break;
                    }
                    // 结果码为-2，参数错误
                    case -2: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "参数错误");
                        break;
                    }
                    // 结果码为-1，未登录
                    case -1: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "无登陆");
                        break;
                    }
                    // 结果码为1，用户被限制
                    case 1: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "用户被限制");
                        break;
                    }
                    // 结果码为2
                    case 2: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "余额不足");
                        break;
                    }
                    // 结果码为3，订单已经完成
                    case 3: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "该订单已经完成");
                        break;
                    }
                    // 结果码为4，用户取消
                    case 4: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "用户取消");
                        break;
                    }
                    // 结果码为5，服务器错误
                    case 5: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "服务器错误");
                        break;
                    }
                    // 结果码为6，按支付成功处理
                    case 6: {
                        HuoUnionPayFetcher.onChannelPaySuccess(orderInfo.getOrderId());
                        break;
                    }
                    // 结果码为7，按支付成功处理
                    case 7: {
                        HuoUnionPayFetcher.onChannelPaySuccess(orderInfo.getOrderId());
                        break;
                    }
                    // 结果码为8，后台购买超时
                    case 8: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败后台购买超时");
                        break;
                    }
                    // 结果码为9，登录态失效
                    case 9: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "登录态失效");
                        break;
                    }
                    // 结果码为1000：其他错误
                    case 1000: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "其他错误");
                        break;
                    }
                    // For any code not listed above, the failure message includes
                    // result.toString().
                    default: {
                        HuoUnionPayFetcher.onChannelPayResult(-1, "未知错误" + result.toString());
                        break;
                    }
                }

            }
        });
    }
}
