/*
 * Runnable that reports success with a null result to the callback held by the given
 * SudokuAnimationListener.
 */
package everyday188.ui;

public class SuccessCallbackRunnable implements Runnable {
    public final SudokuAnimationListener callback;

    public SuccessCallbackRunnable(SudokuAnimationListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback.onSuccess(null);
    }
}
