/*
 * Supplies the feedback screen's data calls as RxJava Observables: a single-file upload, posting a
 * feedback JSON body, and fetching the feedback types as key-value pairs. Each method asks the
 * injected repository manager for the ApiService Retrofit proxy and returns the call's Observable
 * without subscribing, so the caller's subscription drives the request. The class declares no
 * fields, so its methods can be called in any order.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.contract.FileUploadContract;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class FeedBackModel extends BaseModel implements FileUploadContract.Model {

    @Inject
    public FeedBackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//这里可以拿到RepositoryManager
    }

    @Override
    public Observable<BaseResponse<UploadFileBean>> uploadFile(RequestBody body) {
        // Uses the same uploadSingleFile endpoint as the upload methods of the other models here,
        // with the caller's body sent unchanged.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).uploadSingleFile(body);
    }

    @Override
    public Observable<BaseResponse<Object>> postJson(JSONObject body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).addFeedback(body);
    }

    @Override
    public Observable<BaseResponse<List<KeyValueBean>>> loadKeyValues() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getFeedbackTypes();
    }

    /**
     * Runs when an observed lifecycle reaches ON_PAUSE and only writes a debug log line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

}
