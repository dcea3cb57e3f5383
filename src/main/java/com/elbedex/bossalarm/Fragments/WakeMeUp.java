/*
 * A fragment screen for creating or editing a wake-up alarm. The user sets a time through an
 * analog clock and a time picker, toggles weekdays and turns music on or off. On Done, the alarm
 * is written into the JSON alarm list held by SessionManager and an exact AlarmManager broadcast
 * to AlarmReceiver is scheduled. init wires the views, then either restores an existing alarm from
 * the arguments (when "Set" is true, "Position" indexes the stored list) or starts from the
 * current time. The text in tVTime, in the form "hh:mm AM", is the shared state that setWakeMeUp
 * and showHourPicker both parse. On first run, a two-step showcase tour can also save the alarm
 * when it is dismissed.
 */
package com.elbedex.bossalarm.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.AlarmReceiver;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.SessionManager;
import com.elbedex.bossalarm.utils.SharedPrefrence;
import com.elbedex.bossalarm.utils.UrlConstants;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * All clickable views register this fragment as their listener, so a single onClick dispatches
 * every tap by view id.
 */
public class WakeMeUp extends Fragment implements View.OnClickListener {
    RelativeLayout rlMon, rlTue, rlWed, rlThu, rlFri, rlSat, rlSun;
    TextView tVTime, tVMon, tVTue, tVWed, tVThu, tVFri, tVSat, tVSun;
    Button btnDone;
    ImageButton imgBtnBack, imgBtnMusic;
    ImageView imgAnimation, imgAnimation2;
    Animation animation, animation1;
    /**
     * Each day flag is 0 or 1 and mirrors whether that day's abbreviation is in repeat. The click
     * handlers change the flag and the list together, so the two stay in step.
     */
    int Mon = 0, Tue = 0, Wed = 0, Thu = 0, Fri = 0, Sat = 0, Sun = 0;
    /**
     * Holds three-letter day abbreviations ("Mon", "Tue", ...). They are joined with commas for
     * the session and stored as a list in the alarm data.
     */
    List<String> repeat = new ArrayList<>();
    CustomAnalogClock Clock;
    SessionManager sessionManager;
    /**
     * Cleared by the tour's skip button. The hide callbacks check it, so a skipped tour neither
     * shows its second step nor saves the alarm.
     */
    boolean execute = true;
    /**
     * Starts as true for a new alarm. It is saved to the session as the string "true" or "false"
     * and to PojoAlarmData as a boolean.
     */
    boolean music = true;
    /**
     * Index into the stored alarm list of the alarm being edited. It is only assigned and read
     * when the "Set" argument is true.
     */
    int position;
    /**
     * Holds whichever tour step is currently shown. It is reassigned when the second step is
     * built, so the skip button hides the current step rather than the first.
     */
    ShowcaseView showcase;
    ScrollView scroll;
    SharedPrefrence sharedPrefrence;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wake_me_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation so that every findViewById in init finds the views of this layout.
        init(view);
    }

    void init(final View view) {
        imgBtnBack = (ImageButton) view.findViewById(R.id.imgBtnBack);
        Clock = (CustomAnalogClock) view.findViewById(R.id.Clock);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        imgBtnMusic = (ImageButton) view.findViewById(R.id.imgBtnMusic);
        scroll = (ScrollView) view.findViewById(R.id.scroll);

        rlMon = (RelativeLayout) view.findViewById(R.id.rlMon);
        rlTue = (RelativeLayout) view.findViewById(R.id.rlTue);
        rlWed = (RelativeLayout) view.findViewById(R.id.rlWed);
        rlThu = (RelativeLayout) view.findViewById(R.id.rlThu);
        rlFri = (RelativeLayout) view.findViewById(R.id.rlFri);
        rlSat = (RelativeLayout) view.findViewById(R.id.rlSat);
        rlSun = (RelativeLayout) view.findViewById(R.id.rlSun);

        tVTime = (TextView) view.findViewById(R.id.tVTime);
        tVMon = (TextView) view.findViewById(R.id.tVMon);
        tVTue = (TextView) view.findViewById(R.id.tVTue);
        tVWed = (TextView) view.findViewById(R.id.tVWed);
        tVThu = (TextView) view.findViewById(R.id.tVThu);
        tVFri = (TextView) view.findViewById(R.id.tVFri);
        tVSat = (TextView) view.findViewById(R.id.tVSat);
        tVSun = (TextView) view.findViewById(R.id.tVSun);

        sharedPrefrence = new SharedPrefrence(getActivity());

        tVMon.setTypeface(GlobalFunctions.Semibold(getActivity()));
        tVTue.setTypeface(GlobalFunctions.Semibold(getActivity()));
        tVWed.setTypeface(GlobalFunctions.Semibold(getActivity()));
        tVThu.setTypeface(GlobalFunctions.Semibold(getActivity()));
        tVFri.setTypeface(GlobalFunctions.Semibold(getActivity()));
        tVSat.setTypeface(GlobalFunctions.Semibold(getActivity()));
        tVSun.setTypeface(GlobalFunctions.Semibold(getActivity()));

        tVTime.setTypeface(GlobalFunctions.light(getActivity()));

        btnDone.setTypeface(GlobalFunctions.Semibold(getActivity()));

        imgAnimation = (ImageView) view.findViewById(R.id.imgAnimation);
        imgAnimation2 = (ImageView) view.findViewById(R.id.imgAnimation2);
        // Both rotation animations start at once, independent of any user input.
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotation);
        imgAnimation2.startAnimation(rotation);
        imgAnimation.startAnimation(rotate);
        // animation (zoom in) plays when a day is deselected and animation1 (zoom out) when it is
        // selected.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.new_zoom_in);
        animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.new_zoom_out);
        Clock.init(getActivity(), R.drawable.ic_wake_me_up_alarmb, R.drawable.ic_hourlyb, R.drawable.ic_secondb, 0, false, false);

        // Shows the current time as the default. In edit mode this is overwritten further down
        // with the stored time.
        tVTime.setText(getTime());

        imgBtnBack.setOnClickListener(this);
        imgBtnMusic.setOnClickListener(this);
        tVTime.setOnClickListener(this);
        rlMon.setOnClickListener(this);
        rlTue.setOnClickListener(this);
        rlWed.setOnClickListener(this);
        rlThu.setOnClickListener(this);
        rlFri.setOnClickListener(this);
        rlSat.setOnClickListener(this);
        rlSun.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        Clock.setOnClickListener(this);
        sessionManager = new SessionManager(getActivity());

        final HashMap<String, String> user = sharedPrefrence.getTour();
        // The tour runs only when the stored "tour" value is exactly "0"; a missing value fails
        // the equals check, so no tour is shown.
        if ("0".equals(user.get("tour"))) {

            showcase = new ShowcaseView.Builder(getActivity())
                    .setTarget(new ViewTarget(view.findViewById(R.id.imgCenterClock)))
                    .setStyle(R.style.ShowcaseView_Light)
                    .setContentTitle(getActivity().getResources().getString(R.string.SetWakeUpAlarmTime))
                    .setContentText(getActivity().getResources().getString(R.string.SetWakeUpAlarmtext))
                    .blockAllTouches().withNewStyleShowcase().setShowcaseEventListener(new OnShowcaseEventListener() {
                        @Override
                        public void onShowcaseViewHide(ShowcaseView showcaseView) {
                            // Posted to the ScrollView's queue so it runs after layout, scrolling
                            // to the bottom before the second step highlights its target there.
                            scroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    scroll.scrollTo(0, scroll.getBottom());
                                }
                            });
                            // When execute is false the skip button ended the first step, so no
                            // second step is built.
                            if (execute) {
                                showcase = new ShowcaseView.Builder(getActivity())
                                        .setTarget(new ViewTarget(view.findViewById(R.id.viewTool)))
                                        .setStyle(R.style.ShowcaseView_Light)
                                        .setContentTitle(getActivity().getResources().getString(R.string.SetWakeUpDone))
                                        .setContentText(getActivity().getResources().getString(R.string.SetWakeUpDonetext))
                                        .blockAllTouches().withNewStyleShowcase().setShowcaseEventListener(new OnShowcaseEventListener() {
                                            @Override
                                            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                                                if (execute) {
                                                    // Finishing the second step normally marks the tour
                                                    // as done and saves the alarm at once with the
                                                    // current screen values. setWakeMeUp then navigates
                                                    // away to HomeFragment.
                                                    sharedPrefrence.setTour("1", "0");
                                                    setWakeMeUp();

                                                }
                                            }

                                            @Override
                                            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                                            }

                                            @Override
                                            public void onShowcaseViewShow(ShowcaseView showcaseView) {
                                                // Every step gets its own skip button, because the
                                                // button is added to the ShowcaseView being shown.
                                                SkipButton(showcaseView);
                                            }

                                            @Override
                                            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

                                            }
                                        }).build();
                            }

                        }

                        @Override
                        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                            Log.e("onShowcaseViewHide: ", "2");
                        }

                        @Override
                        public void onShowcaseViewShow(ShowcaseView showcaseView) {
                            SkipButton(showcaseView);

                        }

                        @Override
                        public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                            Log.e("onShowcaseViewHide: ", "4");
                        }
                    }).build();
        }

        // getArguments() must be non-null here; a missing Bundle throws. In edit mode the Bundle
        // carries "Position", "music", "Repeat", "Time" and "AmPm".
        if (getArguments().getBoolean("Set")) {
            position = getArguments().getInt("Position");
            if (getArguments().getBoolean("music")) {
                music = true;
                imgBtnMusic.setImageResource(R.drawable.ic_music_on);
            } else {
                music = false;
                imgBtnMusic.setImageResource(R.drawable.ic_music_off);
            }
            String Repeat = getArguments().getString("Repeat");
            if (!TextUtils.isEmpty(Repeat)) {
                // Splits on commas and trims the whitespace around them, so "Mon, Wed" gives [Mon,
                // Wed]. The list is copied into a LinkedList because Arrays.asList is fixed-size
                // and the day handlers add to and remove from it.
                repeat = new LinkedList<String>(Arrays.asList(Repeat.split("\\s*,\\s*")));
            } else {
                repeat = new ArrayList<>();
            }

            // Each stored day is shown as selected and its flag set to 1, so the next tap on it
            // takes the deselect branch.
            if (repeat.contains("Sun")) {
                Sun = 1;
                tVSun.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlSun.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientsunday));
            }
            if (repeat.contains("Mon")) {
                tVMon.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlMon.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientmonday));
                Mon = 1;
            }
            if (repeat.contains("Tue")) {
                tVTue.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlTue.setBackground(getActivity().getResources().getDrawable(R.drawable.gradienttuesday));
                Tue = 1;
            }
            if (repeat.contains("Wed")) {
                tVWed.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlWed.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientwednesday));
                Wed = 1;
            }
            if (repeat.contains("Thu")) {
                tVThu.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlThu.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientthursday));
                Thu = 1;
            }
            if (repeat.contains("Fri")) {
                tVFri.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlFri.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientfriday));
                Fri = 1;
            }
            if (repeat.contains("Sat")) {
                tVSat.setTextColor(getActivity().getResources().getColor(R.color.white));
                rlSat.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientsaturday));
                Sat = 1;
            }
            String Time = getArguments().getString("Time");
            // "Time" is expected without a suffix (e.g. "07:30"). Appending "AmPm" restores the
            // "hh:mm AM" format that setWakeMeUp parses later.
            tVTime.setText(Time + " " + getArguments().getString("AmPm"));
            // Both parts must be plain integers: "07:30" gives hour 7 and minute 30, while a
            // minute part with a suffix would make Integer.valueOf throw.
            String separated[] = Time.split("\\:");

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(new java.util.Date());

            // The stored 12-hour value is set as HOUR_OF_DAY exactly as given; AmPm is not applied
            // to the clock here.
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(separated[0].trim()));  // Set the hour here
            cal.set(Calendar.MINUTE, Integer.valueOf(separated[1]));
            cal.set(Calendar.SECOND, 0);

            Clock.setTime(cal.getTimeInMillis());

        } else {
            // New alarm: the set calls write back the fields just read, so the clock simply shows
            // the current moment.
            Calendar c = Calendar.getInstance();
            c.setTime(new java.util.Date());
            c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            c.set(Calendar.SECOND, c.get(Calendar.SECOND));
            Clock.setTime(c.getTimeInMillis());
        }
    }

    /**
     * Adds a skip button to the given showcase step, placed against its right edge with 10-pixel
     * margins. The button clears execute, marks the tour done and hides the current step, and the
     * hide callbacks then do nothing further.
     */
    void SkipButton(ShowcaseView showcaseView) {
        Button button = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.button,
                showcaseView, false);

        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        secondParams.setMargins(10, 10, 10, 10);
        showcaseView.addView(button, secondParams);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                execute = false;
                sharedPrefrence.setTour("1", "0");
                // Hides the field rather than the parameter, which is correct here because the
                // field always holds the most recently built step.
                showcase.hide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids that have no case here, such as tVTime's, are ignored.
        switch (v.getId()) {
            case R.id.Clock:
                showHourPicker();
                break;
            case R.id.imgBtnBack:
                getFragmentManager().popBackStack();
                break;
            case R.id.imgBtnMusic:
                musicClick();
                break;
            case R.id.rlMon:
                clickMonday();
                break;
            case R.id.rlTue:
                clickTuesday();
                break;
            case R.id.rlWed:
                clickWednesday();
                break;
            case R.id.rlThu:
                clickThursday();
                break;
            case R.id.rlFri:
                clickFriday();
                break;
            case R.id.rlSat:
                clickSaturday();
                break;
            case R.id.rlSun:
                clickSunday();
                break;
            case R.id.btnDone:
                setWakeMeUp();
                break;
        }
    }

    /**
     * Saves the alarm shown on screen. A summary goes into the session. The stored JSON list is
     * loaded, the edited entry is replaced or a new one added, the next fire time is computed from
     * tVTime and scheduled, the list is saved back, and the user is sent to HomeFragment.
     */
    void setWakeMeUp() {
        String SelectedList = TextUtils.join(",", repeat);
        sessionManager.setWakeMeUP(tVTime.getText().toString().trim(), SelectedList, String.valueOf(music));

        PojoAlarmData pojoAlarmData = new PojoAlarmData();
        // The id is fetched before the mode is known; in edit mode it is replaced by the stored
        // alarm's id below.
        long id = GlobalFunctions.getIncrement(getActivity());
        pojoAlarmData.setLabel("Wake Up Like A Boss");
        pojoAlarmData.setTime(tVTime.getText().toString().trim());
        pojoAlarmData.setRepeat(repeat);
        pojoAlarmData.setMusic(music);
        pojoAlarmData.setActive(true);
        List<PojoAlarmData> pojoAlarmDataList = new ArrayList<>();
        pojoAlarmDataList.add(pojoAlarmData);
        Gson gson = new Gson();
        // The stored JSON is parsed into a list. A null result means nothing was stored yet and is
        // turned into an empty list on the next line.
        List<PojoAlarmData> pojoAlarmDatas = gson.fromJson(SessionManager.getInstance(getActivity()).getAlarmData(), new TypeToken<List<PojoAlarmData>>() {
        }.getType());

        if (pojoAlarmDatas == null) {
            pojoAlarmDatas = new ArrayList<>();
        }
        if (getArguments().getBoolean("Set")) {
            // Reusing the stored id keeps the same PendingIntent request code, so the new schedule
            // replaces the old broadcast for this alarm. position must be a valid index and the
            // stored id numeric, or this throws. The entry is removed and re-added, so an edited
            // alarm moves to the end of the list.
            id = Integer.valueOf(pojoAlarmDatas.get(position).getId());
            pojoAlarmData.setId(pojoAlarmDatas.get(position).getId());
            pojoAlarmDatas.remove(position);
        } else {
            pojoAlarmData.setId(String.valueOf(id));
        }

        pojoAlarmDatas.add(pojoAlarmData);
        Calendar cal = Calendar.getInstance();
        // "07:30 PM" splits to ["07", "30 PM"], and splt below becomes ["30", "PM"].
        String[] split = this.tVTime.getText().toString().trim().split("\\:");
        cal.setTime(new java.util.Date());
        int hour = Integer.valueOf(split[0]);
        String[] splt = split[1].split("\\s+");
        // Converts to 24-hour time: 12 AM becomes 0, 1 PM through 11 PM gain 12, and 12 PM stays
        // 12. For example "07:30 PM" becomes 19:30.
        if (splt[1].trim().equals("AM") && hour == 12) {
            hour = hour - 12;
        }
        if (splt[1].equals("PM") && hour != 12) {
            hour = hour + 12;

        }

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, Integer.valueOf(splt[0]));
        cal.set(Calendar.SECOND, 0);
        boolean rep = false;
        // rep is true when at least one weekday is selected, i.e. when the joined list is not
        // empty.
        if (!TextUtils.isEmpty(SelectedList)) {
            rep = true;
        }
        // A time that is not later than now fires tomorrow instead. For example, at 20:00 an alarm
        // for 19:30 is scheduled for 19:30 on the next day; Calendar.add also rolls over the month
        // and year.
        if (cal.getTimeInMillis() > System.currentTimeMillis()) {
            setAlarm(cal.getTimeInMillis(), String.valueOf(id), rep);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, Integer.valueOf(splt[0]));
            cal.set(Calendar.SECOND, 0);

            cal.add(Calendar.DATE, 1);

            setAlarm(cal.getTimeInMillis(), String.valueOf(id), rep);
        }
        // The list is persisted after scheduling, so it includes the added or replaced entry.
        sessionManager.setAlarmData(new Gson().toJson(pojoAlarmDatas));
        GlobalFunctions.showToastShort(getActivity(), "Wake Up Alarm set " + tVTime.getText().toString());
        // Replaces the current screen with HomeFragment in the R.id.LoginFrame container.
        GlobalFunctions.startFragmentTransaction(getFragmentManager(), new HomeFragment(), "", R.id.LoginFrame, false, false, UrlConstants.ENTER_FROM_LEFT_EXIT_LEFT).commit();

    }

    /**
     * Schedules one exact RTC_WAKEUP broadcast to AlarmReceiver at timeAlarm, a wall-clock time in
     * milliseconds. The numeric id is both an extra and the request code, so each alarm id has its
     * own PendingIntent. "snoze" is false to mark a regular firing rather than a snooze.
     */
    void setAlarm(long timeAlarm, String id, boolean rep) {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(getActivity(), AlarmReceiver.class);
        notificationIntent.putExtra("id", id);
        notificationIntent.putExtra("snoze", false);
        // id must parse as an int. This conversion runs outside the try, so a non-numeric id
        // throws to the caller.
        int Id = Integer.valueOf(id);
        try {
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take
            // the new extras instead of keeping the old ones.
            PendingIntent broadcast = PendingIntent.getBroadcast(getActivity(), Id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.e("setAlarm: ", String.valueOf(timeAlarm));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Wakes up the device in Doze Mode
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeAlarm, broadcast);

                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeAlarm, broadcast);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Toggles Monday. If selected, it removes "Mon", plays the zoom-in animation and restores the
     * unselected colour and background. Otherwise it adds "Mon", plays the zoom-out animation and
     * shows the selected gradient. Because it checks the flag first, "Mon" never gets into repeat
     * twice through taps.
     */
    void clickMonday() {
        if (Mon == 1) {
            repeat.remove("Mon");
            Mon = 0;
            rlMon.startAnimation(animation);
            tVMon.setTextColor(getActivity().getResources().getColor(R.color.mon1));
            rlMon.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurvecorner));
        } else {
            repeat.add("Mon");
            rlMon.startAnimation(animation1);
            Mon = 1;
            tVMon.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlMon.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientmonday));
        }
    }

    /**
     * Same toggle as Monday, for "Tue" with Tuesday's own colour and drawables.
     */
    void clickTuesday() {
        if (Tue == 1) {
            repeat.remove("Tue");
            rlTue.startAnimation(animation);
            Tue = 0;
            tVTue.setTextColor(getActivity().getResources().getColor(R.color.tue1));
            rlTue.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurvet));
        } else {
            repeat.add("Tue");
            rlTue.startAnimation(animation1);
            Tue = 1;
            tVTue.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlTue.setBackground(getActivity().getResources().getDrawable(R.drawable.gradienttuesday));
        }
    }

    /**
     * Same toggle as Monday, for "Wed" with Wednesday's own colour and drawables.
     */
    void clickWednesday() {
        if (Wed == 1) {
            repeat.remove("Wed");
            rlWed.startAnimation(animation);
            Wed = 0;
            tVWed.setTextColor(getActivity().getResources().getColor(R.color.wed1));
            rlWed.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurvew));
        } else {
            repeat.add("Wed");
            rlWed.startAnimation(animation1);
            Wed = 1;
            tVWed.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlWed.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientwednesday));
        }
    }

    /**
     * Same toggle as Monday, for "Thu" with Thursday's own colour and drawables.
     */
    void clickThursday() {
        if (Thu == 1) {
            repeat.remove("Thu");
            rlThu.startAnimation(animation);
            Thu = 0;
            tVThu.setTextColor(getActivity().getResources().getColor(R.color.thu1));
            rlThu.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurveth));
        } else {
            repeat.add("Thu");
            rlThu.startAnimation(animation1);
            Thu = 1;
            tVThu.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlThu.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientthursday));
        }
    }

    /**
     * Same toggle as Monday, for "Fri" with Friday's own colour and drawables.
     */
    void clickFriday() {
        if (Fri == 1) {
            repeat.remove("Fri");
            rlFri.startAnimation(animation);
            Fri = 0;
            tVFri.setTextColor(getActivity().getResources().getColor(R.color.fri1));
            rlFri.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurvef));
        } else {
            repeat.add("Fri");
            rlFri.startAnimation(animation1);
            Fri = 1;
            tVFri.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlFri.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientfriday));
        }
    }

    /**
     * Same toggle as Monday, for "Sat" with Saturday's own colour and drawables.
     */
    void clickSaturday() {
        if (Sat == 1) {
            repeat.remove("Sat");
            rlSat.startAnimation(animation);
            Sat = 0;
            tVSat.setTextColor(getActivity().getResources().getColor(R.color.sat1));
            rlSat.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurvesa));
        } else {
            repeat.add("Sat");
            rlSat.startAnimation(animation1);
            Sat = 1;
            tVSat.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlSat.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientsaturday));
        }
    }

    /**
     * Same toggle as Monday, for "Sun" with Sunday's own colour and drawables.
     */
    void clickSunday() {
        if (Sun == 1) {
            repeat.remove("Sun");
            rlSun.startAnimation(animation);
            Sun = 0;
            tVSun.setTextColor(getActivity().getResources().getColor(R.color.sun1));
            rlSun.setBackground(getActivity().getResources().getDrawable(R.drawable.semicurvesu));
        } else {
            repeat.add("Sun");
            rlSun.startAnimation(animation1);
            Sun = 1;
            tVSun.setTextColor(getActivity().getResources().getColor(R.color.white));
            rlSun.setBackground(getActivity().getResources().getDrawable(R.drawable.gradientsunday));
        }
    }

    /**
     * Opens a 12-hour time picker seeded from tVTime, and writes the chosen time back to tVTime
     * and the clock. tVTime must hold "hh:mm AM" or "hh:mm PM", because the parsing relies on that
     * fixed three-character suffix.
     */
    public void showHourPicker() {
        final String separated[] = tVTime.getText().toString().trim().split("\\:");
        final Calendar myCalender = Calendar.getInstance();
        // Drops the trailing " AM" or " PM" (three characters), so "30 PM" gives minute 30.
        int minute = Integer.valueOf(separated[1].substring(0, separated[1].length() - 3));
        if (minute <= 9) {
            String min = "0" + Integer.toString(minute);
            minute = Integer.valueOf(min);
        }

        // The dialog takes 24-hour values: "07:30 PM" gives 7 % 12 + 12 = 19, and "12:15 AM" gives
        // 12 % 12 = 0.
        int hour = Integer.valueOf(separated[0].trim()) % 12;
        if (separated[1].substring(separated[1].length() - 2, separated[1].length()).equals("PM")) {
            hour = Integer.valueOf(separated[0].trim()) % 12 + 12;
        }

        // Converts the picked 24-hour time back to the "hh:mm AM" text the rest of the fragment
        // parses.
        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The time is applied only while the picker's view is shown.
                if (view.isShown()) {
                    myCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    myCalender.set(Calendar.MINUTE, minute);
                    String min = Integer.toString(minute);
                    String hour = Integer.toString(hourOfDay);
                    String AM_PM;
                    if (hourOfDay < 12) {
                        AM_PM = "AM";
                    } else {
                        AM_PM = "PM";
                        // After the subtraction the hour is in 0 to 11. For example 19:05 becomes
                        // 7 with PM, and noon becomes 0 with PM.
                        hourOfDay = (hourOfDay - 12);
                    }
                    if (minute <= 9) {
                        min = "0" + Integer.toString(minute);
                    }
                    if (hourOfDay <= 9) {
                        hour = "0" + Integer.toString(hourOfDay);
                    } else {
                        hour = Integer.toString(hourOfDay);
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new java.util.Date());

                    // The clock is given the 0 to 11 value as HOUR_OF_DAY, before 0 is shown as 12
                    // below.
                    cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));  // Set the hour here
                    cal.set(Calendar.MINUTE, Integer.valueOf(min));
                    cal.set(Calendar.SECOND, 0);

                    Clock.setTime(cal.getTimeInMillis());
                    // Zero is displayed as 12, so 0:40 reads "12:40 AM" and 12:00 reads "12:00
                    // PM".
                    if (Integer.valueOf(hour) == 0) {
                        hour = String.valueOf(12);
                    }

                    tVTime.setText(hour + ":" + min + " " + AM_PM);
                }
            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.DialogTheme,
                myTimeListener, hour, minute, false);
        timePickerDialog.getWindow().setBackgroundDrawableResource(R.color.gradient2);
        timePickerDialog.show();
    }

    /**
     * Formats the current time the same way the picker does. For example 00:05 gives "12:05 AM"
     * and 13:07 gives "01:07 PM", with the hour and minute zero-padded to two digits.
     */
    String getTime() {
        final Calendar myCalender = Calendar.getInstance();
        int hours = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);
        String min = Integer.toString(minute);
        String hour = Integer.toString(hours);
        String AM_PM;
        if (hours < 12) {
            AM_PM = "AM";
        } else {
            AM_PM = "PM";
            hours = (hours - 12);
        }
        if (minute <= 9) {
            min = "0" + Integer.toString(minute);
        }
        if (hours <= 9) {
            hour = "0" + Integer.toString(hours);
        } else {
            hour = Integer.toString(hours);
        }

        if (Integer.valueOf(hour) == 0) {
            hour = String.valueOf(12);
        }
        Log.e("getTime: ", hour + ":" + min + " " + AM_PM);
        return hour + ":" + min + " " + AM_PM;
    }

    /**
     * Flips the music flag and swaps the icon to match. setWakeMeUp reads the flag when saving.
     */
    void musicClick() {
        if (music) {
            music = false;
            imgBtnMusic.setImageResource(R.drawable.ic_music_off);
        } else {
            music = true;
            imgBtnMusic.setImageResource(R.drawable.ic_music_on);
        }
    }
}
