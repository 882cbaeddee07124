/*
 * Shows or hides the soft keyboard for a View through the InputMethodManager taken from Global's
 * app context; hiding goes by the view's window token, so the view must be attached to a window.
 */
package com.alneto.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alneto.model.Global;

public class SoftKeyboardUtils {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) Global.getApp().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) Global.getApp().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(view, 1);
    }
}
