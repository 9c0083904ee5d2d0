package com.rallarex.basisframe.mvp.presenter;

import com.rallarex.basisframe.mvp.view.IBaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base presenter: holds the attached view and every request it started, and disposes them when
 * the view goes away so no callback reaches a destroyed screen.
 */
public class RxPresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void destroyView() {
        mCompositeDisposable.clear();
        this.mView = null;
    }

    /** Runs the request on the IO scheduler and delivers its result on the main thread. */
    protected <T> void addSubscrebe(Observable<T> observable, DisposableObserver<T> observer) {
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
