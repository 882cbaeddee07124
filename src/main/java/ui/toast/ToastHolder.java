/*
 * Holds one Toast in a static field that any code can read or replace.
 */
package ui.toast;

import android.widget.Toast;

/**
 * Keeps the one toast TextToast reuses.
 */
public class ToastHolder {
    public static Toast toast;
}
