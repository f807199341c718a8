/*
 * Payment entry point for HuoUnion. It checks that an Activity is available, then hands the order
 * to GuopanSdkManager.pay; a missing Activity or any exception thrown there becomes a -1 pay
 * result.
 */
package com.zenrotor.huounion.guopan;

import android.app.Activity;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;

public class PayImpl implements IPay {

    /**
     * The Activity is read from HuoUnionSDK at pay time rather than kept from construction.
     */
    public PayImpl(Activity activity) {

    }

    @Override
    public void pay(PayInfoWrapper payInfoWrapper, UserToken userToken) {
        Activity activity = HuoUnionSDK.getInstance().getContext();
        if (activity == null) {
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败，关闭游戏重启试试");
            return;
        }

        try {
            GuopanSdkManager.getInstance().pay(payInfoWrapper);
        } catch (Exception e) {
            e.printStackTrace();
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
