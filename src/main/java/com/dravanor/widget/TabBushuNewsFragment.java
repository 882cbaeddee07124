/*
 * Shows a circular border progress view fixed at 50 on the news tab, with an empty click handler
 * and a runnable that can step the progress upward.
 */
package com.dravanor.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravanor.main.R;
import com.alneto.base.BaseFragment;
import com.alneto.base.components.MyBorderCircleView;

public class TabBushuNewsFragment extends BaseFragment implements View.OnClickListener {
    private MyBorderCircleView view;
    private int mCurrentProgress;
    private int mTotalProgress;

    private RelativeLayout btn_goto_settings;
    private RelativeLayout btn_tixian_record;

    @Override
    protected int getContentId() {
        return R.layout.fragment_bushu_news;
    }

    @Override
    protected void initWidget(Bundle root) {
        super.initWidget(root);
        view = getViewById(R.id.test_c);
        view.setProgress(50);
    }


    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Raises the progress by 1 every 100 ms until it reaches mTotalProgress, blocking its own
     * thread while it sleeps. For example, going from 0 to 50 takes 50 steps, about 5 s.
     */
    class ProgressRunable implements Runnable {

        @Override
        public void run() {
            // The loop exits at once when the current value already equals or exceeds the total;
            // both fields start at 0.
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                view.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
