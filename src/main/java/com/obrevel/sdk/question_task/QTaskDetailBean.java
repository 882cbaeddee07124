/*
 * Detail data for one question task: its status code, reward texts, app info, timing values and a
 * timeline of Stage entries.
 */
package com.obrevel.sdk.question_task;

import com.obrevel.sdk.download.Stage;

import java.util.List;

public class QTaskDetailBean {

    public static final int PREVIEW = 0;
    public static final int INTERRUPT = 1;
    public static final int FAILED = 2;
    public static final int SUCCESS = 3;
    public static final int COMPLETED = 4;

    /**获取的奖励**/
    public String got_reward;
    /**0预热 *1中断 *2失败 *3成功 *4已完结**/
    public int status;
    public String type;
    public String msg;
    public String preview_time;
    public String preview_reward;
    public int day;
    public int expire_time;
    public String package_name;
    public String app_name;
    public String app_title;
    public String app_logo;
    public int quota;
    public String today_reward;
    public String total_reward;
    public String today_preview_reward;
    public String missed_reward;
    /**
     * Starts at 30 rather than 0, so it still reads 30 if it is never assigned.
     */
    public int need_run_time = 30;
    public String operation_request;
    /**
     * 关联截图类型的任务的id
     */
    public int relative_screenshot_task_id;
    /**
     * 关联截图任务的奖励
     */
    public String relative_screenshot_task_reward;

    public List<Stage> timeline;

    /**
     * True when the related screenshot task id is non-zero and status is not PREVIEW, INTERRUPT or
     * FAILED, so SUCCESS, COMPLETED or any other code passes. Example: id 7 with status 3 gives
     * true, while id 7 with status 1 gives false.
     */
    public boolean haveRelativeScreenshot(){
        return this.relative_screenshot_task_id !=0 && ( PREVIEW != status && status != INTERRUPT && status != FAILED);
    }

}
