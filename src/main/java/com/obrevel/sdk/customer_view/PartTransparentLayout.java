/*
 * Draws a full-screen guide overlay: a dimmed nine-patch background with rounded transparent holes
 * cut at registered rectangles, plus hint bitmaps placed at absolute points or beside anchor
 * rectangles. Callers fill the rects, parts and click areas lists through the add methods. onDraw
 * then lazily builds a screen-sized mask bitmap via initMask, repaints it from those lists and
 * copies it onto the view. dispatchTouchEvent consumes touches, except that a down inside the
 * touch area goes to its listener and a tap inside a click area runs that area's listener. reset
 * empties the lists and restores the default radius, expansion and background.
 */
package com.obrevel.sdk.customer_view;

import app.core.ApiClient;
import ui.toast.DisplayHelper;
import ui.toast.StringUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 具备透明区的图层，扩展用法，添加引导区域，区域内显示原有内容，其他区域不可点击，且显示半透明蒙版，显示指定图片
 */

public class PartTransparentLayout extends View {

    /**
     * Offscreen bitmap the size of the screen; initMask creates it once and every draw reuses it.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Paint paint;

    /**
     * Hole rectangles in window coordinates, already grown by the expand margins when they were
     * added.
     */
    public List<RectF> rects = new ArrayList<>();

    public List<Part> parts = new ArrayList<>();
    public List<ClickArea> clickAreas = new ArrayList<>();
    public RectTouchListener touchArea;

    /**
     * Point of the last ACTION_DOWN; ACTION_UP compares it with the up point to tell a tap from a
     * drag, and hit-tests click areas with this down point.
     */
    public float downX,downY;

    /**
     * Hole corner radius in pixels; initMask assigns 5dp when it first creates the bitmap,
     * replacing any earlier value.
     */
    public int cornerRadius;

    /**
     * Zero draws the nine-patch dim background; any other value leaves the mask transparent apart
     * from hole outlines and parts.
     */
    public int bgMask;


    /**
     * Pixel margins that addRect adds around each rect; only rects added after setExpand get them.
     */
    public int expandTop,expandLeft,expandRight,expandBottom;

    public PartTransparentLayout(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PartTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PartTransparentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Allocates the mask only on the first call; a Throwable such as OutOfMemoryError returns
     * false, and onDraw then draws nothing.
     */
    public final synchronized boolean initMask(){
        if (maskBitmap == null) {
            try {
                maskBitmap = Bitmap.createBitmap(DisplayHelper.getInstance().getScreenWidth(), DisplayHelper.getInstance().getScreenHeight(),
                        Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
                cornerRadius = DisplayHelper.getInstance().dp(5);
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                if(touchArea!= null){
                    // Strict comparisons: a point exactly on an edge counts as outside.
                    boolean inRect = downX > touchArea.left && downX < touchArea.right
                            && downY > touchArea.top && downY < touchArea.bottom;
                    if(inRect){
                        return touchArea.listener.onTouch(null,event);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                if(clickAreas == null){
                    break;
                }
                float upX = event.getX();
                float upY = event.getY();
                // Tap test: under 20 px of movement on both axes, e.g. down (100,100) and up
                // (115,90) is a tap, while up (121,100) is not. The first matching area in
                // insertion order wins.
                if(Math.abs(upX - downX) < 20 && Math.abs(upY-downY) < 20){
                    for(ClickArea area : clickAreas){
                        boolean inRect = downX > area.left && downX < area.right
                                && downY > area.top && downY < area.bottom;
                        if(inRect){
                            // The listener receives null rather than a view.
                            area.clickListener.onClick(null);
                            if(area.closeOnClick){

                            }
                            return true;
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if(!initMask()){
            return;
        }

        // Clears the whole mask on each draw so holes and parts from earlier frames do not
        // persist.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if(bgMask == 0) {
            Bitmap bg = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.guide_pop_bg);
            NinePatch chunk = new NinePatch(bg, bg.getNinePatchChunk(), null);
            // Stretches the nine-patch over the full screen rectangle to form the dim layer.
            chunk.draw(maskCanvas, new Rect(0, 0, DisplayHelper.getInstance().getScreenWidth(), DisplayHelper.getInstance().getScreenHeight()));
        }
        for(RectF rect : rects){
            // save and restore limit the clip to this hole; without restore the clips would
            // intersect and later holes would not appear.
            maskCanvas.save();

            Path path = new Path();
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            maskCanvas.clipPath(path);
            // Clearing inside the rounded clip punches the hole. The 10 px stroke is centred on
            // the same path, so only its inner 5 px shows inside the clip.
            maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10);
            paint.setColor(Color.parseColor("#767676"));

            maskCanvas.drawPath(path,paint);

            maskCanvas.restore();
        }

        if(parts != null){
            for(Part part : parts){
                // Without an anchor, x and y are absolute. With one, align 0 to 3 puts the part
                // left of, above, right of or below the anchor, using the same formulas as
                // computeX and computeY. Example: align 3, anchor (50,200,150,260), x=10, y=8
                // draws at (60,268).
                int x = part.x, y = part.y;
                if(part.anchorRect != null){
                    switch (part.align){
                        case 0:
                            //左侧
                            x = (int) (part.anchorRect.left - part.offsetX + part.x);
                            y = (int) (part.y + part.anchorRect.top);
                            break;
                        case 1:
                            //上方
                            x = (int) (part.x + part.anchorRect.left);
                            y = (int) (part.anchorRect.top - part.offsetY + part.y);
                            break;
                        case 2:
                            //右侧
                            x = (int) (part.x + part.anchorRect.right);
                            y = (int) (part.y + part.anchorRect.top);
                            break;
                        case 3:
                            //下方
                            x = (int) (part.x + part.anchorRect.left);
                            y = (int) (part.anchorRect.height() + part.anchorRect.top + part.y);
                            break;

                    }
                }


                maskCanvas.drawBitmap(part.bitmap,x,y,null);
            }
        }

        // Copies the finished mask onto the view at its origin.
        canvas.drawBitmap(maskBitmap,0,0,null);
    }

    /**
     * Grows the given rect in place and stores that same instance. With 8 px on every side,
     * (100,100,200,150) becomes (92,92,208,158).
     */
    public RectF addRect(RectF rect){
        rect.left = rect.left-expandLeft;
        rect.top = rect.top-expandTop;
        rect.right = rect.right+expandRight;
        rect.bottom = rect.bottom+expandBottom;
        rects.add(rect);
        return rect;
    }
    /**
     * A null view returns an empty RectF and adds nothing.
     */
    public RectF addViewRect(View view,boolean hasTitle){
        if (view == null)
            return new RectF();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final boolean needCorrectPosition;

        {
            if (ApiClient.isFullScreen()) {
                needCorrectPosition = false;
            } else {
                needCorrectPosition = hasTitle;
            }
        }

        // Window coordinates are shifted up by the status bar height only when hasTitle is true
        // and the app is not full screen.
        if (needCorrectPosition) {
            location[1] = location[1] - StringUtil.getStatusBarHeight();
        }
        RectF rect = new RectF(location[0],location[1],
                location[0]+view.getWidth(),location[1]+view.getHeight());
        addRect(rect);

        return rect;
    }


    /**
     * Parts are drawn in insertion order, so later ones paint over earlier ones.
     */
    public void addPart(Part part){
        parts.add(part);
    }

    public void addClickArea(ClickArea area){
        clickAreas.add(area);
    }

    public void setBg_mask(int enable){
        bgMask = enable;
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = DisplayHelper.getInstance().dp(radius);
    }

    public void setExpand(int left, int top, int right, int bottom) {
        this.expandLeft = DisplayHelper.getInstance().dp(left);
        this.expandTop = DisplayHelper.getInstance().dp(top);
        this.expandRight = DisplayHelper.getInstance().dp(right);
        this.expandBottom = DisplayHelper.getInstance().dp(bottom);
    }

    /**
     * Restores the defaults: background shown, radius 5dp, no expansion. The mask bitmap is kept,
     * and nothing here redraws the view.
     */
    public void reset() {

        parts.clear();
        clickAreas.clear();
        touchArea = null;
        rects.clear();

        bgMask = 0;
        setCornerRadius(5);
        setExpand(0,0,0,0);

    }

    /**
     * One hint bitmap together with its placement, either absolute or relative to anchorRect.
     */
    public static class Part{

        public Bitmap bitmap;
        public int x,y;
        public RectF anchorRect;
        /**
         * 0 left, 1 above, 2 right, 3 below; any other value keeps the absolute x and y.
         */
        public int align;
        public int offsetX;
        public int offsetY;

        public Part(Bitmap bitmap, int offsetX, int offsetY) {
            this.bitmap = bitmap;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        /**
         * Adds offsetX to computeX, so for align 0 the result is anchorRect.left + x, because
         * computeX subtracted offsetX.
         */
        public float getDrawX(){
            return computeX() + offsetX;
        }

        public float getDrawY(){
            return computeY() + offsetY;
        }

        public float computeX(){
            int x = this.x;
            if(anchorRect != null ){
                switch (align){
                    case 0:
                        //左侧
                        x = (int) (anchorRect.left - offsetX + this.x);
                        break;
                    case 2:
                        //右侧
                        x = (int) (this.x + anchorRect.right);
                        break;
                    case 1:
                        //上方
                        x = (int) (this.x + anchorRect.left);
                        break;
                    case 3:
                        //下方
                        x = (int) (this.x + anchorRect.left);
                        break;

                }
            }
            return x;
        }

        public float computeY(){
            int y = this.y;
            if (anchorRect != null){
                switch (align){

                    case 0:
                        //左侧
                        y = (int) (this.y + anchorRect.top);
                        break;
                    case 1:
                        //上方
                        y = (int) (anchorRect.top - offsetY + this.y);
                        break;
                    case 2:
                        //右侧
                        y = (int) (this.y + anchorRect.top);
                        break;
                    case 3:
                        //下方
                        y = (int) (anchorRect.height() + anchorRect.top + this.y);
                        break;

                }
            }
            return y;
        }


        /**
         * Sets anchorRect from the view's window position, with the same status bar correction as
         * addViewRect. A null view returns null and keeps the old anchor.
         */
        public RectF bindView(View view,boolean hasTitle){
            if (view == null)
                return null;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            final boolean needCorrectPosition;

            {
                if (ApiClient.isFullScreen()) {
                    needCorrectPosition = false;
                } else {
                    needCorrectPosition = hasTitle;
                }
            }

            if (needCorrectPosition) {
                location[1] = location[1] - StringUtil.getStatusBarHeight();
            }
            anchorRect = new RectF(location[0],location[1],
                    location[0]+view.getWidth(),location[1]+view.getHeight());


            return anchorRect;
        }


    }


    /**
     * Tap target checked on ACTION_UP; the float bounds are truncated to int, and closeOnClick
     * starts as true.
     */
    public static class ClickArea{
        public boolean closeOnClick;
        public OnClickListener clickListener;
        public int top,left,right,bottom;
        public ClickArea(float left, float top, float right, float bottom, OnClickListener clickListener){
            this.closeOnClick = true;
            this.clickListener = clickListener;
            this.top = (int) top;
            this.left = (int) left;
            this.right = (int) right;
            this.bottom = (int) bottom;
        }
    }


    /**
     * dispatchTouchEvent checks these bounds on ACTION_DOWN only; onTouch just forwards to the
     * wrapped listener.
     */
    public static class RectTouchListener implements View.OnTouchListener {

        public int top,left,right,bottom;

        public View.OnTouchListener listener;
        public RectTouchListener(int left, int top, int right, int bottom,View.OnTouchListener listener){
            this.listener = listener;
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return listener.onTouch(v,event);
        }
    }
}
