/*
 * Robolectric tests of the ringing screen, starting it through an intent for one saved alarm. The
 * Stop path is checked for lock-screen flags, the shown text, and a looping player that gets
 * released on stop. The Snooze path is checked for the new snooze-list entry and its exact
 * AlarmManager broadcast.
 */
package com.elbedex.bossalarm.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.AlarmReceiver;
import com.elbedex.bossalarm.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WakeUpNotificationTest {

    Application app;

    @Before
    public void setUp() {
        // Clears SessionManager's static instance field by reflection, so an instance from one
        // test is not carried into the next test's application.
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    WakeUpNotification ring(boolean music) {
        // The stored alarm is inactive yet still rings, because the screen does not check the
        // active flag.
        new SessionManager(app).setAlarmData("[{\"id\":\"3\",\"label\":\"Wake Up Like A Boss\",\"time\":\"07:30 AM\",\"repeat\":[],\"music\":" + music + ",\"active\":false}]");
        Intent intent = new Intent(app, WakeUpNotification.class);
        intent.putExtra("position", 0);
        // snooze 0 and position 0 pick the first entry of the alarm list just saved.
        intent.putExtra("snooze", 0);
        // setup() takes the activity through create, start and resume, so onCreate has already
        // started any sound.
        return Robolectric.buildActivity(WakeUpNotification.class, intent).setup().get();
    }

    @Test
    public void ringsWithSoundUntilStopped() {
        // Registers the default alarm sound with ShadowMediaPlayer as media 1000 ms long with no
        // preparation delay, so MediaPlayer.create can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WakeUpNotification activity = ring(true);
        int overLockScreen = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        // Masking with all three flags passes only if every one of them is set.
        assertEquals(overLockScreen, activity.getWindow().getAttributes().flags & overLockScreen);
        assertEquals("07:30 AM", ((TextView) activity.findViewById(R.id.tVTime)).getText().toString());
        assertEquals("Wake Up Like A Boss", ((TextView) activity.findViewById(R.id.tVLabel)).getText().toString());
        // Taken before the click, because stopSound sets the field to null.
        MediaPlayer player = activity.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        activity.findViewById(R.id.btnStop).performClick();
        assertTrue(activity.isFinishing());
        // END is the player state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void snoozeRingsAgainAfterTheChosenMinutes() {
        // 10 minutes, in place of the 5 used when no snooze time is saved.
        new SessionManager(app).setSnoozeTime("10");
        WakeUpNotification activity = ring(false);
        // Music is off in the stored alarm, so no player exists.
        assertNull(activity.mediaPlayer);
        // before and after bracket the click, because snooze() reads the clock during it; a click
        // at T ms needs a trigger between T+600000 and T+600000 plus the click's duration.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.btnSnooze).performClick();
        long after = System.currentTimeMillis();
        assertTrue(activity.isFinishing());

        List<PojoAlarmData> snoozed = new Gson().fromJson(new SessionManager(app).getSnoozeData(), new TypeToken<List<PojoAlarmData>>() {
        }.getType());
        PojoAlarmData alarm = snoozed.get(0);
        // Exactly one entry shows the snooze list started empty and the copy was appended to it.
        assertEquals(1, snoozed.size());
        assertEquals("Wake Up Like A Boss", alarm.getLabel());
        assertFalse(alarm.getMusic());
        assertTrue(alarm.getActive());
        assertTrue(alarm.getRepeat().isEmpty());

        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent intent = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(alarm.getId(), intent.getStringExtra("id"));
        assertTrue(intent.getBooleanExtra("snoze", false));
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        assertTrue(scheduled.triggerAtTime >= before + 10 * 60 * 1000 && scheduled.triggerAtTime <= after + 10 * 60 * 1000);
        // The stored time is the trigger moment written in the same "hh:mm a" form.
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.US).format(scheduled.triggerAtTime), alarm.getTime());
    }
}
