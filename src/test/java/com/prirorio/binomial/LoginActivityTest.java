/*
 * Checks the login screen: an empty username is refused with a toast, a typed one is stored and
 * opens the welcome screen, and the remember switch stores "1" or "0", so that a login screen
 * built while "1" is stored opens the welcome screen at once.
 */
package com.prirorio.binomial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void emptyNameIsRefusedAndTypedNameIsStored() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.loginButton.performClick();
        assertEquals("Please enter Username", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing starts and the screen stays open until a name is typed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.usernameInput.setText("Ada L");
        activity.loginButton.performClick();
        assertEquals("Ada L", activity.userPrefs.getString("keyUser", null));
        assertWelcomeStarted(activity);
    }

    @Test
    public void rememberMeStoresAutoLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.rememberSwitch.performClick();
        assertEquals("1", activity.loginPrefs.getString("keyLogin", null));
        activity.rememberSwitch.performClick();
        assertEquals("0", activity.loginPrefs.getString("keyLogin", null));
        // Toggling the switch only stores the flag; it neither starts nor finishes anything.
        assertFalse(activity.isFinishing());

        // commit writes synchronously, so the flag is in place before the next screen's onCreate
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("fileLogin", Context.MODE_PRIVATE)
                .edit().putString("keyLogin", "1").commit();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.rememberSwitch.isChecked());
        assertWelcomeStarted(next);
    }

    /**
     * Consumes the next started intent, so a second call on the same activity sees only later
     * starts.
     */
    private static void assertWelcomeStarted(LoginActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
