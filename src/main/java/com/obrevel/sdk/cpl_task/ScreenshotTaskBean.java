/*
 * Carries one screenshot task as decoded fields, plus checks derived from its integer codes.
 * status runs 0 normal, 1 going, 2 check pending, 3 success, 4 check failed, 7 reupload;
 * need_download, operation_type and taskType are separate codes with their own predicates. The
 * app-launched flag is cached in a volatile field and kept in default shared preferences keyed by
 * task_id. setHaveLaunchedApp writes both, and haveLaunchedApp reads the preference only while the
 * cache is false. canUploadScreenshot combines the timeout, subtask, ownership, launch and
 * reupload checks.
 */
package com.obrevel.sdk.cpl_task;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.StringUtil;

import android.preference.PreferenceManager;

import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotTaskBean implements Serializable {
    public String qrcode_url, name, title, task_id,
            package_name, rewards, app_name, app_logo, high_back_info, yellow_hint,
            app_url, task_hint, fail_reason, notice, cpdate, wx_account,
            account, account_details, relative_screenshot_task_id, relative_screenshot_task_reward,
            operation_request, strategyUrl, surveyUrl,
            high_reward_hint, normal_reward_hint, open_type_operation_request, total_reward,
            estimateCheckTime, examineTime, binded_phone_number, continue_task_request,
            task_operation_url, requireNumber, receivedReward, qrCodeBtnText,
            uploadName, uploadMobile, uploadGameAccount, uploadGameID, uploadGameOrderNumber;

    public List<String> introduce_pictures;
    public List<ScreenshotTaskCplBean> normal_reward, high_reward;
    public List<ScreenshotTaskCplRankBean> rank;
    public boolean needName, needMobile, needGameAccount, needGameID, needGameOrderNumber;
    public boolean easy, uninstalled, expired, needBindPhoneNumber, error_reported;
    /**
     * need_run_time starts at 30; the other ints default to 0, which for status is the normal,
     * unclaimed state.
     */
    public int taskType, status, operation_type, need_download, screenshot_request_number, feedback_state,
            reupload_left_time, need_run_time = 30,
            task_time_remain,
            expire_time,
            is_subtask,
            mine,
            day,
            recharge,
            isTimeOut;

    public CplRewardBean new_reward_bean;
    public DownloadTaskBean downloadTaskBean;
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();

    public float rate_difficulty, rate_price, rate_default, rate_recommend;
    public List<Stage> timeline;
    public boolean cpl_data_synchronized;

    // 是否已经打开过APP
    public volatile boolean haveLaunchedApp;

    /**
     * 是否已绑定手机号
     *
     * @return 若已绑定则返回true, 否则返回false
     */
    public boolean bindedPhoneNumber() {
        return !StringUtil.isEmpty(binded_phone_number);
    }

    /**
     * 当前任务是否可以提交截图
     */
    public boolean canUploadScreenshot() {
        // A timed-out task depends only on the launch check. For example, a timed-out subtask that
        // was never launched cannot upload, because haveLaunchedApp skips the subtask shortcut
        // once timed out.
        if (isTimeoutStatus()) {
            return haveLaunchedApp();
        }
        // Otherwise a subtask, an owned task that was launched, or a task in reupload status 7 may
        // upload.
        return isSubtask() || (isFromMine() && haveLaunchedApp()) || isReuploadStatus();
    }

    /**
     * 判断是否有首次充值奖励
     * 1.是否存在首充信息；
     * 2.首充信息结算中、已审核、已完成，均可有首充奖励
     * @return 有返回true，否则返回false
     */
    public boolean haveFirstTopUp() {
        // Only the first high_reward entry is checked; a null or empty list throws inside the try
        // and yields false.
        try {
            ScreenshotTaskCplBean reward = high_reward.get(0);
            // Statuses 1, 2 and 3 all count, so for example status 0 gives false.
            return reward.isPendingRewardState() || reward.isReceivedStatus() || reward.isExamineStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否打开了APP
     *
     * @return 打开了返回true, 否则返回false
     */
    public boolean haveLaunchedApp() {
        // Only a true cache returns early; while the cache is false, every call reads the
        // preference again.
        if (haveLaunchedApp) {
            return haveLaunchedApp;
        }
        // A subtask that has not timed out counts as launched without reading preferences or
        // setting the cache.
        if (isSubtask() && !isTimeoutStatus()) { // 子任务无需启动APP
            return true;
        }
        // Stores the saved flag in the cache and returns it; a task_id with no stored entry gives
        // false.
        return haveLaunchedApp = PreferenceManager
                .getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application)
                .getBoolean(task_id, false);
    }

    /**
     * 是否有须知
     *
     * @return 有返回true，否则返回false
     */
    public boolean haveNotice() {
        return !StringUtil.isEmpty(notice);
    }

    /**
     * 判断是否有签到
     *
     * @return 有返回true, 否则返回false
     */
    public boolean haveSignTask() {
        return timeline != null && !timeline.isEmpty();
    }

    /**
     * 是否是应用商店任务
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isAppStoreTask() {
        return taskType == 1;
    }

    /**
     * 是否是审核不通过状态
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isCheckFailStatus() {
        return status == 4;
    }

    /**
     * 是否是审核中状态
     *
     * @return 若是则返回true, 否则返回false
     */
    public boolean isCheckPendingStatus() {
        return status == 2;
    }

    /**
     * 是否为下载类型
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isDownloadType() {
        return need_download == 1;
    }

    /**
     * 是否是自己的任务
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isFromMine() {
        // Any non-download task counts as the user's own, while a download task with need_download
        // 1 counts only when mine is non-zero.
        return !isDownloadType() || mine != 0;
    }

    /**
     * 是否是进行中状态
     *
     * @return 若是则返回true, 否则返回false
     */
    public boolean isGoingStatus() {
        return status == 1;
    }

    public boolean isInvalidStateFeedback() {
        return 3 == feedback_state;
    }

    public boolean isMoku() {
        return taskType == 3;
    }

    /**
     * 是否是正常状态
     *
     * @return 若是则返回true, 否则返回false
     */
    public boolean isNormalStatus() {
        return status == 0;
    }

    /**
     * 是否要求启动APP
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isOpenAPPOperation() {
        return operation_type == 1;
    }

    /**
     * 是否为APP类型任务
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isOpenAPPType() {
        return need_download == 3;
    }

    /**
     * 是否是反馈中状态
     *
     * @return 若是则返回true, 否则返回false
     */
    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    /**
     * 是否为二维码类型
     */
    public boolean isQRcodeType() {
        return need_download == 2;
    }

    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    /**
     * 是否是待重审状态
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isReuploadStatus() {
        return status == 7;
    }

    /**
     * 是否是游戏任务
     *
     * @return 若是则返回true, 否则返回false
     */
    public boolean isScreenshotGameTask() {
        return taskType == 2;
    }

    /**
     * 是否要求使用二维码做操作
     *
     * @return 是返回true, 否则返回false
     */
    public boolean isSignByQRCode() {
        return operation_type == 3;
    }

    /**
     * 是否要求访问Url
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isSignByUrl() {
        return operation_type == 2;
    }

    /**
     * 是否为子任务
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isSubtask() {
        return is_subtask == 1;
    }

    /**
     * 是否是成功状态
     *
     * @return 若是则返回true, 否则返回false
     */
    public boolean isSuccessStatus() {
        return status == 3;
    }

    /**
     * 判断是否是超时的截图任务
     *
     * @return 是超时的任务返回true, 否则返回false
     */
    public boolean isTimeoutStatus() {
        // Any non-zero isTimeOut counts as timed out, not only 1.
        return this.isTimeOut != 0;
    }

    /**
     * 是否是充值回馈类任务
     */
    public boolean isTopUpReturnTask() {
        // Only a positive recharge marks a top-up return task; zero or a negative value does not.
        return this.recharge > 0;
    }

    /**
     * 是否需要上传截图
     *
     * @return 是返回true, 否则返回false
     */
    public boolean isUploadScreenshotOperation() {
        return operation_type == 0;
    }

    /**
     * 是否为URL类型
     *
     * @return 若是, 则返回true, 否则返回false
     */
    public boolean isUrlType() {
        return need_download == 0;
    }

    public boolean isWantedTask() {
        return taskType == 4;
    }

    /**
     * 是否需要抢，只有待领取的任务才需要去领取
     * @return 是返回true，否返回false
     */
    public boolean needRob() {
        // Only status 0 needs claiming.
        return isNormalStatus();
    }

    /**
     * 是否微信扫码
     *
     * @return 是返回true, 否则返回false
     */
    public boolean scanQRCodeByWX() {
        // True exactly when StringUtil.isEmpty reports qrCodeBtnText empty.
        return StringUtil.isEmpty(qrCodeBtnText);
    }

    /**
     * 设置是否已打开了APP
     *
     * @param haveLaunchedApp 是否已打开了APP
     */
    public void setHaveLaunchedApp(boolean haveLaunchedApp) {
        // commit writes synchronously before the cache is set, so a new bean with the same task_id
        // reads the value afterwards; passing false replaces a stored true.
        PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application)
                .edit()
                .putBoolean(task_id, haveLaunchedApp)
                .commit();
        this.haveLaunchedApp = haveLaunchedApp;
    }

    /**
     * Counts samples whose isGuide is false, apart from the screenshot_request_number field; a
     * null list gives 0.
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

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setStatusToFail() {
        // Sets status 4 from any current status.
        status = 4;
    }

    /**
     * 设置为进行中状态
     */
    public void setStatusToGoing() {
        // Only a normal task moves to going and has continue_task_request cleared; any other
        // status is left alone, so repeat calls do nothing.
        if (status == 0) {
            status = 1;
            continue_task_request = null;
        }
    }

}
