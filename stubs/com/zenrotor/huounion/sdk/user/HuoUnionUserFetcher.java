// Stand-in for the union SDK host: receives the plug-in's account and role results,
// hands each to HuoUnionSDK.report.
package com.zenrotor.huounion.sdk.user;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;

public class HuoUnionUserFetcher {
    public static void accountResult(int code, String msg, boolean switchAccount) {
        HuoUnionSDK.report("accountResult(" + code + ", " + msg + ", " + switchAccount + ")");
    }

    public static void accountSuccess(Mem mem) {
        HuoUnionSDK.report("accountSuccess(" + mem + ")");
    }

    public static void onLogoutFinished(int code) {
        HuoUnionSDK.report("onLogoutFinished(" + code + ")");
    }

    public static void onSubmitRoleEventResult(int code, String msg) {
        HuoUnionSDK.report("onSubmitRoleEventResult(" + code + ", " + msg + ")");
    }
}
