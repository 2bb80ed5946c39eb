/*
 * Runs the feedback screen: it loads the feedback type list, uploads an attachment, and submits
 * the feedback text with a file URL, each through the injected FileUploadContract model. Every
 * request runs on the io scheduler, is observed on the main thread, and is bound to the view's
 * lifecycle so it is disposed along with the view. Results come back through ResultSubscriber,
 * built with the shared RxErrorHandler, and are passed to the view's callbacks. Submit and upload
 * wrap the request in showLoading and hideLoading; loading the types does not.
 */
package com.lorvilor.app.commom.presenter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.contract.FileUploadContract;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 反馈
 */
@ActivityScope
public class FeedBackPresenter extends BasePresenter<FileUploadContract.Model, FileUploadContract.View> {
    /**
     * Injected into the field after the constructor runs. Each ResultSubscriber takes whatever
     * value it holds when the request starts.
     */
    @Inject
    RxErrorHandler errorHandler;

    @Inject
    public FeedBackPresenter(FileUploadContract.Model model, FileUploadContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler after the base teardown. Subscribers created earlier already hold
        // their own reference, but a request started after this would receive null.
        this.errorHandler = null;
    }

    public void submitFeedback(String content, String memberUuid, String type, String fileUrl) {
        JSONObject object = new JSONObject();
        // memberUuid is sent under the key creator and fileUrl under filePath, next to content and
        // type.
        object.put("content", content);
        object.put("creator", memberUuid);
        object.put("type", type);
        object.put("filePath", fileUrl);
        // The first subscribeOn runs postJson on io. The later subscribeOn(mainThread) only
        // decides where doOnSubscribe runs, so showLoading() is called on the main thread and results arrive
        // there too.
        mModel.postJson(object)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(errorHandler) {
                    @Override
                    public void onResult(boolean success, Object data, String errorMsg) {
                        // hideLoading() runs before the branch, so it follows showLoading() on both outcomes. onError
                        // below does the same for failures that never reach onResult.
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.onFeedbackSubmitted();
                        } else {
                            ToastIos.getInstance().show(errorMsg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                    }
                });
    }

    public void loadFeedbackTypes() {
        // This request has no showLoading()/hideLoading() pair. A failure is reported only through ResultSubscriber,
        // plus a toast when the result is unsuccessful.
        mModel.loadKeyValues().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<List<KeyValueBean>>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onResult(boolean success, List<KeyValueBean> data, String errorMsg) {
                        if (success) {
                            mRootView.showKeyValues(data);
                        } else {
                            ToastIos.getInstance().show(errorMsg);
                        }
                    }
                });
    }

    public void uploadFile(String path) {
        File file = new File(path);
        // The File is not opened here. OkHttp reads it only while the body is written, so a bad
        // path fails inside the request and reaches onError, which hides the loader.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form carries an empty "path" part and a "file" part named after the file itself,
        // e.g. /sdcard/a/shot.png is sent as shot.png.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", "")
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        // Same threading as submitFeedback: the upload runs on io, while showLoading and all
        // callbacks run on the main thread.
        mModel.uploadFile(body).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<UploadFileBean>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, UploadFileBean data, String errorMsg) {
                        // An unsuccessful result only calls hideLoading(). Unlike submitFeedback, no message
                        // is shown.
                        mRootView.hideLoading();
                        if (success) {
                            // Hands the whole UploadFileBean to the view, which picks out what it
                            // needs.
                            mRootView.showUploadResult(data);
                        }
                    }
                });
    }
}
