/*
 * When the item view is in filling mode this only shows a toast and returns. Otherwise it rebuilds
 * the guide overlay on the item's highlight layout. It cuts out the download button and places a
 * 224x130dp hint image over it. It then registers the button's rectangle as a click area.
 */
package question.task.view;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;

import app.core.ApiClient;
import ui.toast.DisplayHelper;

public class DelayedAnswerTask implements Runnable {

    public final QuestionTaskItemView fragment;

    public DelayedAnswerTask(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When fillingFlag is set, the overlay is not touched at all, so any guide already showing
        // stays as it was.
        if (fragment.fillingFlag) {
            ApiClient.showToast("请先安装打开应用再答题");
            return;
        }
        // Guide overlay: cut out the download button and show a hint image above it
        fragment.highlightLayout.reset();
        // The returned rectangle is reused twice below: its top anchors the hint image, and its
        // four edges bound the click area.
        RectF rect = fragment.highlightLayout.addViewRect(fragment.downloadButton, true);
        PartTransparentLayout.Part part = new PartTransparentLayout.Part(
                BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.guide_answer_open),
                DisplayHelper.getInstance().dp(224.0F),
                DisplayHelper.getInstance().dp(130.0F));
        fragment.highlightLayout.addPart(part);
        part.anchorRect = new RectF(0, rect.top, 0, 0);
        part.align = 1;
        // This centres the 224dp image horizontally. If dp(224) gave 672 on a 1080 wide screen, x
        // would be (1080 - 672) / 2 = 204.
        part.x = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dp(224.0F)) / 2;
        part.y = DisplayHelper.getInstance().dp(-15.0F);
        // Taps inside the button cut-out go to OpenAppGuideClickListener, which hides the overlay and
        // clicks the button.
        fragment.highlightLayout.addClickArea(new PartTransparentLayout.ClickArea(
                rect.left, rect.top,
                rect.right,
                rect.bottom,
                new OpenAppGuideClickListener(this)));
        // Showing and invalidating come last, so the first draw already has every part and click
        // area in place.
        fragment.highlightLayout.setVisibility(View.VISIBLE);
        fragment.highlightLayout.invalidate();
    }
}
