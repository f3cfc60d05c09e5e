/*
 * Plain holder with public mutable fields; HiPermission loads the icon resource and tints it for
 * each row.
 */
package com.ue.hipermission;

/**
 * One permission that HiPermission lists in its dialog: the permission, its shown name and icon.
 */
public class PermissionItem {
    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
        this.permissionName = name;
        this.permissionIconRes = icon;
    }
}
