/*
 * Shows a guide overlay around the download button, or only a toast while fillingFlag is set. It
 * builds the overlay in this order: it resets the highlight layout, cuts a hole at the button, and
 * adds a 235 by 130 dp guide image. The image is anchored to the hole's top and centred across the
 * screen. The hole becomes a click area handled by GuideDismissClickListener. The overlay is shown
 * and redrawn last.
 */
package question.task.view;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;

import app.core.ApiClient;
import ui.toast.DisplayHelper;

/**
 * 显示提示先安装打开应用再答题的引导蒙层
 */

public class DelayedHintTask implements Runnable {
    public final QuestionTaskItemView owner;

    public DelayedHintTask(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void run() {
        // LayoutReadyListener sets fillingFlag when the root view is over 200 dp taller than the
        // item; in that case no overlay is built.
        if (owner.fillingFlag) {
            ApiClient.showToast("请先安装打开应用再答题");
            return;
        }
        // 显示蒙层和任务开始标识时
        owner.highlightLayout.reset();
        // The button's rectangle is reused for the image anchor and for the click area.
        RectF rectWithout = owner.highlightLayout.addViewRect(owner.downloadButton, true);
        PartTransparentLayout.Part part1Answer2 = new PartTransparentLayout.Part(BitmapFactory.decodeResource(
                owner.getResources(), R.mipmap.guide_answer_7),
                DisplayHelper.getInstance().dp(235f), DisplayHelper.getInstance().dp(130f));
        owner.highlightLayout.addPart(part1Answer2);
        part1Answer2.anchorRect = new RectF(0, rectWithout.top, 0, 0);
        part1Answer2.align = 1;
        // Centres the image horizontally; for example, on a 1000 px screen where dp(235) is 470
        // px, x = (1000 - 470) / 2 = 265.
        part1Answer2.x = (DisplayHelper.getInstance().getScreenWidth() -
                DisplayHelper.getInstance().dp(235f)) / 2;
        part1Answer2.y = DisplayHelper.getInstance().dp(-15f);
        owner.highlightLayout.addClickArea(new PartTransparentLayout.ClickArea(rectWithout.left,
                rectWithout.top, rectWithout.right, rectWithout.bottom, new GuideDismissClickListener(this)));
        // Shown only after every part and click area has been added.
        owner.highlightLayout.setVisibility(View.VISIBLE);
        owner.highlightLayout.invalidate();
    }
}
