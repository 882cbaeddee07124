package everyday188.ui;

import android.view.View;

public class RedPackageClickListener implements View.OnClickListener {
    public final RedPacketCountdownListener presenter;

    public RedPackageClickListener(RedPacketCountdownListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Both submits send the literal "2" as the extra argument; the submit runs on the
        // executor, so the dialog closes at once without waiting for a reply.
        presenter.activity.presenter.submit(presenter.bean.limitedRedPackage.id, "2");
        // This dereferences redPackageDialog without a null check, so it relies on a dialog still
        // being set when the click arrives.
        presenter.activity.redPackageDialog.dismiss();
    }
}
