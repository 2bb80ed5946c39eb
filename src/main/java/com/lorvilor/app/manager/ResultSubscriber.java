/*
 * Adapts ErrorHandleSubscriber to BaseResponse. onNext splits each response into its success flag,
 * data and message for onResult, while transport failures stay on onError and reach the
 * RxErrorHandler.
 */
package com.lorvilor.app.manager;

import androidx.annotation.NonNull;

import com.lorvilor.app.bean.BaseResponse;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Unwraps a BaseResponse into onResult(success, data, msg); transport errors still go to onError.
 */
public abstract class ResultSubscriber<T> extends ErrorHandleSubscriber<BaseResponse<T>> {

    public ResultSubscriber(RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
    }

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        onResult(response.isSuccess(), response.getData(), response.getMsg());
    }

    public abstract void onResult(boolean success, T data, String msg);
}
