// Stand-in for the channel SDK (sign-in and billing service): receives the role upload result.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
