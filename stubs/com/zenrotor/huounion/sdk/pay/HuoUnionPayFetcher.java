// Stand-in for the union SDK host: receives the plug-in's payment results, hands each to
// HuoUnionSDK.report.
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

public class HuoUnionPayFetcher {
    public static void onChannelPayResult(int code, String msg) {
        HuoUnionSDK.report("onChannelPayResult(" + code + ", " + msg + ")");
    }

    public static void onChannelPaySuccess(String orderId) {
        HuoUnionSDK.report("onChannelPaySuccess(" + orderId + ")");
    }
}
