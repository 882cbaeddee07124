/*
 * Holds one feedback entry with a state code, user-entered fields and screenshot samples. The four
 * predicates read feedback_state as 0 normal, 1 pending, 2 replied and 3 invalid.
 */
package com.obrevel.sdk.cpl_task;

import java.io.Serializable;
import java.util.ArrayList;

public class CplFeedbackBean implements Serializable {
    public int reason = -1;
    public String id, title, app_logo;
    public String game_account, more_info;
    public String feedback, yellow_hint;
    public int feedback_state;
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();

    /**
     * Returns the entry to state 0 and clears the user's input, including each sample's uploaded
     * value; the sample list and the title fields remain.
     */
    public void changeToNormalState() {
        feedback_state = 0;
        game_account = null;
        more_info = null;
        reason = -1;
        for (UploadScreenshotBean bean : screenshot_samples)
            bean.uploaded = null;
    }

    /**
     * Counts the samples whose isGuide is false; a null list gives 0.
     */
    public int getScreenshotRequestNumber() {
        int count = 0;
        if (screenshot_samples != null)
            for (UploadScreenshotBean bean : screenshot_samples) {
                if (!bean.isGuide())
                    count++;
            }
        return count;
    }

    public boolean isInvalidStateFeedback() {
        return 3 == feedback_state;
    }

    public boolean isNormalStateFeedback() {
        return feedback_state == 0;
    }

    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }
}
