/*
 * Gives screens that skip the AppCompat theme a fixed start-up order. onCreate sets the layout
 * from getContentId() and then runs processLogic, so a subclass only supplies a layout and its
 * start-up work.
 */
package com.alneto.base;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/**
 * Activity base for screens without the AppCompat theme. It is a ComponentActivity, so subclasses
 * can call registerForActivityResult in field initialisers.
 */
public abstract class BaseActivityNoAppCompat extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        processLogic();
    }

    protected abstract int getContentId();

    protected void processLogic() {
    }
}
