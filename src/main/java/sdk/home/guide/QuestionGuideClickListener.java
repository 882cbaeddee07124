package sdk.home.guide;

import android.preference.PreferenceManager;
import android.view.View;

public class QuestionGuideClickListener implements View.OnClickListener {
    public final View guideView;
    public final QuestionGuideRunnable owner;

    public QuestionGuideClickListener(QuestionGuideRunnable owner, View guideView) {
        this.owner = owner;
        this.guideView = guideView;
    }

    @Override
    public void onClick(View view) {
        // The tap on the guide also opens the highlighted question row, as if the row itself was
        // clicked.
        guideView.performClick();
        owner.activity.partTransparentLayout.setVisibility(View.GONE);
        // 记录以展示
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit()
                .putBoolean("sdk_home_question_task_guide", true).apply();
    }
}
