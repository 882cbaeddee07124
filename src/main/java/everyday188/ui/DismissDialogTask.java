package everyday188.ui;

public class DismissDialogTask implements Runnable {
    public final CountdownTickListener2 owner;

    public DismissDialogTask(CountdownTickListener2 controller) {
        owner = controller;
    }

    @Override
    public void run() {
        // Closes the dialog held by the owning countdown listener's dialog wrapper.
        owner.dialog.dialog.dismiss();
    }
}
