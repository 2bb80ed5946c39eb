/*
 * Defines the MVP contract for collected items. Its Model pairs each load with an RxJava
 * Observable, and its View takes the unwrapped beans, lists and totals. The three paged collection
 * queries emit raw JSONObjects. Whatever subscribes to them has to extract a list and a total
 * count before it can call showCompanyList, showPostList or showResumeList.
 */
package com.lorvilor.app.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.CollectCompanyBean;
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.bean.CollectPostBean;
import com.lorvilor.app.bean.CollectResumeBean;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;

import io.reactivex.Observable;

import java.util.List;

public class CollectContract {

    public interface Model extends IModel {
        Observable<BaseResponse<CompanyInfo>> loadCompany();
        /**
         * The collection lists take a page number and return a bare JSONObject, while the other
         * loads use BaseResponse.
         */
        Observable<JSONObject> queryCollectedCompanies(int page);
        /**
         * Takes an id as well as a page, unlike the collection queries, which take only the page
         * number.
         */
        Observable<BaseResponse<CollectExamplePageBean>> loadExamplePage(String id, int page);
        Observable<BaseResponse<FriendCirclePageBean>> loadFriendCircle();
        Observable<JSONObject> queryCollectedJobs(int page);
        Observable<JSONObject> queryCollectedTalents(int page);
        Observable<BaseResponse<FriendCircleUserBean>> loadFriendUser();
        Observable<BaseResponse<JSONObject>> loadExampleMember();
    }

    public interface View extends IView {
        void showExamplePage(CollectExamplePageBean bean);
        void showCompany(CompanyInfo bean);
        /**
         * total travels apart from the list, so the view can compare it with items already shown;
         * for example, 20 shown of 45 leaves 25 still to page in.
         */
        void showCompanyList(List<CollectCompanyBean> list, int total);
        void showFriendCircle(FriendCirclePageBean bean);
        void showFriendUser(FriendCircleUserBean bean);
        void showResumeList(List<CollectResumeBean> list, int total);
        void showPostList(List<CollectPostBean> list, int total);
        /**
         * Takes a plain id string, whereas loadExampleMember emits a JSONObject, so the id has to
         * be pulled out of that object first.
         */
        void showExampleMemberId(String memberId);
    }
}
