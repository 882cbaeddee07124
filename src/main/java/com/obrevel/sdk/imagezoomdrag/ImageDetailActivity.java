/*
 * Shows a full-screen pager of images given by path or URL, with a row of dots marking the current
 * page. createIntent packs the paths, start position and path type into extras, and onCreate reads
 * them back to build one dot per path and a ScreenshotPagerAdapter. The adapter inflates one page
 * view per path up front. As each page is instantiated, it shows any cached bitmap and queues an
 * ImageLoadTask on the shared executor. Selecting a page moves the highlighted dot and resets
 * zoom, and non-null bitmaps in bitmapCache are recycled on destroy.
 */
package com.obrevel.sdk.imagezoomdrag;

import app.common.SdkBaseActivity;
import app.image.ImageLoader;
import app.core.ApiClient;
import app.core.AppRuntime;
import sdkcore.internal.lib.zoom.ImageLoadTask;
import sdkcore.internal.lib.zoom.ImageViewAttacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDetailActivity extends SdkBaseActivity implements View.OnClickListener, View.OnLongClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * defaultPathType keeps the int default of 0 and remotePathType is 1; only the default type
     * gets the local cache lookup in instantiateItem.
     */
    public static int defaultPathType;
    public static int remotePathType = 1;
    public ZoomDragImageViewPager viewPager;
    /**
     * 装载点视图的数组
     */
    public ImageView[] dotViews;
    public int pathType;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity. The extra keys here
     * must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, ArrayList<String> paths, int pos, int pathType) {
        Intent i = new Intent(context, ImageDetailActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("pos", pos);
        i.putExtra("pathType", pathType);
        i.putStringArrayListExtra("screenshot_samples", paths);
        return i;
    }

    /**
     * Every non-null bitmap stored here is recycled in onDestroy, so none may still be drawn after
     * that.
     */
    public Map<Integer, Bitmap> bitmapCache = new HashMap<>();

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.content_iv) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.obrevel_image_detail_activity);
        // Missing extras fall back to page 0 and defaultPathType.
        int index = getIntent().getIntExtra("pos", 0);
        pathType = getIntent().getIntExtra("pathType", defaultPathType);

        ArrayList<String> paths = getIntent().getStringArrayListExtra("screenshot_samples");

        // A null path list gives no dots and an adapter whose count is 0.
        int length = paths == null ? 0 : paths.size();
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);

        dotViews = new ImageView[length];
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, 5 on each side.
            layoutParams.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(layoutParams);
            dotViews[i] = imageView;
            // Dot 0 starts highlighted; onPageSelected moves the highlight afterwards.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);
            }
            viewGroup.addView(dotViews[i]);
        }

        viewPager = (ZoomDragImageViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new ScreenshotPagerAdapter(paths));
        viewPager.setOnPageChangeListener(this);
        // Pages within 5 of the current one stay attached, so browsing nearby does not destroy and
        // re-instantiate them, which would queue another ImageLoadTask each time.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onDestroy() {
        // Only non-null entries are recycled, and this happens before super.onDestroy runs.
        for (int id : bitmapCache.keySet()) {
            if (bitmapCache.get(id) != null) {
                bitmapCache.get(id).recycle();
            }
        }
        super.onDestroy();
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    public boolean onLongClick(View v) {
        return false;
    }

    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Resets every dot to normal, then highlights the dot at pos. For example, with 3 images and
     * pos 1, dots 0 and 2 are normal and dot 1 is selected. It then calls the pager's resetZoom.
     */
    public void onPageSelected(int pos) {
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);
            if (pos == i) {
                dotViews[pos].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            }
        }
        viewPager.resetZoom();
    }

    /**
     * Builds the pages once, one per path, in the constructor and reuses them. instantiateItem
     * only adds an existing view back and destroyItem only removes it, so views.get(position) must
     * line up with paths.get(position).
     */
    public class ScreenshotPagerAdapter extends PagerAdapter {

        public List<View> views = new ArrayList<>();

        public ArrayList<String> paths;

        public ScreenshotPagerAdapter(ArrayList<String> paths) {
            this.paths = paths;
            if (paths == null) {
                return;
            }
            for (String path : paths) {
                // Each inflated page gets its ViewHolder stored as a tag by bindViewHolder, which
                // instantiateItem reads back.
                View view = View.inflate(ImageDetailActivity.this, R.layout.obrevel_image_detail_lay, null);
                ViewHolder vh = new ViewHolder();
                bindViewHolder(vh, view);
                views.add(view);
            }
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object instantiateItem(View arg0, int position) {
            View view = views.get(position);
            // The page index is recorded on the holder; it picks the path below and is handed
            // along with the holder to ImageLoadTask.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.position = position;

            // For the default path type only, a path not starting with "http" is turned into a
            // local URI. If the loader already has that bitmap cached, it is shown at once, before
            // the background load runs.
            if (pathType == defaultPathType) {
                String path = paths.get(viewHolder.position);
                if (!path.startsWith("http")) {
                    path = ImageLoader.toLocalUri(path);
                }
                Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(path);
                if (bitmap != null) {
                    viewHolder.imageView.setImageBitmap(bitmap);
                }
            }
            ((AppRuntime) ApiClient.instance).getExecutor().execute(new ImageLoadTask(this, viewHolder, pathType));
            ((ViewPager) arg0).addView(view);
            // The page view itself serves as the key object, which is why isViewFromObject can
            // compare by identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No adapter state is saved, and restoreState ignores whatever it receives.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Links a page view to its image view, progress bar and current page index; it is stored as
     * the view's tag.
     */
    public class ViewHolder {

        public ZoomDragImageIV imageView;

        public ProgressBar progressBar;

        public int position;
    }

    /**
     * Gives each image view its own ImageViewAttacher and stores the holder as the view's tag. The
     * tag must be set before the adapter instantiates the page.
     */
    public void bindViewHolder(ViewHolder holder, View view) {
        holder.imageView = (ZoomDragImageIV) view.findViewById(R.id.content_iv);
        holder.imageView.attacher = new ImageViewAttacher(holder.imageView);
        // A tap on the picture (not a pinch or drag) closes the viewer, see onClick.
        holder.imageView.setOnClickListener(this);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.pb);
        view.setTag(holder);
    }
}
