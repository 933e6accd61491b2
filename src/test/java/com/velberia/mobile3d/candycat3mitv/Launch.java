/*
 * Test helpers that start MainActivity under Robolectric with the device state it needs, collect
 * the lines logged under the tag PROJECT, fire the surface callbacks of a dialog's video view, and
 * search a view tree by type. surfaceReady needs a dialog whose view tree holds a SurfaceView.
 */
package com.velberia.mobile3d.candycat3mitv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** Launches the app as Android would, and plays the device's part. */
final class Launch
{
    /**
     * Duration the fake media player reports for the start-up video; tests idle the main looper by
     * this much to reach its end.
     */
    static final int VIDEO_MS = 1000;

    /** A TV with storage mounted that knows the start-up video; the controller holds the resumed MainActivity. */
    static ActivityController<MainActivity> mainActivity()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Built from the package name and the raw resource id, so it must equal the URI given to
        // MediaPlayer, or the shadow player has no media info registered for it.
        Uri video = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.mitv_flash);
        // MediaInfo(VIDEO_MS, 0) is the duration in milliseconds and a preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video), new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
        // setup drives create, start, postCreate, resume and visible in one call.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** What the engine stand-in logged. */
    static List<String> engineLog()
    {
        // Messages only, in the order logged; a ShadowLog.clear in a test drops the earlier ones.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PROJECT"))
        {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The device tells the dialog that its video surface is ready. */
    static void surfaceReady(Dialog dialog)
    {
        // The first SurfaceView found in a depth-first search of the dialog's window is used.
        SurfaceView surface = find(dialog.getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calls surfaceCreated on each registered callback, as the system would once the surface
        // exists; no size-change or destroy callback is sent.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
        {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Preorder, depth-first: the view itself is checked before its children, and the children in
     * index order. Gives null when no view in the tree matches.
     */
    static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        // The instanceof test in the loop condition makes leaf views skip the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
