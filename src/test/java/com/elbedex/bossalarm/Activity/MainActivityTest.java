/*
 * Robolectric tests of MainActivity's first screens, using the shared Steps helpers. start(false)
 * should show WelcomeFragment and start(true) HomeFragment. Get Started should lead to SignUp, and
 * back should return to welcome. SharedPrefrence values should read back from their own keys.
 */
package com.elbedex.bossalarm.Activity;

import static com.elbedex.bossalarm.Steps.click;
import static com.elbedex.bossalarm.Steps.current;
import static com.elbedex.bossalarm.Steps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elbedex.bossalarm.Fragments.HomeFragment;
import com.elbedex.bossalarm.Fragments.SignUp;
import com.elbedex.bossalarm.Fragments.WelcomeFragment;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.SharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void newUserSeesWelcome() {
        assertTrue(current(start(false)) instanceof WelcomeFragment);
    }

    @Test
    public void loggedInUserSeesHome() {
        assertTrue(current(start(true)) instanceof HomeFragment);
    }

    @Test
    public void backFromSignUpReturnsToWelcome() {
        MainActivity activity = start(false);
        // Saves the same tour values that HomeFragmentTest.startWith saves before opening the app.
        new SharedPrefrence(activity).setTour("1", "0");
        click(activity, R.id.btnGetStarted);
        assertTrue(current(activity) instanceof SignUp);
        activity.onBackPressed();
        assertTrue(current(activity) instanceof WelcomeFragment);
    }

    @Test
    public void savedFlagsKeepTheirOwnKeys() {
        SharedPrefrence sharedPrefrence = new SharedPrefrence(RuntimeEnvironment.getApplication());
        // All three writes come before any read, so a setter writing another's key would surface
        // as a wrong value.
        sharedPrefrence.setkey_set_alarm(5);
        sharedPrefrence.setclear("1");
        sharedPrefrence.setVersion("2");
        assertEquals(Integer.valueOf(5), sharedPrefrence.getkey_set_alarm().get(SharedPrefrence.key_set_alarm));
        assertEquals("1", sharedPrefrence.getclear().get(SharedPrefrence.key_clearData));
        assertEquals("2", sharedPrefrence.getVersion());
    }
}
