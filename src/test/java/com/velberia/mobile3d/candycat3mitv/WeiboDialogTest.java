/*
 * Checks the OAuth flow that ReceiveSpecialMessageFromGameApp starts. Types 0 and 1 load the given
 * URL in a dialog, and when the page redirects, the code query value goes back to the game under
 * the same type. An error redirect, or type 7, sends nothing.
 */
package com.velberia.mobile3d.candycat3mitv;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeiboDialogTest
{
    private static final String AUTHORIZE = "https://auth.test/oauth2/authorize?client_id=1&redirect_uri=https%3A%2F%2Fgame.test%2Fback";

    /** The game asks for OAuth; the page then redirects to the given address. */
    private static Dialog authorize(MainActivity activity, int type, String redirect)
    {
        activity.ReceiveSpecialMessageFromGameApp(type, AUTHORIZE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = Launch.find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals(AUTHORIZE, shadowOf(page).getLastLoadedUrl());
        // Calls the client directly, as the page would on navigation; true means the redirect was
        // caught.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        return dialog;
    }

    @Test
    public void theCodeGoesBackToTheGameUnderItsType()
    {
        MainActivity activity = Launch.mainActivity().get();
        ShadowLog.clear();

        // The same redirect is used for both types, so only the type number differs between the
        // two engine lines.
        Dialog sina = authorize(activity, 0, "https://game.test/back?code=XYZ");
        Dialog qq = authorize(activity, 1, "https://game.test/back?code=XYZ");

        assertFalse(sina.isShowing() || qq.isShowing());
        assertEquals(asList("SendSpecialMessageToGameApp 0 XYZ", "SendSpecialMessageToGameApp 1 XYZ"), Launch.engineLog());
    }

    @Test
    public void anErrorOrAnUnknownTypeSendsNothing()
    {
        MainActivity activity = Launch.mainActivity().get();
        ShadowLog.clear();

        authorize(activity, 0, "https://game.test/back?error_code=21330&error=access_denied");
        // The previous dialog is already dismissed, so the check below passes only if type 7
        // leaves no new dialog showing.
        activity.ReceiveSpecialMessageFromGameApp(7, AUTHORIZE);

        assertEquals(asList(), Launch.engineLog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
