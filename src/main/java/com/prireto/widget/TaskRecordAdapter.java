/*
 * Binds each TaskRecordItem to a list_item_task_record row, showing its time, task name and the
 * reward's asset and coupon strings, each prefixed with a plus sign; item.reward must be non-null.
 */
package com.prireto.widget;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prireto.http.bean.TaskRecordItem;
import com.prireto.main.R;

import java.util.List;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordItem, BaseViewHolder> {
    public TaskRecordAdapter(List<TaskRecordItem> data){
        super(R.layout.list_item_task_record,data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskRecordItem item) {
        helper.setText(R.id.tv_time,item.time);
        helper.setText(R.id.tv_name,item.task_name);

        helper.setText(R.id.tv_gold,"+"+ item.reward.getAssetStr());
        helper.setText(R.id.tv_quan,"+"+item.reward.getCouponStr());

    }
}
