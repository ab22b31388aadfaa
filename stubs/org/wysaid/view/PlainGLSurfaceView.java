package org.wysaid.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Part of the GPU image library's stand-in: the base of its two views. No GL thread runs behind
 * it, so the holder's events go nowhere and the view draws itself.
 */
abstract class PlainGLSurfaceView extends GLSurfaceView {

    PlainGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // Calls finishDrawing at once, where GLSurfaceView first waits for its GL thread to render
        // a frame.
        finishDrawing.run();
    }
}
