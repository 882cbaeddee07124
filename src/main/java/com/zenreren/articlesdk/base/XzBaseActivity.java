/*
 * Base activity whose onCreate sets the subclass's layout unless getLayoutId returns -1, then
 * always calls initView so subclasses can bind views.
 */
package com.zenreren.articlesdk.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class XzBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (-1 != getLayoutId()) {
            setContentView(getLayoutId());
        }
        initView();
    }

    protected abstract int getLayoutId();
    protected abstract void initView();
}
