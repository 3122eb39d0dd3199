/*
 * Shows decoded camera video on an Android surface. As an AVListener it receives each frame
 * through updateVideoFrame, and drawBitmap locks the surface canvas, clears it, scales the frame
 * to the screen width with a height factor chosen by orientation, centres it vertically and posts
 * it. surfaceChanged and drawBitmap both synchronise on this view, so a size change never overlaps
 * a frame being drawn. The latest frame handed in is kept and can be read back with getBitmap.
 */
package com.pribeto.look.liveview.model;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.liveview.util.LogUtil;

public class Monitor extends SurfaceView implements SurfaceHolder.Callback, AVListener {

    private static final String TAG = Monitor.class.getSimpleName();
    private final Paint mPaint = new Paint();

    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private Rect mRect = new Rect(0, 0, 10, 10);

    /**
     * Last frame passed to drawBitmap, including null.
     */
    private Bitmap mBitmap;
    private int mWidth = 10;
    private int mHeight = 10;

    public Monitor(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mWidth != w || mHeight != h) {
            mWidth = w;
            mHeight = h;
            synchronized (this) {
                // Updated under the same lock drawBitmap holds, so a redraw cannot see a half-set
                // rectangle.
                mRect.set(0, 0, w, h);
            }
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void updateVideoFrame(Object sender, Bitmap video) {

        drawBitmap(video);
    }

    @Override
    public void updateAVInfo(Object sender, int code, int arg1, int arg2) {
    }

    public void drawBitmap(Bitmap bitmap) {

        // Stored before the lock and before drawing, so getBitmap returns the newest frame even if
        // the surface was not ready to show it.
        mBitmap = bitmap;
        synchronized (this) {

            try{
                // lockCanvas returns null while the surface is not available, in which case
                // nothing is drawn or posted and the frame is skipped.
                Canvas canvas = mSurfaceHolder.lockCanvas(null);
                if (canvas != null) {
                    // Clearing first removes the previous frame, so a null bitmap leaves the
                    // surface blank.
                    canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

                    if (bitmap != null) {
                        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int screenWidth = size.x;
                        int screenHeight = size.y;

                        int orientation = getResources().getConfiguration().orientation;

                        if (LogUtil.isLoggable(TAG, Log.DEBUG, YaleLookLiveView.isLoggingEnabled())) {
                            Log.d(TAG, String.format("Orientation: %d", orientation));
                            Log.d(TAG, String.format("Screen width: %d", screenWidth));
                            Log.d(TAG, String.format("Screen height: %d", screenHeight));
                            Log.d(TAG, String.format("Bitmap width: %d", bitmap.getWidth()));
                            Log.d(TAG, String.format("Bitmap height: %d", bitmap.getHeight()));
                        }

                        // The width always fills the screen, so with a 1080-wide screen and a
                        // 640-wide frame xScaleFactor is 1.6875.
                        float xScaleFactor = ((float) screenWidth) / bitmap.getWidth();
                        float yScaleFactor;

                        // fix the y scale factor if we're in portrait mode
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            yScaleFactor = ((float) screenHeight) / bitmap.getHeight();
                        } else if (screenWidth > bitmap.getWidth()) {
                            if (LogUtil.isLoggable(TAG, Log.DEBUG, YaleLookLiveView.isLoggingEnabled()))
                                Log.d(TAG, "Screen width is greater than bitmap width");
                            // In portrait with a frame narrower than the screen, the height factor
                            // is divided by the width factor: 1920 / 360 / 1.6875 is about 3.16,
                            // giving a 1080 by 1137 image.
                            yScaleFactor = (((float) screenHeight) / bitmap.getHeight() / xScaleFactor);
                        } else {
                            // Here the frame fills the screen height exactly, as in landscape,
                            // where a 640 by 360 frame on a 1920 by 1080 screen scales by 3 in
                            // both directions.
                            yScaleFactor = ((float) screenHeight) / bitmap.getHeight();
                        }

                        if (LogUtil.isLoggable(TAG, Log.DEBUG, YaleLookLiveView.isLoggingEnabled())) {
                            Log.d(TAG, String.format("xScaleFactor: %.2f", xScaleFactor));
                            Log.d(TAG, String.format("yScaleFactor: %.2f", yScaleFactor));
                        }

                        Bitmap canvasBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * xScaleFactor), (int) (bitmap.getHeight() * yScaleFactor), true);
                        // centre the scaled bitmap vertically within this view
                        float y = (getHeight() / 2.0f) - (canvasBitmap.getHeight() / 2.0f);

                        if (LogUtil.isLoggable(TAG, Log.DEBUG, YaleLookLiveView.isLoggingEnabled())) {
                            Log.d(TAG, String.format("canvasBitmap.getWidth(): %d", canvasBitmap.getWidth()));
                            Log.d(TAG, String.format("canvasBitmap.getHeight(): %d", canvasBitmap.getHeight()));
                            Log.d(TAG, String.format("y: %.2f", y));
                        }

                        // Drawn at the left edge, since the scaled width matches the screen width.
                        canvas.drawBitmap(canvasBitmap, 0, y, mPaint);
                    } else {
                        if (LogUtil.isLoggable(TAG, Log.DEBUG, YaleLookLiveView.isLoggingEnabled())) {
                            Log.d(TAG, "Bitmap null");
                        }
                    }

                    // Posting inside the non-null check pairs each successful lockCanvas with one
                    // unlock.
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            } catch(IllegalStateException ise) {
                // The surface can be released while a frame is being drawn; the error is only
                // logged when logging is enabled, and that frame is lost.
                if (LogUtil.isLoggable(TAG, Log.ERROR, YaleLookLiveView.isLoggingEnabled()))
                    Log.e(TAG, "IllegalStateException within Monitor", ise);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
