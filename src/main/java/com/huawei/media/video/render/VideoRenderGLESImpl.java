/*
 * Renders video onto a SurfaceView with OpenGL ES, on a render thread that exists only while the
 * surface does. The SurfaceHolder callbacks create a GLThread when the surface is valid, pass size
 * changes on to it, and stop it when the surface is destroyed. drawFrame and reDraw post draw
 * requests to that thread under renderThreadLock: a texture renderer for frames, and a native
 * renderer that calls into JNIBridge. On its queue, the thread rebuilds EGL whenever a request
 * carries a different shared-context id, creates a renderer lazily, draws, and swaps buffers.
 * nativeFunctionLock guards the native handle and the flags the UI thread and render thread share.
 */
package com.huawei.media.video.render;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.media.video.VideoRender;
import com.huawei.media.video.gles.EglCore;
import com.huawei.media.video.gles.GLDrawerImpl;
import com.huawei.media.video.gles.GlUtil;
import com.huawei.media.video.utils.RunnableQueue;

import java.nio.FloatBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Render video form GLES
 *
 *
 */
public class VideoRenderGLESImpl extends SurfaceView implements VideoRender, SurfaceHolder.Callback {
    private static String TAG = "hme_engine_java";

    private boolean surfaceCreated = false;
    private boolean openGLCreated = false;
    private boolean nativeFunctionsRegistered = false;
    /**
     * Guards lnativeObject, nativeFunctionsRegistered and openGLCreated, which register/deregister
     * change on the caller's thread and NativeRenderer reads on the render thread.
     */
    private ReentrantLock nativeFunctionLock = new ReentrantLock();
    /**
     * Serializes every use of the thread field, so a draw request can't reach a GLThread that
     * surfaceDestroyed is stopping and nulling.
     */
    private ReentrantLock renderThreadLock = new ReentrantLock();
    /**
     * Zero means no native object is registered, and NativeRenderer then skips freeing native GL
     * state.
     */
    private long lnativeObject = 0;
    private GLThread thread = null;

    /**
     * Each factory is consulted only when the render thread has no renderer, so the first request
     * after a (re)initialization decides which renderer draws.
     */
    private RendererFactory nativeRendererFactory = new NativeRendererFactory();
    private RendererFactory textureRendererFactory = new TextureRendererFactory();

    public VideoRenderGLESImpl(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        // Registering this view as the callback lets the surface lifecycle create, resize and stop
        // the render thread.
        holder.addCallback(this);
        LogUtils.i(TAG, "create video render(GLES), holder=" + holder);
    }

    public void javaUpdateResFreeFlag() {
    }

    @Override
    public void drawFrame(
            int texture, boolean isOes,
            int width, int height, int rotation, boolean mirrorX, boolean mirrorY,
            long sharedContext) {
        // A frame that arrives while no render thread exists (no valid surface) is dropped
        // silently.
        renderThreadLock.lock();
        try {
            if (thread == null) {
                return;
            }

            Renderer.RenderingInput input = new Renderer.RenderingInput();
            input.isOes = isOes;
            input.rotation = rotation;
            input.sharedContext = sharedContext;
            input.texture = texture;
            input.width = width;
            input.height = height;
            input.mirrorX = mirrorX;
            input.mirrorY = mirrorY;

            thread.requestRender(textureRendererFactory, input);
        } finally {
            renderThreadLock.unlock();
        }
    }

    public void reDraw() {
        renderThreadLock.lock();
        try {
            if (thread == null) {
                return;
            }

            // This default input has sharedContext 0, so if the thread last used a non-zero shared
            // context, EGL is rebuilt without sharing before the native draw.
            Renderer.RenderingInput input = new Renderer.RenderingInput();
            thread.requestRender(nativeRendererFactory, input);
        } finally {
            renderThreadLock.unlock();
        }
    }

    @Override
    public void getRemoteSurface() {
    }

    /**
     * Registering a handle enables native drawing; openGLCreated stays as it is, so native GL is
     * created on the next draw only if it was not already created.
     */
    public void registerNativeObject(long lobject) {
        nativeFunctionLock.lock();
        try {
            lnativeObject = lobject;
            nativeFunctionsRegistered = true;
        } finally {
            nativeFunctionLock.unlock();
        }
    }

    public void deRegisterNativeObject() {
        nativeFunctionLock.lock();
        try {
            // Clearing openGLCreated makes a later registration create native GL state again, and
            // the zero handle makes NativeRenderer skip any further free.
            nativeFunctionsRegistered = false;
            openGLCreated = false;
            lnativeObject = 0;
        } finally {
            nativeFunctionLock.unlock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "enter surfaceCreated holder=" + surfaceHolder);
        // Set before taking the lock, because NativeRenderer.onDrawFrame reads it and returns
        // early while it is false.
        surfaceCreated = true;
        renderThreadLock.lock();
        try {
            if(surfaceHolder.getSurface().isValid()) {
                // Each surface gets its own GLThread; starting its queue triggers
                // onRunnableQueueStart, which initializes EGL with sharedContextId, 0 for a new
                // thread.
                thread = new GLThread(surfaceHolder);
                thread.startRunning();

                Renderer.RenderingInput input = new Renderer.RenderingInput();
                // An initial native draw request is queued right away, so the surface gets drawn
                // before any video frame arrives.
                thread.requestRender(nativeRendererFactory, input);
            }
            else {
                LogUtils.e(TAG, "surfaceHolder.getSurface() is invalid");
            }
        } catch (Exception e) {
            // Exceptions are only printed; the lock is still released in finally.
            e.printStackTrace();
        } finally {
            renderThreadLock.unlock();
        }

        LogUtils.i(TAG, "leave surfaceCreated holder=" + surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        LogUtils.i(TAG, "enter surfaceChanged w=" + width + ",h=" + height + ",holder=" + surfaceHolder);
        renderThreadLock.lock();
        try {
            // If the surface was invalid in surfaceCreated, no thread exists and the resize is
            // skipped.
            if (thread != null) {
                thread.onWindowResized(width, height);
            }
        }finally {
            renderThreadLock.unlock();
        }
        LogUtils.i(TAG, "leave surfaceChanged.");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "enter surfaceDestroyed holder=" + surfaceHolder);
        surfaceCreated = false;
        renderThreadLock.lock();
        try {
            if (thread != null) {
                LogUtils.i(TAG, "stop renderThread begin");
                // Called while holding renderThreadLock, so no new request can be posted during
                // shutdown; the thread is then dropped so later draws return early.
                thread.stopAndWaitForExit();
                thread = null;
                LogUtils.i(TAG, "stop renderThread end");
            }
        } finally {
            renderThreadLock.unlock();
        }
        LogUtils.i(TAG, "leave surfaceDestroyed holder=" + surfaceHolder);
    }

    /**
     * Owns the EGL context, window surface and current renderer; all GL work runs as runnables on
     * its RunnableQueue, and every EGL and renderer field is touched only from those runnables and
     * the queue callbacks.
     */
    static class GLThread implements RunnableQueue.Callback {
        /**
         * The id the current EGL context was created to share with; 0 means no sharing.
         */
        private long sharedContextId = 0;
        private SurfaceHolder surfaceHolder = null;
        private EglCore eglCore = null;
        private EGLSurface eglSurface = null;
        private RunnableQueue renderThread = null;
        private Renderer renderer = null;
        /**
         * The latest surface size, kept so a renderer created later starts with the right
         * dimensions.
         */
        private int viewWidth = 0;
        private int viewHeight = 0;

        GLThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
            renderThread = new RunnableQueue(this);
        }

        void startRunning() {
            renderThread.startThread();
        }

        void stopAndWaitForExit() {
            renderThread.stopThread();
            // Stops the queue, then waits with a 1000 ms bound before dropping the queue
            // reference.
            renderThread.waiting(1000);
            renderThread = null;
        }

        void requestRender(final RendererFactory factory, final Renderer.RenderingInput input) {
            renderThread.runOnThread(new Runnable() {
                @Override
                public void run() {
                    // Example: the thread holds a context for id 0 and a frame arrives with id 5;
                    // EGL is torn down and rebuilt to share with 5, and the renderer is dropped
                    // because its GL objects belonged to the old context.
                    if (input.sharedContext != sharedContextId) {
                        shutdownEGL();
                        initializeEGL(input.sharedContext);

                        if (renderer != null) {
                            renderer.onDestroyed();
                            renderer = null;
                        }
                    }

                    // The renderer gets the stored view size before its first draw, because
                    // onResize is not replayed for renderers created later.
                    if (renderer == null) {
                        renderer = factory.create();
                        renderer.onResize(viewWidth, viewHeight);
                    }
                    renderer.onDrawFrame(input);

                    // Swapping after each draw presents the frame on the window surface.
                    eglCore.swapBuffers(eglSurface);
                }
            });
        }

        void onWindowResized(final int width, final int height) {
            // Stored on the caller's thread before posting, so a renderer the queue creates later
            // starts with this size.
            viewWidth = width;
            viewHeight = height;

            renderThread.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.onResize(width, height);
                    }
                }
            });
        }

        @Override
        public void onRunnableQueueStart() {
            // Runs when the queue starts and builds the first context with the stored id, which is
            // 0 for a new GLThread.
            initializeEGL(sharedContextId);
        }

        @Override
        public void onRunnableQueueStop() {
            shutdownEGL();
        }

        private void initializeEGL(long sharedContext) {
            LogUtils.i(TAG, "initialize EGL begin " + sharedContext);
            // Tearing down first means that re-initializing never leaves a previous EglCore or
            // surface alive.
            shutdownEGL();
            sharedContextId = sharedContext;

            EGLContext eglSharedContext = null;
            // A non-zero id is turned into an EGLContext to share with; 0 creates a standalone
            // context.
            if (sharedContext != 0) {
                eglSharedContext = GlUtil.createEGLContextFromId(sharedContext);
            }
            eglCore = new EglCore(eglSharedContext, 1);

            eglSurface = eglCore.createWindowSurface(surfaceHolder);
            // If the window surface can't be created, no context is made current.
            if (null == eglSurface) {
                return;
            }
            eglCore.makeCurrent(eglSurface);
            LogUtils.i(TAG, "initialize EGL success!");
        }

        private void shutdownEGL() {
            LogUtils.i(TAG, "shutdown EGL start");
            // The renderer releases its GL objects first, while the old context is still current;
            // the reference is kept, and requestRender clears it after re-initializing.
            if (renderer != null) {
                renderer.onDestroyed();
            }

            if (eglCore != null) {
                // Detaches the context before releasing the surface and the core.
                eglCore.makeNothingCurrent();
                if (null != eglSurface) {
                    eglCore.releaseSurface(eglSurface);
                }
                eglCore.release();
                eglCore = null;
            }
            LogUtils.i(TAG, "shutdown EGL end");
        }
    }

    interface RendererFactory {
        Renderer create();
    }

    interface Renderer {
        void onDestroyed();
        void onResize(int width, int height);

        /**
         * One draw request: texture id, whether it is an OES external texture, frame size,
         * rotation in degrees, mirroring, and the EGL context id to share with.
         */
        class RenderingInput {
            public boolean isOes;
            public long sharedContext;
            public int texture;
            public int width;
            public int height;
            public int rotation;
            public boolean mirrorX;
            public boolean mirrorY;
        }

        void onDrawFrame(RenderingInput input);
    }

    class NativeRendererFactory implements RendererFactory {
        @Override
        public Renderer create() {
            return new NativeRenderer();
        }
    }

    /**
     * Delegates drawing to native code through the registered handle; native GL state is created
     * lazily at the current view size and freed on resize or destroy.
     */
    class NativeRenderer implements Renderer {
        private int viewWidth = 0;
        private int viewHeight = 0;

        @Override
        public void onDestroyed() {
            nativeFunctionLock.lock();
            try {
                if (lnativeObject != 0) {
                    JNIBridge.freeGlNative(lnativeObject);
                    openGLCreated = false;
                }
            } finally {
                nativeFunctionLock.unlock();
            }
        }

        @Override
        public void onResize(int width, int height) {
            // Freeing the native state on resize makes the next onDrawFrame recreate it at the new
            // size.
            nativeFunctionLock.lock();
            viewWidth = width;
            viewHeight = height;
            try {
                if (lnativeObject != 0) {
                    JNIBridge.freeGlNative(lnativeObject);
                    openGLCreated = false;
                }
            } finally {
                nativeFunctionLock.unlock();
            }
        }

        @Override
        public void onDrawFrame(RenderingInput input) {
            nativeFunctionLock.lock();
            try {
                if (!nativeFunctionsRegistered || !surfaceCreated) {
                    return;
                }

                // Example: after a resize to 1280x720, openGLCreated is false, so the next draw
                // calls createOpenGLNative(handle, 1280, 720); a non-zero result skips this frame
                // and the creation is retried on the next one. While the size is still 0, creation
                // waits, but drawNative is still called.
                if (!openGLCreated && viewWidth > 0 && viewHeight > 0) {
                    int ret = JNIBridge.createOpenGLNative(lnativeObject, viewWidth, viewHeight);
                    if (0 != ret) {
                        return;
                    }
                    openGLCreated = true;
                }

                JNIBridge.drawNative(lnativeObject);
            } finally {
                nativeFunctionLock.unlock();
            }
        }
    }

    class TextureRendererFactory implements RendererFactory {
        @Override
        public Renderer create() {
            return new TextureRenderer();
        }
    }

    /**
     * Draws a GL texture as an aspect-preserving quad, choosing the shader from the first frame
     * and recomputing the quad whenever the frame size changes.
     */
    static class TextureRenderer implements Renderer {
        private GLDrawerImpl drawer = null;
        /**
         * Four x,y vertex pairs in normalized device coordinates covering the whole view:
         * bottom-left, bottom-right, top-left, top-right.
         */
        private FloatBuffer drawRect = GlUtil.createFloatBuffer(new float[]{
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f
        });
        private int viewWidth = 0;
        private int viewHeight = 0;
        private int texWidth = 0;
        private int texHeight = 0;

        /**
         * Shrinks the quad along one axis so the texture keeps its aspect ratio. Example: a
         * 640x480 texture in a 1920x1080 view gives 921600 > 691200, so scale = 0.75 and x spans
         * -0.75..0.75, with bars at the sides.
         */
        void updateDrawRect(int texWidth, int texHeight, int viewWidth, int viewHeight) {
            // A non-positive size leaves the previous quad in place.
            if ((texWidth <= 0) || (texHeight <= 0) || (viewWidth <= 0) || (viewHeight <= 0)) {
                return;
            }

            // Resets to the full-view quad first, so repeated calls don't compound the scaling.
            drawRect.put(0, -1.0f);
            drawRect.put(1, -1.0f);
            drawRect.put(2, 1.0f);
            drawRect.put(3, -1.0f);
            drawRect.put(4, -1.0f);
            drawRect.put(5, 1.0f);
            drawRect.put(6, 1.0f);
            drawRect.put(7, 1.0f);

            // Cross-multiplying compares the view and texture aspect ratios without dividing.
            int viewWidthHeight = viewWidth * texHeight;
            int viewHeightWidth = viewHeight * texWidth;

            if (viewWidthHeight > viewHeightWidth) {
                float scale = (float)viewHeightWidth / (float)viewWidthHeight;
                drawRect.put(0, -scale);
                drawRect.put(2, scale);
                drawRect.put(4, -scale);
                drawRect.put(6, scale);
            }
            else if (viewWidthHeight < viewHeightWidth) {
                // The view is taller than the texture in aspect, so y is scaled, leaving bars at
                // the top and bottom.
                float scale = (float)viewWidthHeight / (float)viewHeightWidth;
                drawRect.put(1, -scale);
                drawRect.put(3, -scale);
                drawRect.put(5, scale);
                drawRect.put(7, scale);
            }
        }

        @Override
        public void onDestroyed() {
            if (drawer != null) {
                drawer.release();
                drawer = null;
            }
        }

        @Override
        public void onResize(int width, int height) {
            viewWidth = width;
            viewHeight = height;
            texWidth = 0;
            texHeight = 0;
        }

        @Override
        public void onDrawFrame(RenderingInput input) {
            String fragmentShader;
            // The shader depends on isOes of the first frame after the drawer is created; later
            // frames reuse that drawer until onDestroyed releases it.
            if (drawer == null) {
                if (input.isOes) {
                    fragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "uniform samplerExternalOES tex;\n" +
                            "varying vec2 tc;\n" +
                            "void main() {\n" +
                            "    gl_FragColor = texture2D(tex, tc); \n" +
                            "}\n";
                }
                else {
                    fragmentShader = "precision mediump float;\n" +
                            "uniform sampler2D tex;\n" +
                            "varying vec2 tc;\n" +
                            "void main() {\n" +
                            "    gl_FragColor = texture2D(tex, tc); \n" +
                            "}\n";
                }
                drawer = new GLDrawerImpl(fragmentShader);
            }

            float[] defaultVertexMatrix = GLDrawerImpl.DEFAULT_VERTEX_MATRIX;
            // Any rotation other than 90, 180 or 270 uses the default matrix.
            if (90 == input.rotation) {
                defaultVertexMatrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_90;
            }
            else if (180 == input.rotation) {
                defaultVertexMatrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_180;
            }
            else if (270 == input.rotation) {
                defaultVertexMatrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_270;
            }
            // Cloning keeps the mirroring below from changing the shared static matrices.
            defaultVertexMatrix = defaultVertexMatrix.clone();
            // Mirroring negates the nonzero entries 0 and 1 and toggles entry 2 between 0 and 1;
            // mirrorX does the same with entries 4, 5 and 6.
            if(input.mirrorY){
                if(defaultVertexMatrix[0] != 0){
                    defaultVertexMatrix[0] = -defaultVertexMatrix[0];
                }
                if(defaultVertexMatrix[1] != 0){
                    defaultVertexMatrix[1] = -defaultVertexMatrix[1];
                }
                if(defaultVertexMatrix[2] != 0){
                    defaultVertexMatrix[2] = 0;
                }else{
                    defaultVertexMatrix[2] = 1.0f;
                }
            }
            if(input.mirrorX){
                if(defaultVertexMatrix[4] != 0){
                    defaultVertexMatrix[4] = -defaultVertexMatrix[4];
                }
                if(defaultVertexMatrix[5] != 0){
                    defaultVertexMatrix[5] = -defaultVertexMatrix[5];
                }
                if(defaultVertexMatrix[6] != 0){
                    defaultVertexMatrix[6] = 0;
                }else{
                    defaultVertexMatrix[6] = 1.0f;
                }
            }

            // Clearing to opaque black each frame fills the bars the letterboxed quad leaves
            // uncovered.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // The quad is recomputed when the texture size changes or after a view resize, which
            // clears the stored texture size.
            if (input.width != texWidth || input.height != texHeight) {
                texWidth = input.width;
                texHeight = input.height;
                updateDrawRect(input.width, input.height, viewWidth, viewHeight);
                drawer.setDrawRect(drawRect);
            }
            if (input.isOes) {
                // The whole view is passed as the drawing area, and the quad in drawRect provides
                // the aspect fitting.
                drawer.drawOES(input.texture, defaultVertexMatrix, viewWidth, viewHeight, 0, 0, viewWidth, viewHeight);
            } else {
                drawer.draw(input.texture, defaultVertexMatrix, viewWidth, viewHeight, 0, 0, viewWidth, viewHeight);
            }
        }
    }
}
