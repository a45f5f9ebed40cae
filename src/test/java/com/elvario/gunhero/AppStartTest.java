/*
 * Walks the app's start-up chain as a first-time user who agrees. It builds the launcher activity,
 * taps the agree button of any dialog that is showing, advances the main looper, then builds the
 * next explicitly started activity, and stops when none is started. The chain must end on
 * AppActivity with the price list and device id set.
 */
package com.elvario.gunhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvario.service.JniService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the manifest's launcher activity, then each activity of the app
 * that is started, answering as a first-time user who agrees, and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunAgreesThenSplashThenGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The intent's component is turned back into its class and taken through create,
            // start, resume and visible; asSubclass throws ClassCastException for a class that is
            // not an Activity.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
            // Only the latest dialog is checked, and only while it is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                Button agree = find(dialog.getWindow().getDecorView(), "同意");
                System.out.println("  agree: " + agree.getText());
                agree.performClick();
            }
            // Six seconds of main-looper time let any posts delayed up to that long run before the
            // started-activity queue is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(app).getNextStartedActivity();
            // Intents with no component cannot be built as activities, so they are printed and
            // skipped.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("  asked for: " + intent.getAction());
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        assertEquals(AppActivity.class, screen.getClass());
        assertEquals(4, JniService.payPrice.length);
        assertFalse(AppActivity.devideId.isEmpty());
        System.out.println("started: config lists read, device id " + AppActivity.devideId);
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals text; returns
     * null when none matches.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
