/*
 * Hook checked before a click is handled; returning true consumes the click.
 */
package app.ui.click;

public interface ClickInterceptor {
    boolean call();
}
