/*
 * Inflates a fragment's layout and runs its set-up hooks in a fixed order once the view exists. It
 * also keeps Rx subscriptions until the fragment is destroyed. mRootView is set in onCreateView
 * and is what getViewById searches, so that helper works only after inflation.
 */
package com.alneto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment base. The view is inflated from getContentId(); once it exists initWidget and then
 * processLogic run. onResumeEx/onPauseEx are called by the tab host when the fragment's tab is
 * selected or left. Subscriptions added through addDisposable end in onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected CompositeDisposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment system; the
        // container only supplies layout params.
        mRootView = inflater.inflate(getContentId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(savedInstanceState);
        // Package-private, so only classes in this package, such as BaseMVPFragment, can hook in
        // between widget set-up and the subclass's logic.
        onWidgetReady();
        processLogic();
    }

    /**
     * Runs between initWidget and processLogic; BaseMVPFragment binds its presenter here.
     */
    void onWidgetReady() {
    }

    protected abstract int getContentId();

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void processLogic() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        // Unchecked cast: the caller's expected type is not verified here, so a wrong type fails
        // with ClassCastException where the result is used.
        return (T) mRootView.findViewById(id);
    }

    public void onResumeEx() {
    }

    public void onPauseEx() {
    }

    protected void addDisposable(Disposable disposable) {
        // The composite is created lazily, so a fragment that never subscribes allocates none.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // clear disposes the current subscriptions but, unlike dispose, leaves the composite
            // usable, so a later addDisposable still works.
            mDisposable.clear();
        }
    }
}
