/*
 * Binds each TaskItem to a list_item_task_new row: asset icons, a bold title, an optional
 * subtitle, HTML-rendered remaining-times and progress text, and reward amounts. One of three
 * buttons is shown, chosen from the item's finished, received and times_crt values. The do-task
 * and claim buttons are registered as child click targets, so the hosting list's item-child
 * listener receives their clicks with the row position.
 */
package com.prireto.widget;

import android.animation.AnimatorSet;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alneto.http.bean.TaskItem;
import com.alneto.utils.HtmlTagHandler;
import com.alneto.utils.Utils;
import com.prireto.TaskAssetUtils;
import com.prireto.main.R;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskItem, BaseViewHolder> {

    public TaskAdapter(List<TaskItem> data) {
        super(R.layout.list_item_task_new, data);
    }

    /**
     * A single shake animation is shared by the whole adapter. Each bind cancels the one it holds,
     * so at most the row bound last in the claimable state keeps shaking.
     */
    AnimatorSet dorewardAnim;

    @Override
    protected void convert(BaseViewHolder helper, TaskItem item) {

        helper.addOnClickListener(R.id.tv_btn_do_task);
        helper.addOnClickListener(R.id.tv_btn_do_reward);

        //设置资产图标
        TaskAssetUtils.handleAssetForProduct((ImageView) helper.getView(R.id.iv_jinbi), (ImageView) helper.getView(R.id.iv_quan));

        //设置标题
        helper.setText(R.id.tv_task_title, item.title);

        TextView tv = (TextView) helper.getView(R.id.tv_task_title);
        tv.getPaint().setFakeBoldText(true);

        //设置副标题
        if (TextUtils.isEmpty(item.sub_title)) {
            // setGone with false hides the view as GONE, and true makes it visible.
            helper.setGone(R.id.tv_sub_title, false);
        } else {
            helper.setGone(R.id.tv_sub_title, true);
            helper.setText(R.id.tv_sub_title, item.sub_title);
        }
        //设置剩余次数
        String time = "<font color='#999999'>今日剩余 </font> <font color='#FF0000'>" + item.times_crt + "次</font>";
        helper.setText(R.id.tv_today_info, Html.fromHtml(time));
        //设置进度

        String process = "<span>进度 <font color='#FF0000' size='50px'>" + item.pro_crt + "</font></span>" +
                "<span><font color='#323232' size='50px'>/" + item.pro_total + "</font></span>";

        // The progress string is parsed with an HtmlTagHandler, unlike the remaining-times line.
        // For example, pro_crt 2 and pro_total 5 give "进度 2/5", with the current value in red.
        helper.setText(R.id.tv_cur_pro, Html.fromHtml(process, null, new HtmlTagHandler()));

        // When pro_total is 1 or less, as for a one-step task, the progress text is hidden.
        if (item.pro_total <= 1) {
            //进度为1次的不需要进度条
            helper.setGone(R.id.tv_cur_pro, false);
        } else {
            helper.setGone(R.id.tv_cur_pro, true);
        }

        String flag = "";
        // A task_type of "1" appends "+" after each reward amount, so an asset string "100" is
        // shown as "100+".
        if (item.task_type.equals("1")) {
            flag = "+";
        }
        // 设置奖励
        if (item.reward == null) {
            helper.setGone(R.id.jinbi_area, false);
            helper.setGone(R.id.quan_area, false);
        } else {

            // Each reward area is shown only when the reward has that kind, but both texts are set
            // either way.
            helper.setGone(R.id.jinbi_area, item.reward.isHaveAsset());
            helper.setGone(R.id.quan_area, item.reward.isHaveCoupon());
            helper.setText(R.id.tv_jinbi, item.reward.getAssetStr() + flag);
            helper.setText(R.id.tv_quan, item.reward.getCouponStr() + flag);

        }

        if (dorewardAnim != null) {
            dorewardAnim.cancel();
            dorewardAnim = null;
        }

        // 设置按钮
        if (item.finished && !item.received) {

            // A finished but unclaimed task shows only the claim button and starts its shake. The
            // checks run in order, so a finished task that was already received falls through to
            // the times_crt test.
            helper.setGone(R.id.tv_btn_do_reward, true);
            helper.setGone(R.id.tv_btn_do_task, false);
            helper.setGone(R.id.tv_btn_do_tomorrow, false);
            dorewardAnim = (AnimatorSet) Utils.startShakeByPropertyAnim(helper.getView(R.id.tv_btn_do_reward), 1, 1, 10, 1500, 1500, true);
        } else if (item.times_crt > 0) {
            //未完成任务
            helper.setGone(R.id.tv_btn_do_reward, false);
            helper.setGone(R.id.tv_btn_do_task, true);
            helper.setGone(R.id.tv_btn_do_tomorrow, false);

        } else {
            //今日任务用完了
            helper.setGone(R.id.tv_btn_do_reward, false);
            helper.setGone(R.id.tv_btn_do_task, false);
            // With no times left today, only the come-back-tomorrow button shows, and the progress
            // text is hidden even when pro_total exceeds 1.
            helper.setGone(R.id.tv_btn_do_tomorrow, true);
            helper.setGone(R.id.tv_cur_pro, false);
        }
    }
}
