/*
 * Presenter for the NoticeContract screen: loadNotices fetches a page of notices for the view, and
 * markNoticeRead reports a notice type as read. Both run the model request on an io thread,
 * deliver on the main thread and are tied to the view's lifecycle. Server failures appear as a
 * toast, and stream errors go to the injected mErrorHandler through ResultSubscriber.
 */
package com.lorvilor.app.commom.presenter;

import androidx.annotation.NonNull;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.contract.NoticeContract;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import com.lorvilor.app.utils.LogUtils;

@ActivityScope
public class SystemNoticePresenter extends BasePresenter<NoticeContract.Model, NoticeContract.View> {
    /**
     * SystemNoticePresenterMembersInjector sets this after the constructor, so it is null inside
     * the constructor, and onDestroy sets it back to null.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public SystemNoticePresenter(NoticeContract.Model model, NoticeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Load methods must not be called after this point, because their subscribers are built
        // from this field.
        this.mErrorHandler = null;
    }

    /**
     * page and appId go to the model unchanged; the page size is decided by the model.
     */
    public void loadNotices(int page, String appId) {
        // subscribeOn(io) runs the request off the main thread, and observeOn moves results back
        // so the view can be touched. bindToLifecycle ends the stream when the view's lifecycle
        // ends.
        mModel.loadNoticePage(page, appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<SystemNoticePageBean>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onResult(boolean success, SystemNoticePageBean noticePageBean, String responseMsg) {
                        if (success) {
                            mRootView.showNoticePage(noticePageBean);
                        } else {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }
                });
    }

    public void markNoticeRead(String type) {
        mModel.readNotice(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onResult(boolean success, String data, String responseMsg) {
                        LogUtils.d("success", "success==>" + success);
                        LogUtils.d("response", "response==>" + data);
                        LogUtils.d("responseMsg", "responseMsg==>" + responseMsg);
                        // Success leads to no view update; only a failure is shown, as a toast
                        // with the server message.
                        if (!success) {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }
                });
    }
}
