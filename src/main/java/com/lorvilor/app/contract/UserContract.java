package com.lorvilor.app.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UserContract {

    public interface Model extends IModel {
        Observable<BaseResponse<UploadFileBean>> uploadAvatar(RequestBody file);
        /**
         * Login uses a phone and a code, not a password; register and changePassword handle
         * passwords.
         */
        Observable<BaseResponse<UserInfo>> login(String phone, String code);
        /**
         * inviteCode is the last of four Strings; the order must match this signature exactly.
         */
        Observable<BaseResponse<UserInfo>> register(String phone, String code, String password, String inviteCode);
        Observable<BaseResponse<UserInfo>> loadUser(String id);
        /**
         * Both arguments are Strings; old comes before new, and a swap is not caught at compile
         * time.
         */
        Observable<BaseResponse<UserInfo>> changePassword(String oldPassword, String newPassword);
        Observable<BaseResponse<Object>> bindWechat(String phone, String code);
        Observable<BaseResponse<JSONObject>> loadWechatInfo(String id);
        Observable<BaseResponse<Object>> resetPassword(String phone, String pwd);
        Observable<BaseResponse<Object>> updateMemberInfo(String head, String userName);
        Observable<BaseResponse<JSONObject>> loadAccountInfo(String id);
        Observable<BaseResponse<Object>> logout(String id);
    }

    public interface View2 extends IView {
        void onLoginResult(String token, String userId);
        void onCountdown(int seconds);
        void onPhoneChecked(String phone);
        void onRegisterSuccess();
        void onLogout();
        void onCodeSent();
    }
}
