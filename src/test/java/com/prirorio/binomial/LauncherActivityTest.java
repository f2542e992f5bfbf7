/*
 * Checks the splash screen: its name label fades in over about 2 s and back out on the looper
 * clock, and a timer on a real thread then opens the login screen and finishes the splash, unless
 * the splash was closed first.
 */
package com.prirorio.binomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void splashFadesTheNameInAndOutThenStartsLogin() throws InterruptedException {
        // frames follow the clock, so the fade can be watched
        ShadowChoreographer.setPaused(true);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Binomial", activity.logoView.getText().toString());
        assertEquals(0f, activity.logoView.getAlpha(), 0.01f);

        // Each step idles the main looper 50 ms at a time; halfway through the fade-in the alpha
        // is expected near 0.5, within 0.2.
        Frames.advance(1000);
        assertEquals(0.5f, activity.logoView.getAlpha(), 0.2f);
        Frames.advance(1000);
        assertEquals(1f, activity.logoView.getAlpha(), 0.02f);
        // At 4.2 s the fade is over and nothing has started yet, because the timer counts real
        // time, not the looper clock.
        Frames.advance(2200);
        assertEquals(0f, activity.logoView.getAlpha(), 0f);
        assertFalse(activity.alpha.isRunning());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // the splash timer runs on a real thread, 3.8 s after onCreate
        Intent next = null;
        // Up to 10 s of real time; each pass idles the main looper so that a start posted from the
        // timer thread runs, and getNextStartedActivity stays null until it does.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheSplashBeforeTheDelayStartsNoLogin() throws InterruptedException {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = controller.get();
        activity.finish();
        controller.pause().stop().destroy();

        // 4.5 s is past the 3.8 s delay, so a start would already have been posted.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
