/*
 * Fragment counterpart of RxBaseActivity. It injects the presenter in onCreateView before the base
 * view is created and attaches it in onViewCreated before the base handles the view. It detaches
 * the presenter after the base onDestroy. getContext returns the host activity, which is null
 * while the fragment is not attached.
 */
package com.rallarex.basisframe.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.basisframe.mvp.view.IBaseView;

import javax.inject.Inject;

/**
 * 描述：=======================RxBaseFragment=======================
 */
public abstract class RxBaseFragment<P extends RxPresenter> extends BaseFragment implements IBaseView {
    @Inject
    protected P mPresenter;

    protected abstract void inject();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs on every onCreateView, so a recreated view gets a presenter again from
        // the provider.
        inject();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // With a null presenter, nothing is attached and destroyView is skipped later as well.
        if (mPresenter != null)
            mPresenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.destroyView();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
