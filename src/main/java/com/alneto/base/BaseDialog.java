/*
 * Base for plain dialogs that fixes the build order: the layout from getContentId() is set first
 * and initWidget runs after it.
 */
package com.alneto.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Plain dialog base: onCreate sets getContentId() as content and then calls initWidget, so fields
 * the widgets need must be set before show().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // initWidget runs only after setContentView, so findViewById inside it finds the layout's
        // widgets.
        initWidget();
    }

    protected abstract int getContentId();

    protected void initWidget() {
    }
}
