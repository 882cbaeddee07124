/*
 * Shows text as a toast, reusing the one toast stored in ApiClient.toast; the first run creates
 * it, and later runs only update its text and duration. Any failure is swallowed.
 */
package ui.toast;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ApiClient;
import app.core.AppRuntime;

public class ShowToast implements Runnable {
    public final String text;
    public final int duration;
    public ShowToast(String str,int i5){
        this.text = str;
        duration = i5;
    }
    @Override
    public void run() {
        try {
            if(ApiClient.toast==null) {
                ApiClient.toast= Toast.makeText(((AppRuntime)ApiClient.instance).application, text, duration);
                // Centering is best effort: if the view or the message id is missing, the error is
                // ignored and the toast still shows.
                try{
                    ((TextView) ApiClient.toast.getView().findViewById(((AppRuntime)ApiClient.instance).application.getResources().getIdentifier("message", "id", "android"))).setGravity(Gravity.CENTER);
                }catch (Exception ignored){}
            }else{
                ApiClient.toast.setDuration(duration);
                ApiClient.toast.setText(text);
            }
            ApiClient.toast.show();
        }catch (Throwable ignored){

        }
    }
}
