/*
 * Holds a game role's id, name and server behind chainable setters, and turns them into the
 * request keys of the role upload.
 */
package com.talvavia.dysdk.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏角色数据。
 */
public class RoleData {
    /**
     * All four fields start null and nothing here checks them, so unset ones stay null.
     */
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public RoleData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleData setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleData setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    /**
     * The role keys of sdk/role; BusinessApi adds the token.
     */
    public Map<String, String> toParamsMap() {
        // A fresh map is built on each call, so the caller may add keys such as the token without
        // touching the role. Unset fields go in as null values, which HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("server_id", serverId);
        map.put("server_name", serverName);
        return map;
    }
}
