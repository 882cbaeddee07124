/*
 * Builds the splash presenter, which binds a fresh SplashModel and does nothing in logicStart.
 */
package com.sydetro.splash;

import com.alneto.base.RxPresenter;

public class SplashPresenter extends RxPresenter<SplashContract.View, SplashContract.Model> implements SplashContract.Presenter {


    @Override
    protected SplashContract.Model bindModel() {
        // Each binding creates a new model, unlike MainPresenter, which binds a shared instance.
        return new SplashModel();
    }

    @Override
    public void logicStart() {

    }


}
