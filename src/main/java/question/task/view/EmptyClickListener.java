/*
 * Shows a guide overlay around the download button telling the user the play time has not been
 * reached, or only a toast while fillingFlag is set. It builds a hole at the button and a 200 by
 * 130 dp image anchored to the hole's top and centred across the screen. The hole becomes a click
 * area that relays to ClickRelayListener, and the overlay is made visible and redrawn last.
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
 * 显示提示先打开应用试玩的引导蒙层
 */

public class EmptyClickListener implements Runnable {
    public final QuestionTaskItemView owner;

    public EmptyClickListener(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void run() {
        // fillingFlag comes from LayoutReadyListener; while it is true, only the toast is shown.
        if (owner.fillingFlag) {
            ApiClient.showToast("试玩时间未到,请先打开应用试玩");
            return;
        }
        // 显示蒙层和任务开始标识时
        owner.highlightLayout.reset();
        // The button's rectangle is reused for the image anchor and for the click area.
        RectF rectWithout = owner.highlightLayout.addViewRect(owner.downloadButton, true);
        PartTransparentLayout.Part part1Answer2 = new PartTransparentLayout.Part(BitmapFactory.decodeResource(
                owner.getResources(), R.mipmap.guide_answer_playtime),
                DisplayHelper.getInstance().dp(200f), DisplayHelper.getInstance().dp(130f));
        owner.highlightLayout.addPart(part1Answer2);
        part1Answer2.anchorRect = new RectF(0, rectWithout.top, 0, 0);
        part1Answer2.align = 1;
        // Centres the image; for example, on a 1000 px screen where dp(200) is 400 px, x = (1000 -
        // 400) / 2 = 300.
        part1Answer2.x = (DisplayHelper.getInstance().getScreenWidth() -
                DisplayHelper.getInstance().dp(200f)) / 2;
        part1Answer2.y = DisplayHelper.getInstance().dp(-15f);
        owner.highlightLayout.addClickArea(new PartTransparentLayout.ClickArea(rectWithout.left,
                rectWithout.top, rectWithout.right, rectWithout.bottom, new ClickRelayListener(this)));
        owner.highlightLayout.setVisibility(View.VISIBLE);
        owner.highlightLayout.invalidate();
    }
}
