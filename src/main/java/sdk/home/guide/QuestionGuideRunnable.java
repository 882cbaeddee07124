package sdk.home.guide;

import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import ui.toast.DisplayHelper;

/**
 * @description: 展示问答任务引导
 */
public class QuestionGuideRunnable implements Runnable {

    public final SDKHomeActivity activity;

    public QuestionGuideRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the flag is true the guide is never shown again; the flag is set only by
        // QuestionGuideClickListener.
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("sdk_home_question_task_guide", false)) {
            return;
        }

        View questionView = activity.answerRecyclerView.getChildAt(0);
        // With no first row laid out yet there is nothing to highlight, so the guide is skipped
        // and not marked as shown.
        if (questionView == null) {
            return;
        }
        // Clears any earlier highlight, parts and click areas before this guide adds its own.
        activity.partTransparentLayout.reset();
        activity.partTransparentLayout.addViewRect(questionView, true);

        PartTransparentLayout.Part part = new PartTransparentLayout.Part
                (BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_answer_01),
                        DisplayHelper.getInstance().dp(260.0F), DisplayHelper.getInstance().dp(216.0F));

        part.bindView(questionView, true);
        part.align = 3;
        // Centres the image horizontally over the row, e.g. a 1080 px wide row and a 780 px
        // offsetX give x = 150.
        part.x = (questionView.getWidth() - part.offsetX) / 2;
        part.y = DisplayHelper.getInstance().dp(20.0F);

        activity.partTransparentLayout.addPart(part);
        // The click area covers exactly the drawn image, so taps elsewhere on the overlay do not
        // dismiss the guide.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(part.computeX(), part.computeY(), part.getDrawX(), part.getDrawY(),
                new QuestionGuideClickListener(this, questionView));
        activity.partTransparentLayout.addClickArea(clickArea);

        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }
}
