/*
 * Runs the verification flow: it uploads images, loads the region list and any existing company
 * info, submits person or company verification, and files a report, each through the
 * CompanyContract model. Every request subscribes on io, shows the loader through doOnSubscribe on
 * the main thread, is observed on the main thread, and is disposed with the view's lifecycle. Each
 * subscriber hides the loader in both onResult and onError, so the loader is closed whichever way
 * the request ends. Subscribers are built with the injected RxErrorHandler and call super.onError
 * before their own handling.
 */
package com.lorvilor.app.commom.presenter;

import androidx.annotation.NonNull;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.contract.CompanyContract;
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

@ActivityScope
public class IdentifyPresenter extends BasePresenter<CompanyContract.Model, CompanyContract.View> {
    /**
     * Injected into the field after construction. Each request's ResultSubscriber takes the value
     * it holds when that request starts.
     */
    @Inject
    RxErrorHandler errorHandler;

    @Inject
    public IdentifyPresenter(CompanyContract.Model model, CompanyContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown. Requests already running keep their subscriber's own
        // reference, but one started after this would get null.
        this.errorHandler = null;
    }

    /**
     * The six values go to authCohort unchanged and in this order, and nothing is checked here, so
     * empty fields reach the server as they are.
     */
    public void submitCompanyIdentify(String name, String artificialPerson, String serverPerson, String serverTel, String regional, String licenseUrl) {
        // The source runs on io. The later subscribeOn(mainThread) puts doOnSubscribe, and
        // therefore showLoading(), on the main thread, and results are observed there as well.
        mModel.authCohort(name, artificialPerson, serverPerson, serverTel, regional, licenseUrl)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(errorHandler) {

                    @Override
                    public void onResult(boolean success, Object data, String errorMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            // errorMsg is shown on success too, so the server's message reaches
                            // the user on either outcome. onCompanyIdentifySubmitted runs only on success.
                            ToastIos.getInstance().show(errorMsg);
                            mRootView.onCompanyIdentifySubmitted();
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

    public void submitUserIdentify(String realName, String idCard, String birthday, String gender, String idCardFront, String idCardBack) {
        // The two scans go as the URLs of their uploads, as submitCompanyIdentify's licenseUrl does.
        // onUserIdentifySubmitted runs only on success.
        mModel.authMember(realName, idCard, birthday, gender, idCardFront, idCardBack)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(errorHandler) {

                    @Override
                    public void onResult(boolean success, Object data, String errorMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            ToastIos.getInstance().show(errorMsg);
                            mRootView.onUserIdentifySubmitted();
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

    public void loadRegions() {
        // The fixed key "REGIONAL" selects which category list loadCategories returns. On failure,
        // errorMsg is shown as a toast and showCategories is not called, so the view keeps
        // whatever it showed before.
        mModel.loadCategories("REGIONAL").subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<List<KeyValueBean>>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, List<KeyValueBean> category, String errorMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showCategories(category);
                        } else {
                            ToastIos.getInstance().show(errorMsg);
                        }
                    }
                });
    }

    /**
     * 加载企业信息
     */
    public void loadCompanyInfo() {
        // Both outcomes of onResult reach showCompanyInfo. An unsuccessful result passes null, so
        // the view must accept null; an onError path never calls showCompanyInfo at all.
        mModel.loadCompanyInfo().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<CompanyInfo>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, CompanyInfo data, String errorMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showCompanyInfo(data);
                        } else {
                            mRootView.showCompanyInfo(null);
                        }
                    }
                });
    }

    /**
     * Reports through the model's doComplaint, which takes no arguments, so the reported target is
     * decided outside this presenter.
     */
    public void reportIssue() {
        // This calls doComplaint. The toast uses fixed text and ignores errorMsg, and onReported
        // runs on both success and failure. A request that ends in onError reaches neither.
        mModel.doComplaint().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(errorHandler) {

                    @Override
                    public void onResult(boolean success, Object data, String errorMsg) {
                        mRootView.hideLoading();
                        ToastIos.getInstance().show(success ? "举报成功" : "举报失败");
                        mRootView.onReported();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * frontIdCard plays no part in the request. It is only handed back to onImageUploaded together
     * with the uploaded URL; the company screen passes true and ignores it.
     */
    public void uploadImage(boolean frontIdCard, String path) {
        File file = new File(path);
        // OkHttp opens the file only when the body is written, so a missing file surfaces as a
        // request failure that ends in onError and hides the loader.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Same form layout as the feedback upload: an empty "path" part plus a "file" part named
        // by file.getName(), e.g. /sdcard/id/front.jpg is sent as front.jpg.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", "")
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        // Every image goes through uploadLogo whatever frontIdCard is, so the server receives the
        // same request for either ID side or a license.
        mModel.uploadLogo(body).subscribeOn(Schedulers.io())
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

                    // frontIdCard is captured by this subscriber, so two uploads in flight each
                    // report their own flag, though their callbacks may arrive in either order.
                    @Override
                    public void onResult(boolean success, UploadFileBean data, String errorMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            // This assumes data is non-null whenever success is true. An
                            // unsuccessful result only calls hideLoading() and shows no message.
                            mRootView.onImageUploaded(frontIdCard, data.getUrl());
                        }
                    }
                });
    }
}
