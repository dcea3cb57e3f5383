/*
 * Holds shared constants: the server base URL and token path, five int codes named for screen
 * transitions, and media folder paths on external storage.
 */
package com.elbedex.bossalarm.utils;

import android.os.Environment;

public class UrlConstants
{

    public static final String URL_BASE= "https://203.0.113.10:5011/bossAlarm/";
    public static final String Get_Token="acccess_token";
    public static final int ENTER_FROM_BOTTOM_EXIT_BOTTOM = 4;
    public static final int ENTER_FROM_LEFT_EXIT_LEFT = 5;
    public static final int ENTER_FROM_RIGHT_EXIT_RIGHT = 3;
    public static final int ENTER_FROM_RIGHT_EXIT_FADE = 2;
    public static final int ENTER_FROM_RIGHT = 6;


    /**
     * Evaluated once when the class loads.
     */
    public static final String LOCAL_STORAGE_BASE_PATH_FOR_MEDIA = Environment.getExternalStorageDirectory().toString() + "/com.elbedex.mantrame";
    /**
     * Ends with a slash so file names can be appended directly.
     */
    public static final String LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS = LOCAL_STORAGE_BASE_PATH_FOR_MEDIA + "/User/Photos/";

}
