/*
 * Drives the settings screen through Robolectric, starting each test from a saved login session.
 * openSettings opens SettingsFragments and snooze reads its label. The tests then check the
 * snooze-length dialog, the account settings entry and logout. Because the Steps helpers look
 * views up in whichever fragment LoginFrame holds, the steps only work while settings is that
 * fragment.
 */
package com.elbedex.bossalarm.Fragments;

import static com.elbedex.bossalarm.Steps.click;
import static com.elbedex.bossalarm.Steps.current;
import static com.elbedex.bossalarm.Steps.idle;
import static com.elbedex.bossalarm.Steps.session;
import static com.elbedex.bossalarm.Steps.start;
import static com.elbedex.bossalarm.Steps.tap;
import static com.elbedex.bossalarm.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentsTest {

    /**
     * start(true) writes a login session before MainActivity is built. The instanceof check makes
     * sure later view lookups land in SettingsFragments and not in the screen shown before the
     * click.
     */
    static MainActivity openSettings() {
        MainActivity activity = start(true);
        click(activity, R.id.imgBtnSettings);
        assertTrue(current(activity) instanceof SettingsFragments);
        return activity;
    }

    /**
     * Reads the label from the current fragment, so it fails once another fragment replaces
     * settings.
     */
    static String snooze(MainActivity activity) {
        return ((TextView) view(activity, R.id.tVSnooze)).getText().toString();
    }

    @Test
    public void snoozeLengthIsPickedSavedAndShown() {
        MainActivity activity = openSettings();
        // With nothing picked yet, the label is expected to read "5 minutes".
        assertEquals("5 minutes", snooze(activity));

        click(activity, R.id.rlSnooze);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs posted main-looper work before the list's rows are looked up by position, because
        // findViewByPosition returns only rows that have views.
        idle();
        RecyclerView lengths = dialog.findViewById(R.id.recySnooze);
        assertEquals(7, lengths.getAdapter().getItemCount());
        // The row at position 2 is the 10-minute length, as the saved value below shows. The
        // picked row takes the Theme colour and the others keep DialogText.
        tap(lengths, 2);
        assertEquals(activity.getResources().getColor(R.color.Theme), ((TextView) lengths.getLayoutManager().findViewByPosition(2)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.DialogText), ((TextView) lengths.getLayoutManager().findViewByPosition(1)).getCurrentTextColor());
        dialog.findViewById(R.id.btnOk).performClick();
        // The session stores the bare number "10", and the label adds " minutes".
        assertEquals("10", session().getSnoozeTime());
        assertEquals("10 minutes", snooze(activity));

        // Leaving and reopening builds the settings view again, so the label must come from the
        // saved value.
        click(activity, R.id.imgBtnBack);
        click(activity, R.id.imgBtnSettings);
        assertEquals("10 minutes", snooze(activity));
    }

    @Test
    public void accountSettingsOpens() {
        MainActivity activity = openSettings();
        click(activity, R.id.rlAccountSettings);
        assertTrue(current(activity) instanceof AccountSettings);
    }

    @Test
    public void logoutClearsTheSessionAndRestarts() {
        MainActivity activity = openSettings();
        click(activity, R.id.rlLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(session().isLoggedIn());
        // After logout, MainActivity starts itself anew.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
