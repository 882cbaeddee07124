/*
 * Activity-style dialog that describes a task before it is done. showDialog stores the task and
 * callback in static fields and opens the dialog by class, and processLogic reads them to fill in
 * the title, remaining count, description, reward amounts and buttons. The confirm button calls
 * the callback's sure and the close button its cancel, and each then dismisses. dismiss clears
 * both static fields. Back presses are ignored, so the dialog closes only through its buttons or
 * when no task is stored.
 */
package com.prireto.widget;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.base.BaseActivityDialog;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.ICallBack;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.ViewUtils;
import com.prireto.TaskAssetUtils;
import com.prireto.http.bean.TaskPopParams;
import com.prireto.main.R;
import com.prireto.model.task.TaskModel;

public class TaskDoNoticeDialog extends BaseActivityDialog {

    private RelativeLayout btn_cancel_close;
    private Button bt_quwancheng;
    private TextView tv_title;
    private TextView tv_desc;

    private TextView tv_gold;

    private TextView tv_quan;
    private RelativeLayout jinbi_layout_container;
    private RelativeLayout quan_layout_container;
    private RelativeLayout reward_area;
    private RelativeLayout task_desc_area;
    private ImageView iv_jinbi;
    private ImageView iv_quan;


    private Button btn_tip_cishu;


    private TextView tv_task_detail;

    /**
     * These are static so that showDialog can pass data to the instance that show creates from the
     * class alone. They hold the last task shown until dismiss clears them.
     */
    private static TaskItem taskInfo;
    private static ICallBack callBack;


    public static void showDialog(ICallBack callBack, TaskItem taskInfo) {
        TaskDoNoticeDialog.taskInfo = taskInfo;
        TaskDoNoticeDialog.callBack = callBack;
        // Both fields must be assigned before show, because processLogic reads them when the new
        // instance is set up.
        show(TaskDoNoticeDialog.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_notice_task_do;
    }

    private String TAG = "TaskDoNoticeDialog";

    @Override
    protected void processLogic() {
        super.processLogic();

        // If no task is stored, for example after an earlier dismiss cleared the fields, the
        // dialog closes at once before any view is looked up.
        if (taskInfo == null) {
            dismiss();
            return;
        }
        reward_area = (RelativeLayout) findViewById(R.id.reward_area);

        task_desc_area = (RelativeLayout) findViewById(R.id.task_desc_area);

        jinbi_layout_container = (RelativeLayout) findViewById(R.id.jinbi_layout_container);
        quan_layout_container = (RelativeLayout) findViewById(R.id.quan_layout_container);
        btn_cancel_close = (RelativeLayout) findViewById(R.id.btn_cancel_close);
        bt_quwancheng = (Button) findViewById(R.id.bt_quwancheng);
        btn_tip_cishu = (Button) findViewById(R.id.btn_tip_cishu);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_task_detail = (TextView) findViewById(R.id.tv_task_detail);

        tv_desc = (TextView) findViewById(R.id.tv_desc);


        tv_gold = (TextView) findViewById(R.id.tv_gold);
        tv_quan = (TextView) findViewById(R.id.tv_quan);


        iv_jinbi = (ImageView) findViewById(R.id.iv_jinbi);
        iv_quan = (ImageView) findViewById(R.id.iv_quan);


        handleAssetForProduject();
        btn_tip_cishu.setText("今日剩余" + taskInfo.times_crt + "次");
        tv_title.setText(taskInfo.title);

        TaskPopParams taskPopParams = null;
        // popup_params is a JSON string parsed into TaskPopParams. If it is empty, or the parsed
        // sub_desc is empty, the description area is made invisible but still takes its space.
        if (!TextUtils.isEmpty(taskInfo.popup_params)) {
            taskPopParams = GsonUtils.getInstance().fromJson(taskInfo.popup_params, TaskPopParams.class);
            if (!TextUtils.isEmpty(taskPopParams.sub_desc)) {

                // Every occurrence of 优惠券 in the description is replaced with 提现券 before the text
                // is converted to HTML and shown.
                taskPopParams.sub_desc = taskPopParams.sub_desc.replaceAll("优惠券", "提现券");

                String desc = ViewUtils.toHtmlText(taskPopParams.sub_desc);
                tv_desc.setText(Html.fromHtml(desc));
                // Short descriptions are centred. A 12-character description is centred, while one
                // of 20 or more characters keeps the default alignment.
                if (taskPopParams.sub_desc.length() < 20) {
                    tv_desc.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            } else {
                ViewUtils.setViewVisible(task_desc_area, View.INVISIBLE, 0, 0, 0, 0);
            }
        } else {
            ViewUtils.setViewVisible(task_desc_area, View.INVISIBLE, 0, 0, 0, 0);
        }
        String flag = "";

        // As in the list rows, task type "1" appends "+" to both amounts.
        if (taskInfo.task_type.equals("1")) {
            flag = "+";
        }
        // With no reward, both containers are gone. Otherwise each container is hidden only when
        // its kind of reward is absent.
        if (taskInfo.reward == null) {
            jinbi_layout_container.setVisibility(View.GONE);
            quan_layout_container.setVisibility(View.GONE);
        } else {

            if (taskInfo.reward.isHaveAsset()) {
                String gold = taskInfo.reward.getAssetStr() + flag;
                tv_gold.setText(gold);
            } else {
                jinbi_layout_container.setVisibility(View.GONE);
            }
            if (taskInfo.reward.isHaveCoupon()) {
                String youhuiquan = taskInfo.reward.getCouponStr();
                tv_quan.setText(youhuiquan + flag);

            } else {
                quan_layout_container.setVisibility(View.GONE);
            }
        }
        // The confirm button keeps its layout text unless the task supplies a label.
        if (!TextUtils.isEmpty(taskInfo.button)) {
            bt_quwancheng.setText(taskInfo.button);
        }
        // Without a callback, neither the confirm nor the close button gets a listener.
        if (callBack != null) {

            bt_quwancheng.setOnClickListener((v) -> {
                // callBack is read again at click time because dismiss may already have set it to
                // null.
                if (callBack != null) {
                    callBack.sure();
                }
                dismiss();
            });

            btn_cancel_close.setOnClickListener((v) -> {
                if (callBack != null) {
                    callBack.cancel();
                }
                dismiss();
            });
        }
        if(tv_task_detail != null) {
            // The detail link ends up visible only when detail and show_detail_btn are both true,
            // since the later check hides it otherwise. Clicking it asks TaskModel for the task
            // detail and dismisses without calling the callback.
            tv_task_detail.setVisibility(taskInfo.detail ? View.VISIBLE : View.INVISIBLE);
            tv_task_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskModel.getInstance().taskDetail(taskInfo);
                    dismiss();
                }
            });
        }

        if (!taskInfo.show_detail_btn) {
            tv_task_detail.setVisibility(View.INVISIBLE);
        }
    }



    private void handleAssetForProduject() {
        TaskAssetUtils.handleAssetForProduct(iv_jinbi,iv_quan);
    }

    @Override
    public void dismiss() {
        taskInfo = null;
        callBack = null;
        super.dismiss();
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {
    }

}
