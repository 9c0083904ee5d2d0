/*
 * Serves as a single entry point for network services. It passes service requests on to the
 * injected RetrofitHelper, and it offers a helper that subscribes an Observable on the IO
 * scheduler and delivers its results on the Android main thread.
 */
package com.rallarex.basisframe.http;

import com.rallarex.basisframe.http.callBack.DownLoadProgressListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManager {

    private RetrofitHelper retrofitHelper;

    @Inject
    public DataManager(RetrofitHelper retrofitHelper){
        this.retrofitHelper = retrofitHelper;
    }

    /** 从Retrofit获取接口服务*/
    public <T> T getService(Class<T> tClass){return retrofitHelper.getService(tClass);}

    //获取下载的接口服务
    public<T> T getDownLoadService(Class<T> tClass,DownLoadProgressListener downLoadProgressListener){
        return retrofitHelper.getDownLoadService(tClass,downLoadProgressListener);
    }

    /**主线程处理*/
    public <T> Disposable changeIOToMainThread(Observable<T> observable, DisposableObserver<T> disposableObserver){
        // Work runs on an IO thread while the observer's callbacks run on the main thread, so they
        // may touch views; the caller keeps the returned Disposable to cancel the subscription.
        return  observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }
}
