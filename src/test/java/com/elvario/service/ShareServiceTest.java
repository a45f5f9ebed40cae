/*
 * Drives JniService.share and ShareService with AppActivity running. Mode 2 opens a send chooser
 * and is followed by a single recorded shareSuccess() line. Mode 1 saves MyCurScene.png from the
 * app's files into gunhero/pic after a storage-permission check using request code 9100. The text
 * and WhatsApp shares start their own intents. Native graphics mode gives real PNG encoding for
 * the test screenshot.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elvario.NativeCalls;
import com.elvario.gunhero.AppActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareServiceTest {

    /**
     * Both storage permissions, used as the package's requested list and as the permissions
     * answered in the grant result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private AppActivity activity;

    @Before
    public void startGame() throws Exception {
        // Recording starts before the activity is built; the chooser test expects the recorded
        // lines to hold nothing but shareSuccess().
        NativeCalls.record();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Saves go under the app's files, not the machine's /sdcard.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void shareOpensTheChooserAndTellsTheGame() throws Exception {
        JniService.share(2, "hero", "title", "pic");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("【商店链接】"));
        assertEquals("[shareSuccess()]", NativeCalls.lines().toString());
    }

    @Test
    public void savingAsksForStorageWith9100AndSavesTheScreenshotOnceGranted() throws Exception {
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4 by 4 PNG written as MyCurScene.png in the files directory is the screenshot share
        // mode 1 saves; the last-but-one test runs without it.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "MyCurScene.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric grants the app what its manifest asks for: it starts here without.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = new String[0];
        JniService.share(1, "", "", "");
        assertEquals("没有存储图片权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9100, request.requestCode);

        info.requestedPermissions = STORAGE;
        // The grant result is delivered straight to the activity with the same code 9100, and the
        // saved file must then be the only entry in gunhero/pic.
        activity.onRequestPermissionsResult(9100, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("保存成功，快去分享给小伙伴吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(activity.getFilesDir(), "gunhero/pic").list().length);
    }

    @Test
    public void aMissingScreenshotShowsTheFailureToast() {
        // No screenshot file is written here, while the manifest's permissions stay granted, so
        // this call ends in the failure toast.
        JniService.share(1, "", "", "");
        assertEquals("保存截图失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textAndWhatsappShares() {
        ShareService.getInstance().shareText("title", "subject", "hello");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        ShareService.getInstance().shareWhatsapp("title", "subject", "hi");
        // The started-activity queue is read in order, so this returns the WhatsApp intent, which
        // is started directly for that package rather than through a chooser.
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("hi", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }
}
