/*
 * Progress bar for a series of questions, inflated into this FrameLayout. Every constructor calls
 * initView, which inflates the layout and binds the background line, the item container and the
 * yellow fill view. setProgress sets the line's margins, rebuilds one labelled item per question,
 * and widens the yellow fill in proportion to progress over a fixed 250 dp span.
 */
package com.obrevel.sdk.question_task;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.DisplayHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionProgressBarView extends FrameLayout {

    public QuestionProgressBarView(Context context) {
        super(context);
        initView();
    }


    public ViewGroup bgLine;
    public ViewGroup questionContainer;
    public View yellowBgView;

    public final void initView() {
        // Inflates with the application taken from ApiClient.instance, which must be an
        // AppRuntime, and not with the constructor's context.
        LayoutInflater.from(((AppRuntime) ApiClient.instance).application).inflate(R.layout.obrevel_question_progress_bar, this, true);
        bgLine = (ViewGroup) findViewById(R.id.bg_line);
        questionContainer = (ViewGroup) findViewById(R.id.container_question_progress);
        yellowBgView = findViewById(R.id.view_bg_yellow);
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setProgress(int total, int progress) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bgLine.getLayoutParams();
        // Half of one question's share of 250 dp, minus 3 dp, in integer pixels. total must be
        // positive, or this divides by zero. Example at 2 px per dp with total 5: 500 / 5 / 2 - 6
        // = 44 px on each side.
        int margin = DisplayHelper.getInstance().dp(250.0F) / total / 2 - DisplayHelper.getInstance().dp(3.0F);


        layoutParams.setMargins(margin, 0, margin, 0);

        this.bgLine.setLayoutParams(layoutParams);

        List<RedPackageStage> redPackageStages = new ArrayList<>();

        for (int i = 1; i<= total; i++) {
            RedPackageStage redPackageStage = new RedPackageStage();
            redPackageStage.bottom = "第" + i + "题";
            redPackageStages.add(redPackageStage);
        }

        // Removes the items from an earlier call so they don't pile up.
        questionContainer.removeAllViews();

        for (int i = 0; i < redPackageStages.size(); i++) {
            RedPackageStage redPackageStage = redPackageStages.get(i);
            View view = LayoutInflater.from(((AppRuntime) ApiClient.instance).application).inflate(R.layout.obrevel_question_progress_bar_item, this.questionContainer, false);
            View spotView = view.findViewById(R.id.iv_spot);
            TextView bottomTv = (TextView) view.findViewById(R.id.ff);
            bottomTv.setText(redPackageStage.bottom);
            spotView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams1 = this.yellowBgView.getLayoutParams();
            int l = 0;

            if (progress > 0) {
                l = progress;
            }
            // Multiplying before dividing keeps precision, and negative progress counts as 0.
            // Example at 2 px per dp with progress 2 and total 5: 2 * 500 / 5 + 12 = 212 px. The
            // same width is written on every pass of the loop.
            int width = l * DisplayHelper.getInstance().dp(250.0F) / total;
            layoutParams1.width = width + DisplayHelper.getInstance().dp(6.0F);
            this.questionContainer.addView(view);
        }

    }
}
