/*
 * Drives the sign-in, code, password-reset and profile screens. Each public method asks the
 * injected model for an Observable and passes it to a shared private pipeline (signIn, requestCode
 * or resetStep), or builds one inline for the avatar and the profile. Every pipeline runs the
 * request on the io scheduler and calls showLoading on the main thread when subscribed. It
 * delivers results on the main thread, ends with the view's lifecycle, and hides loading on both a
 * result and an error. ResultSubscriber splits each BaseResponse into success, data and msg.
 * Refused answers are normally shown as a toast of the server message.
 */
package com.lorvilor.app.commom.presenter;

import androidx.annotation.NonNull;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录、验证码、找回密码、绑定微信和修改资料. onResetStep(1) = code verified, onResetStep(2) = password
 * reset.
 */
@ActivityScope
public class LoginPresenter extends BasePresenter<UserContract.Model, UserContract.View> {
    /**
     * Handed to every subscriber so that transport errors reach the shared RxErrorHandler; it is
     * nulled in onDestroy.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public LoginPresenter(UserContract.Model model, UserContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the presenter keeps no handler reference once the view
        // is destroyed.
        this.mErrorHandler = null;
    }

    /**
     * Account and password (member/account/login).
     */
    public void loginByPassword(String phone, String pwd) {
        signIn(mModel.loginAccount(phone, pwd));
    }

    /**
     * Phone and SMS code (member/login).
     */
    public void login(String phone, String code) {
        signIn(mModel.login(phone, code));
    }

    /**
     * Binds the WeChat unionId to a phone account (wechat/bind); the answer is the signed-in user.
     */
    public void bindWechat(String unionId, String phone, String code, String nick) {
        signIn(mModel.bindWechat(unionId, phone, code, nick));
    }

    /**
     * WeChat sign-in (wechat/info): a bound account signs in; an unbound one goes to the view
     * (onWechatUnbound(unionId, nick)) to bind a phone.
     */
    public void loginByWechat(String unionId, String nick) {
        // The Runnable replaces the toast for any refused answer, not only for a missing binding.
        // A false success flag or a null user both route to onWechatUnbound, and the server
        // message is dropped.
        signIn(mModel.getWechatInfo(unionId), () -> mRootView.onWechatUnbound(unionId, nick));
    }

    /**
     * Plain sign-in: with onRefused null, every refusal falls through to the toast branch.
     */
    private void signIn(Observable<BaseResponse<UserInfo>> request) {
        signIn(request, null);
    }

    private void signIn(Observable<BaseResponse<UserInfo>> request, Runnable onRefused) {
        // The lower subscribeOn(mainThread) makes the subscribe pass, and so showLoading, run on
        // the main thread. The upper subscribeOn(io), being nearest the source, moves the request
        // itself onto io.
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<UserInfo>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        // super hands the error to the RxErrorHandler, and hideLoading then clears
                        // the spinner that doOnSubscribe showed.
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, UserInfo data, String msg) {
                        mRootView.hideLoading();
                        // A success with no user body counts as a refusal, as does any false
                        // success flag.
                        if (success && data != null) {
                            // The cache and the rong_token entry are written before the view and
                            // the EventBus subscribers are told, so both can already read the new
                            // user.
                            UserInfoManager.getInstance().saveUserInfo(data);
                            SpUtils.getInstance().put("rong_token", data.getRongCloudToken());
                            mRootView.onSignedIn();
                            EventBus.getDefault().post(new LoginEvent());
                        } else if (onRefused != null) {
                            onRefused.run();
                        } else {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }

    /**
     * Code for resetting the password (valid/code/getValidateCode).
     */
    public void sendCode(String phone) {
        requestCode(mModel.getValidateCode(phone));
    }

    /**
     * Code for binding WeChat (valid/code/bind).
     */
    public void sendBindCode(String phone) {
        requestCode(mModel.getBindValidateCode(phone));
    }

    /**
     * Code for signing in (valid/code/{phone}).
     */
    public void sendLoginCode(String phone) {
        requestCode(mModel.getValidateCodeByPhone(phone));
    }

    /**
     * Shared by the three code requests. The body type T differs per endpoint and is ignored; only
     * the success flag decides between onCodeSent and a toast.
     */
    private <T> void requestCode(Observable<BaseResponse<T>> request) {
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<T>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, T data, String msg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.onCodeSent();
                        } else {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }

    public void verifyCode(String phone, String code) {
        resetStep(mModel.checkValidateCode(phone, code), 1);
    }

    public void resetPassword(String phone, String pwd) {
        resetStep(mModel.resetPassword(phone, pwd), 2);
    }

    /**
     * step is captured by the subscriber and echoed through onResetStep, so one view callback
     * serves both stages. A failure at either stage toasts msg and reports no step.
     */
    private void resetStep(Observable<BaseResponse<Object>> request, int step) {
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, Object data, String msg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.onResetStep(step);
                        } else {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }

    public void uploadAvatar(String path) {
        // The file is not read here; OkHttp streams its bytes only when the request body is
        // written.
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form carries an empty path field and a file part named after the file. For example,
        // path /tmp/a.jpg is sent with filename a.jpg.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", "")
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        mModel.uploadAvatar(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<UploadFileBean>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, UploadFileBean data, String msg) {
                        mRootView.hideLoading();
                        // Only the returned URL is reported; nothing here stores it in the
                        // profile, which takes a headUrl through updateMemberInfo.
                        if (success) {
                            mRootView.onAvatarUploaded(data.getUrl());
                        } else {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }

    /**
     * Saves head and user name (member/info/{uuid}); the view updates the cached user, which is then
     * stored.
     */
    public void updateMemberInfo(String headUrl, String userName) {
        mModel.updateMemberInfo(headUrl, userName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, Object data, String msg) {
                        mRootView.hideLoading();
                        if (success) {
                            // Order matters: the save re-stores whatever object getUserInfo
                            // returns, so it must follow onProfileSaved, where the view edits that
                            // cached object.
                            mRootView.onProfileSaved();
                            UserInfoManager.getInstance().saveUserInfo(UserInfoManager.getInstance().getUserInfo());
                        } else {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }
}
