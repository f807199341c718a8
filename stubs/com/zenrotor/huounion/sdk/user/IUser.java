// Stand-in for the union SDK host: the user interface that a channel plug-in implements.
package com.zenrotor.huounion.sdk.user;

public interface IUser {
    void login();

    void switchLogin();

    void showAccountCenter();

    void logout();

    void submitRoleEvent(HuoUnionUserInfo userInfo);

    void showFloatButton();

    void hideFloatButton();

    boolean isSupportMethod(String method);
}
