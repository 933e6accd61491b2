/*
 * Stand-in for the Umeng update SDK, which no registry here serves; there is no update server
 * here, so the check finds no newer version.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent
{
    public static void update(Context context)
    {
        Log.d("UmengUpdateAgent", "update check for " + context.getPackageName() + ": no newer version");
    }
}
