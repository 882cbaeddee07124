/*
 * Base for dialog-style activities that can be opened from anywhere through the application
 * context held by Global. Subclasses give a layout id and may fill in initWidget and processLogic;
 * dismiss finishes the activity. Subscriptions passed to addDisposable are collected in a
 * CompositeDisposable created on first use and cleared in onDestroy.
 */
package com.alneto.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alneto.model.Global;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * An Activity used as a dialog (give it a translucent theme in the manifest). It is opened by
 * class or by intent from the application context, so callers need no Activity; dismiss() closes
 * it. onCreate runs setContentView(getContentId()), initWidget and processLogic in that order.
 */
public abstract class BaseActivityDialog extends Activity {
    protected CompositeDisposable mDisposable;

    public static void show(Class<?> cls) {
        showByIntent(new Intent(Global.getContext(), cls));
    }

    /**
     * Started with FLAG_ACTIVITY_NEW_TASK because the application context is not an Activity.
     */
    public static void showByIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // Unlike BaseActivity, this class has no beforeSetContentView step, and initWidget
        // receives no saved state.
        initWidget();
        onWidgetReady();
        processLogic();
    }

    /**
     * Runs between initWidget and processLogic; BaseMvpDialog binds its presenter here.
     */
    void onWidgetReady() {
    }

    protected abstract int getContentId();

    protected void initWidget() {
    }

    protected void processLogic() {
    }

    /**
     * Lets subclasses and callers use the dialog itself wherever a Context is needed.
     */
    public Context getContext() {
        return this;
    }

    public void dismiss() {
        // finish closes the activity, and onDestroy then clears its subscriptions.
        finish();
    }

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
