/*
 * Keeps the text the game already has and, after each edit, sends only the difference. It finds
 * the longest common prefix of the old and new text, deletes every old character past it, then
 * inserts the new tail.
 */
package com.velberia.textinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.velberia.mobile3d.candycat3mitv.MainActivity;

/**
 * 将编辑框中的改动转发给游戏：新增的文本交给 insertText，每个删除的字符交给一次 deleteBackward
 */
public class KGTextInputWraper implements TextWatcher {

    private final MainActivity mMainActivity;
    private String mOriginText = "";

    public KGTextInputWraper(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    /** The text that the game already has. */
    public void setOriginText(String originText) {
        mOriginText = originText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int nSame = 0;
        // Example: old "abc" and new "abd" give nSame 2, so one deleteBackward and then
        // insertText("d").
        while (nSame < text.length() && nSame < mOriginText.length() && text.charAt(nSame) == mOriginText.charAt(nSame)) {
            nSame++;
        }
        for (int i = nSame; i < mOriginText.length(); i++) {
            mMainActivity.deleteBackward();
        }
        if (nSame < text.length()) {
            mMainActivity.insertText(text.substring(nSame));
        }
        // The next edit is compared against this text, so skipping it would repeat deletes and
        // inserts.
        mOriginText = text;
    }
}
