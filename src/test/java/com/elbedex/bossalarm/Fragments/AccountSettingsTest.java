/*
 * Robolectric walk through Account Settings from the home screen, for a logged-in user whose saved
 * nickname, gender and date of birth fill the form. It checks that a blank nickname is refused
 * without saving or leaving. It checks that the gender dialog will not close without a choice.
 * Finally, a valid save must store all three fields and return home.
 */
package com.elbedex.bossalarm.Fragments;

import static com.elbedex.bossalarm.Steps.click;
import static com.elbedex.bossalarm.Steps.current;
import static com.elbedex.bossalarm.Steps.session;
import static com.elbedex.bossalarm.Steps.start;
import static com.elbedex.bossalarm.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void editsAreCheckedAndSaved() {
        MainActivity activity = start(true);
        click(activity, R.id.imgBtnSettings);
        click(activity, R.id.rlAccountSettings);
        EditText etNickName = view(activity, R.id.etNickName), etGender = view(activity, R.id.etGender), etDob = view(activity, R.id.etDob);
        assertEquals("Boss", etNickName.getText().toString());
        assertEquals("Male", etGender.getText().toString());
        assertEquals("1-2-1990", etDob.getText().toString());

        // A single space counts as blank: the saved nickname stays Boss and the screen stays open.
        etNickName.setText(" ");
        click(activity, R.id.btnSave);
        assertEquals("Boss", session().getUserDetails().get("NickName"));
        assertTrue(current(activity) instanceof AccountSettings);

        etGender.setText("");
        // Focusing the empty gender field is what brings up the gender dialog taken just below.
        etGender.requestFocus();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.btnOk).performClick();
        // OK with no gender chosen shows the genderNull toast and keeps the dialog up.
        assertEquals(activity.getString(R.string.genderNull), ShadowToast.getTextOfLatestToast());
        assertTrue(gender.isShowing());
        gender.findViewById(R.id.rBFemale).performClick();
        gender.findViewById(R.id.btnOk).performClick();
        assertFalse(gender.isShowing());

        etNickName.setText("Big Boss");
        click(activity, R.id.btnSave);
        HashMap<String, String> user = session().getUserDetails();
        assertEquals("Big Boss", user.get("NickName"));
        assertEquals("Female", user.get("Gender"));
        // The date of birth was never edited, so the prefilled value is saved unchanged.
        assertEquals("1-2-1990", user.get("Dob"));
        assertTrue(current(activity) instanceof HomeFragment);
    }
}
