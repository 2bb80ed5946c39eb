package com.lorvilor.app.commom.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.integration.k;
import com.jess.arms.mvp.BaseModel;
import com.lorvilor.app.api.ApiService;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.contract.NoticeContract;
import com.lorvilor.app.manager.UserInfoManager;

import io.reactivex.Observable;

import javax.inject.Inject;

@com.jess.arms.b.c.a_2
public class SystemNoticeModel extends BaseModel implements NoticeContract.Model {

    @Inject
    public SystemNoticeModel(k repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<SystemNoticePageBean>> loadNoticePage(int page, String sort) {
        // Page size is fixed at 10; page and sort come from the caller.
        return mRepositoryManager.a(ApiService.class).querySystemMessages(UserInfoManager.getInstance().getUserInfo().getUuid(), page, 10, sort);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        e.a.b_2.a("Release Resource", new Object[0]);
    }

    @Override
    public Observable<BaseResponse<String>> readNotice(String body) {
        // The status argument is always "YES"; only the notice body varies between calls.
        return mRepositoryManager.a(ApiService.class).updateMessageStatus(UserInfoManager.getInstance().getUserInfo().getUuid(), "YES", body);
    }

}
