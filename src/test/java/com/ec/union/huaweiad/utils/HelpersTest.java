/*
 * Checks helpers the app offers on their own: the order id format, reading properties from assets,
 * screen sizes under a fixed device configuration, the ad map check and the background image
 * loader. Native graphics mode lets Bitmap really encode and decode the PNG used by the image
 * test.
 */
package com.ec.union.huaweiad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.elvario.ad.HippoAdService;
import com.elvario.gunhero.AppActivity;
import com.elvario.service.PropertyService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Helpers that the app offers to its callers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    @Test
    public void orderIdsAreATimestampAndFiveDigits() {
        String id = HippoAdService.getOrderIdByTime();
        // matches() tests the whole string, so the id must be exactly 22 digits and nothing else.
        assertTrue(id, id.matches("\\d{22}"));
    }

    @Test
    public void propertiesAreReadFreshFromTheAssets() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A key present in the assets returns its raw string, and an absent key returns null.
        assertEquals("60,130,350,800", PropertyService.getPropertiesToLoadDex("coins", game));
        assertNull(PropertyService.getPropertiesToLoadDex("missing", game));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void screenHelpers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(32f, UiHelper.dp2px(activity, 16), 0f);
        assertEquals(1280, UiHelper.getScreenWidth(activity));
        assertTrue(UiHelper.isLandscape(activity));
        // A null activity is treated as landscape, and dp2px returns 0 for it.
        assertTrue(UiHelper.isLandscape(null));
        assertEquals(0f, UiHelper.dp2px(null, 16), 0f);
    }

    @Test
    public void adMapNeedsALiveActivityAndAnAd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // True only with a live activity and a non-empty map. An empty map, a null activity or a
        // finished activity each give false.
        assertTrue(HwHelper.checkAdMap(activity, Collections.singletonMap("id", "1")));
        assertFalse(HwHelper.checkAdMap(activity, Collections.emptyMap()));
        assertFalse(HwHelper.checkAdMap(null, Collections.singletonMap("id", "1")));
        activity.finish();
        assertFalse(HwHelper.checkAdMap(activity, Collections.singletonMap("id", "1")));
    }

    @Test
    public void imageLoadGivesTheDrawableOrNull() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File image = File.createTempFile("image", ".bin");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 3 by 2 PNG, so a width of 3 on the loaded drawable proves it was
            // decoded from the file URI.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(3, ((BitmapDrawable) load(activity, image.toURI().toString())).getBitmap().getWidth());
        assertNull(load(activity, "no such url"));
    }

    private static Drawable load(Activity activity, String url) throws Exception {
        AtomicReference<Drawable> received = new AtomicReference<>();
        // execute runs the load in the background and get waits for it. Idling the main looper
        // then delivers the result to the callback; without it, received would still be null. An
        // unusable URL leaves null either way.
        ImageLoadTask task = new ImageLoadTask(activity, url, received::set);
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return received.get();
    }
}
