// Stand-in for the channel SDK (sign-in and billing service): receives the exit prompt result.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
