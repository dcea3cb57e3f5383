/*
 * Robolectric tests of the alarm list on the home screen and the WakeMeUp editor it opens. They
 * cover adding, editing, switching on and off, deleting, and the next ring time of switched-on
 * alarms. Each is checked against both the saved alarm JSON and the alarms pending in
 * Robolectric's shadow AlarmManager. Helpers build the stored list from the ALARM template and
 * find rows, the Skip button and the clock's TimePickerDialog. assertScheduled finds one pending
 * broadcast by its "id" extra.
 */
package com.elbedex.bossalarm.Fragments;

import static com.elbedex.bossalarm.Steps.click;
import static com.elbedex.bossalarm.Steps.current;
import static com.elbedex.bossalarm.Steps.idle;
import static com.elbedex.bossalarm.Steps.session;
import static com.elbedex.bossalarm.Steps.start;
import static com.elbedex.bossalarm.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elbedex.bossalarm.Activity.MainActivity;
import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.AlarmReceiver;
import com.elbedex.bossalarm.utils.SharedPrefrence;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * One alarm as JSON with id 4, set for 07:30 AM on Mon and Wed with music; %s fills in active,
     * so String.format(ALARM, true) gives an alarm that is already on.
     */
    static final String ALARM = "{\"id\":\"4\",\"label\":\"Wake Up Like A Boss\",\"time\":\"07:30 AM\",\"repeat\":[\"Mon\",\"Wed\"],\"music\":true,\"active\":%s}";

    static List<PojoAlarmData> alarms() {
        // Parses the saved list afresh on each call, so assertions see whatever the app saved
        // last.
        return new Gson().fromJson(session().getAlarmData(), new TypeToken<List<PojoAlarmData>>() {
        }.getType());
    }

    static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    // The alarm for AlarmReceiver with this id rings at hour:minute, the next time that comes
    static void assertScheduled(String id, int hour, int minute) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Every pending alarm is scanned and the first with a matching id is checked; if none
            // matches, the method fails below.
            if (id.equals(intent.getStringExtra("id"))) {
                assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
                // The default of true makes a missing "snoze" extra fail, so this passes only for
                // an explicit false.
                assertFalse(intent.getBooleanExtra("snoze", true));
                assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.triggerAtTime);
                assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(minute, at.get(Calendar.MINUTE));
                long now = System.currentTimeMillis();
                // Within the next 24 hours means the next occurrence: 07:30 checked at 08:00 must
                // be tomorrow's 07:30, 23.5 hours ahead, not today's, which has already passed.
                assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 24 * 60 * 60 * 1000);
                return;
            }
        }
        throw new AssertionError("no alarm for id " + id);
    }

    static MainActivity startWith(String alarms) {
        session().setAlarmData(alarms);
        // The alarm list is saved before start because HomeFragment reads it only when its view is
        // made.
        new SharedPrefrence(RuntimeEnvironment.getApplication()).setTour("1", "0");
        return start(true);
    }

    static View row(MainActivity activity, int position) {
        RecyclerView list = view(activity, R.id.recyAlarms);
        // Null for a row not laid out; the lists here have at most four rows.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Button findSkip(View view) {
        // contentEquals compares against the button's CharSequence text without converting it to a
        // String.
        if (view instanceof Button && "Skip".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first through every child of a ViewGroup; for a plain View the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button skip = findSkip(((ViewGroup) view).getChildAt(i));
            if (skip != null) {
                return skip;
            }
        }
        return null;
    }

    // Opens the clock's picker, sets hour:minute unless hour < 0, confirms, and gives back the time shown
    static String pick(MainActivity activity, int hour, int minute) {
        click(activity, R.id.Clock);
        // The clock click is expected to have opened a TimePickerDialog as the newest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        if (hour >= 0) {
            picker.updateTime(hour, minute);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return ((TextView) view(activity, R.id.tVTime)).getText().toString();
    }

    @Test
    public void setAnAlarm() {
        MainActivity activity = start(true);
        click(activity, R.id.imgBtnAdd);
        assertTrue(current(activity) instanceof WakeMeUp);
        // Skip is found by its text anywhere in the window.
        findSkip(activity.getWindow().getDecorView()).performClick();
        idle();

        // 6:45 shows as "06:45 AM", zero-padded with AM/PM.
        assertEquals("06:45 AM", pick(activity, 6, 45));
        click(activity, R.id.rlMon);
        click(activity, R.id.rlWed);
        // One click on the music button leaves music off in the saved alarm.
        click(activity, R.id.imgBtnMusic);
        click(activity, R.id.btnDone);

        PojoAlarmData alarm = alarms().get(0);
        assertEquals(1, alarms().size());
        assertEquals("06:45 AM", alarm.getTime());
        assertEquals(Arrays.asList("Mon", "Wed"), alarm.getRepeat());
        assertFalse(alarm.getMusic());
        assertTrue(alarm.getActive());
        assertScheduled(alarm.getId(), 6, 45);
        assertTrue(current(activity) instanceof HomeFragment);
        // The home row shows the time without the AM/PM part.
        assertEquals("06:45", ((TextView) row(activity, 0).findViewById(R.id.tVTime)).getText().toString());
    }

    @Test
    public void editAnAlarm() {
        MainActivity activity = startWith("[" + String.format(ALARM, true) + "]");
        row(activity, 0).performClick();
        idle();
        assertTrue(current(activity) instanceof WakeMeUp);
        assertEquals("07:30 AM", ((TextView) view(activity, R.id.tVTime)).getText().toString());
        // White text on the Mon label marks a day already in the saved repeat list.
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) view(activity, R.id.tVMon)).getCurrentTextColor());
        // Mon is switched off and Fri on, so Mon,Wed becomes Wed,Fri.
        click(activity, R.id.rlMon);
        click(activity, R.id.rlFri);
        click(activity, R.id.btnDone);

        // Still one alarm with id 4: editing replaces the entry rather than adding one.
        assertEquals(1, alarms().size());
        assertEquals("4", alarms().get(0).getId());
        assertEquals(Arrays.asList("Wed", "Fri"), alarms().get(0).getRepeat());
        assertScheduled("4", 7, 30);
    }

    @Test
    public void switchAnAlarmOffAndOn() {
        MainActivity activity = startWith("[" + String.format(ALARM, true) + "]");
        View toggle = row(activity, 0).findViewById(R.id.tBAlarm);
        // The stored alarm starts active, so the first click switches it off.
        toggle.performClick();
        assertFalse(alarms().get(0).getActive());

        toggle.performClick();
        assertTrue(alarms().get(0).getActive());
        assertScheduled(alarms().get(0).getId(), 7, 30);

        toggle.performClick();
        assertFalse(alarms().get(0).getActive());
        // Switching off also cancels the pending broadcast.
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
    }

    @Test
    public void deleteAnAlarm() {
        MainActivity activity = startWith("[" + String.format(ALARM, false) + "]");
        // Stored inactive, so this click switches it on and schedules one alarm.
        row(activity, 0).findViewById(R.id.tBAlarm).performClick();
        assertEquals(1, alarmManager().getScheduledAlarms().size());

        row(activity, 0).performLongClick();
        // The long press is expected to open a popup window holding the delete item.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDelete).performClick();
        idle();
        assertTrue(alarms().isEmpty());
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());
        assertEquals(0, ((RecyclerView) view(activity, R.id.recyAlarms)).getAdapter().getItemCount());
    }

    // 12 AM is hour 0, 12 PM hour 12, on the list and in the clock's picker; a time already passed today rings tomorrow
    @Test
    public void switchedOnAlarmsRingAtTheirNextTime() {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        Calendar passed = Calendar.getInstance(), ahead = Calendar.getInstance();
        // One minute ago, so its next ring is tomorrow; two minutes ahead rings today. At 14:30:20
        // these give "02:29 PM", due tomorrow at 14:29, 23 h 58 min 40 s ahead, and "02:32 PM",
        // due today.
        passed.add(Calendar.MINUTE, -1);
        ahead.add(Calendar.MINUTE, 2);
        String[] times = {"12:05 AM", "12:05 PM", format.format(passed.getTime()), format.format(ahead.getTime())};
        StringBuilder json = new StringBuilder();
        for (String time : times) {
            // Each time replaces 07:30 AM in the template; all alarms are stored inactive, so one
            // click each switches them on.
            json.append(json.length() == 0 ? "[" : ",").append(String.format(ALARM, false).replace("07:30 AM", time));
        }
        MainActivity activity = startWith(json.append("]").toString());
        for (int i = 0; i < times.length; i++) {
            row(activity, i).findViewById(R.id.tBAlarm).performClick();
        }
        List<PojoAlarmData> alarms = alarms();
        assertScheduled(alarms.get(0).getId(), 0, 5);
        assertScheduled(alarms.get(1).getId(), 12, 5);
        assertScheduled(alarms.get(2).getId(), passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE));
        assertScheduled(alarms.get(3).getId(), ahead.get(Calendar.HOUR_OF_DAY), ahead.get(Calendar.MINUTE));

        // the clock's picker reopened on 12 AM or 12 PM and confirmed keeps the time
        row(activity, 0).performClick();
        idle();
        assertEquals("12:15 AM", pick(activity, 0, 15));
        // With hour -1 the picker is confirmed as it opened, so this reads back 12:15 AM only if
        // the picker reopened at hour 0.
        assertEquals("12:15 AM", pick(activity, -1, 0));
        assertEquals("12:40 PM", pick(activity, 12, 40));
        // Likewise 12:40 PM must reopen the picker at hour 12.
        assertEquals("12:40 PM", pick(activity, -1, 0));
    }
}
