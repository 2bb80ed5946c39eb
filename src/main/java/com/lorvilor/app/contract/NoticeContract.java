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
         * pageIndex is an int but pageSize is a String; convert the size before calling.
         */
        Observable<BaseResponse<SystemNoticePageBean>> loadNoticePage(int pageIndex, String pageSize);

        Observable<BaseResponse<String>> readNotice(String noticeId);
    }

    public interface View2 extends IView {
        void showNoticePage(SystemNoticePageBean systemNoticePageBean);
    }
}
