/*
 * GL surface that renders one conference view by calling into Conference's native renderer on the
 * GL thread: it initialises on surface creation, resizes on a size change, and runs pre-draw then
 * draw on every frame. Annotation settings from the UI become ConfInstance.annotControl messages
 * tagged with this view's viewType. setConf and setViewType must be called before rendering or
 * annotating has any effect, because both paths need the conf handle and the view type.
 */
package com.huawei.media.data;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The surface a shared screen or whiteboard of the data conference is drawn on; the drawing itself
 * is done by the native renderer of the conference. Gestures go to the detector the owner sets.
 */
public class ConfGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private ConfInstance conf;

    private GestureDetector gestureDetector;

    /**
     * Sent with every render and annotation call, so the native side knows which component's view
     * this surface is.
     */
    private int viewType;

    private int width;

    private int height;

    private float scaleFactor = 1.0F;

    private int offsetBoundary;

    public ConfGLView(Context context) {
        super(context);
        // Asks for an OpenGL ES 2.0 context; this must come before setRenderer, which starts the
        // render thread.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public void setConf(ConfInstance conf) {
        this.conf = conf;
    }

    public void setGD(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** Draws the current content again. */
    public void update() {
        requestRender();
    }

    /** 0 shows the shared content, 3 lets the user annotate it. */
    public void setMode(int mode) {
        annot("AnnotSetMode", "mode", mode);
    }

    public void setAnnotState(int state) {
        annot("AnnotSetState", "state", state);
    }

    public void setAnnotType(int type, int subType, int flag) {
        annot("AnnotSetType", "type", type, "subType", subType, "flag", flag);
    }

    public void setUserId(int userId) {
        annot("AnnotSetUser", "userId", userId);
    }

    public void clearAllAnnot() {
        annot("AnnotClear");
    }

    public void clearAllAnnot(int userId) {
        annot("AnnotClear", "userId", userId);
    }

    /**
     * Annotation calls made before setConf are dropped, not queued.
     */
    private void annot(String type, Object... keyValues) {
        if (conf != null) {
            conf.annotControl(viewType, type, keyValues);
        }
    }

    /** Zoom of the shared content, 1 when shown whole. */
    public float GetScaleFactor() {
        return scaleFactor;
    }

    /** 1 at the left edge of the content, -1 at the right edge, 0 otherwise. */
    public int GetOffsetBoundary() {
        return offsetBoundary;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first; the base handling runs only when there is no detector
        // or it does not consume the event.
        return gestureDetector != null && gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread whenever a context is created, including when it is recreated
        // after loss, so the native render state is set up again; it needs no conf.
        Conference.getInstance().confRenderInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is stored so that onDrawFrame can pass it to the native side on every frame.
        this.width = width;
        this.height = height;
        if (conf != null) {
            // A resize that arrives before setConf is only stored; the native side then first sees
            // the size through onDrawFrame's arguments.
            Conference.getInstance().confRenderResize(conf.getConfHandle(), viewType, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (conf != null) {
            // Pre-draw must come before draw. Both get a scale of 1.0 and the size from the last
            // onSurfaceChanged, and nothing is drawn until a conf is set.
            Conference.getInstance().confRenderPreDraw(conf.getConfHandle(), viewType, 1.0F, width, height);
            Conference.getInstance().confRenderDraw(conf.getConfHandle(), viewType, 1.0F, width, height, 0);
        }
    }
}
