/*
 * Activity-based dialog that wires a presenter through the onWidgetReady hook and keeps its own
 * showing flag. onCreate marks it as showing once the base class has built it. dismiss clears the
 * flag before the base close runs, and onDestroy detaches the presenter.
 */
package com.alneto.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity dialog with a presenter. The presenter is bound after initWidget, attached and started
 * before processLogic; show() runs once the dialog is built, and the presenter is detached in
 * onDestroy.
 */
public abstract class BaseMvpDialog<P extends BaseContract.BasePresenter> extends BaseActivityDialog {
    protected P mPresenter;
    private boolean showing;

    protected abstract P bindPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so isShowing turns true only once the content and presenter
        // are set up.
        show();
    }

    @Override
    @SuppressWarnings("unchecked")
    void onWidgetReady() {
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.logicStart();
        }
    }

    /**
     * Position and tag reported with the ads this dialog shows.
     */
    protected String getFlowPos() {
        // Both return empty strings by default; subclasses that show ads override them.
        return "";
    }

    protected String getFlowTag() {
        return "";
    }

    /**
     * Called when the dialog has been built; it counts as showing until dismiss().
     */
    public void show() {
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The Activity that stands for this dialog.
     */
    public Activity getDialog() {
        // Returns this activity itself, because it plays the dialog's part.
        return this;
    }

    @Override
    public void dismiss() {
        // The flag is cleared before super.dismiss, so isShowing is already false during whatever
        // the base dismiss sets off.
        showing = false;
        super.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
