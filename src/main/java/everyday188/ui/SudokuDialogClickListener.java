/*
 * Click handler that opens a dimmed lottery dialog. It shows a plain AlertDialog and inflates the
 * sudoku lottery layout. It fills the SudokuLotteryView from the model bean captured at
 * construction, hides the countdown, then gives cancel to AlertDismissClickListener and submit to
 * LotteryTaskClickListener, passing the dialog to both.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.SudokuLotteryView;

public class SudokuDialogClickListener implements View.OnClickListener {
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    public SudokuDialogClickListener(Everyday188Activity activity, Everyday188ModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
        // Showing comes first, so the later setContentView replaces the default AlertDialog layout
        // that is installed on first show; the dim is applied to the live window.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(params);

        View view = View.inflate(v.getContext(), R.layout.obrevel_dialog_sudoku_lottery_dialog, null);
        SudokuLotteryView sudokuLotteryView = view.findViewById(R.id.sudokuLotteryView);
        // Lottery data and balance units are applied before the view is attached to the dialog.
        sudokuLotteryView.setLotteryData(bean.balanceChannelUnit, bean.lotteryData);
        sudokuLotteryView.setBalanceSub(bean.channelUnit);

        // This dialog shows no countdown, so the layout's countdown field is removed from view
        // with GONE.
        view.findViewById(R.id.tv_countdown).setVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new AlertDismissClickListener(this, dialog));
        view.findViewById(R.id.btn_submit).setOnClickListener(new LotteryTaskClickListener(this, sudokuLotteryView, dialog));

        dialog.setContentView(view);
    }
}
