/*
 * Describes one CPL list row, either a category header or a task, with reward strings and a
 * feedback state code. The have-predicates check whether StringUtil.isEmpty reports a string
 * empty, and transform copies the displayed fields into a TaskBean.
 */
package com.obrevel.sdk.cpl_task;

import ui.toast.StringUtil;

import com.obrevel.sdk.home_page.TaskBean;

import java.io.Serializable;

public class CplTaskBean implements Serializable {
    /**
     * type 1 marks a category row and type 2 an ongoing task; any other value is neither.
     */
    public static final int TYPE_CATEGORY = 1, TYPE_GOING = 2;
    public String name, task_id, reward_play, reward_top_up, reward, high_back_info;
    public String app_logo, period, top_up_title, play_title, category, reward_received, remain_time;
    public int type, feedback_state;
    public boolean easy, brand_new;

    // 显示在列表中的位置
    public int position;

    /**
     * 是否有高返信息
     *
     * @return 有返回true，否则返回false
     */
    public boolean haveHighBack() {
        return !StringUtil.isEmpty(high_back_info);
    }

    /**
     * 是否有游玩任务
     *
     * @return 有返回true，否则返回false
     */
    public boolean havePlayTask() {
        return !StringUtil.isEmpty(reward_play);
    }

    /**
     * 是否有充值任务
     *
     * @return 有返回true，否则返回false
     */
    public boolean haveTopUpTask() {
        return !StringUtil.isEmpty(reward_top_up);
    }

    public boolean isCategoryType() {
        return TYPE_CATEGORY == type;
    }

    public boolean isGoingState() {
        return TYPE_GOING == type;
    }

    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    public int getItemViewType() {
        // Category rows give view type 1, so TYPE_GOING and unknown types share view type 0.
        return isCategoryType() ? 1 : 0;
    }

    /**
     * 转化为TaskBean
     *
     * @return TaskBean
     */
    public TaskBean transform() {
        // task_type is fixed at 2 and period becomes subtitle. task_id, name, logo, reward and
        // easy are copied; the play and top-up rewards and the feedback fields are left out.
        TaskBean t = new TaskBean();
        t.task_id = task_id;
        t.task_type = 2;
        t.app_name = name;
        t.app_logo = app_logo;
        t.subtitle = period;
        t.reward = reward;
        t.easy = easy;
        return t;
    }
}
