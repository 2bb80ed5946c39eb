/*
 * Defines an MVP contract for uploading a file, posting a JSON payload and loading key-value
 * options. The View receives the upload result, the option list and a submit confirmation.
 */
package com.lorvilor.app.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class FileUploadContract {

    public interface Model extends IModel {
        Observable<BaseResponse<UploadFileBean>> uploadFile(RequestBody file);

        Observable<BaseResponse<Object>> postJson(JSONObject json);

        Observable<BaseResponse<List<KeyValueBean>>> loadKeyValues();
    }

    public interface View extends IView {
        void showUploadResult(UploadFileBean bean);
        void showKeyValues(List<KeyValueBean> list);
        /**
         * Takes no arguments, since postJson emits an untyped Object payload with nothing typed to
         * show.
         */
        void onFeedbackSubmitted();
    }
}
