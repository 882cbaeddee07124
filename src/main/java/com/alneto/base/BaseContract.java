/*
 * Declares the shared MVP roles: a view that can report an error code, a presenter whose attach,
 * start and detach calls follow the view's life, and a model that is told when its screen closes.
 */
package com.alneto.base;

/**
 * MVP contract base: each screen's contract extends this and nests its View, Presenter and Model
 * in the same way.
 */
public interface BaseContract<V> {

    interface BaseView {
        void showError(int code);
    }

    /**
     * The view owning the presenter calls attachView, then logicStart, once its widgets exist,
     * and detachView when it is destroyed. The *View hooks are called by the views themselves.
     */
    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();

        void logicStart();

        void onResumeView();

        void onPauseView();

        void onDestroyView();
    }

    interface IBaseModel {
        /**
         * Called when the screen using the model closes.
         */
        void recycleByUiClose();

        /**
         * Kept apart from recycleByUiClose; BaseModel implements it as a no-op.
         */
        void dispose();
    }
}
