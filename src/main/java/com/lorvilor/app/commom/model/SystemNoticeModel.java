/*
 * Loads paged system notices for the logged-in user and marks a notice type as read. Both methods
 * read the current uuid from UserInfoManager when called and pass it as the first argument to the
 * ApiService call from the repository manager. Each returns the Observable without subscribing.
 */
package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.contract.NoticeContract;
import com.lorvilor.app.manager.UserInfoManager;

import io.reactivex.Observable;

import javax.inject.Inject;
import timber.log.Timber;

@com.jess.arms.di.scope.ActivityScope
public class SystemNoticeModel extends BaseModel implements NoticeContract.Model {

    @Inject
    public SystemNoticeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<SystemNoticePageBean>> loadNoticePage(int page, String appId) {
        // Page size is fixed at 10; page and appId come from the caller.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).querySystemMessages(UserInfoManager.getInstance().getUserInfo().getUuid(), page, 10, appId);
    }

    /**
     * Runs on ON_PAUSE and only logs; this class declares no fields to release.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }

    @Override
    public Observable<BaseResponse<String>> readNotice(String type) {
        // The status argument is always "YES"; only the type varies between calls.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).updateMessageStatus(UserInfoManager.getInstance().getUserInfo().getUuid(), "YES", type);
    }

}
