/*
 * Plays an animated Movie decoded from a raw resource inside an ImageView, falling back to normal
 * ImageView drawing when no movie is set. Playback is driven by onDraw: each call derives
 * movieTime from uptime since movieStart, draws that frame stretched by scaleX and scaleY, and
 * schedules the next redraw through invalidateIfVisible. The redraw loop therefore runs only while
 * the visible flag is true, which the layout, visibility and screen-state callbacks keep current;
 * setPaused stops or restarts the clock without losing the position.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obrevel.sdk.R;

//自定义从Gif 布局读取
public class GifView extends ImageView {
    public Movie movie;
    public long movieStart;
    public int movieResId;
    public int movieTime;
    public volatile boolean paused;
    public float scaleX;
    public float scaleY;
    public boolean visible = true;

    public GifView(final Context context) {
        this(context, null);
    }

    public GifView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.styleable.CustomTheme_gifViewStyle);
    }

    public GifView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The view is forced onto a software layer here and again whenever the scale is
        // recomputed.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle,
                R.style.Widget_GifView);
        movieResId = a.getResourceId(R.styleable.GifView_gif, -1);
        paused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();

        // -1 marks an absent gif attribute, so no movie is decoded.
        if (movieResId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(movieResId));
        }
    }

    /**
     * Pause or resume the movie.
     *
     * @param paused
     */
    public void setPaused(final boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Back-dating the start keeps the position: with movieTime 500 and uptime 10000,
            // movieStart becomes 9500, so the next frame resumes at 500.
            movieStart = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    public void updateScale() {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // The scales change only when both sizes are positive; otherwise the previous values,
            // 0 at first, stay in use.
            if (movieHeight > 0 && movieWidth > 0 && h > 0 && w > 0) {
                scaleX = w * 1.0f / movieWidth;
                scaleY = h * 1.0f / movieHeight;
            }
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateScale();
    }

    /**
     * Set the movie
     *
     * @param movie
     * @see #setMovieResource(int)
     */
    public void setMovie(final Movie movie) {
        this.movie = movie;
        if (movie != null) {
            updateScale();
            // Clearing the background and bitmap leaves only the movie frames visible; a null
            // movie leaves them as they were.
            setBackgroundDrawable(null);
            setImageBitmap(null);
            setBackgroundResource(0);
        }
        invalidateIfVisible();
    }

    /**
     * Set the current time of the movie
     *
     * @param time
     */
    public void setMovieTime(final int time) {
        // Takes effect while paused; when playing, the next onDraw overwrites movieTime from the
        // clock.
        this.movieTime = time;
        invalidate();
    }

    /**
     * Set movie resource and decode it into the movie
     *
     * @param movieResId
     * @see #setMovie(Movie)
     */
    public void setMovieResource(final int movieResId) {
        this.movieResId = movieResId;
        setMovie(Movie.decodeStream(getResources().openRawResource(this.movieResId)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();

                // 0 serves as the not-yet-started marker.
                if (movieStart == 0) // first time
                    movieStart = now;

                int duration = movie.duration();
                // A movie reporting no duration is treated as 1000 ms long, so the modulo below
                // never divides by zero.
                if (duration <= 0) {
                    duration = 1000;
                }
                // Wraps elapsed time into one loop: 2500 ms after the start of a 1000 ms movie
                // gives frame time 500.
                movieTime = (int) ((now - movieStart) % duration);
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        } else {
            canvas.scale(1.0f, 1.0f);
            super.onDraw(canvas);
        }
    }

    /**
     * Needs a non-null movie; save and restore keep the scale from leaking into later drawing.
     */
    public final void drawFrame(final Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    public final void invalidateIfVisible() {
        if (visible) {
            // From API 16 the redraw is posted for the next animation frame rather than
            // invalidating at once.
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        visible = getVisibility() == VISIBLE;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen off stops the redraw loop, and turning it on restarts it.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }
}
