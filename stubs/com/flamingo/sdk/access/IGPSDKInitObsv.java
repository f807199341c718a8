// Stand-in for the channel SDK (sign-in and billing service): receives the init result.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
