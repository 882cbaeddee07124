/*
 * Tagged unit of work with a timeout value. run invokes action whenever one is set and ignores
 * cancelled; TaskCleanupRunnable checks that flag instead.
 */
package app.worker;

public class TimedTask implements Runnable {
    public Runnable action;
    public boolean cancelled;
    public String tag;
    public long timeout;

    public TimedTask(String tag, long timeout, Runnable action) {
        this.tag = tag;
        this.timeout = timeout;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.action != null) {
            this.action.run();
        }
    }
}
