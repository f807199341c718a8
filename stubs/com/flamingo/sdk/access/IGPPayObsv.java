// Stand-in for the channel SDK (sign-in and billing service): receives the payment result.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult result);
}
