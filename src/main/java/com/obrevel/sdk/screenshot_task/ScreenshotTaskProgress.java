/*
 * A FrameLayout that inflates a three-step progress layout and highlights the steps according to a
 * task bean's status. Both constructors call initViews, which fills the view fields that
 * setProgress needs. The progress bar's size changes run later, in runnables posted to arrow1 that
 * receive this view and the bar's own layout params.
 */
package com.obrevel.sdk.screenshot_task;

import app.screenshot.task.ProgressWidthRunnable;
import app.screenshot.task.ProgressLayoutRunnable;
import app.screenshot.task.ProgressWidthUpdater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

/**
 * 截图进度
 */
public class ScreenshotTaskProgress extends FrameLayout{

    /**
     * Null until initViews has run.
     */
    public View step1Layout;
    public View step2Layout;
    public View step3Layout;

    public View progressBar;
    public View arrow1;
    public View arrow2;

    public ScreenshotTaskProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScreenshotTaskProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void initViews(Context context) {

        View.inflate(context, R.layout.obrevel_screenshot_task_progress, this);
        step1Layout = findViewById(R.id.layout1);
        step2Layout = findViewById(R.id.layout2);
        step3Layout = findViewById(R.id.layout3);

        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);
        findViewById(R.id.arrow3);

        progressBar = findViewById(R.id.progress_yellow);
    }


    /**
     * 当前任务进度
     */
    public void setProgress(ScreenshotTaskBean taskBean) {
        // Clears every step first, so a repeat call with a new status leaves no stale highlight.
        step1Layout.setSelected(false);
        step2Layout.setSelected(false);
        step3Layout.setSelected(false);
        // Every posted runnable gets this same params object.
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        // If neither status matches, all steps stay unselected and nothing is posted.
        if (taskBean.isGoingStatus()) {
            // 刚开始界面
            step1Layout.setSelected(true);
            arrow1.post(new ProgressWidthUpdater(this, layoutParams));
            // Posts go to the same queue in order, so this runnable runs after the width updater.
            if (taskBean.canUploadScreenshot()) {
                step2Layout.setSelected(true);
                // 开始上传截图
                arrow1.post(new ProgressLayoutRunnable(this, layoutParams));
            }
        } else if (taskBean.isCheckPendingStatus()) {
            step1Layout.setSelected(true);
            step2Layout.setSelected(true);
            step3Layout.setSelected(true);
            // 已提交截图
            arrow1.post(new ProgressWidthRunnable(this, layoutParams));
        }
    }
}
