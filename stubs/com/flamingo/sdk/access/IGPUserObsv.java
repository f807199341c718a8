// Stand-in for the channel SDK (sign-in and billing service): receives the sign in result.
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
