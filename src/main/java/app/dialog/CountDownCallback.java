/*
 * Receives countdown ticks as whole seconds left, then a finish call.
 */
package app.dialog;

public interface CountDownCallback {

    void onTick(int seconds);

    void onFinish();

}
