// Stand-in for the union SDK host: a game role and the role event ("2" create, "3" exit, other
// enter) that the host hands to the plug-in.
package com.zenrotor.huounion.sdk.user;

public class HuoUnionUserInfo {
    private final String event;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final int roleVip;
    private final String serverId;
    private final String serverName;

    public HuoUnionUserInfo(String event, String roleId, String roleName, int roleLevel, int roleVip,
                            String serverId, String serverName) {
        this.event = event;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleVip = roleVip;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getEvent() {
        return event;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getRoleVip() {
        return roleVip;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
