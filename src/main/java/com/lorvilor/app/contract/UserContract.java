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
         * Login uses a phone and a code, not a password; loginAccount and resetPassword handle
         * passwords.
         */
        Observable<BaseResponse<UserInfo>> login(String phone, String code);
        /**
         * nick is the last of four Strings; the order must match this signature exactly.
         */
        Observable<BaseResponse<UserInfo>> bindWechat(String unionId, String phone, String code, String nick);
        Observable<BaseResponse<UserInfo>> getWechatInfo(String unionId);
        /**
         * Both arguments are Strings; username comes before password, and a swap is not caught at compile
         * time.
         */
        Observable<BaseResponse<UserInfo>> loginAccount(String username, String password);
        Observable<BaseResponse<Object>> resetPassword(String phone, String password);
        Observable<BaseResponse<JSONObject>> getValidateCodeByPhone(String phone);
        Observable<BaseResponse<Object>> checkValidateCode(String phone, String code);
        Observable<BaseResponse<Object>> updateMemberInfo(String head, String userName);
        Observable<BaseResponse<JSONObject>> getBindValidateCode(String phone);
        Observable<BaseResponse<Object>> getValidateCode(String phone);
    }

    public interface View extends IView {
        void onWechatUnbound(String unionId, String nick);
        void onResetStep(int step);
        void onAvatarUploaded(String url);
        void onProfileSaved();
        void onSignedIn();
        void onCodeSent();
    }
}
