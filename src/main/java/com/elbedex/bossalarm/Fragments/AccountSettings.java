/*
 * Shows the user's nickname, gender and date of birth from SessionManager, lets the user edit
 * them, and saves them back. The gender and date fields are not typed into. When either gains
 * focus, it opens a radio dialog or a wheel date picker, which writes the choice back into the
 * field as text. A date lives in the field as day-month-year joined by dashes, and each picker
 * parses that text to preset itself. Save runs isvalid. It either marks the empty fields with a
 * shake and a red tint, or stores all three values and replaces this screen with HomeFragment.
 */
package com.elbedex.bossalarm.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.elbedex.bossalarm.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.elbedex.bossalarm.utils.DateWheel.DatePickerPopWin;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.UrlConstants;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;
import java.util.HashMap;

public class AccountSettings extends Fragment implements OnDateSetListener {
    EditText etNickName, etGender, etDob;
    TextInputLayout titGender, titDob, titNickName;
    RelativeLayout rltilAnimation;
    Button btnSave;
    ImageButton imgBtnBack;
    SessionManager sessionManager;
    ImageView imgAnimation, imgAnimation2, imgCharacter;
    /**
     * Year, zero-based month and day used only by DatePicker() to preset its dialog; they are
     * filled there just before each show.
     */
    Integer mYear, mMonth, mDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account_settings, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every lookup in init runs on this inflated view. It runs again whenever the view is
        // recreated, so the fields are refilled from the session and unsaved edits are lost.
        init(view);
    }

    private void init(View view) {
        imgCharacter = (ImageView) view.findViewById(R.id.imgCharacter);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgCharacter);
        // Glide is tied to this fragment's lifecycle, and the drawable placeholder shows until the
        // raw resource is loaded into the image view target.
        Glide.with(this).load(R.raw.bos).placeholder(R.drawable.ic_character_signup).into(imageViewTarget);
        imgBtnBack = (ImageButton) view.findViewById(R.id.imgBtnBack);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        etNickName = (EditText) view.findViewById(R.id.etNickName);
        etGender = (EditText) view.findViewById(R.id.etGender);
        etDob = (EditText) view.findViewById(R.id.etDob);
        titDob = (TextInputLayout) view.findViewById(R.id.titDob);
        titGender = (TextInputLayout) view.findViewById(R.id.titGender);
        titNickName = (TextInputLayout) view.findViewById(R.id.titNickName);
        rltilAnimation = (RelativeLayout) view.findViewById(R.id.rltilAnimation);
        etNickName.setTypeface(GlobalFunctions.Semibold(getContext()));
        etGender.setTypeface(GlobalFunctions.Semibold(getContext()));
        etDob.setTypeface(GlobalFunctions.Semibold(getContext()));
        btnSave.setTypeface(GlobalFunctions.Semibold(getContext()));

        imgAnimation = (ImageView) view.findViewById(R.id.imgAnimation);
        imgAnimation2 = (ImageView) view.findViewById(R.id.imgAnimation2);

        final Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);

        imgAnimation2.startAnimation(rotation);
        imgAnimation.startAnimation(rotate);

        sessionManager = new SessionManager(getActivity());
        // Fields are prefilled from the stored session map. A key that is missing gives null, and
        // setText shows null as an empty field.
        HashMap<String, String> user = sessionManager.getUserDetails();
        etNickName.setText(user.get("NickName"));
        etGender.setText(user.get("Gender"));
        etDob.setText(user.get("Dob"));
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen without saving anything typed here.
                getFragmentManager().popBackStack();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only through isvalid, which also decides whether the screen
                // changes.
                isvalid();

            }
        });

        etGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DialogGender();
                    // Focus is cleared at once so that a later tap can give the field focus again
                    // and reopen the dialog. Without this, tapping the already focused field would
                    // not fire this listener a second time.
                    etGender.clearFocus();
                }
            }
        });
        etDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                  openDatePickerDialog();
                    // Cleared for the same reason as the gender field, so each tap on the date
                    // field reopens the picker.
                    etDob.clearFocus();
                }
            }
        });
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

    }

    /**
     * Presets the wheel popup with a year-month-day string and limits the years to 1950 through
     * the current year. The picked date is written back as day-month-year. For example, the field
     * text 5-3-1990 splits into [5, 3, 1990] and presets "1990-3-5". If the user confirms that
     * date, the field gets "5-3-1990" again. An empty field presets today, with the month raised
     * by one because Calendar months start at zero.
     */
    public void openDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        String date;
        if (etDob.getText().toString().trim().equals("")) {
             date = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        } else {
            // Expects exactly three dash-separated parts in day-month-year order; with fewer
            // parts, separated[2] throws.
            String[] separated = etDob.getText().toString().split("\\-");
       /* day-month-year */
             date = separated[2] + "-" + separated[1] + "-" + separated[0];
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // A date of birth after today is not kept, as in DatePicker()
                Calendar picked = Calendar.getInstance();
                // The picker's month is treated as one-based, hence month - 1 for Calendar. The
                // picked calendar keeps the current time of day, so choosing today stays earlier
                // than the second getInstance and is kept; only later days are rejected.
                picked.set(year, month - 1, day);
                if (picked.after(Calendar.getInstance())) {
                    etDob.setText("");
                    Toast.makeText(getActivity(), "Enter Valid Date", Toast.LENGTH_SHORT).show();
                } else {
                    // Written without zero padding in day-month-year order, which is the form both
                    // pickers parse back.
                    etDob.setText(String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year));
                }
            }
        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#68589E"))//color of confirm button
                .minYear(1950) //min year in loop
                .maxYear(calendar.get(Calendar.YEAR)) // max year in loop
                .dateChose(date) // date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(getActivity());
    }

    /**
     * Branches run from most to least specific, and only the first match acts: all three empty,
     * then each pair, then each single field. When all three are empty, the whole rltilAnimation
     * container shakes. In the other cases, only the TextInputLayouts of the empty fields shake.
     * The values are saved only when no branch matches.
     */
    void isvalid() {
        if (etNickName.getText().toString().trim().equals("") && etGender.getText().toString().equals("") && etDob.getText().toString().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(rltilAnimation);
            etGender.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);
            etNickName.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);
            etDob.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);
        } else if (etNickName.getText().toString().trim().equals("") && etGender.getText().toString().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(titNickName);
            YoYo.with(Techniques.Tada).duration(700).playOn(titGender);
            etGender.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);
            etNickName.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);

        } else if (etNickName.getText().toString().trim().equals("") && etDob.getText().toString().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(titNickName);
            YoYo.with(Techniques.Tada).duration(700).playOn(titDob);
            etDob.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);
            etNickName.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);

        } else if (etGender.getText().toString().trim().equals("") && etDob.getText().toString().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(titGender);
            YoYo.with(Techniques.Tada).duration(700).playOn(titDob);
            etGender.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);
            etDob.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);

        } else if (etNickName.getText().toString().trim().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(titNickName);
            etNickName.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);

        } else if (etGender.getText().toString().trim().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(titGender);
            etGender.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);

        } else if (etDob.getText().toString().trim().equals("")) {
            YoYo.with(Techniques.Tada).duration(700).playOn(titDob);
            etDob.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.Red), PorterDuff.Mode.SRC_ATOP);

        } else {
            // The nickname is stored trimmed, while gender and date are stored exactly as shown in
            // their fields.
            sessionManager.createLoginSession(etNickName.getText().toString().trim(), etGender.getText().toString(), etDob.getText().toString());
            // Replaces the content of R.id.LoginFrame with a new HomeFragment and commits at once.
            GlobalFunctions.startFragmentTransaction(getFragmentManager(), new HomeFragment(), "", R.id.LoginFrame, false, true, UrlConstants.ENTER_FROM_RIGHT_EXIT_RIGHT).commit();

        }
    }

    /**
     * Builds a fresh dialog on every call. The radio listener writes the checked button's label
     * straight into etGender, so the field changes as soon as a choice is made. OK only closes the
     * dialog, and it refuses to close while the field is still empty, showing the genderNull text
     * instead.
     */
    public void DialogGender() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gender);

        RadioGroup rGGender = (RadioGroup) dialog.findViewById(R.id.rGGender);
        RadioButton rBMale = (RadioButton) dialog.findViewById(R.id.rBMale);
        RadioButton rBFemale = (RadioButton) dialog.findViewById(R.id.rBFemale);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        if (!etGender.getText().toString().trim().equals("") && etGender.getText().toString().trim() != null) {
            // Text equal to the Male string checks the male button, and any other non-empty text
            // checks the female one. This preselection runs before the listener is attached, so it
            // does not rewrite the field.
            if (etGender.getText().toString().equals(getActivity().getResources().getString(R.string.Male))) {
                rBMale.setChecked(true);
            } else {
                rBFemale.setChecked(true);
            }
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etGender.getText().toString().trim().equals("")) {
                    GlobalFunctions.showToastShort(getActivity(), getActivity().getResources().getString(R.string.genderNull));
                } else {
                    dialog.dismiss();
                }
            }
        });
        rGGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                boolean isChecked = checkedRadioButton.isChecked();
                if (isChecked) {
                    // Only the newly checked button's label is copied, so the field always holds
                    // the visible text of one radio button.
                    etGender.setText(checkedRadioButton.getText().toString());
                }
            }
        });
        dialog.show();
    }


    /**
     * Same job as openDatePickerDialog, but uses the platform DatePickerDialog. It takes a
     * zero-based month and accepts dates up to and including today. The callback compares the year
     * first, then the month, then the day. For example, if today is month index 5, day 10 of the
     * current year, picking month 5, day 11 clears the field and shows a toast, while month 4 with
     * any day is kept.
     */
    private void DatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        if (etDob.getText().toString().trim().equals("")) {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] separated = etDob.getText().toString().split("\\-");
       /* day-month-year */
            mYear = Integer.parseInt(separated[2]);
            // Turns the stored one-based month into the zero-based month the dialog expects.
            mMonth = Integer.parseInt(separated[1]) - 1;
            mDay = Integer.parseInt(separated[0]);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        Calendar cal = Calendar.getInstance();
                        int crntMonth = cal.get(Calendar.MONTH);
                        int crntYear = cal.get(Calendar.YEAR);
                        int crntDate = cal.get(Calendar.DATE);
                        if (year < crntYear) {
                            etDob.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);
                        } else if (year == crntYear) {
                            // Both sides add one, so this is the same as comparing the zero-based
                            // months directly.
                            if (monthOfYear + 1 < crntMonth + 1) {
                                etDob.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                            } else if (monthOfYear + 1 == crntMonth + 1) {
                                if (dayOfMonth <= crntDate) {
                                    etDob.setText(dayOfMonth + "-"
                                            + (monthOfYear + 1) + "-" + year);
                                } else {
                                    etDob.setText("");
                                    Toast.makeText(getActivity(),
                                            "Enter Valid Date", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                etDob.setText("");
                                Toast.makeText(getActivity(),
                                        "Enter Valid Date", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            etDob.setText("");
                            Toast.makeText(getActivity(),
                                    "Enter Valid Date", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
