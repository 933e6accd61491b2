/*
 * Checks the start-up video dialog. Once its surface is ready it plays through a MediaPlayer, and
 * it closes when playback ends, on a touch, or when the file cannot be found. Players are captured
 * as Robolectric creates them, so players.get(0) is the dialog's player.
 */
package com.velberia.mobile3d.candycat3mitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartUpVideoDialogTest
{
    private final List<MediaPlayer> players = new ArrayList<>();

    private Dialog playStartUpVideo()
    {
        // Registered before launch so that the player is captured when it is created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity activity = Launch.mainActivity().get();
        Dialog video = ShadowDialog.getLatestDialog();
        Launch.surfaceReady(video);

        Uri uri = Uri.parse("android.resource://com.velberia.mobile3d.candycat3mitv/2131034112");
        assertEquals(DataSource.toDataSource(activity, uri), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        return video;
    }

    @Test
    public void theVideoPlaysUntilItEnds()
    {
        Dialog video = playStartUpVideo();

        // Half the reported duration: playback is still running, so the dialog stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launch.VIDEO_MS / 2));
        assertTrue(video.isShowing());
        // The second half reaches VIDEO_MS, playback completes and the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launch.VIDEO_MS / 2));
        assertFalse(video.isShowing());
    }

    @Test
    public void aTouchClosesTheVideo()
    {
        Dialog video = playStartUpVideo();

        // A single ACTION_DOWN at (5, 5) is enough; no up event is sent.
        video.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));

        assertFalse(video.isShowing());
        // Closing also stops the player, not only the dialog.
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void aMissingFileSaysSoAndCloses()
    {
        // Built directly with a path that does not exist; the toast and the close are checked only
        // after surfaceReady.
        Dialog video = new StartUpVideoDialog(Launch.mainActivity().get(), "/no/such/video.mp4");
        video.show();
        Launch.surfaceReady(video);

        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isShowing());
    }
}
