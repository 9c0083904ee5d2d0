/*
 * Extends BaseActivity with a Dagger-injected presenter and a reusable loading dialog, and acts as
 * the presenter's IBaseView. onCreate injects and attaches the presenter before the base setup,
 * and onDestroy detaches it before the base teardown.
 */
package com.rallarex.basisframe.base;

import android.content.Context;
import android.os.Bundle;

import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.widget.loading.LoadingDialog;

import javax.inject.Inject;

/**
 * 描述：=======================RxBaseActivity=======================
 */
public abstract class RxBaseActivity<P extends RxPresenter> extends BaseActivity implements IBaseView {
    LoadingDialog loadingDialog;
    @Inject
    protected P mPresenter;

    protected abstract void inject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first: if mPresenter is still null, attachView is skipped.
        inject();
        if (mPresenter != null)
            mPresenter.attachView(this);
        // Attaching before super.onCreate means the presenter is already attached when initParams
        // runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.destroyView();
        super.onDestroy();
    }


    @Override
    public void showLoadingProgress() {
        // The dialog is created on first use and then reused for every later show.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

    }

    @Override
    public void hideLoadingProgress() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
