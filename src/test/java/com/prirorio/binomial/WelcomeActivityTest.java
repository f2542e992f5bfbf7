/*
 * Checks the welcome screen: it shows the stored username in capitals with "Welcome!" until start
 * has been pressed once and "Welcome back!" after. Start stores "1" under the "welcome" key, shows
 * a loading dialog that cannot be cancelled and opens the main screen, while logout removes that
 * flag, stores "0" for auto-login and goes back to the login screen.
 */
package com.prirorio.binomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Consumes the next started intent and also checks that the screen finishes itself.
     */
    private static void assertStarted(Activity activity, Class<?> next) {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void greetsByNameThenWelcomesBackAfterStart() {
        prefs("fileUser").edit().putString("keyUser", "Ada").commit();
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("ADA", first.usernameText.getText().toString());
        assertEquals("Welcome!", first.welcomeText.getText().toString());
        // Showing the name in capitals leaves the stored value as it was typed.
        assertEquals("Ada", prefs("fileUser").getString("keyUser", null));

        first.startButton.performClick();
        // The first screen's start click stored the flag, so a fresh screen greets a returning
        // user.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("Welcome back!", again.welcomeText.getText().toString());
    }

    @Test
    public void startShowsLoadingDialogAndOpensMainScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        activity.startButton.performClick();

        assertEquals("1", prefs("welcome").getString("welcome", null));
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.alertDialog.isShowing());
        // Neither the back key nor a touch outside may close the dialog while the main screen
        // opens.
        assertFalse(shadowOf(activity.alertDialog).isCancelable());
        assertFalse(shadowOf(activity.alertDialog).isCancelableOnTouchOutside());

        // Destroying the screen dismisses its loading dialog.
        controller.destroy();
        assertFalse(activity.alertDialog.isShowing());
    }

    @Test
    public void logoutClearsWelcomeAndAutoLogin() {
        prefs("welcome").edit().putString("welcome", "1").commit();
        prefs("fileLogin").edit().putString("keyLogin", "1").commit();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.logoutButton.performClick();

        // The flag is removed rather than set to "0", so the next welcome screen greets a first
        // visit again.
        assertNull(prefs("welcome").getString("welcome", null));
        assertEquals("0", prefs("fileLogin").getString("keyLogin", null));
        assertStarted(activity, LoginActivity.class);
    }
}
