/*
 * Tests the first-run agreement page as the app reaches it. A GameSplashActivity with no stored
 * agreement finishes and starts an intent naming itself in "hwMainClass", and the test starts
 * ProtocolActivity with that very intent. The agreement dialog's buttons are found by their label
 * and clicked, then the stored flag, the next started activity and whether the page finished are
 * checked.
 */
package com.ec.union.huaweiad.protocol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ec.union.huaweiad.utils.SharedInfoService;
import com.elvario.gunhero.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the first-run agreement, reached from the splash as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    private ProtocolActivity open() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // The intent is taken from the splash's own starts, so ProtocolActivity receives exactly
        // what the app would pass it.
        Intent asked = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(GameSplashActivity.class.getName(), asked.getStringExtra("hwMainClass"));
        return Robolectric.buildActivity(ProtocolActivity.class, asked).setup().get();
    }

    @Test
    public void agreeIsRememberedAndGoesOnToTheSplash() {
        ProtocolActivity p = open();
        Dialog d = ShadowDialog.getLatestDialog();
        // Agreeing stores the flag, starts the class named in "hwMainClass", finishes the page and
        // closes the dialog.
        find(d.getWindow().getDecorView(), "同意").performClick();
        assertTrue(SharedInfoService.getInstance(p).getIsAgreeProtocol());
        assertEquals(GameSplashActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
        assertFalse(d.isShowing());
    }

    @Test
    public void disagreeSavesNothingAndCloses() {
        ProtocolActivity p = open();
        Dialog d = ShadowDialog.getLatestDialog();
        // Back does not dismiss the dialog.
        d.onBackPressed();
        assertTrue("only the buttons close it", d.isShowing());
        // Disagreeing stores nothing, starts no activity and finishes the page.
        find(d.getWindow().getDecorView(), "不同意").performClick();
        assertFalse(SharedInfoService.getInstance(p).getIsAgreeProtocol());
        assertNull(shadowOf(p).getNextStartedActivity());
        assertTrue(p.isFinishing());
    }

    /**
     * Depth-first search for a Button whose text equals the label exactly. A missing label returns
     * null, so the following performClick fails the test.
     */
    private static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = find(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }
}
