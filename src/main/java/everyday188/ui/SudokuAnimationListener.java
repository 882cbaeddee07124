/*
 * Drives the lottery board's spin. On each frame of an integer animator it dims every item and
 * lights the one at value mod 8. Once past three rounds, when it lands on the item whose id
 * matches the drawn award, it cancels the animator and posts a SuccessCallbackRunnable on the main
 * handler after 500 ms.
 */
package everyday188.ui;

import android.animation.ValueAnimator;

import app.core.ApiClient;
import app.core.AppRuntime;
import com.obrevel.sdk.everyday_188.SudokuLotteryView;
import com.obrevel.sdk.http.OnResult;

public class SudokuAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SudokuLotteryView sudokuView;
    public final String drawId;
    public final ValueAnimator animator;
    public final OnResult callback;

    public SudokuAnimationListener(SudokuLotteryView view, String awardId, ValueAnimator valueAnimator,
                                   OnResult onResult) {
        sudokuView = view;
        drawId = awardId;
        animator = valueAnimator;
        callback=onResult;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final int value= (int) valueAnimator.getAnimatedValue();
        // Eight positions make one round, so a value of 19 lights position 3.
        int position=value%8;
        SudokuLotteryView.dimItems(sudokuView);
        SudokuLotteryView.highlightItem(sudokuView,position);
        // stop only after at least three full rounds, on the drawn item
        if (value>23&&SudokuLotteryView.getLotteryBean(sudokuView,position).id.equals(drawId)){
            animator.cancel();
            ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new SuccessCallbackRunnable(this),500);
        }
    }
}
