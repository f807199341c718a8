// Stand-in for the channel SDK (sign-in and billing service): hands its API to the caller.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
