/*
 * Adds presenter wiring to BaseActivity through its onWidgetReady hook: the subclass creates the
 * presenter, which is then given this activity as its view and started.
 */
package com.alneto.base;

/**
 * Activity with a presenter. The presenter is bound after initWidget (bindPresenter may read what
 * initWidget set up), attached and started before processLogic, and detached in onDestroy.
 */
public abstract class BaseMVPActivity<P extends BaseContract.BasePresenter> extends BaseActivity {
    protected P mPresenter;

    protected abstract P bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void onWidgetReady() {
        // A null presenter is allowed; the activity then runs without one and onDestroy skips the
        // detach.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.logicStart();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detach runs before super.onDestroy, so the presenter releases its subscriptions and
            // view reference before the activity's own teardown.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
