/*
 * Defines the MVP contract for company and member data. It covers loading company info and
 * categories, uploading a logo as an OkHttp RequestBody, and submitting company or personal
 * identity details and complaints. Each Model call returns an RxJava Observable of BaseResponse,
 * and each View method reports one result.
 */
package com.lorvilor.app.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class CompanyContract {

    public interface Model extends IModel {
        Observable<BaseResponse<CompanyInfo>> loadCompanyInfo();
        /**
         * The six Strings are positional, as in authMember; keep the callers in step, since
         * a swap still compiles.
         */
        Observable<BaseResponse<Object>> authCohort(String name, String artificialPerson, String serverPerson, String serverTel, String regional, String licenseUrl);
        Observable<BaseResponse<UploadFileBean>> uploadLogo(RequestBody file);
        Observable<BaseResponse<Object>> authMember(String realName, String idCard, String birthday, String gender, String idCardFront, String idCardBack);
        Observable<BaseResponse<Object>> doComplaint();
        Observable<BaseResponse<List<KeyValueBean>>> loadCategories(String type);
    }

    public interface View extends IView {
        void showCompanyInfo(CompanyInfo info);
        /**
         * frontIdCard tells which side of the ID card the uploaded url belongs to, matching
         * idCardFront or idCardBack in authMember.
         */
        void onImageUploaded(boolean frontIdCard, String url);
        void showCategories(List<KeyValueBean> categories);
        void onReported();
        void onUserIdentifySubmitted();
        void onCompanyIdentifySubmitted();
    }
}
