/*
 * Click handler that builds a RewardDialog with a fixed cash red packet label and an amount of
 * 8.80. It fills the progress toward the 10 threshold, links the dialog to the presenter, then
 * shows it.
 */
package everyday188.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class RedPacketClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;

    public RedPacketClickListener(Everyday188Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RewardDialog dialog = new RewardDialog(v.getContext());
        dialog.typeText.setText("现金大红包");
        dialog.rewardText.setText("￥8.80");
        dialog.showBalance(8.8f)
                .attachOwner(activity.presenter)
                .show();
    }
}
