/*
 * Presenter behind SystemNoticeContract that sends several independent requests to its model: user
 * info for the RongIM cache, scan login, the newest notice, an access token, banners, a Rong
 * token, the unread count and a one-time push id upload. Each request runs the model call on an io
 * thread, delivers on the main thread and is bound to the view's lifecycle, and most report
 * through ResultSubscriber with the injected mErrorHandler. Outcomes go to view callbacks or
 * toasts, or are stored: "access_token" and "rong_token" through SpUtils, and the "PushIdState"
 * flag through DataHelper. fetchAccessToken and loadRongToken both signal the view with
 * onTokenReady.
 */
package com.lorvilor.app.commom.presenter;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.contract.SystemNoticeContract;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.jetbrains.annotations.NotNull;
import com.lorvilor.app.utils.LogUtils;

@ActivityScope
public class TokenPresenter extends BasePresenter<SystemNoticeContract.Model, SystemNoticeContract.View> {
    /**
     * TokenPresenterMembersInjector writes this after construction, and onDestroy clears it. Every
     * subscriber below is built with its value at the time of the call.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public TokenPresenter(SystemNoticeContract.Model model, SystemNoticeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests must not be started after this point, because their subscribers take this
        // now-null field.
        this.mErrorHandler = null;
    }

    /**
     * Loads a member by uuid and pushes its id, username and head image into the RongIM user
     * cache. The view gets no data, and a failed result only hides the loading indicator, with no
     * toast.
     */
    public void loadUserInfo(String uuid) {
        // The two subscribeOn calls split the work. The one nearest the source puts the model
        // request on an io thread, while the later main-thread subscribeOn makes doOnSubscribe,
        // and so showLoading, run on the main thread. The same pattern repeats in the other
        // methods that show a loading indicator.
        mModel.getUserInfo(uuid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<UserInfo>(mErrorHandler) {

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, UserInfo userInfo, String responseMsg) {
                        // Hidden before the branch so the indicator goes away on both success and
                        // failure; onError hides it too.
                        mRootView.hideLoading();
                        if (success) {
                            // refresh the IM cache so chats show the current name and avatar
                            io.rong.imlib.model.UserInfo imUser = new io.rong.imlib.model.UserInfo(userInfo.getUuid(), userInfo.getUsername(), Uri.parse(userInfo.getHead()));
                            RongIM.getInstance().refreshUserInfoCache(imUser);
                        }
                    }
                });

    }

    /**
     * content is the scanned text and goes to scanLogin (member/scan) as is.
     */
    public void scanLogin(String content) {
        LogUtils.d("scan-->", "token received");
        mModel.scanLogin(content)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onResult(boolean success, Object data, String responseMsg) {
                        mRootView.hideLoading();
                        LogUtils.d("scan-->", "onResponse:" + data + ",success:" + success + ",responseMsg:" + responseMsg);
                        if (success) {
                            mRootView.onScanLoginSuccess();
                        } else {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // super.onError reports the throwable through mErrorHandler before the
                        // indicator is hidden.
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("scan-->", "onError:" + t.toString());
                    }
                });
    }

    /**
     * Runs without a loading indicator, unlike the calls that use doOnSubscribe.
     */
    public void loadSystemNotice() {
        mModel.loadNoticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<SystemNoticePageBean>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onResult(boolean success, SystemNoticePageBean noticePage, String responseMsg) {
                        // On success with a null or empty result list, the view is not called and
                        // no toast appears.
                        if (success) {
                            // only the newest notice is shown
                            if(noticePage.getResult() != null && noticePage.getResult().size() > 0){
                                mRootView.showNotice(noticePage.getResult().get(0));
                            }
                        } else {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }
                });
    }


    /**
     * onTokenReady is called on every outcome: parsed, parse exception or stream error. The
     * caller can always continue.
     */
    public void fetchAccessToken() {
        // Uses ErrorHandleSubscriber directly, because the model yields a plain JSONObject with no
        // success flag or message to unwrap.
        mModel.getToken()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<JSONObject>(mErrorHandler) {

                    @Override
                    public void onNext(@NotNull JSONObject jsonObject) {
                        mRootView.hideLoading();
                        try {
                            // fastjson's getString returns null for a missing key, and the null
                            // check below relies on that.
                            String type = jsonObject.getString("token_type");
                            String token = jsonObject.getString("access_token");
                            // The stored value is the type, a space, then the token. For example,
                            // type "Bearer" and token "xyz" give "Bearer xyz". An answer without
                            // either (an error body) leaves the stored token as it was.
                            if (type != null && token != null) {
                                SpUtils.getInstance().put("access_token", type + " " + token);
                            }
                            mRootView.onTokenReady();
                        }catch (Exception e){
                            e.printStackTrace();
                            mRootView.onTokenReady();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        // super.onError reports the throwable through mErrorHandler. The view
                        // still gets onTokenReady, so a failed request ends the same way as a
                        // successful one.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.onTokenReady();
                    }
                });
    }



    /**
     * The banner type string goes to the model unchanged. Success hands the list straight to
     * showBanners, and failure shows the server message.
     */
    public void loadBanners(){
        mModel.loadBanners("ADS_TYPE_5")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<List<BannerBean>>(mErrorHandler) {

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, List<BannerBean> data, String responseMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showBanners(data);
                        } else {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }
                });
    }


    /**
     * Signals through the same onTokenReady as fetchAccessToken.
     */
    public void loadRongToken(){
        // Asks the model to refresh the member record, keeps its RongCloud token under
        // "rong_token" in SpUtils, and then signals onTokenReady.
        mModel.refreshMember()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<UserInfo>(mErrorHandler) {

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, UserInfo data, String responseMsg) {
                        mRootView.hideLoading();
                        // Unlike fetchAccessToken, a false success hides the loading indicator but
                        // calls neither onTokenReady nor a toast. A stream error does not call
                        // onTokenReady either.
                        if (success) {
                            SpUtils.getInstance().put("rong_token", data.getRongCloudToken());
                            mRootView.onTokenReady();
                        }
                    }
                });
    }


    /**
     * Runs without a loading indicator, and the count reaches showUnreadCount as the Integer the
     * model delivers.
     */
    public void loadUnreadCount() {
        mModel.loadUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onResult(boolean success, Integer data, String responseMsg) {
                        if (success) {
                            mRootView.showUnreadCount(data);
                        } else {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }
                });
    }


    public void uploadRegistrationId(String pushId){

        // the push id is uploaded only once; the stored state marks it as done
        int state = DataHelper.getIntergerSF(AppManager.getAppManager().getTopActivity(), "PushIdState");
        // The flag is read through the top activity, and any stored value other than 1 lets the
        // upload go ahead.
        if(state == 1){
            return;
        }

        LogUtils.d("uploadRegistrationId", "registrationId:" + pushId);
        mModel.saveRegistrationId(pushId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("uploadRegistrationId", "error:" + t.toString());
                    }

                    @Override
                    public void onResult(boolean success, String data, String responseMsg) {
                        mRootView.hideLoading();
                        LogUtils.d("uploadRegistrationId", "onResponse response:" + data + ",success:" + success);
                        Activity activity = AppManager.getAppManager().getTopActivity();
                        // The flag is set only on success, so a failed or errored upload is tried
                        // again on the next call. Several calls made before the first answer
                        // arrives all pass the check above and all upload.
                        if(success){
                            DataHelper.setIntergerSF(activity, "PushIdState", 1);
                        }
                    }
                });
    }
}
