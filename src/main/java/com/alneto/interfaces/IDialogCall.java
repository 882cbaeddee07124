/*
 * Dialog callback: showed receives the host Activity, and closed takes nothing.
 */
package com.alneto.interfaces;

import android.app.Activity;

public interface IDialogCall {
    void showed(Activity activity);
    void closed();
}
