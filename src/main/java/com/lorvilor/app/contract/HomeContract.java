/*
 * Defines the MVP contract for the home screen. The Model lists RxJava Observable loads for
 * banners, news, plans, prices, mall data, update info, a luck activity and read messages. The
 * View receives results through show methods. Most loads are wrapped in BaseResponse, and paging
 * parameters mix ints and Strings.
 */
package com.lorvilor.app.contract;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.BaseResponse;
import com.lorvilor.app.bean.FangAnBean;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.IndexCastingDataBean;
import com.lorvilor.app.bean.IndexDockingBean;
import com.lorvilor.app.bean.IndexMallBean;
import com.lorvilor.app.bean.LuckActivityBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.NewsPageBean;
import com.lorvilor.app.bean.ResumePageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

public class HomeContract {

    public interface Model extends IModel {
        Observable<BaseResponse<List<BannerBean>>> loadBanners(String type);
        /**
         * latitude comes before longitude and both are doubles, so swapping them still compiles.
         */
        Observable<BaseResponse<LuckActivityBean>> grantLuckActivity(String activityUuid, double latitude, double longitude);
        Observable<BaseResponse<NewsPageBean>> loadNewsPage(String type, String keyword, int page, int size);
        /**
         * limit comes before offset here, while loadMallData puts pageSize before offset; both
         * take numbers as text, such as "10" and "0".
         */
        Observable<BaseResponse<JSONObject>> loadHotServices(String accessToken, String limit, String offset);
        /**
         * Four Strings; loadMallData also pages by Strings, while loadNewsPage takes ints;
         * convert before calling.
         */
        Observable<BaseResponse<JSONObject>> loadMaterialPrice(String dateType, String areaId, String endDate, String specId);
        Observable<BaseResponse<JSONObject>> loadMallData(String token, String pageSize, String offset, String uuid);
        Observable<BaseResponse<FangAnPageBean>> loadFangAnPage();
        Observable<BaseResponse<LuckActivityBean>> loadLuckStatus();
        /**
         * Unlike most calls, this and searchJobs return a bare JSONObject without the
         * BaseResponse wrapper.
         */
        Observable<JSONObject> loadCategoryAvgPrice();
        Observable<BaseResponse<List<NewsBean>>> loadNewsList(String type);
        Observable<BaseResponse<UserInfo>> getUserInfo(String id);
        Observable<JSONObject> searchJobs();
        Observable<BaseResponse<FangAnPageBean>> loadFangAnList();
        Observable<BaseResponse<UpdateInfo>> loadUpdateInfo();
        /**
         * SocialContract declares a same-named call that also takes int offset and limit; this one
         * takes only the registration id.
         */
        Observable<BaseResponse<JSONObject>> findReadMessages(String registrationId);
    }

    public interface View extends IView {
        void showPushMessages(JSONObject config);
        void showFangAn(FangAnBean fangAn);
        void showFangAnPage(FangAnPageBean page);
        void showCastingData(IndexCastingDataBean data);
        void showDocking(IndexDockingBean docking);
        void showMall(IndexMallBean mall);
        void showUpdate(UpdateInfo update);
        /**
         * The fraction done is soFarBytes over totalBytes, so 512 of 2048 bytes is 25 percent; a
         * totalBytes of zero has to be handled before dividing.
         */
        void showH5Progress(String module, long soFarBytes, long totalBytes);
        /**
         * type comes back with the list, so one view can tell apart results from several
         * loadBanners calls made with different types.
         */
        void showBanners(String type, List<BannerBean> banners);
        void showResumes(List<ResumePageBean.ResumeBean> resumes);
        /**
         * As with showBanners, type lets results from several loadNewsList calls be told apart.
         */
        void showNews(String type, List<NewsBean> news);
        void showNotice(String notice);
    }
}
