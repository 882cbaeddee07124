/*
 * Reward progress dialog that inflates its own layout, keeps references to its views and offers
 * chainable setters. showBalance renders the progress toward a threshold of 10. attachOwner lends
 * the dialog's countdown view to the controller as its messageView, and dismiss takes it back.
 * show applies a 0.8 dim and installs the content view once the dialog is showing.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import ui.toast.DisplayHelper;

public class RewardDialog extends AlertDialog {
    public View contentView;
    public TextView confirmButton;
    public TextView titleText;
    public TextView typeText;
    public TextView rewardText;
    public TextView tipsText;
    public TextView balanceText;
    public CountDownTextView countdownText;
    public View progress;
    public View symbolFinish;
    public View.OnClickListener clickListener;
    public Everyday188Controller owner;

    public RewardDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.obrevel_everyday188_reward_dialog, null);
        titleText = contentView.findViewById(R.id.tv_title);
        typeText = contentView.findViewById(R.id.tv_type);
        rewardText = contentView.findViewById(R.id.tv_reward);
        tipsText = contentView.findViewById(R.id.tv_tips);
        balanceText = contentView.findViewById(R.id.tv_balance);
        countdownText = contentView.findViewById(R.id.tv_countdown);
        contentView.findViewById(R.id.layout_progress);
        progress = contentView.findViewById(R.id.progress);
        symbolFinish = contentView.findViewById(R.id.symbol_progress_finish);

        confirmButton = contentView.findViewById(R.id.btn_confirm);
        // The listener is set at construction, so the confirm button responds in every dialog
        // before any setter runs.
        confirmButton.setOnClickListener(new DialogConfirmClickListener(this));
    }

    public RewardDialog setRewardText(String amount) {
        this.rewardText.setText(amount);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing messageView leaves the controller without a reference to this closed dialog's
        // countdown view; owner stays null when attachOwner was never called.
        if (owner != null) {
            owner.messageView = null;
        }
    }

    @Override
    public void show() {
        // setContentView runs after super.show() so that it replaces the layout AlertDialog
        // installs the first time it is shown.
        super.show();
        android.view.Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;
        window.setAttributes(params);
        setContentView(contentView);
    }

    public RewardDialog showBalance(float balance) {
        // Exact float comparison: only a balance of exactly 10 shows the completed state. For
        // example, 8.8 takes the else branch and shows 1.20 remaining.
        if (balance == 10) {
            this.titleText.setText("恭喜您！可以领取啦");
            this.tipsText.setText("金额满￥10，请领取");
            symbolFinish.setVisibility(View.VISIBLE);
            this.confirmButton.setText("立即查看");
        } else {
            this.tipsText.setText(String.format("仅差￥%.2f就能领取", 10 - balance));
            symbolFinish.setVisibility(View.INVISIBLE);
        }
        balanceText.setText(String.format("我的现金：￥%.2f", balance));
        // the full bar is 210dp wide at a balance of 10
        ViewGroup.LayoutParams params = progress.getLayoutParams();
        // Width scales linearly: for 8.8, 8.8 / 10 * dp(210) is 0.88 of the 210dp bar, truncated
        // to whole pixels by the int cast; a balance above 10 makes the bar wider than full.
        params.width = (int) (balance / 10f * DisplayHelper.getInstance().dp(210f));
        progress.setLayoutParams(params);

        return this;
    }

    public RewardDialog attachOwner(Everyday188Controller owner) {
        this.owner = owner;
        // The controller holds this view as messageView until dismiss clears it, so attachOwner
        // must get a non-null controller.
        owner.messageView = this.countdownText;
        return this;
    }
}
