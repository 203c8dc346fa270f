/*
 * Loads a frame animation from an XML resource of item tags into in-memory image bytes on a worker
 * thread, then plays it on an ImageView by decoding one frame at a time. loadRaw parses in the
 * background and hands the frame list to the listener on the main thread. animateRawManually then
 * shows a frame and posts a delayed message that shows the next, looping until stop removes the
 * pending messages. All playback runs through one static main-thread Handler that the first load
 * creates.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimationUtils {

    public static final String TAG = FrameAnimationUtils.class.getSimpleName();

    /**
     * Created by the first completed load; until then animateRawManually does nothing.
     */
    private static Handler handler;

    public static final int PLAY_NEXT_FRAME = 291;

    public static void loadRaw(int id, Context context, OnDrawableLoadedListener listener) {
        loadFromXml(id, context, listener);
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private static void loadFromXml(int id, Context context, OnDrawableLoadedListener listener) {
        // Filled only on the worker thread before being handed over, so the listener sees a
        // finished list; a parse error leaves just the frames read so far, possibly none.
        List<MyFrame> frames = new ArrayList<>();
        Foundation.getThreadHandle().start(() -> {
            try (XmlResourceParser xml = context.getResources().getXml(id)) {
                int type = xml.getEventType();
                while (type != XmlPullParser.END_DOCUMENT) {
                    if (type == XmlPullParser.START_TAG && xml.getName().equals("item")) {
                        frames.add(getMyFrame(context, xml));
                    }
                    type = xml.next();
                }
            } catch (IOException | XmlPullParserException e) {
                HCLog.e(TAG, e.toString());
            }
            // The handler is created once and is shared by later loads. Each next-frame message
            // carries its own frames list, so next-frame indexes are bounded by that list's size.
            initHandler(context, frames);
            // The listener runs on the main looper, where playback must start.
            handler.post(() -> {
                if(listener != null){
                    listener.onDrawableLoaded(frames);
                }
            });
        });
    }

    private static synchronized void initHandler(Context context, List<MyFrame> frames){
        if(handler == null) {
            // Uses the main looper of whichever context loads first.
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PLAY_NEXT_FRAME:
                            // arg1 holds the index of the frame just shown. The next index
                            // wraps to 0 after the last frame, which loops the animation.
                            int shownIndex = msg.arg1;
                            Object[] pair = (Object[]) msg.obj;
                            ImageView view = (ImageView) pair[0];
                            @SuppressWarnings("unchecked")
                            List<MyFrame> playFrames = (List<MyFrame>) pair[1];
                            int index = shownIndex;
                            index = index + 1;//下一帧的index
                            if (index < playFrames.size()) {
                                animateRawManually(playFrames, view, index);
                            } else {
                                animateRawManually(playFrames, view, 0);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }


    private static MyFrame getMyFrame(Context context, XmlResourceParser xml) throws IOException {
        byte[] drawable = null;
        int duration = 1000;
        for (int i = 0; i < xml.getAttributeCount(); i++) {
            if (xml.getAttributeName(i).equals("drawable")) {
                int resourceId = Integer.parseInt(xml.getAttributeValue(i).substring(1));
                InputStream in = context.getResources().openRawResource(resourceId);
                drawable = toByteArray(in);
            } else if (xml.getAttributeName(i).equals("duration")) {
                duration = xml.getAttributeIntValue(i, 1000);
            }
        }
        MyFrame myFrame = new MyFrame();
        myFrame.bytes = drawable;
        myFrame.duration = duration;
        return myFrame;
    }

    /**
     * Starts playback at frame 0; the list must not be empty, since index 0 is read directly.
     */
    public static void animateRawManually(List<MyFrame> frames, ImageView view) {
        animateRawManually(frames, view, 0);
    }

    private static void animateRawManually(List<MyFrame> frames, ImageView view, int index) {
        if(handler == null){
            return;
        }
        MyFrame myFrame = frames.get(index);
        // Decoding errors, including a null bytes array, are caught and logged, and the next frame
        // is still scheduled, so one bad frame doesn't stop the loop.
        try {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), BitmapFactory.decodeByteArray(myFrame.bytes, 0, myFrame.bytes.length)));
        } catch (Throwable e) {
            HCLog.e(TAG, e.toString());
        }
        Message message = Message.obtain();
        message.what = PLAY_NEXT_FRAME;
        message.arg1 = index;
        // The view and list travel in the message so the shared handler can drive several
        // animations at once.
        message.obj = new Object[]{view, frames};
        handler.sendMessageDelayed(message, myFrame.duration);
    }

    /**
     * Removes every pending next-frame message on the shared handler, which halts all animations,
     * not just one view; the current frame stays displayed.
     */
    public static void stop() {
        if (handler != null) {
            handler.removeMessages(PLAY_NEXT_FRAME);
        }
    }

    public interface OnDrawableLoadedListener{
        void onDrawableLoaded(List<MyFrame> frames);
    }

    /**
     * Frame payload: the encoded image bytes and how long, in milliseconds, the frame stays before
     * the next one.
     */
    public static class MyFrame {
        byte[] bytes;
        int duration;
    }

    //流转byte[]
    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        // Copies the stream in 8192-byte chunks until read returns -1; any error is logged and
        // rethrown to the caller.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while (-1 != (len = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } catch (Throwable e) {
            HCLog.e(TAG, e.toString());
            throw e;
        }
    }

}
