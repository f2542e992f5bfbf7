/*
 * Drives the main screen through its spinner and settings dialog and checks the animator that
 * startMode builds: duration 2000 - 15 × speed, an end point at (100 + distance) / 200 of the free
 * width, one pass per mode number, reversing when flip is on and beeping per pass when sound is
 * on. Preferences are committed before each activity is built, because onCreate reads them.
 */
package com.prirorio.binomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import app.ui.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The extra 50 ms lets the selection callback run and the animator take its first frame.
     */
    private static void choose(MainActivity activity, int position) {
        activity.modeSpinner.setSelection(position);
        Frames.advance(50);
    }

    private static float freeWidth(MainActivity activity) {
        return ((View) activity.shape.getParent()).getWidth() - activity.shape.getWidth();
    }

    @Test
    public void choosingAModeRunsItWithTheStoredSettings() {
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(activity, 2);
        assertEquals("Mode 4", activity.modeText.getText().toString());
        // With nothing stored, speed 0 gives 2000 ms, and empty keyFlip and keySound leave flip
        // and sound on.
        assertEquals(2000, activity.move.getDuration());
        assertEquals(ValueAnimator.REVERSE, activity.move.getRepeatMode());
        Frames.advance(1000);
        assertTrue(activity.shape.getTranslationX() > 0);
        // Mode 4 is 4 passes of 2 s, 8 s in all, over within the 8.25 s advanced; with REVERSE an
        // even count of passes ends back at 0.
        Frames.advance(7200);
        assertFalse(activity.move.isRunning());
        assertEquals(0f, activity.shape.getTranslationX(), 0.5f);
        // Three repeats plus one end give four beeps.
        assertEquals(4, ShadowToneGenerator.getPlayedTones().size());

        prefs("fileSettings").edit().putString("keySpeed", "100").putString("keyDistance", "100")
                .putString("keySound", "1").putString("keyFlip", "1").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(activity, 12);
        assertEquals("Mode 27", activity.modeText.getText().toString());
        // A stored speed of 100 gives 2000 - 1500 = 500 ms, and non-empty keySound and keyFlip
        // turn sound and flip off.
        assertEquals(500, activity.move.getDuration());
        assertEquals(26, activity.move.getRepeatCount());
        assertEquals(ValueAnimator.RESTART, activity.move.getRepeatMode());
        Frames.advance(14000);
        assertFalse(activity.move.isRunning());
        // 27 passes × 500 ms = 13.5 s; with RESTART each pass ends at (100 + 100) / 200, the whole
        // free width.
        assertEquals(freeWidth(activity), activity.shape.getTranslationX(), 0.5f);
        // Still four: with sound off no listener is added, so only the tones from the first
        // activity are recorded.
        assertEquals(4, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void eachChangeCostsTenPointsUntilNoneAreLeft() {
        ShadowChoreographer.setPaused(true);
        prefs("filePoints").edit().putString("keyPoints", "10").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Points: 10", activity.pointsText.getText().toString());

        choose(activity, 2);
        assertEquals("Points: 0", activity.pointsText.getText().toString());
        assertEquals("0", prefs("filePoints").getString("keyPoints", null));

        Frames.advance(1000);
        choose(activity, 5);
        // With 0 points left the change is refused: mode, label and points stay, while the shape
        // is expected back at 0 with an animator still started.
        assertEquals("Not enough points", ShadowToast.getTextOfLatestToast());
        assertEquals(4, activity.selectedMode);
        assertEquals("Mode 4", activity.modeText.getText().toString());
        assertEquals(0f, activity.shape.getTranslationX(), 0f);
        assertTrue(activity.move.isStarted());
        assertEquals(0, activity.points);
    }

    @Test
    public void settingsAreStoredAndRestartRunsWithThem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().settingsButton.performClick();
        Frames.advance(50);
        SettingsFragment settings = (SettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("settings");
        assertTrue(settings.getDialog().isShowing());
        assertTrue(settings.soundSwitch.isChecked());

        settings.speedBar.setProgress(60);
        settings.distanceBar.setProgress(40);
        settings.flipSwitch.performClick();
        settings.soundSwitch.performClick();
        SharedPreferences stored = prefs("fileSettings");
        assertEquals("60", stored.getString("keySpeed", null));
        assertEquals("40", stored.getString("keyDistance", null));
        assertEquals("1", stored.getString("keyFlip", null));
        assertEquals("1", stored.getString("keySound", null));
        settings.soundSwitch.performClick();
        // Turning sound back on removes keySound instead of storing "0", and a missing key reads
        // as on.
        assertNull(stored.getString("keySound", null));

        MainActivity before = controller.get();
        settings.restartButton.performClick();
        Frames.advance(50);
        MainActivity after = controller.get();
        assertTrue(after != before);
        assertNull(after.getSupportFragmentManager().findFragmentByTag("settings"));
        choose(after, 1);
        assertEquals(2000 - 15 * 60, after.move.getDuration());
        assertEquals(ValueAnimator.RESTART, after.move.getRepeatMode());
        assertTrue(after.sound);
        // Speed 60 gives 2000 - 900 = 1100 ms, and distance 40 puts the end at (100 + 40) / 200 =
        // 0.7 of the free width, which this test, with frames not paused, expects reached after
        // one 50 ms step.
        assertEquals(freeWidth(after) * 0.7f, after.shape.getTranslationX(), 0.5f);
    }
}
