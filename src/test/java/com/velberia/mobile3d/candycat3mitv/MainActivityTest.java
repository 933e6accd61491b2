/*
 * Checks MainActivity through its effects under Robolectric: the views and dialog after launch,
 * the toast when storage is missing, which lifecycle steps reach the engine and analytics, how
 * touches and keys are passed on, and the double back press. Engine calls are read from
 * Launch.engineLog, so each test that compares them clears the log after launch.
 */
package com.velberia.mobile3d.candycat3mitv;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velberia.textinput.KGEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startShowsTheVideoOverTheGameViewAndTheEditBox()
    {
        MainActivity activity = Launch.mainActivity().get();

        assertTrue(activity.getApplication() instanceof project);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartUpVideoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The second child of the content frame is a layout holding a full-width view at index 0
        // and the edit box at index 1.
        LinearLayout layout = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getChildAt(0).getLayoutParams().width);
        assertTrue(layout.getChildAt(1) instanceof KGEditText);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // "init" in the engine log shows init ran during creation.
        assertTrue(Launch.engineLog().contains("init"));
        // No toast at all: the storage warning checked in the next test must not appear when
        // storage is mounted.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithoutStorageSaysSo()
    {
        // Set before building, and Launch.mainActivity is not used because it would mount storage
        // again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals("SD卡不可用，程序即将退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesTheGameAndAnalytics()
    {
        ActivityController<MainActivity> controller = Launch.mainActivity();
        // Drops the launch lines so the log holds only what the lifecycle calls below produce.
        ShadowLog.clear();

        controller.pause();
        controller.resume();
        controller.pause().stop().destroy();

        // Launch already resumed once, so the first pause gives GameResignActive; stop adds
        // nothing, and destroy adds cleanup.
        assertEquals(asList("GameResignActive", "GameBecomeActive", "GameResignActive", "cleanup"), Launch.engineLog());
        // The MobclickAgent stub logs only in debug mode, so these lines also show the activity
        // turned debug mode on.
        assertEquals("onPause " + MainActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertEquals("onResume " + MainActivity.class.getName(), ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
    }

    /**
     * One pointer per x,y pair in xy, with pointer ids 0, 1, ... in order; an odd trailing value
     * is ignored.
     */
    private static MotionEvent touch(int action, float... xy)
    {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all 0, and x and y precision are 1.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachTheGameAsPackedPoints()
    {
        MainActivity activity = Launch.mainActivity().get();
        // Pointer index 1 packed into the action bits, so ACTION_POINTER_DOWN | secondFinger means
        // the second finger went down.
        int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        ShadowLog.clear();

        activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | secondFinger, 10, 20, 30, 40));
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
        activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | secondFinger, 11, 21, 31, 41));
        activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 12, 22));
        activity.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 12, 22));

        // Each event logs its pointer count, then one line per pointer with a code: 3 for the
        // pointer going down, 1 for the one going up, 2 for all others. The cancel adds no lines.
        assertEquals(asList(
                "onTouch count=1", "onTouch id=0 event=3 x=10.0 y=20.0",
                "onTouch count=2", "onTouch id=0 event=2 x=10.0 y=20.0", "onTouch id=1 event=3 x=30.0 y=40.0",
                "onTouch count=2", "onTouch id=0 event=2 x=11.0 y=21.0", "onTouch id=1 event=2 x=31.0 y=41.0",
                "onTouch count=2", "onTouch id=0 event=2 x=11.0 y=21.0", "onTouch id=1 event=1 x=31.0 y=41.0",
                "onTouch count=1", "onTouch id=0 event=2 x=12.0 y=22.0"), Launch.engineLog());
    }

    @Test
    public void gameKeysGoToTheGameOthersTakeTheDefaultPath()
    {
        MainActivity activity = Launch.mainActivity().get();
        ShadowLog.clear();

        // Back, Enter and D-pad left each count as handled and each reaches the engine's keyEvent
        // once.
        for (int keyCode : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_LEFT })
        {
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        }
        // The result for volume up is not checked; only its absence from the log below is.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        // action 0 is ACTION_DOWN; 4, 66 and 21 are Android's key codes for back, enter and D-pad
        // left.
        assertEquals(asList("keyEvent action=0 keyCode=4", "keyEvent action=0 keyCode=66", "keyEvent action=0 keyCode=21"), Launch.engineLog());
    }

    @Test
    public void secondBackWithinTwoSecondsEndsTheProcess()
    {
        MainActivity activity = Launch.mainActivity().get();

        activity.onBackPressed();
        assertEquals("再按一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // No Robolectric clock time passes between the presses, so this counts as the second one;
        // ShadowProcess only records the kill.
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
