/*
 * Stand-in for NVIDIA's GLES2 activity framework, which no registry here serves. GL does not run
 * here: the game view is a plain focusable View that drives the same callbacks.
 */
package com.nvidia.devtech;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class NvGLES2Activity extends Activity
{
    protected boolean wantsMultitouch = false;
    protected View view = null;

    public abstract boolean init();
    public abstract boolean framemove();
    public abstract boolean render();
    public abstract void cleanup();
    public abstract void onResize(int width, int height, float density, int orientation);
    public abstract boolean multitouchEvent(int action, int count, float[] points, int actionIndex, MotionEvent event);
    public abstract boolean keyEvent(int action, int keyCode, KeyEvent event);
    public abstract boolean inputEvent(int action, float x, float y, MotionEvent event);
    public abstract void GameBecomeActive();
    public abstract void GameResignActive();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        view = new View(this)
        {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh)
            {
                onResize(w, h, getResources().getDisplayMetrics().density, getResources().getConfiguration().orientation);
            }

            @Override
            protected void onDraw(Canvas canvas)
            {
                framemove();
                render();
            }
        };
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        GameBecomeActive();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        GameResignActive();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cleanup();
    }
}
