/*
 * Presenter base holding the view, an optional model and a lazily created CompositeDisposable.
 * attachView stores the view and asks bindModel for the model. detachView clears the
 * subscriptions, tells the model its screen closed and drops the view, so mView is null outside
 * the attached span.
 */
package com.alneto.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base that keeps its subscriptions and drops them, with the view, on detachView.
 */
public abstract class RxPresenter<V extends BaseContract.BaseView, M extends BaseContract.IBaseModel>
        implements BaseContract.BasePresenter<V> {
    protected V mView;
    protected M mModel;
    protected CompositeDisposable mDisposable;

    /**
     * Model used by this presenter; null when the presenter has none.
     */
    protected M bindModel() {
        return null;
    }

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void attachView(V view) {
        mView = view;
        // bindModel is called on every attach, so attaching again replaces mModel with whatever it
        // returns then.
        mModel = bindModel();
    }

    @Override
    public void detachView() {
        if (mDisposable != null) {
            // clear keeps the composite reusable, so addDisposable works again after a later
            // attachView.
            mDisposable.clear();
        }
        if (mModel != null) {
            // Null-checked because the default bindModel returns null.
            mModel.recycleByUiClose();
        }
        mView = null;
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onPauseView() {
    }

    @Override
    public void onDestroyView() {
    }
}
