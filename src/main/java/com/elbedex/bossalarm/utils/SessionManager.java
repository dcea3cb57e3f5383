/*
 * Wraps one SharedPreferences file with getters and setters for the alarm list, snooze list,
 * wake-me-up settings, user details, music choices and counters. Lists go in and out as strings,
 * which callers serialize with Gson. Every setter writes through the instance's editor and commits
 * before returning. A lazily created static instance is offered alongside the public constructor,
 * and both read and write the same file.
 */
package com.elbedex.bossalarm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elbedex.bossalarm.Activity.MainActivity;

import java.util.HashMap;

public class SessionManager
{
    // Shared Preferences
    SharedPreferences pref;
    /**
     * Created once per instance and reused by every setter; each commit writes synchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call and reused afterwards; the context passed on later
     * calls is ignored.
     */
    static SessionManager instance;
    public static final String KEY_WAKE_UP = "Wake";
    /**
     * setType and setSnoozeData both write this key, so each replaces the other's value, and
     * getType and getSnoozeData return whichever was written last.
     */
    public static final String Snooze= "Snooze";
    public static final String SnoozeTime= "minutes";
    // Context
    Context _context;

    public static final String KEY_Genric_list = "GenrList";
    public static final String KEY_Dislike = "DislikeList";
    public static final String KEY_Genric = "Genr";
    public static final String KEY_Music = "Music";
    public static final String KEY_PlayCount = "PlayCount";

    public static final String KEY_Increment = "increment";
    public static final String KEY_Default = "default";
    public static final String KEY_WAKE_ME_UP_TIME = "Time";
    public static final String KEY_WAKE_ME_UP_REPEAT = "Repeat";

    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "grove";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * The main alarm list is kept under this key.
     */
    public static final String AlarmData = "pojoUserData";

    public static final String KEY_NickName = "NickName";
    public static final String KEY_Gender = "Gender";
    public static final String KEY_Dob = "Dob";





    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Activity is a Context, so both overloads share the same instance and keep the first context
     * they receive.
     */
    public static SessionManager getInstance(Activity activity)
    {
        if (instance == null)
        {
            instance = new SessionManager(activity);
        }
        return instance;
    }

    public static SessionManager getInstance(Context activity)
    {
        if (instance == null)
        {
            instance = new SessionManager(activity);
        }
        return instance;
    }



    public void setType(String Type)
    {
        editor.putString(Snooze, Type);
        // commit changes
        editor.commit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String nickname,String gender,String dob)
    {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing user details in pref
        editor.putString(KEY_NickName, nickname);
        editor.putString(KEY_Gender, gender);
        editor.putString(KEY_Dob, dob);

        // commit changes
        editor.commit();
    }
    public void setSnoozeTime(String Time)
    {
        editor.putString(SnoozeTime, Time);
        // commit changes
        editor.commit();
    }
    public String getSnoozeTime() {
        // Returns null until a snooze time has been saved.
        return pref.getString(SnoozeTime, null);
    }
    public void setWakeMeUP(String Time,String Repeat,String music)
    {
        // Time, repeat and music are written together in a single commit.
        editor.putString(KEY_WAKE_ME_UP_TIME, Time);
        editor.putString(KEY_WAKE_ME_UP_REPEAT, Repeat);
        editor.putString(KEY_Music, music);

        // commit changes
        editor.commit();
    }
    /**
     * Get stored session data
     * */
    public HashMap<String, String> getWakeMeUp()
    {
        // Missing values come back as null under the same key constants used for saving.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_WAKE_ME_UP_TIME, pref.getString(KEY_WAKE_ME_UP_TIME, null));
        user.put(KEY_WAKE_ME_UP_REPEAT, pref.getString(KEY_WAKE_ME_UP_REPEAT, null));
        user.put(KEY_Music, pref.getString(KEY_Music, null));
        return user;
    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NickName, pref.getString(KEY_NickName, null));
        user.put(KEY_Gender, pref.getString(KEY_Gender, null));
        user.put(KEY_Dob, pref.getString(KEY_Dob, null));
        // return user
        return user;
    }

    public void setWake(String Pojo)
    {
        editor.putString(KEY_WAKE_UP, Pojo);
        // commit changes
        editor.commit();
    }

    public String getWake() {
        return pref.getString(KEY_WAKE_UP, null);
    }

    public HashMap<String, String> getType()
    {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(Snooze, pref.getString(Snooze, null));

        return user;
    }

    /**
     * Saving an alarm list also sets the logged-in flag, so isLoggedIn turns true once any alarm
     * list has been stored.
     */
    public void setAlarmData(String pojo)
    {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing alarm data in pref
        editor.putString(AlarmData, pojo);
        // commit changes
        editor.commit();
    }
    public String getAlarmData() {
        return pref.getString(AlarmData, null);
    }



    public void setSnoozeData(String Pojo)
    {
        editor.putString(Snooze, Pojo);
        // commit changes
        editor.commit();
    }

    public String getSnoozeData() {
        return pref.getString(Snooze, null);
    }

    /**
     * Quick check for login
     * */
    public boolean isLoggedIn(){
        // Returns false until createLoginSession or setAlarmData has run, and again after
        // logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logoutUser()
    {
        // Clearing all data from Shared Preferences
        editor.clear();
        // Clearing removes every key in this file, including the alarm and snooze lists, not only
        // the login fields.
        editor.commit();
        // After logout redirect user to MainActivity
        Intent i = new Intent(_context, MainActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK lets this start even when _context is not an Activity.
        _context.startActivity(i);
    }
    public String getSelectedGenric() {
        return pref.getString(KEY_Genric, null);
    }

    public void setSelectedGenric(String Pojo)
    {
        editor.putString(KEY_Genric, Pojo);
        // commit changes
        editor.commit();
    }

    public String getGenricList() {
        return pref.getString(KEY_Genric_list, null);
    }

    public void setGenricList(String Pojo)
    {
        editor.putString(KEY_Genric_list, Pojo);
        // commit changes
        editor.commit();
    }

    public String getDislikeList() {
        return pref.getString(KEY_Dislike, null);
    }

    public void setDislikeList(String Pojo)
    {
        editor.putString(KEY_Dislike, Pojo);
        // commit changes
        editor.commit();
    }

    public String getKEY_PlayCount() {
        // The play count is stored as a string, so callers must convert it themselves; it is null
        // when unset.
        return pref.getString(KEY_PlayCount, null);
    }

    public void setKEY_PlayCount(String Pojo)
    {
        editor.putString(KEY_PlayCount, Pojo);
        // commit changes
        editor.commit();
    }

    public void setdefault(String  auto)
    {
        editor.putString(KEY_Default, auto);
        // commit changes
        editor.commit();
    }

    public HashMap<String, String> getdefault() {
        HashMap<String, String> tourdata = new HashMap<String, String>();
        // Falls back to "0" when nothing has been saved.
        tourdata.put(KEY_Default, pref.getString(KEY_Default, "0"));
        return tourdata;
    }

    public void setIncrement(String  auto)
    {
        editor.putString(KEY_Increment, auto);
        // commit changes
        editor.commit();
    }

    public HashMap<String, String> getIncrement() {
        HashMap<String, String> tourdata = new HashMap<String, String>();
        // Falls back to "0" when nothing has been saved.
        tourdata.put(KEY_Increment, pref.getString(KEY_Increment, "0"));
        return tourdata;
    }

}
