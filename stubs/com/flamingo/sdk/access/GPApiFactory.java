// Stand-in for the channel SDK (sign-in and billing service): one shared API whose answers are
// computed from what it is given. The player's side of the channel (the account typed at its
// sign-in) is given through enterAccount; purchases answer unpaid unless a test's own call to
// setNextPayCode says otherwise.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApiFactory {
    private static final String TAG = "GPApi";
    private static final StandIn API = new StandIn();

    public static IGPApi getGPApi() {
        return API;
    }

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(API);
    }

    /** The account that the player types at the channel's sign-in; null leaves it empty. */
    public static void enterAccount(String accountName) {
        API.enteredAccount = accountName;
    }

    /** For tests only: the result code of the next purchase that passes the checks. */
    public static void setNextPayCode(int code) {
        API.nextPayCode = code;
    }

    private static class StandIn implements IGPApi {
        private static final int UNPAID = 4;
        private String enteredAccount;
        private int nextPayCode = UNPAID;
        private boolean initialized;
        private String accountName;
        private String uin;
        private String token;
        private Activity activity;
        private IGPSDKInnerEventObserver innerEventObserver;

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
            initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
            observer.onInitFinish(new GPSDKInitResult(initialized ? 0 : 2));
        }

        @Override
        public void setLogOpen(boolean open) {
            Log.i(TAG, "setLogOpen " + open);
        }

        @Override
        public void onCreate(Activity activity) {
            this.activity = activity;
            lifecycle("onCreate", activity);
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            innerEventObserver = observer;
        }

        @Override
        public void login(Activity activity, IGPUserObsv observer) {
            if (!initialized || TextUtils.isEmpty(enteredAccount)) {
                observer.onFinish(new GPUserResult(1));
                return;
            }
            accountName = enteredAccount;
            uin = String.valueOf(accountName.hashCode() & Integer.MAX_VALUE);
            token = UUID.randomUUID().toString();
            observer.onFinish(new GPUserResult(0));
        }

        @Override
        public void reLogin(Activity activity, IGPUserObsv observer) {
            accountName = null;
            login(activity, observer);
        }

        @Override
        public String getAccountName() {
            return accountName;
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public void logout() {
            accountName = null;
            uin = null;
            token = null;
            if (innerEventObserver != null) {
                innerEventObserver.onSdkLogout();
            }
        }

        @Override
        public void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
            uploadPlayerInfo(playerInfo, observer);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
            Log.i(TAG, "player info type " + playerInfo.mType);
            boolean valid = accountName != null && !TextUtils.isEmpty(playerInfo.mPlayerId)
                    && !TextUtils.isEmpty(playerInfo.mServerId);
            observer.onUploadFinish(new GPUploadPlayerInfoResult(valid ? 0 : 1));
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
            int code;
            if (accountName == null) {
                code = -1;
            } else if (TextUtils.isEmpty(payment.mItemName) || TextUtils.isEmpty(payment.mSerialNumber)
                    || payment.mItemPrice <= 0 || payment.mItemCount <= 0) {
                code = -2;
            } else {
                code = nextPayCode;
                nextPayCode = UNPAID;
            }
            observer.onPayFinish(new GPPayResult(code));
        }

        @Override
        public void exit(IGPExitObsv observer) {
            new AlertDialog.Builder(activity)
                    .setMessage("确定退出游戏吗？")
                    .setPositiveButton("退出", (dialog, which) -> observer.onExitFinish(new GPExitResult(1)))
                    .setNegativeButton("继续游戏", (dialog, which) -> observer.onExitFinish(new GPExitResult(6)))
                    .show();
        }

        private void lifecycle(String name, Activity activity) {
            Log.i(TAG, name + " " + activity);
        }

        @Override
        public void onStart(Activity activity) {
            lifecycle("onStart", activity);
        }

        @Override
        public void onRestart(Activity activity) {
            lifecycle("onRestart", activity);
        }

        @Override
        public void onResume(Activity activity) {
            lifecycle("onResume", activity);
        }

        @Override
        public void onPause(Activity activity) {
            lifecycle("onPause", activity);
        }

        @Override
        public void onStop(Activity activity) {
            lifecycle("onStop", activity);
        }

        @Override
        public void onDestroy(Activity activity) {
            lifecycle("onDestroy", activity);
        }

        @Override
        public void onNewIntent(Activity activity) {
            lifecycle("onNewIntent", activity);
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            lifecycle("onActivityResult " + requestCode + " " + resultCode, activity);
        }
    }
}
