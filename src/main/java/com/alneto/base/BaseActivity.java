/*
 * Base for the app's activities: onCreate fixes the setup order, and subclasses fill in only the
 * steps they need. Only getContentId is required; the other steps do nothing by default. RxJava
 * subscriptions passed to addDisposable go into one CompositeDisposable, created on first use and
 * cleared when the activity is destroyed.
 */
package com.alneto.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity base. onCreate runs beforeSetContentView, setContentView(getContentId()),
 * initWidget and processLogic in that order. Subscriptions added through addDisposable end in
 * onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected CompositeDisposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This step runs before the layout is set, so window features and the theme can still be
        // changed there.
        beforeSetContentView();
        setContentView(getContentId());
        initWidget(savedInstanceState);
        // onWidgetReady is package-private, so only classes in com.alneto.base can override it.
        onWidgetReady();
        processLogic();
    }

    /**
     * Runs between initWidget and processLogic; BaseMVPActivity binds its presenter here.
     */
    void onWidgetReady() {
    }

    protected abstract int getContentId();

    protected void beforeSetContentView() {
    }

    /**
     * Subclasses override either this or initWidget(); by default this one calls initWidget().
     */
    protected void initWidget(Bundle savedInstanceState) {
        initWidget();
    }

    protected void initWidget() {
    }

    protected void processLogic() {
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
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
            // clear disposes every subscription but leaves the container usable, unlike dispose.
            mDisposable.clear();
        }
    }
}
