/*
 * Callbacks a response observer invokes: onSuccess gets the payload, the two exception hooks get
 * API or transport failures, and onError gets a flattened code and message.
 */
package com.rallarex.basisframe.http.callBack;

import com.rallarex.basisframe.http.error.ApiException;
import com.rallarex.basisframe.http.error.ErrorException;

public interface ModelCallBack<T> {

    void onSuccess(T object);

    void onApiException(ApiException erroe);

    void onException(ErrorException erroe);

    void onError(int code, String message);

}
