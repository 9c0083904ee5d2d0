/*
 * Generic presenter contract bound to an IBaseView subtype V, with attach and destroy hooks.
 */
package com.rallarex.basisframe.mvp.presenter;

import com.rallarex.basisframe.mvp.view.IBaseView;

public interface IBasePresenter<V extends IBaseView> {

    void attachView(V view);
    void destroyView();
}
