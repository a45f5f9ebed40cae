/*
 * Callback told whether a permission request was granted or refused.
 */
package com.ec.union.ecu.spg.tool;

public interface OnApplyPermissionListener {
    void onPermissionReqSuccess();

    void onPermissionReqFail();
}
