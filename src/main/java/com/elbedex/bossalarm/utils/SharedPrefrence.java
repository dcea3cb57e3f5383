/*
 * Stores app-level flags such as tour progress, auto-start, clear state and version in a
 * SharedPreferences file separate from SessionManager's. Each setter commits right away, and each
 * getter supplies a default for unset keys, with some values wrapped in single-entry maps.
 */
package com.elbedex.bossalarm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPrefrence {
    // Shared Preferences
    SharedPreferences pref;
    /**
     * One editor is reused by every setter.
     */
    SharedPreferences.Editor editor;
    public static final String key_tour = "tour";
    public static final String key_set_alarm = "set_alarm";
    public static final String key_version = "version";
    public static final String key_setAlarm = "setAlarm";
    public static final String key_autostart = "autostart";
    public static final String key_clearData = "clear";
    public static final String clr_data = "cleardata";
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "grover";

    // Constructor
    public SharedPrefrence(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    /**
     * The tour and setAlarm flags are written in a single commit.
     */
    public void setTour(String tour,String setAlarm)
    {
        editor.putString(key_tour, tour);
        editor.putString(key_setAlarm, setAlarm);
        // commit changes
        editor.commit();
    }

    public HashMap<String, String> getTour() {
        HashMap<String, String> tourdata = new HashMap<String, String>();
        tourdata.put(key_tour, pref.getString(key_tour, "0"));
        // Defaults differ: tour reads "0" and setAlarm reads "1" when unset.
        tourdata.put(key_setAlarm, pref.getString(key_setAlarm, "1"));
        return tourdata;
    }

    public void setautostart(String  auto)
    {
        editor.putString(key_autostart, auto);
        // commit changes
        editor.commit();
    }


    public HashMap<String, String> getautostart() {
        HashMap<String, String> tourdata = new HashMap<String, String>();
        tourdata.put(key_autostart, pref.getString(key_autostart, "0"));
        return tourdata;
    }
    public void setclear(String  auto)
    {
        editor.putString(key_clearData, auto);
        // commit changes
        editor.commit();
    }

    public HashMap<String, String> getclear() {
        HashMap<String, String> tourdata = new HashMap<String, String>();
        tourdata.put(key_clearData, pref.getString(key_clearData, "0"));
        return tourdata;
    }

    public void setkey_set_alarm(int  auto)
    {
        // Stored as an int, so it must be read with getInt; reading this key with getString would
        // throw.
        editor.putInt(key_set_alarm, auto);
        // commit changes
        editor.commit();
    }

    public HashMap<String, Integer> getkey_set_alarm() {
        HashMap<String, Integer> tourdata = new HashMap<String, Integer>();
        // Defaults to 8 when unset.
        tourdata.put(key_set_alarm, pref.getInt(key_set_alarm, 8));
        return tourdata;
    }



    public void setVersion(String set)
    {

        editor.putString(key_version, set);
        // commit changes
        editor.commit();
    }

    public String getVersion()
    {
        // Defaults to "8" when no version has been saved.
        return pref.getString(key_version, "8");
    }


    public void setclr_data(String  clr)
    {
        // clr_data writes the key cleardata, which is separate from the clear key used by
        // setclear.
        editor.putString(clr_data, clr);
        // commit changes
        editor.commit();
    }

    public String getclr_data()
    {
        return pref.getString(clr_data, "0");
    }


}
