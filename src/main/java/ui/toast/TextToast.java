/*
 * Shows text as a long, centered toast, reusing the one toast kept in ToastHolder; later runs only
 * change its text.
 */
package ui.toast;

import android.view.Gravity;
import android.widget.Toast;

import app.core.ApiClient;
import app.core.AppRuntime;

public class TextToast implements Runnable{
    public final String text;
    public TextToast(String t){
        text=t;
    }
    @Override
    public void run() {
        Toast toast=ToastHolder.toast;
        if(toast==null){
            ToastHolder.toast=Toast.makeText(((AppRuntime)ApiClient.instance).application,text,Toast.LENGTH_LONG);
        }else{
            toast.setText(text);
        }
        // Gravity is set on every run, so a reused toast is centered too.
        ToastHolder.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastHolder.toast.show();
    }
}
