/*
 * Follows text between the game and the edit box. Text the game inserts appears in the box when
 * the keyboard opens, and edits made while it is open reach the engine as insertText and
 * deleteBackward. After the keyboard closes, focus moves to the first content child and edits are
 * no longer passed on.
 */
package com.velberia.mobile3d.candycat3mitv;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.velberia.textinput.KGEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest
{
    @Test
    public void typedTextReachesTheGameWhileTheKeyboardIsOpen()
    {
        MainActivity activity = Launch.mainActivity().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        KGEditText box = activity.getKGEditText();
        // Set before the keyboard opens, which is when the box receives it.
        activity.insertText("ab");

        activity.openIMEKeyboard();
        assertEquals("ab", box.getText().toString());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(box.requestFocus());

        ShadowLog.clear();
        box.append("c");
        assertEquals("abc", activity.getEditString());
        // Removing c takes abc back to ab: the common prefix is 2, so exactly one deleteBackward
        // reaches the engine.
        box.getText().delete(2, 3);
        assertEquals(asList("insertText c", "getEditString abc", "deleteBackward"), Launch.engineLog());

        activity.closeIMEKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).hasFocus());
        ShadowLog.clear();
        box.append("d");
        assertEquals(asList(), Launch.engineLog());
    }
}
