/*
 * Adds presenter wiring to BaseFragment through onWidgetReady and gives the fragment itself to the
 * presenter as its view.
 */
package com.alneto.base;

/**
 * Fragment with a presenter. The presenter is bound after initWidget (bindPresenter may read what
 * initWidget set up), attached and started before processLogic, and detached in onDestroy.
 */
public abstract class BaseMVPFragment<P extends BaseContract.BasePresenter> extends BaseFragment {
    protected P mPresenter;

    protected abstract P bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void onWidgetReady() {
        // onViewCreated runs again whenever the fragment's view is recreated. The old presenter is
        // detached first, so its subscriptions and view reference are not left behind when a new
        // one is bound.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.logicStart();
        }
    }

    @Override
    public void onDestroy() {
        // Detach happens in onDestroy, not in onDestroyView, so the presenter stays attached while
        // the view is torn down and rebuilt.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
