// Stand-in for the union SDK host: the channel account that a plug-in hands to the host.
package com.zenrotor.huounion.sdk.domain.pojo;

public class Mem {
    private String hUsername;
    private String sdkMemId;
    private String sdkToken;

    public void setHUsername(String hUsername) {
        this.hUsername = hUsername;
    }

    public void setSdkMemId(String sdkMemId) {
        this.sdkMemId = sdkMemId;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    @Override
    public String toString() {
        return hUsername + ", " + sdkMemId + ", " + sdkToken;
    }
}
