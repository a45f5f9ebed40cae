/*
 * Tests the exit path from JniService.exitGame, which must finish the game activity, kill the
 * process and call System.exit(0) exactly once. A security manager records each exit status and
 * refuses it by throwing, so the test JVM keeps running. exitGame swallows that exception, and a
 * second exit while one is under way must record nothing.
 */
package com.elvario.ad;

import static org.junit.Assert.*;

import android.os.Process;

import com.elvario.gunhero.AppActivity;
import com.elvario.service.JniService;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Job 12: JniService.exitGame -> ECUnionSDK.quit -> PayAgent.quit -> onQuit. */
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {
    private final List<Integer> exits = new ArrayList<>();
    private AppActivity game;

    @Before
    public void startGame() {
        // The static flag may still be set from an earlier test, which would make this test's
        // first exit look like a second one.
        JniService.isShowExit = false;
        // Clears kill records left by other tests, so wasKilled reflects only this test.
        ShadowProcess.clearKilledProcesses();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // System.exit(0) must not end the test JVM: it is recorded and refused.
        System.setSecurityManager(new SecurityManager() {
            // All other permission checks pass, so only exits are intercepted.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkPermission(Permission p, Object context) { }
            @Override public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void allowExit() {
        // Removes the manager after each test, so later tests and the runner can exit normally.
        System.setSecurityManager(null);
    }

    @Test
    public void exitFinishesTheGameAndEndsTheProcess() {
        exitGame();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(List.of(0), exits);
    }

    @Test
    public void aSecondExitWhileOneIsUnderwayIsIgnored() {
        exitGame();
        // The flag set by the first call is not reset, so the second call adds no exit status.
        exitGame();
        assertEquals(List.of(0), exits);
    }

    private static void exitGame() {
        try {
            // The refused exit surfaces here as a SecurityException and is swallowed, so the test
            // can check what happened before it.
            JniService.exitGame();
        } catch (SecurityException refused) {
        }
    }
}
