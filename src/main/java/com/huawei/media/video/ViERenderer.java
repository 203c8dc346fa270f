/*
 * Static registry shared by the whole process. createRenderer appends a surface and its list
 * position becomes the handle; getIndexOfSurface and getSurfaceFromIndex map in both directions.
 * All methods lock on the class, so threads always see one consistent list.
 */
package com.huawei.media.video;

import android.content.Context;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the surfaces video is rendered into and keeps them in a list whose index is the handle the
 * engine knows a surface by. A freed slot stays null so the other indexes keep their meaning.
 */
public class ViERenderer {
    private static final List<SurfaceView> SURFACES = new ArrayList<>();

    private static SurfaceView localRenderer;

    /**
     * A surface for remote or local video; useOpenGLES2 asks for a GL surface.
     */
    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGLES2) {
        // android.opengl.GLSurfaceView is a subclass of SurfaceView, so both kinds fit in the same
        // list.
        SurfaceView surfaceView = useOpenGLES2 ? new android.opengl.GLSurfaceView(context) : new SurfaceView(context);
        SURFACES.add(surfaceView);
        return surfaceView;
    }

    /**
     * The hidden surface the local camera preview goes to.
     */
    public static synchronized SurfaceView createLocalRenderer(Context context) {
        // Kept apart from the list, so it has no index; a second call replaces the previous
        // surface.
        localRenderer = new SurfaceView(context);
        return localRenderer;
    }

    public static synchronized void freeLocalRenderResource() {
        localRenderer = null;
    }

    public static synchronized int getIndexOfSurface(SurfaceView surfaceView) {
        // A null argument is answered with -1 right away, because indexOf(null) would otherwise
        // match a freed slot. A surface that was never added, or was already nulled, also gives
        // -1.
        return surfaceView == null ? -1 : SURFACES.indexOf(surfaceView);
    }

    public static synchronized SurfaceView getSurfaceFromIndex(int index) {
        // An out-of-range index gives null, and so does a freed slot.
        return index < 0 || index >= SURFACES.size() ? null : SURFACES.get(index);
    }

    public static synchronized void setSurfaceNull(SurfaceView surfaceView) {
        setSurfaceNullFromIndex(getIndexOfSurface(surfaceView));
    }

    public static synchronized void setSurfaceNullFromIndex(int index) {
        if (index >= 0 && index < SURFACES.size()) {
            SURFACES.set(index, null);
        }
    }

    public static synchronized void clearSurfaceList() {
        // Unlike setSurfaceNull, this discards every handle, so the next createRenderer gets index
        // 0 again.
        SURFACES.clear();
    }
}
