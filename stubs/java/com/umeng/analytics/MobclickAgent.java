/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves. It records sessions and
 * events in the log (tag MobclickAgent) while debug mode is on, and reads the online parameters
 * that the service delivered to this device from the app's SharedPreferences.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
    private static final String TAG = "MobclickAgent";
    /** The file that keeps the online parameters delivered to this device. */
    public static final String ONLINE_CONFIG_PREFS = "umeng_online_config";
    private static boolean sDebugMode = false;

    public static void setDebugMode(boolean debugMode)
    {
        sDebugMode = debugMode;
    }

    public static void onResume(Context context)
    {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context)
    {
        record("onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String event)
    {
        record("onEvent " + event);
    }

    public static void onEvent(Context context, String event, String label)
    {
        record("onEvent " + event + " label=" + label);
    }

    public static String getConfigParams(Context context, String key)
    {
        return context.getSharedPreferences(ONLINE_CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void record(String message)
    {
        if (sDebugMode)
        {
            Log.d(TAG, message);
        }
    }
}
