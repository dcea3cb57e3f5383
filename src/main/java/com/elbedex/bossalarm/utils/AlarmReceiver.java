/*
 * Handles an alarm broadcast by finding the alarm whose id came in the intent, updating its stored
 * state, and opening WakeUpNotification. The snooze flag in the intent picks which JSON list is
 * searched: the snooze list or the main alarm list. One-time entries are marked inactive and
 * written back. Repeating entries get their next broadcast scheduled 24 hours ahead, and they only
 * ring on listed weekdays. The list index and the list type reach the activity through intent
 * extras.
 */
package com.elbedex.bossalarm.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.elbedex.bossalarm.Activity.WakeUpNotification;
import com.elbedex.bossalarm.Pojo.PojoAlarmData;
import com.elbedex.bossalarm.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    SessionManager sessionManager;
    /**
     * position and type carry the result of the search in onReceive to the activity launch at its
     * end.
     */
    int position;
    List<PojoAlarmData> alarmData = new ArrayList<>();
    int type = 0;
    List<String> AllDays = new ArrayList<>();
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Weekday names in Calendar order, Sunday first, so DAY_OF_WEEK minus one indexes them
        // directly; repeat lists are compared against these localized strings.
        AllDays.addAll(Arrays.asList(
                context.getResources().getString(R.string.Sun),
                context.getResources().getString(R.string.Mon),
                context.getResources().getString(R.string.Tue),
                context.getResources().getString(R.string.Wed),
                context.getResources().getString(R.string.Thu),
                context.getResources().getString(R.string.Fri),
                context.getResources().getString(R.string.Sat)
        ));
        sessionManager=new SessionManager(context);
        // The id must equal a stored entry's id. On the repeating path it must also parse as an
        // int, because it doubles as the PendingIntent request code.
        final String id= intent.getStringExtra("id");
        Log.e("setAlarm ",id);
        // The extra key is spelled snoze here and where the next alarm is scheduled below; both
        // spellings must stay the same.
        if (intent.getBooleanExtra("snoze",false))
        {
            type=1;
            // type 1 means position indexes the snooze list rather than the main alarm list.
            alarmData = new Gson().fromJson(SessionManager.getInstance(context).getSnoozeData(), new TypeToken<List<PojoAlarmData>>(){}.getType());
            for (int i = 0; i <alarmData.size() ; i++)
            {
                if (id.equals(alarmData.get(i).getId()))
                {
                    position=i;

                    // A one-time snoozed alarm is switched off once it fires
                    if (alarmData.get(i).getRepeat().size()==0)
                    {
                        // A fresh copy is parsed from the same stored JSON, so index i points at
                        // the same entry; flipping active and saving the whole list persists the
                        // change.
                        List<PojoAlarmData> pojoAlarm = new Gson().fromJson(SessionManager.getInstance(MyApplication.getContext()).getSnoozeData(), new TypeToken<List<PojoAlarmData>>(){}.getType());
                        pojoAlarm.get(i).setActive(false);
                        sessionManager.setSnoozeData(new Gson().toJson(pojoAlarm));
                    }

                    break;
                }
            }
        }else
        {
            alarmData = new Gson().fromJson(SessionManager.getInstance(context).getAlarmData(), new TypeToken<List<PojoAlarmData>>(){}.getType());
            type=0;
            Calendar myCalender = Calendar.getInstance();
            // Example: on Wednesday DAY_OF_WEEK is 4, so Day is 3 and AllDays.get(3) is the Wed
            // string.
            int Day = myCalender.get(Calendar.DAY_OF_WEEK)-1;

            for (int i = 0; i <alarmData.size() ; i++)
            {
                if (id.equals(alarmData.get(i).getId())) {
                    position=i;
                    // A one-time alarm is switched off once it fires
                    if (alarmData.get(i).getRepeat().size()==0)
                    {
                        List<PojoAlarmData> pojoAlarm = new Gson().fromJson(SessionManager.getInstance(MyApplication.getContext()).getAlarmData(), new TypeToken<List<PojoAlarmData>>(){}.getType());
                        pojoAlarm.get(i).setActive(false);
                        sessionManager.setAlarmData(new Gson().toJson(pojoAlarm));
                        // After a one-time alarm is switched off the loop ends, and the activity
                        // is still launched below.
                        break;
                    }else
                    {
                        // Repeating alarm: schedule the same time for the next day
                        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
                        notificationIntent.putExtra("id",id);
                        // The rescheduled broadcast is marked as not snoozed, so it goes through
                        // this regular path again when it fires.
                        notificationIntent.putExtra("snoze",false);
                        // Integer.valueOf sits outside the try, so a non-numeric id throws here.
                        final int Id = Integer.valueOf(id);
                        Calendar cal = Calendar.getInstance();
                        // Time is stored as hh:mm followed by AM or PM; for 07:30 PM the split
                        // gives 07 and 30 PM.
                        String[] split = alarmData.get(i).getTime().trim().split("\\:");
                        cal.setTime(new Date());
                        int hour = Integer.valueOf(split[0]);
                        // Splitting 30 PM on whitespace gives the minute 30 and the marker PM.
                        String[] splt = split[1].split("\\s+");


                        // Converts to 24-hour form: 12 AM becomes 0 and PM hours other than 12
                        // gain 12, so 07:30 PM sets 19:30.
                        if (splt[1].trim().equals("AM")&&(hour==12))
                            hour=0;
                        if (splt[1].equals("PM")&&(hour!=12))
                            hour = hour + 12;

                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, Integer.valueOf(splt[0]));
                        cal.set(Calendar.SECOND, 00);
                        // Takes today's date at the stored time and adds one day, so an alarm that
                        // fires Monday at 19:30 schedules Tuesday at 19:30.
                        long time=(cal.getTimeInMillis()+(24*60*60*1000));
                        Log.e("generate ",String.valueOf(time));
                        try
                        {
                            // Using the alarm id as the request code with FLAG_UPDATE_CURRENT
                            // replaces any pending broadcast for the same alarm instead of adding
                            // another.
                            PendingIntent broadcast = PendingIntent.getBroadcast(context, Id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // Below KitKat no next alarm is set.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            {
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, broadcast);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only ring today if today is one of the repeat days
                        if (alarmData.get(i).getRepeat().contains(AllDays.get(Day)))
                        {
                            String day=AllDays.get(Day);
                            Log.e("onReceive: ",day);
                            break;
                        }else
                        {
                            // The next-day alarm is already scheduled, so leaving here skips
                            // ringing today while the daily chain continues.
                            return;
                        }
                    }
                }
            }
        }

        Intent wakeIntent = new Intent(context, WakeUpNotification.class);
        wakeIntent.putExtra("position",position);
        wakeIntent.putExtra("snooze",type);
        // Needed because a receiver's context is not an Activity.
        wakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(wakeIntent);
    }
}
