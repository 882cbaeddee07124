/*
 * Wraps a click listener so an optional interceptor can veto each click: when the interceptor is
 * set and returns true, the wrapped listener is not called.
 */
package app.ui.click;

import android.view.View;

public class InterceptClickListener implements View.OnClickListener {
    public View.OnClickListener onClickListener;
    public ClickInterceptor clickInterceptor;

    public InterceptClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if(clickInterceptor != null && clickInterceptor.call()){
            return;
        }
        // The wrapped listener is never null-checked, so a null one given to the constructor fails
        // here on any click the interceptor lets through.
        onClickListener.onClick(view);
    }
}
