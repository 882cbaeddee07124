/*
 * A floating reward bubble view that tracks one task's cooldown and hands the task to the task
 * manager when tapped. setTaskId looks the task up asynchronously, and on success setData stores
 * it, stamps its start time and starts a one-second ticker. Each tick runs anima, which refreshes
 * the remaining count, the countdown text and the progress ring. When the wait is over, anima
 * starts a bobbing animation and stops the ticker. A bus subscription reloads the task whenever a
 * refresh event names the same task id. Subscriptions and the ticker are released on detach and
 * rebuilt on reattach, while dismiss removes the view and disables the ticker for good.
 */
package com.prireto.hongbao;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.base.components.MyFillCircleView;
import com.alneto.define.LogicTag;
import com.alneto.events.HongbaoRefreshEvent;
import com.alneto.http.bean.TaskItem;
import com.alneto.interfaces.ITaskLoadCall;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.ToastUtils;
import com.alneto.utils.Utils;
import com.prireto.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * hongbao
 */

public class MyHongBaoView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout hongbao_1_area;
    private MyFillCircleView circle_1;
    private TextView tv_hongbao_1_content;
    private TextView tv_hongbao_1_title, tv_hongbao_1_time;
    /**
     * Built once in the constructor by qipaoAnim for the whole view; started only while the task's
     * wait is finished and stopped otherwise.
     */
    private AnimatorSet animatorSet_hongbao_1;
    private ImageView hongbao_1;

    /**
     * Null until setData succeeds and again after dismiss; anima does nothing while it is null,
     * and isReady reports whether it is set.
     */
    private TaskItem taskItem;

    /**
     * Used as a plain ticker: 100000000 ms at 1000 ms steps is about 27.8 hours, so in practice it
     * ends only when anima, detach or dismiss cancels it. dismiss sets it to null, which is why
     * the other uses check it first.
     */
    private CountDownTimer hongbaoTimer = new CountDownTimer(100000000, 1000) {

        @Override
        public void onTick(long l) {
            //冷却中
            anima();
        }

        @Override
        public void onFinish() {
        }

    };
    private int icon_type;
    /**
     * Stays 0 until a task is loaded; the refresh subscription compares incoming event ids against
     * it.
     */
    private int taskId;
    private LogicTag tag;

    /**
     * Created lazily and disposed in dismiss() or when the view leaves the window. After that it
     * is set to null, so a later addDisposable call creates a new one.
     */
    protected CompositeDisposable mDisposable;
    /**
     * Set on detach so onAttachedToWindow resubscribes only on a reattach; the first attach needs
     * nothing, because the constructor already subscribed.
     */
    private boolean detached;

    /**
     * Both the refresh subscription and every pending task lookup go into this one container, so a
     * single dispose on detach or dismiss cancels them together.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    public MyHongBaoView(Context context) {
        this(context, null);
    }

    public MyHongBaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout has to be inflated before any findViewById call, and the subscription is made
     * last so the handler never runs before the views are bound.
     */
    public MyHongBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(getContext(), getContentId(), null);
        addView(view);

        hongbao_1_area = (RelativeLayout) view.findViewById(R.id.hongbao_1_area);
        circle_1 = (MyFillCircleView) view.findViewById(R.id.circle_1);
        tv_hongbao_1_content = (TextView) view.findViewById(R.id.tv_hongbao_1_content);
        // Targets this whole FrameLayout, not only the icon, with no start delay.
        animatorSet_hongbao_1 = qipaoAnim(this, 0);
        hongbao_1_area.setOnClickListener(this);

        hongbao_1 = (ImageView) view.findViewById(R.id.hongbao_1);
        tv_hongbao_1_title = (TextView) view.findViewById(R.id.tv_hongbao_1_title);
        tv_hongbao_1_time = (TextView) view.findViewById(R.id.tv_hongbao_1_time);

        circle_1.setTextEnabled(false);
        processLogic();
    }

    private void processLogic() {
        addDisposable(RxBus.getInstance().toObservable(HongbaoRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                    //接收到更新数据
                    if (taskId == data.taskId) {
                        // Reloads through the one-argument overload, so after a refresh the tag
                        // becomes READ, whatever tag was first passed in.
                        setTaskId(data.taskId);
                    } else if (taskId == 0) {
                        if (Global.isAppDebugMode()) {
                            LogUtils.e("taskItem is null ，《红包》忘记设置任务信息了么？");
                            ToastUtils.show("taskItem is null ，《红包》忘记设置任务信息了么？");
                        }
                        // Reached only while taskId is still 0, meaning no task was ever loaded;
                        // any refresh event then removes the view. Events for other nonzero ids
                        // are ignored.
                        dismiss();
                    }
                })
        );
    }

    public void setTitleVisible(boolean visi) {
        if (visi) {
            tv_hongbao_1_title.setVisibility(View.VISIBLE);
        } else {
            tv_hongbao_1_title.setVisibility(View.GONE);
        }
    }


    /**
     * Read once, during construction, so changing the config flag later does not swap the layout
     * of an existing view.
     */
    protected int getContentId() {
        if (ConfigMgr.getInstance().isOpenJinbiToHb()) {
            return R.layout.task_read_view_hongbao_qipao_new;
        } else {
            return R.layout.task_read_view_jinbi_qipao_new;
        }
    }

    @Deprecated
    public void setData(TaskItem taskItem) {
        setData(taskItem, LogicTag.READ);//默认为READ
    }

    /**
     * A null item dismisses the view and a null tag becomes UNKNOWN. The tag's description is
     * written into the passed item itself, and the ticker is started only if dismiss has not
     * already nulled it.
     */
    public void setData(TaskItem taskItem, LogicTag tag) {
        if (taskItem == null) {
            dismiss();
            return;
        }
        if (tag == null) {
            tag = LogicTag.UNKNOWN;
        }
        taskItem.setTag(tag.getDesc());
        this.taskItem = taskItem;
        this.taskId = taskItem.task_id;
        this.taskItem.setStartTime();
        if (hongbaoTimer != null) {
            hongbaoTimer.start();
        }
    }

    /**
     * True from a successful setData until dismiss clears the item.
     */
    public boolean isReady() {
        if (taskItem != null) {
            return true;
        } else {
            return false;
        }
    }

    public void setTaskId(int taskId) {
        setTaskId(taskId, LogicTag.READ);//默认为READ
    }

    /**
     * Ids of 0 or below dismiss the view at once. Otherwise the lookup's Disposable is tracked, so
     * a detach before the result arrives cancels it. Success makes the view visible and calls
     * setData with the tag parameter; failure dismisses the view.
     */
    public void setTaskId(int taskId, LogicTag tag) {
        if (taskId <= 0) {
            if (Global.isAppDebugMode()) {
                ToastUtils.show("红包task=0，这个红包正常么？");
            }
            dismiss();
            return;
        }
        this.tag = tag;
        addDisposable(Global.getTaskMgr().getTaskItemById(taskId, new ITaskLoadCall() {

            @Override
            public void success(TaskItem taskItem) {
                setVisibility(VISIBLE);
                setData(taskItem, tag);
            }

            @Override
            public void loadFaild(String message) {
                if (Global.isAppDebugMode()) {
                    ToastUtils.show(message);
                }
                dismiss();
            }
        }));
    }


    private void anima() {
        if (taskItem == null) {
            return;
        }
        // Shows how many uses are left against the total, e.g. times_total 5 and times_crt 2 give
        // "3/5".
        tv_hongbao_1_title.setText((taskItem.times_total - taskItem.times_crt) + "/" + taskItem.times_total);//任务数量

        // When the wait is over, the ring is emptied, the bubble bobs and the ticker is cancelled;
        // no further ticks come until setData or a reattach starts it again. The time label is
        // null-checked because findViewById returns null if the inflated layout lacks that id.
        if (taskItem.isTimeFinished()) {
            Utils.startAnimatoerSet(animatorSet_hongbao_1);
            circle_1.setProgress(0);
            if (tv_hongbao_1_time != null) {
                tv_hongbao_1_time.setText("点击领取");
            }
            hongbaoTimer.cancel();
        } else {
            //更新时间等
            if (tv_hongbao_1_time != null) {
                tv_hongbao_1_time.setText(
                        Utils.secToTimeStr(taskItem.remainSec()));
            }
            Utils.stopAnimatorSet(animatorSet_hongbao_1);
            circle_1.setProgress(
                    taskItem.getRemainPrecent());
        }

        // Checked after the time branch so that a used-up task overrides the ready state: no
        // bobbing, hidden count and the "come back tomorrow" text.
        if (taskItem.isTaskMax()) {//剩余数量为0 隐藏即可
            Utils.stopAnimatorSet(animatorSet_hongbao_1);
            circle_1.setProgress(0);
            tv_hongbao_1_title.setVisibility(View.GONE);
            if (tv_hongbao_1_time != null) {
                tv_hongbao_1_time.setText("明日再来");
            }
            hongbaoTimer.cancel();
        }
    }

    public void startAnim() {
        Utils.startAnimatoerSet(animatorSet_hongbao_1);
    }

    public void stopAnim() {
        Utils.stopAnimatorSet(animatorSet_hongbao_1);
    }

    private AnimatorSet qipaoAnim(View view, int delay) {
        //  translationY="14dp"
        List<Animator> set = new ArrayList<>();

        // Keyframes at fractions 0, 0.5 and 1 move translationY 0 → 14 → 0 pixels over 2000 ms, so
        // the view is lowest at 1000 ms; a repeat count of -1 loops it forever from the start.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe("translationY", Keyframe.ofFloat(0, 0), Keyframe.ofFloat(0.5F, 14), Keyframe.ofFloat(1, 0)));
        objectAnimator1.setRepeatCount(-1);
        objectAnimator1.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator1.setDuration(2000);

        set.add(objectAnimator1);

        // The single animator is wrapped in a set so callers can use the set start/stop helpers
        // and the start delay.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(set);
        animatorSet.setStartDelay(delay);
        return animatorSet;
    }

    /**
     * Passes the current item as is, which is null before the lookup finishes or after dismiss.
     */
    @Override
    public void onClick(View view) {
        //展示弹框 处理后续流程
        Global.getTaskMgr().showHongbaoOrJinBiDialog(taskItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null timer means dismiss already ran, so a dismissed view stays inert even if it is
        // attached again. Only the bus subscription is restored; a task lookup cancelled on detach
        // is not repeated.
        if (detached && hongbaoTimer != null) {
            detached = false;
            processLogic();
            if (taskItem != null) {
                hongbaoTimer.start();
            }
        }
    }

    /**
     * Disposing also cancels any pending task lookup; the field is nulled so the next
     * addDisposable starts a fresh container.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (hongbaoTimer != null) {
            hongbaoTimer.cancel();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    /**
     * Once the timer is null, neither setData nor onAttachedToWindow can start ticks again, and
     * isReady turns false.
     */
    public void dismiss() {
        Utils.removeSelfFromParent(this);
        if (hongbaoTimer != null) {
            hongbaoTimer.cancel();
        }
        hongbaoTimer = null;
        taskItem = null;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
