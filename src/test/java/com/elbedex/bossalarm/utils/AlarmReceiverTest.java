/*
 * Saves alarm lists as JSON through SessionManager, then calls AlarmReceiver.onReceive directly
 * with an id and a snooze flag. Each test checks the activity the receiver starts and the lists
 * stored afterwards. One-time and snoozed alarms are switched off once they ring. Repeating alarms
 * are scheduled again through AlarmManager and ring only on their listed weekday. fire, list and
 * assertRings are the helpers all three tests share.
 */
package com.elbedex.bossalarm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elbedex.bossalarm.Activity.WakeUpNotification;
import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * The first %s is the id. The second fills the repeat array with quoted day names, or with
     * nothing for a one-time alarm. Every alarm is at 12:05 PM and active.
     */
    static final String ALARM = "{\"id\":\"%s\",\"label\":\"Wake Up Like A Boss\",\"time\":\"12:05 PM\",\"repeat\":[%s],\"music\":true,\"active\":true}";
    Application app;

    @Before
    public void setUp() {
        // The singleton is cleared directly so that no session bound to an earlier test's
        // application is reused.
        SessionManager.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Uses the key "snoze", the same key the scheduled intents carry below. Returns null when the
     * receiver starts nothing.
     */
    Intent fire(String id, boolean snooze) {
        Intent intent = new Intent(app, AlarmReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("snoze", snooze);
        new AlarmReceiver().onReceive(app, intent);
        return shadowOf(app).getNextStartedActivity();
    }

    static List<PojoAlarmData> list(String json) {
        // The TypeToken carries the element type, which List.class alone cannot give Gson.
        return new Gson().fromJson(json, new TypeToken<List<PojoAlarmData>>() {
        }.getType());
    }

    /**
     * "position" is the alarm's index in its stored list, and "snooze" is 1 or 0. The -1 defaults
     * make a missing extra fail. The flags must be exactly FLAG_ACTIVITY_NEW_TASK.
     */
    static void assertRings(Intent ring, int position, int snooze) {
        assertEquals(WakeUpNotification.class.getName(), ring.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, ring.getFlags());
        assertEquals(position, ring.getIntExtra("position", -1));
        assertEquals(snooze, ring.getIntExtra("snooze", -1));
    }

    @Test
    public void oneTimeAlarmIsSwitchedOffAndRings() {
        new SessionManager(app).setAlarmData("[" + String.format(ALARM, "1", "") + "," + String.format(ALARM, "2", "") + "]");
        // Id "2" is the second entry, so the position is 1, and only that entry is switched off.
        assertRings(fire("2", false), 1, 0);
        List<PojoAlarmData> alarms = list(new SessionManager(app).getAlarmData());
        assertTrue(alarms.get(0).getActive());
        assertFalse(alarms.get(1).getActive());
    }

    @Test
    public void repeatingAlarmIsSetForTheNextDayAndRingsOnlyOnItsDays() {
        // Day names such as "Mon" are formatted in Locale.US, and the test runs against the real
        // clock.
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.US);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String today = "\"" + day.format(Calendar.getInstance().getTime()) + "\"";
        new SessionManager(app).setAlarmData("[" + String.format(ALARM, "1", today) + "," + String.format(ALARM, "2", "\"" + day.format(tomorrow.getTime()) + "\"") + "]");

        assertRings(fire("1", false), 0, 0);
        // Alarm 2 repeats only on tomorrow's weekday, so it starts nothing today.
        assertNull(fire("2", false));
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Both firings schedule an entry, including the one that did not ring. Each entry is set
        // for tomorrow at 12:05.
        assertEquals(2, alarmManager.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
            assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(5, at.get(Calendar.MINUTE));
            // The default of true makes a missing "snoze" extra fail.
            assertFalse(shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("snoze", true));
        }
        // A repeating alarm stays active after it rings.
        assertTrue(list(new SessionManager(app).getAlarmData()).get(0).getActive());
    }

    @Test
    public void snoozedAlarmIsSwitchedOffAndRings() {
        // Snoozed alarms live in their own list, and firing with snooze true reports snooze 1 at
        // position 1.
        new SessionManager(app).setSnoozeData("[" + String.format(ALARM, "7", "") + "," + String.format(ALARM, "8", "") + "]");
        assertRings(fire("8", true), 1, 1);
        List<PojoAlarmData> snoozed = list(new SessionManager(app).getSnoozeData());
        assertTrue(snoozed.get(0).getActive());
        assertFalse(snoozed.get(1).getActive());
    }
}
