/*
 * Tests that PermissionTool asks only for permissions the activity lacks, in a single request with
 * request code 45540, and reports each outcome through its listener. The listener appends
 * "success" or "fail" to a list that the tests compare.
 */
package com.ec.union.ecu.spg.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionToolTest {

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity and an empty
     * results list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> results = new ArrayList<>();

    private PermissionTool tool(String... permissions) {
        PermissionTool tool = new PermissionTool(activity, permissions);
        tool.setOnApplyPermissionListener(new OnApplyPermissionListener() {
            @Override
            public void onPermissionReqSuccess() {
                results.add("success");
            }

            @Override
            public void onPermissionReqFail() {
                results.add("fail");
            }
        });
        return tool;
    }

    @Test
    public void asksOnceForWhatIsMissingAndReportsTheOutcome() {
        // CAMERA is granted in advance, so it must not appear in the request.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        PermissionTool tool = tool(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        tool.applyPermissions();
        // Granted ones and, from Android Q, READ_PHONE_STATE are not asked for.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(45540, shadowOf(activity).getLastRequestedPermission().requestCode);

        // RECORD_AUDIO is still missing, so this reports fail. The permission and grant arrays are
        // empty, so the outcome must come from the activity's current grants.
        tool.onRequestPermissionsResult(45540, new String[0], new int[0]);
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A result with a different request code adds nothing to the list.
        tool.onRequestPermissionsResult(1, new String[0], new int[0]);
        // The same empty result, now with RECORD_AUDIO granted, reports success.
        tool.onRequestPermissionsResult(45540, new String[0], new int[0]);
        assertEquals("[fail, success]", results.toString());
    }

    @Test
    public void allGrantedReportsSuccessWithoutAsking() {
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        tool(Manifest.permission.CAMERA).applyPermissions();
        // When nothing is missing, no request is made and success is reported straight away.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("[success]", results.toString());
    }
}
