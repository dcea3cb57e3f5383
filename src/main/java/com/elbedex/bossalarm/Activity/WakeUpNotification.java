/*
 * Full-screen ringing screen for one saved alarm. It reads either the alarm list or the snooze
 * list as JSON from SessionManager and takes the entry at the "position" extra. It shows that
 * entry's time and label, and loops the default alarm sound when the entry's music flag is on.
 * Either button stops the sound and closes the screen. Snooze first appends a one-time copy of the
 * alarm to the snooze list and schedules an exact wake-up broadcast to AlarmReceiver for it.
 */
package com.elbedex.bossalarm.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.elbedex.bossalarm.utils.AlarmReceiver;
import com.elbedex.bossalarm.utils.GlobalFunctions;
import com.elbedex.bossalarm.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WakeUpNotification extends AppCompatActivity implements View.OnClickListener {
    TextView tVTime, tVLabel;
    Button btnSnooze, btnStop;
    SessionManager sessionManager;
    PojoAlarmData pojoAlarmData;
    /**
     * Null whenever no sound is playing: it is never created when music is off, and stopSound sets
     * it back to null.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown over the lock screen, and wakes the screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_wake_up_notification);
        tVTime = (TextView) findViewById(R.id.tVTime);
        tVLabel = (TextView) findViewById(R.id.tVLabel);
        btnSnooze = (Button) findViewById(R.id.btnSnooze);
        btnStop = (Button) findViewById(R.id.btnStop);

        sessionManager = new SessionManager(this);
        // snooze 1: the alarm is in the snooze list, 0: in the alarm list
        String data = getIntent().getIntExtra("snooze", 0) == 1 ? sessionManager.getSnoozeData() : sessionManager.getAlarmData();
        List<PojoAlarmData> pojoAlarmDatas = new Gson().fromJson(data, new TypeToken<List<PojoAlarmData>>() {
        }.getType());
        // The position indexes whichever list was chosen above, so the sender must count in that
        // same list; both extras default to 0, which means the first entry of the alarm list.
        pojoAlarmData = pojoAlarmDatas.get(getIntent().getIntExtra("position", 0));
        tVTime.setText(pojoAlarmData.getTime());
        tVLabel.setText(pojoAlarmData.getLabel());

        btnSnooze.setOnClickListener(this);
        btnStop.setOnClickListener(this);

        if (pojoAlarmData.getMusic()) {
            mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            // Looping keeps the alarm ringing until a button or onDestroy releases the player.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Only Snooze schedules anything; both buttons then go on to stop the sound and finish.
        if (v.getId() == R.id.btnSnooze) {
            snooze();
        }
        stopSound();
        finish();
    }

    // Rings again after the snooze length chosen in Settings, as a one-time entry of the snooze list
    void snooze() {
        String minutes = sessionManager.getSnoozeTime();
        Calendar cal = Calendar.getInstance();
        // An empty setting means 5 minutes; otherwise the stored text is parsed, so "10" at 07:30
        // AM gives 07:40 AM, and text that is not a number throws NumberFormatException.
        cal.add(Calendar.MINUTE, TextUtils.isEmpty(minutes) ? 5 : Integer.valueOf(minutes));
        int id = GlobalFunctions.getIncrement(this);

        PojoAlarmData snoozed = new PojoAlarmData();
        snoozed.setId(String.valueOf(id));
        snoozed.setLabel(pojoAlarmData.getLabel());
        snoozed.setMusic(pojoAlarmData.getMusic());
        // Stored in the same "hh:mm a" form as alarm times, with no date, so the list entry
        // carries only the clock time; the exact moment lives in the AlarmManager entry below.
        snoozed.setTime(new SimpleDateFormat("hh:mm a", Locale.US).format(cal.getTime()));
        snoozed.setRepeat(new ArrayList<String>());
        snoozed.setActive(true);
        List<PojoAlarmData> snoozeDatas = new Gson().fromJson(sessionManager.getSnoozeData(), new TypeToken<List<PojoAlarmData>>() {
        }.getType());
        // When nothing is saved yet the JSON parses to null, so the first snooze starts a new
        // list.
        if (snoozeDatas == null) {
            snoozeDatas = new ArrayList<>();
        }
        snoozeDatas.add(snoozed);
        sessionManager.setSnoozeData(new Gson().toJson(snoozeDatas));

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(this, AlarmReceiver.class);
        notificationIntent.putExtra("id", String.valueOf(id));
        // The broadcast carries the new id and "snoze" set to true; WakeUpNotificationTest reads
        // both extras back.
        notificationIntent.putExtra("snoze", true);
        // Using the new id as the request code gives each snooze its own PendingIntent, as long as
        // ids differ, so FLAG_UPDATE_CURRENT does not overwrite another snooze's extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time even while the
        // device sleeps or is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
    }

    void stopSound() {
        if (mediaPlayer != null) {
            // Releasing frees the player; nulling the field lets onDestroy call this again after a
            // button already has, without touching a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the screen being destroyed without a button press.
        stopSound();
    }
}
