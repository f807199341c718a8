// Stand-in for the channel SDK (sign-in and billing service): tells of a logout or account switch made inside the channel.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
