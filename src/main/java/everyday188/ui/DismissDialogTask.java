/*
 * Runnable that dismisses the dialog held by the given countdown listener's dialog wrapper when it
 * runs.
 */
package everyday188.ui;

public class DismissDialogTask implements Runnable {
    public final RainGrabCountdownListener owner;

    public DismissDialogTask(RainGrabCountdownListener controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.dialog.dialog.dismiss();
    }
}
