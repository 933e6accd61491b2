/*
 * An EditText with only the one-argument Context constructor, adding no behavior.
 */
package com.velberia.textinput;

import android.content.Context;
import android.widget.EditText;

/**
 * 软键盘输入所用的编辑框
 */
public class KGEditText extends EditText {

    public KGEditText(Context context) {
        super(context);
    }
}
