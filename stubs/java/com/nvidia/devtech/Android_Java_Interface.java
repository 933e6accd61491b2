/*
 * Stand-in for the bridge of NVIDIA's GLES2 activity framework, which no registry here serves:
 * it keeps the activity that the native side calls back into.
 */
package com.nvidia.devtech;

import android.app.Activity;

public class Android_Java_Interface
{
    static Activity mActivity = null;

    public static void SetInstance(Activity activity)
    {
        mActivity = activity;
    }
}
