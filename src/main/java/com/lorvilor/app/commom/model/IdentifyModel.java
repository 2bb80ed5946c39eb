/*
 * Handles identity and organisation verification: uploading a logo image, submitting personal
 * real-name details or organisation details, loading category lists by type, filing a complaint
 * and fetching the organisation record. The two submit methods copy their arguments into a
 * fastjson JSONObject and send it along with the current uuid. The uuid is read from
 * UserInfoManager each time a method runs, so the request carries whichever user is stored at that
 * moment. All other methods pass their arguments straight to ApiService through the repository
 * manager.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.contract.CompanyContract;
import com.lorvilor.app.manager.UserInfoManager;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class IdentifyModel extends BaseModel implements CompanyContract.Model {

    @Inject
    public IdentifyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<UploadFileBean>> uploadLogo(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).uploadSingleFile(body);
    }

    @Override
    public Observable<BaseResponse<Object>> authMember(String realName, String idCard,
                                                       String birthday, String gender,
                                                       String idCardFront, String idCardBack) {
        // The JSON keys below are what the server reads.
        JSONObject body = new JSONObject();
        // The uuid is sent twice: in the body here and again as the first argument of authMember
        // below.
        body.put("uuid", UserInfoManager.getInstance().getUserInfo().getUuid());
        body.put("realUsername", realName);
        body.put("idCard", idCard);
        body.put("birthday", birthday);
        body.put("gender", gender);
        // idCardFront goes under idCardObverse and idCardBack under idCardReverse, so swapping the
        // arguments at the call site swaps the two images on the server.
        body.put("idCardObverse", idCardFront);
        body.put("idCardReverse", idCardBack);
        return mRepositoryManager.
                obtainRetrofitService(ApiService.class).authMember(UserInfoManager.getInstance().getUserInfo().getUuid(), body);
    }

    @Override
    public Observable<BaseResponse<Object>> doComplaint() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).doComplaint();
    }

    @Override
    public Observable<BaseResponse<List<KeyValueBean>>> loadCategories(String type) {
        // The type string picks which variable list comes back and is passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getVariableList(type);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<BaseResponse<Object>> authCohort(String name, String artificialPerson, String serverPerson,
                                                       String serverTel, String regional, String licenseUrl) {

        // Same pattern as authMember. "userId" carries the uuid, which is also the first
        // argument of authCohort.
        JSONObject body = new JSONObject();
        body.put("userId", UserInfoManager.getInstance().getUserInfo().getUuid());
        body.put("name", name);
        body.put("artificialPerson", artificialPerson);
        body.put("serverPerson", serverPerson);
        body.put("serverTel", serverTel);
        body.put("regional", regional);
        // The licenseUrl argument is sent under the key szhysmj; renaming that key changes what
        // the server receives.
        body.put("szhysmj", licenseUrl);

        return mRepositoryManager.obtainRetrofitService(ApiService.class).authCohort(UserInfoManager.getInstance().getUserInfo().getUuid(), body);
    }

    @Override
    public Observable<BaseResponse<CompanyInfo>> loadCompanyInfo() {
        // Same getCohortInfo call as MeModel.loadCompany, keyed by the stored uuid.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getCohortInfo(UserInfoManager.getInstance().getUserInfo().getUuid());
    }
}
