package com.velberia.mobile3d.candycat3mitv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): launches the app under Robolectric, plays the start-up video and prints
 * what the screen shows while it plays and after it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    /**
     * Runs as a JUnit test but asserts nothing. It sends all log output to standard output and
     * prints the content view tree twice, before and after the main looper idles through the video
     * length, with each view's class, size and focus.
     */
    @Test
    public void start()
    {
        // Set before launch so that the start-up log lines are printed too.
        ShadowLog.stream = System.out;
        MainActivity activity = Launch.mainActivity().get();
        Dialog video = ShadowDialog.getLatestDialog();
        Launch.surfaceReady(video);
        print("while the video plays", video, activity);
        // Advances the main looper's clock by the video length, running the work posted for that
        // span, such as the end of playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launch.VIDEO_MS));
        print("after " + Launch.VIDEO_MS + " ms", video, activity);
    }

    private static void print(String when, Dialog video, MainActivity activity)
    {
        System.out.println("== screen " + when + ": start-up video dialog " + (video.isShowing() ? "showing" : "closed"));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent)
    {
        System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight() + (view.hasFocus() ? " focused" : ""));
        // Recurses depth-first, indenting each level by two more spaces.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
