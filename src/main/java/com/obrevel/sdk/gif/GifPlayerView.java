/*
 * Decodes and shows animated GIFs on a single static background HandlerThread shared by every
 * instance. setFile queues MSG_START; handleGifMessage runs on that thread, makes the target
 * current, decodes a frame into the target's bitmap, publishes it to the view and queues MSG_FRAME
 * for the next frame. current is touched only on that thread, and frame is volatile because the
 * GIF thread writes it while onDraw reads it on the UI thread.
 */
package com.obrevel.sdk.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

import gif.GifDecoder;
import gif.GifMessageHandler;
import gif.GifSource;
import gif.GifStopper;

/**
 * Plays a GIF with gif.GifDecoder on one shared background thread and draws each frame stretched
 * over the view. Only one GIF plays at a time: starting another or stopGif ends the current one.
 */
public class GifPlayerView extends View {
    public static final int MSG_START = 0;
    public static final int MSG_FRAME = 1;

    /**
     * Created lazily by getGifHandler; every later message and delay goes through it.
     */
    private static GifMessageHandler handler;
    // Read and written only on the handler thread.
    private static GifTarget current;

    /**
     * One playback: the view it draws on, its decoder and the bitmap frames are copied into.
     */
    public static class GifTarget {
        public final GifPlayerView view;
        public final GifDecoder decoder;
        public Bitmap bitmap;

        public GifTarget(GifPlayerView view, GifDecoder decoder) {
            this.view = view;
            this.decoder = decoder;
        }
    }

    /**
     * The bitmap last published by the GIF thread; it is null until the first frame, so nothing is
     * drawn before then.
     */
    private volatile Bitmap frame;
    private final Rect dst = new Rect();

    public GifPlayerView(Context context) {
        super(context);
    }

    public GifPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Synchronized so that two views starting at once cannot create two threads; the thread is
     * started once and then kept.
     */
    private static synchronized GifMessageHandler getGifHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("GifPlayerView");
            thread.start();
            handler = new GifMessageHandler(thread.getLooper());
        }
        return handler;
    }

    public void setFile(GifSource source) {
        getGifHandler().obtainMessage(MSG_START, new GifTarget(this, new GifDecoder(source))).sendToTarget();
    }

    /**
     * Runs on the GIF thread: MSG_START reads the header and shows the first frame, MSG_FRAME the
     * next one; each frame schedules the next after the frame's delay.
     */
    public static void handleGifMessage(int what, GifTarget target) {
        if (what == MSG_START) {
            // A new start ends the previous playback and drops its queued frames before this
            // playback becomes current.
            stopGif();
            current = target;
        } else if (target != current) {
            // A MSG_FRAME queued for a playback that has since been replaced or stopped is dropped
            // here.
            return;
        }
        GifDecoder decoder = target.decoder;
        try {
            if (what == MSG_START) {
                decoder.readHeader();
                // One bitmap, sized to the GIF's logical screen, is reused for every frame of this
                // playback.
                target.bitmap = Bitmap.createBitmap(decoder.screenWidth, decoder.screenHeight, Bitmap.Config.ARGB_8888);
            }
            int[] pixels = decoder.readFrame();
            if (pixels == null) {
                // Loop count played: the last frame stays on screen.
                stopGif();
                return;
            }
            // The stride is screenWidth, so readFrame's array is read as rows of screenWidth
            // pixels and must be at least screenWidth × screenHeight long.
            target.bitmap.setPixels(pixels, 0, decoder.screenWidth, 0, 0, decoder.screenWidth, decoder.screenHeight);
            target.view.frame = target.bitmap;
            // postInvalidate is used because this code runs off the UI thread.
            target.view.postInvalidate();
            // decoder.delay is taken as milliseconds: a delay of 100 shows each frame for about
            // 100 ms.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_FRAME, target), decoder.delay);
        } catch (IOException e) {
            // A read error ends playback, and the frame last drawn stays on screen.
            stopGif();
        }
    }

    /**
     * Ends the GIF now playing, if any; runs on the GIF thread.
     */
    public static void stopGif() {
        if (current != null) {
            // Removes every queued MSG_FRAME on the shared handler.
            handler.removeMessages(MSG_FRAME);
            current.decoder.closeStream();
            current = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posted rather than run here, so the stop runs on the GIF thread after the messages
        // already queued there.
        getGifHandler().post(new GifStopper());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b = frame;
        if (b != null) {
            // The source rect is null, so the whole frame is stretched to the view's bounds
            // without keeping its aspect ratio.
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(b, null, dst, null);
        }
    }
}
