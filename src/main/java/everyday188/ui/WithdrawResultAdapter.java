package everyday188.ui;

import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.OnResultAdapter;

public class WithdrawResultAdapter extends OnResultAdapter {
    public final LotteryTaskClickListener taskListener;

    public WithdrawResultAdapter(LotteryTaskClickListener taskListener) {
        this.taskListener = taskListener;
    }

    @Override
    public void onSuccessObject(Object object) {
        // The cast assumes the request was built to return a WithdrawLotteryResultBean; any other
        // type throws ClassCastException.
        WithdrawLotteryResultBean result = (WithdrawLotteryResultBean) object;
        // The lottery animation is driven by the result id, and the outcome is handled in
        // WithdrawResultCallback once it finishes.
        taskListener.lotteryView.playAnimation(result.id, new WithdrawResultCallback(this, result));
    }

    @Override
    public void onFail(String msg) {
        // On failure only the dialog closes; the error message comes from whoever calls onFail.
        taskListener.dialog.dismiss();
    }
}
