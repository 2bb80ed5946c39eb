// Stand-in for RxPermissions 0.x (com.github.tbruyelle:rxpermissions, not served): the answer for one permission.
package com.tbruyelle.rxpermissions2;

/**
 * One permission's name, grant result and rationale flag.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** false on a denial means "don't ask again" was chosen */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
