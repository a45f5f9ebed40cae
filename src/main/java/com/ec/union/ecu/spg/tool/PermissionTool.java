/*
 * Requests Android runtime permissions for an Activity and reports one combined outcome through
 * OnApplyPermissionListener. applyPermissions filters the given list down to permissions not yet
 * granted and asks the system for them. The Activity must then forward its
 * onRequestPermissionsResult and onActivityResult calls here, where the grant state is rechecked
 * and success or failure is signalled. Set the listener before applyPermissions, because the
 * immediate-success paths only notify a listener that is already present.
 */
package com.ec.union.ecu.spg.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionTool {

    private final static int PERMISSION_REQUEST_CODE = 45540;
    private final static int ACTIVITY_REQUEST_CODE = 54321;
    private Activity activity = null;
    /**
     * Filled by applyPermissions with the ungranted permissions that were actually requested. It
     * stays null until then, which isAllRequestedPermissionGranted treats as nothing to check.
     */
    private List<String> permissionsToRequest = null;
    private OnApplyPermissionListener listener = null;
    private String[] permissions = null;

    public PermissionTool(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void applyPermissions() {
        try {
            // Below API 23 permissions are granted at install time, so success is reported without
            // any request. An exception in this block, for example from a null permissions array,
            // is only printed and no callback fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionsToRequest = new ArrayList<>();
                for (String permission : this.permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        // Android Q 及以上不申请 READ_PHONE_STATE
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                continue;
                            }
                        }

                        permissionsToRequest.add(permission);
                    }
                }

                // When everything is already granted, or on Q and above only READ_PHONE_STATE is
                // missing, no system dialog is needed and success is reported at once.
                if (permissionsToRequest.size() == 0) {
                    if (listener != null) {
                        listener.onPermissionReqSuccess();
                    } else {
                        return;
                    }
                } else {
                    String[] tmpPermissions = new String[permissionsToRequest.size()];
                    permissionsToRequest.toArray(tmpPermissions);
                    activity.requestPermissions(tmpPermissions, PERMISSION_REQUEST_CODE);
                }

            } else if (listener != null) {
                listener.onPermissionReqSuccess();
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAllRequestedPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (activity == null) {
            return false;
        } else if (permissionsToRequest != null) {
            // Rechecks the live grant state of each requested permission instead of reading
            // grantResults, so one denied permission yields false.
            for (String permission : permissionsToRequest) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            if (isAllRequestedPermissionGranted()) {
                if (listener != null) {
                    listener.onPermissionReqSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onPermissionReqFail();
                }
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls with other request codes are ignored and left to other handlers in the Activity.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (isAllRequestedPermissionGranted()) {
                if (listener != null) {
                    listener.onPermissionReqSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onPermissionReqFail();
                }
            }
        }
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener l) {
        listener = l;
    }
}
