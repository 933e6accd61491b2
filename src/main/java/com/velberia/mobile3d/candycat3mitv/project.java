/*
 * Empty Application subclass that adds nothing to Android's default Application.
 */
package com.velberia.mobile3d.candycat3mitv;

import android.app.Application;

public class project extends Application
{
}
