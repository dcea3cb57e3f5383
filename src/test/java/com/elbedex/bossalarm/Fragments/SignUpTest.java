/*
 * Walks the sign-up form from a logged-out start. An empty submit is refused. Focusing the gender
 * field opens a dialog, and focusing the birth date opens a wheel popup, and each fills its field.
 * A full submit then saves the session and moves to ChooseGenric. The field references taken early
 * stay usable because the same SignUp view is on screen until the final submit.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.DateWheel.DatePickerPopWin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpSavesTheFormAndOpensGenres() {
        // start(false) leaves no session, so the Get Started screen is shown.
        MainActivity activity = start(false);
        click(activity, R.id.btnGetStarted);
        assertTrue(current(activity) instanceof SignUp);
        EditText etNickName = view(activity, R.id.etNickName), etGender = view(activity, R.id.etGender), etDob = view(activity, R.id.etDob);

        // Submitting the empty form neither logs in nor leaves SignUp.
        click(activity, R.id.btnSignUp);
        assertFalse(session().isLoggedIn());
        assertTrue(current(activity) instanceof SignUp);

        etNickName.setText("Boss");
        etGender.requestFocus();
        // Pressing OK without choosing gives "Male", so Male is the preselected choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals("Male", etGender.getText().toString());
        // Each focus opens a new dialog, so the latest one is fetched again.
        etGender.requestFocus();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rBFemale).performClick();
        gender.findViewById(R.id.btnOk).performClick();
        assertEquals("Female", etGender.getText().toString());

        etDob.requestFocus();
        // The date picker is a popup window rather than a Dialog, so it comes from the application
        // shadow.
        DatePickerPopWin dob = (DatePickerPopWin) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = dob.getContentView();
        NumberPicker year = wheels.findViewById(R.id.npYear), month = wheels.findViewById(R.id.npMonth), day = wheels.findViewById(R.id.npDay);
        // NumberPicker.setValue does not call value-change listeners, so the test calls
        // onValueChange itself to make the popup recount the days. February 1992 is a leap month
        // with 29 days, and switching to 1990 cuts the range to 28.
        year.setValue(1992);
        month.setValue(2);
        dob.onValueChange(month, 1, 2);
        assertEquals(29, day.getMaxValue());
        year.setValue(1990);
        dob.onValueChange(year, 1992, 1990);
        assertEquals(28, day.getMaxValue());
        day.setValue(28);
        wheels.findViewById(R.id.btnConfirm).performClick();
        // Confirming writes day-month-year without zero padding and closes the popup.
        assertEquals("28-2-1990", etDob.getText().toString());
        assertFalse(dob.isShowing());

        click(activity, R.id.btnSignUp);
        // The form is saved under the keys NickName, Gender and Dob.
        HashMap<String, String> user = session().getUserDetails();
        assertTrue(session().isLoggedIn());
        assertEquals("Boss", user.get("NickName"));
        assertEquals("Female", user.get("Gender"));
        assertEquals("28-2-1990", user.get("Dob"));
        assertTrue(current(activity) instanceof ChooseGenric);

        click(activity, R.id.imgBtnBack);
        assertTrue(current(activity) instanceof SignUp);
    }
}
