/*
 * Adapts a ResponseBean stream to ModelCallBack. onNext picks success or API error from the status
 * code, while transport and parsing failures reach onError and are converted by ExceptionEngine
 * into an ErrorException for onException. onComplete does nothing.
 */
package com.rallarex.basisframe.http.callBack;

import com.rallarex.basisframe.http.bean.ResponseBean;
import com.rallarex.basisframe.http.error.ApiException;
import com.rallarex.basisframe.http.error.ErrorException;
import com.rallarex.basisframe.http.error.ExceptionEngine;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<ResponseBean<T>> implements ModelCallBack<T> {

    @Override
    public void onNext(ResponseBean<T> data) {
        // onSuccess runs for res 200, 230003 or 0, and the payload may then be null. Every other
        // code becomes an ApiException. For example, res 230003 fails isError but also fails
        // isNullDataNeedShow, so onSuccess(data) runs, while res 401 passes all three checks and
        // goes to _onApiError.
        if (data.isError()) {
            if (data.isNullDataNeedShow()) {
                if (data.isNullDataNeedShowCode0()) {
                    ApiException apiException = new ApiException(data.getCode(), data.getMessage());
                    _onApiError(apiException);
                } else {
                    onSuccess(data.getValues());
                }
            } else {
                onSuccess(data.getValues());
            }
        } else {
            onSuccess(data.getValues());
        }

    }

    @Override
    public void onError(Throwable e) {
        ErrorException errorException = ExceptionEngine.handleException(e);
        _onError(errorException);
    }

    protected void _onError(ErrorException erroe) {
        onException(erroe);
    }

    protected void _onApiError(ApiException erroe) {
        onApiException(erroe);
    }

    @Override
    public void onComplete() {
    }

}
