package com.lorvilor.app.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.SystemNoticePageBean;

import io.reactivex.Observable;

/**
 * 消息列表页面接口
 */
public class NoticeContract {

    public interface Model extends IModel {
        /**
         * The page size is fixed by the model; appId picks one category of notices.
         */
        Observable<BaseResponse<SystemNoticePageBean>> loadNoticePage(int page, String appId);

        Observable<BaseResponse<String>> readNotice(String type);
    }

    public interface View extends IView {
        void showNoticePage(SystemNoticePageBean systemNoticePageBean);
    }
}
