/*
 * Covers sign-in and account flows: phone-plus-code login, username-and-password login, WeChat
 * lookup and binding, validation codes, password reset, avatar upload and profile updates. The two
 * login methods build a fastjson JSONObject from their arguments and add the access_token string
 * saved in SpUtils. updateMemberInfo reads the logged-in uuid from UserInfoManager, so it needs a
 * stored user. The other methods pass their arguments straight to ApiService through the
 * repository manager and return the Observable unsubscribed.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class LoginModel extends BaseModel implements UserContract.Model {

    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);//这里可以拿到RepositoryManager
    }

    @Override
    public Observable<BaseResponse<UploadFileBean>> uploadAvatar(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).uploadSingleFile(body);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> login(String number, String code) {
        JSONObject body = new JSONObject();
        // The phone number goes under phone here, while bindWechat sends it under username.
        body.put("phone", number);
        body.put("validCode", code);
        // The token is read when the method is called, so a token saved after this model was
        // created is still sent.
        body.put("token", SpUtils.getInstance().getString("access_token", ""));
        return mRepositoryManager.obtainRetrofitService(ApiService.class).loginMember(body);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getWechatInfo(String unionId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getWechatInfo(unionId);
    }

    /**
     * Phone and password are separate arguments here, not fields of a JSON body as in the login
     * methods.
     */
    @Override
    public Observable<BaseResponse<Object>> resetPassword(String phone, String password) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).resetPassword(phone, password);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> getValidateCodeByPhone(String phone) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getValidateCodeByPhone(phone);
    }

    /**
     * Only checks the code; it returns no UserInfo and does not log the user in.
     */
    @Override
    public Observable<BaseResponse<Object>> checkValidateCode(String phone, String code) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).checkValidateCode(phone, code);
    }

    @Override
    public Observable<BaseResponse<JSONObject>> getBindValidateCode(String phone) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getBindValidateCode(phone);
    }

    /**
     * This code request returns an Object payload, while getValidateCodeByPhone and
     * getBindValidateCode return a JSONObject, so each suits a different flow's response handling.
     */
    @Override
    public Observable<BaseResponse<Object>> getValidateCode(String phone) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getValidateCode(phone);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<BaseResponse<UserInfo>> loginAccount(String username, String password) {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        // Same token handling as login; only the credential keys differ.
        body.put("token", SpUtils.getInstance().getString("access_token", ""));
        return mRepositoryManager.obtainRetrofitService(ApiService.class).loginAccount(body);
    }

    @Override
    public Observable<BaseResponse<Object>> updateMemberInfo(String head, String userName) {
        // head and userName follow the stored uuid as the second and third arguments.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).updateMemberInfo(UserInfoManager.getInstance().getUserInfo().getUuid(), head, userName);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> bindWechat(String unionId, String phone, String code, String nick) {
        JSONObject body = new JSONObject();
        body.put("unionId",unionId);
        // The code goes under validCode, the same key login uses.
        body.put("username",phone);
        body.put("validCode",code);
        body.put("nick",nick);
        return mRepositoryManager.obtainRetrofitService(ApiService.class).bindWechat(body);
    }


}
