/*
 * Drives the home screen by loading banners, news, price data, hot services, schemes, resumes,
 * malls, push messages, user info, update info and a lucky-draw check from the model, and pushing
 * each result into the view. Every network loader follows the same pattern: the request runs on
 * the IO scheduler, the view shows a loading state while it runs, results come back on the main
 * thread, the stream is bound to the view's lifecycle, and each outcome ends with hideLoading.
 * Some loaders also cache the raw response in SpUtils, and loadBanner shows its cached copy before
 * the network answer arrives. A separate path fetches an H5 manifest, compares each package's
 * version with a locally stored version code, and downloads and unzips only the packages that are
 * stale or missing. The disposable for that path is kept in a field so onDestroy can stop it.
 */
package com.lorvilor.app.commom.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorvilor.app.api.ServerAddress;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.H5UpdateBean;
import com.lorvilor.app.bean.IndexCastingDataBean;
import com.lorvilor.app.bean.IndexCastingScrollDataBean;
import com.lorvilor.app.bean.IndexDockingBean;
import com.lorvilor.app.bean.IndexMallBean;
import com.lorvilor.app.bean.LuckActivityBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.NewsPageBean;
import com.lorvilor.app.bean.ResumePageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.contract.HomeContract;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.utils.LogUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.utils.ZipUtils;
import com.lorvilor.app.view.ToastIos;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.jetbrains.annotations.NotNull;

/**
 * Scoped to one activity, so one instance serves all home-screen requests for that activity and
 * its injected error handler.
 */
@ActivityScope
public class IndexPresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    /**
     * Injected error handler handed to every subscriber, so stream errors go through the shared
     * RxErrorHandler before the local onError code hides the loader.
     */
    @Inject
    RxErrorHandler errorHandler;

    /**
     * Holds only the H5 manifest stream from updateH5Packages; the other loaders rely on lifecycle
     * binding instead of this field. A second call to updateH5Packages replaces the reference.
     */
    Disposable subscription;

    /**
     * Built by dependency injection with the model that makes requests and the view that renders
     * results.
     */
    @Inject
    public IndexPresenter(HomeContract.Model model, HomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Drops the handler reference and disposes the manifest stream so it cannot start more
     * downloads after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Cache first, then network: a banner list saved under the key type is shown at once, then a
     * fresh request replaces it. For example, a second visit shows the previous banners
     * immediately and swaps them when the server answers.
     */
    public void loadBanner(String type) {
        // A corrupt or outdated cached string only throws here; the catch lets the network request
        // below still run.
        try {
            String cacheBanner = SpUtils.getInstance().getString(type, null);
            LogUtils.d("cach-->", "banner:" + cacheBanner);
            if (cacheBanner != null) {
                List<BannerBean> beans = JSON.parseArray(cacheBanner, BannerBean.class);
                mRootView.showBanners(type, beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because of the two subscribeOn calls, the request itself runs on the IO thread, while
        // doOnSubscribe follows the later subscribeOn and so calls showLoading on the main thread.
        mModel.loadBanners(type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<List<BannerBean>>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    // Only a successful answer overwrites the cache, so a failed refresh leaves
                    // the last good banners for the next call.
                    @Override
                    public void onResult(boolean success, List<BannerBean> bean, String responseMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showBanners(type, bean);
                            // Stored as a fastjson array string under the same type key that the
                            // cache read above uses, so both must keep the same key and format.
                            SpUtils.getInstance().put(type, JSON.toJSONString(bean));
                        }
                    }
                });
    }

    /**
     * Unlike the banners, news is never cached; the view gets a list or null for the given type in
     * every outcome.
     */
    public void loadNews(String type) {
        mModel.loadNewsList(type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<List<NewsBean>>(errorHandler) {
                    // The view is told null on a stream error as well, so a list waiting on this
                    // type always receives an answer.
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showNews(type,null);
                    }

                    @Override
                    public void onResult(boolean success, List<NewsBean> bean, String responseMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showNews(type,bean);
                        } else {
                            mRootView.showNews(type,null);
                        }
                    }
                });
    }

    /**
     * Asks for material prices for the current day formatted as a four-digit year, two-digit month
     * and two-digit day separated by hyphens in the device locale; the other three arguments are
     * fixed strings passed through as they stand.
     */
    public void loadCastingData() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        mModel.loadMaterialPrice("0", "7", date, "52")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<JSONObject>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("getCastingData-->", "onError:" + t.toString());
                    }

                    // The raw JSON is cached under index_casting_data before it is converted, so
                    // the cache holds the server form rather than the bean form.
                    @Override
                    public void onResult(boolean success, JSONObject jsonObject, String responseMsg) {
                        mRootView.hideLoading();
                        LogUtils.d("getCastingData-->", jsonObject.toJSONString());
                        if (success) {
                            SpUtils.getInstance().put("index_casting_data", jsonObject.toJSONString());
                            // Converted by handing the fastjson text to Gson, so the bean's fields
                            // must match the server's JSON names as Gson maps them.
                            IndexCastingDataBean castingData = new Gson()
                                    .fromJson(jsonObject.toString(), IndexCastingDataBean.class);
                            mRootView.showCastingData(castingData);
                        }
                    }
                });
    }

    /**
     * Uses the plain error subscriber instead of ResultSubscriber, so the response envelope is
     * read here by hand.
     */
    public void loadCastingScroll() {
        mModel.loadCategoryAvgPrice()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<JSONObject>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(@NotNull JSONObject jsonObject) {
                        // The whole body sits in a try, so a missing key or a malformed element is
                        // printed and the view simply gets nothing.
                        mRootView.hideLoading();
                        try {
                            // Reads the success key; fastjson's getBooleanValue gives false when
                            // the key is absent, which leads to the toast branch.
                            if (jsonObject.getBooleanValue("success")) {
                                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("data");
                                SpUtils.getInstance().put("index_casting_scroll", jsonObject.toJSONString());
                                List<IndexCastingScrollDataBean> scrollDataBeanList = new ArrayList<>();
                                Gson gson = new Gson();
                                // Each array element is turned back into text and parsed by Gson
                                // on its own, giving one scroll bean per element in server order.
                                for (Object obj : jsonArray) {
                                    scrollDataBeanList.add(gson.fromJson(obj.toString(), IndexCastingScrollDataBean.class));
                                }
                                // The scroll list goes out in an otherwise empty
                                // IndexCastingDataBean, reusing the same showCastingData callback
                                // as loadCastingData, so the view must tell the two payloads apart
                                // by which parts are filled.
                                IndexCastingDataBean indexCastingDataBean = new IndexCastingDataBean();
                                indexCastingDataBean.setScrollDataBeanList(scrollDataBeanList);
                                mRootView.showCastingData(indexCastingDataBean);
                            } else {
                                ToastIos.getInstance().show(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The stored access token is sent with the request; with no login it falls back to an empty
     * string rather than null. The other two arguments are fixed strings passed through as they
     * stand.
     */
    public void loadDockingList() {
        String token = SpUtils.getInstance().getString("access_token", "");
        LogUtils.d("getDockingList-->", "url:"
                + "http://203.0.113.10/home/api/v1/resource/seller/hotServiceList");
        mModel.loadHotServices(token, "3", "1")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<JSONObject>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, JSONObject jsonObject, String responseMsg) {
                        mRootView.hideLoading();
                        LogUtils.d("getDockingList-->", jsonObject.toJSONString());
                        // Parsed with Gson from the fastjson text, as in loadCastingData; nothing
                        // is cached and a failure leaves the view unchanged apart from hiding the
                        // loader.
                        if (success) {
                            IndexDockingBean indexDockingBean = new Gson().fromJson(jsonObject.toJSONString(), IndexDockingBean.class);
                            mRootView.showDocking(indexDockingBean);
                        }
                    }
                });
    }

    /**
     * Loads the scheme page but hands the view only its first entry.
     */
    public void loadFangAn() {
        mModel.loadFangAnPage()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<FangAnPageBean>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, FangAnPageBean bean, String responseMsg) {
                        mRootView.hideLoading();
                        // An empty result list shows nothing; a null result throws inside the try
                        // and is printed, so the view is left as it was.
                        if (success) {
                            try {
                                if (bean.getResult().size() > 0) {
                                    mRootView.showFangAn(bean.getResult().get(0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Same request path as loadFangAn but passes the whole page to the view instead of its first
     * entry.
     */
    public void loadFangAnPage() {
        mModel.loadFangAnList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<FangAnPageBean>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, FangAnPageBean bean, String responseMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showFangAnPage(bean);
                        }
                    }
                });
    }

    /**
     * Refreshes the stored profile only when a user uuid is present; a guest with an empty uuid
     * makes no request at all.
     */
    public void loadUserInfo() {
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUuid())){
            mModel.getUserInfo(UserInfoManager.getInstance().getUserInfo().getUuid())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultSubscriber<UserInfo>(errorHandler) {
                        @Override
                        public void onError(@NonNull Throwable t) {
                            super.onError(t);
                            mRootView.hideLoading();
                        }

                        @Override
                        public void onResult(boolean success, UserInfo bean, String responseMsg) {
                            mRootView.hideLoading();
                            // A successful answer replaces the user stored in UserInfoManager; the
                            // view is not called with the user, only told to hide loading.
                            if (success) {
                                UserInfoManager.getInstance().saveUserInfo(bean);
                            }
                        }
                    });
        }
    }

    /**
     * Checks for an app update and passes the update info to the view only on success; failure
     * messages are only logged.
     */
    public void loadUpdateInfo() {
        mModel.loadUpdateInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<UpdateInfo>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, UpdateInfo bean, String responseMsg) {
                        mRootView.hideLoading();
                        LogUtils.d("update-->", "success:" + success + ",responseMsg:" + responseMsg);
                        if (success) {
                            mRootView.showUpdate(bean);
                        }
                    }
                });
    }

    /**
     * Reads the envelope by hand like loadCastingScroll, but this response flags success with
     * isSuccess rather than success.
     */
    public void loadResumeList() {
        mModel.searchJobs()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<JSONObject>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(@NotNull JSONObject jsonObject) {
                        mRootView.hideLoading();
                        try {
                            if (jsonObject.getBooleanValue("isSuccess")) {
                                // The data object is re-serialized and parsed by fastjson into a
                                // page bean, and only its list goes to the view.
                                com.alibaba.fastjson.JSONObject jsonObj = jsonObject.getJSONObject("data");
                                ResumePageBean resume = JSON.parseObject(jsonObj.toJSONString(), ResumePageBean.class);
                                // An empty list shows nothing, so the view keeps its previous
                                // resumes; a missing data object or list throws and is printed by
                                // the catch.
                                if (resume.getList().size() > 0) {
                                    mRootView.showResumes(resume.getList());
                                }
                            } else {
                                ToastIos.getInstance().show(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the stored token and the current user's uuid; for a guest both may be empty, and the
     * request is still made.
     */
    public void loadMallList(){
        String token = SpUtils.getInstance().getString("access_token", "");
        String uuid = UserInfoManager.getInstance().getUserInfo().getUuid();
        LogUtils.d("getMallList-->", "url:"
                + "http://203.0.113.10/home/api/v1/yz/shop/store/recommendStore uuid:"+uuid);
        mModel.loadMallData(token,"3","1",uuid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<JSONObject>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, JSONObject jsonObject, String responseMsg) {
                        mRootView.hideLoading();
                        LogUtils.d("getMallList-->", jsonObject.toJSONString());
                        // Converted with Gson from the fastjson text like the docking list; a
                        // failure only hides the loader.
                        if (success) {
                            IndexMallBean indexMallBean = new Gson().fromJson(jsonObject.toString(), IndexMallBean.class);
                            mRootView.showMall(indexMallBean);
                        }
                    }
                });
    }

    /**
     * Loads read push messages for the given registration id; on failure the server's message is
     * shown as a toast instead of reaching the view.
     */
    public void loadPushMessages(String registrationId) {
        mModel.findReadMessages(registrationId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<JSONObject>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, JSONObject jsonObject, String responseMsg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showPushMessages(jsonObject);
                        } else {
                            ToastIos.getInstance().show(responseMsg);
                        }
                    }
                });
    }

    /**
     * Paged news search; type, keyword, page and size go to the model unchanged, and results
     * arrive through the same showNews callback as loadNews.
     */
    public void loadNewsPage(String type,String keyword,int page,int size) {
        mModel.loadNewsPage(type,keyword,page,size)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<NewsPageBean>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showNews(type,null);
                    }

                    @Override
                    public void onResult(boolean success, NewsPageBean bean, String responseMsg) {
                        mRootView.hideLoading();
                        if (success && bean.getResult() != null) {
                            mRootView.showNews(type,bean.getResult());
                        } else {
                            mRootView.showNews(type,null);
                        }
                    }
                });
    }

    /**
     * Second step of the lucky draw, called from checkLuckActivity with the activity uuid and the
     * caller's coordinates.
     */
    public void loadLuckActivity(String activityUuid,double lat,double lon){
        mModel.grantLuckActivity(activityUuid,lat,lon)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<LuckActivityBean>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, LuckActivityBean bean, String responseMsg) {
                        mRootView.hideLoading();
                        // The notice is shown only when the answer's survival value is NONE; any
                        // other value, or a failure, shows nothing.
                        if(success){
                            if("NONE".equals(bean.getSurvival())){
                                mRootView.showNotice(bean.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * First step of the lucky draw: skipped for guests, it asks for the activity status and, when
     * the activity is live, goes on to loadLuckActivity with the same coordinates.
     */
    public void checkLuckActivity(double lat,double lon){
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUuid())){
            return;
        }
        mModel.loadLuckStatus()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<LuckActivityBean>(errorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, LuckActivityBean bean, String responseMsg) {
                        mRootView.hideLoading();
                        if(success){
                            // Only ENABLE continues; the uuid passed on comes from this status
                            // answer, not from the user, so the two calls must run in this order.
                            if("ENABLE".equals(bean.getSurvival())){
                                loadLuckActivity(bean.getUuid(), lat, lon);
                            }
                        }
                    }
                });
    }

    // Fetches the H5 package manifest and downloads every listed package that is outdated or missing
    public void updateH5Packages(Context context){
        // The manifest read and every download decision run inside this callable on the IO thread;
        // the result is always true and is ignored by the subscriber.
        subscription=  Observable.fromCallable(()->{
            StringBuilder manifest = new StringBuilder();
            BufferedReader br = null;
            try {
                // The manifest address is passed through ServerAddress.rewrite before opening, and
                // the whole body is read line by line and joined with the line breaks dropped.
                URL url = new URL(ServerAddress.rewrite("https://h5.example/update/whatisnew.json"));
                br = new BufferedReader(new InputStreamReader(url.openStream()));
                String temp;
                while ((temp = br.readLine()) != null) {
                    manifest.append(temp);
                }
                LogUtils.log(manifest.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The reader is closed in finally so the connection is released even when reading
                // fails.
                if(br!=null){
                    br.close();
                }
            }

            // Each known package name is handled only if the manifest has that key, so a manifest
            // can list any subset. They are checked one after another in this fixed order, each
            // starting its own download if needed.
            if(!TextUtils.isEmpty(manifest.toString())){
                JSONObject jsonObject=com.alibaba.fastjson.JSON.parseObject(manifest.toString());
                if(jsonObject.containsKey("sdata")){
                    downloadH5Package(context, jsonObject,"sdata");
                }
                if(jsonObject.containsKey("yzarea")){
                    downloadH5Package(context, jsonObject,"yzarea");
                }
                if(jsonObject.containsKey("talent")){
                    downloadH5Package(context, jsonObject,"talent");
                }

                if(jsonObject.containsKey("info")){
                    downloadH5Package(context, jsonObject,"info");
                }

                if(jsonObject.containsKey("hall")){
                    downloadH5Package(context, jsonObject,"hall");
                }

                if(jsonObject.containsKey("resources")){
                    downloadH5Package(context, jsonObject,"resources");
                }

                if(jsonObject.containsKey("eshop")){
                    downloadH5Package(context, jsonObject,"eshop");
                }

            }

            // The chain is bound to the view lifecycle and the disposable is kept in the field, so
            // either screen teardown or onDestroy stops it.
            return true;
        }).subscribeOn(Schedulers.io()).compose(RxLifecycleUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {

        },throwable -> {
            throwable.printStackTrace();
        });
    }

    /**
     * Decides whether one package needs downloading and, if so, starts an asynchronous download
     * that replaces the unpacked pages when it completes. The zip lives at the root directory as
     * name.zip and unpacks into a folder of the same name.
     */
    private void  downloadH5Package(Context context,JSONObject jsonObject,String htmlName){
        H5UpdateBean h5UpdateBean= JSON.parseObject(jsonObject.getJSONObject(htmlName).toJSONString(), H5UpdateBean.class);

        int versionCode= h5UpdateBean.getVersionCode();
        // The stored version defaults to -1, so a package never installed always counts as older
        // than any manifest version of 0 or more.
        int locVerCode= SpUtils.getInstance().getInt(htmlName+"_vCode", -1);
        LogUtils.log(htmlName + " versionCode:" + versionCode + " locCode:" + locVerCode);

        String path = FileUtils.getRootDir().getPath() +"/"+htmlName+".zip";
        File file = new File(path);
        // Download happens when the manifest is newer or the zip is gone. For example, stored 3
        // and manifest 4 downloads; stored 4 and manifest 4 with the zip present skips; stored 4
        // and manifest 4 with the zip deleted downloads again.
        if (locVerCode < versionCode || !file.exists()) {
            String url= h5UpdateBean.getUrl();
            LogUtils.log(url);

            // FileDownloader is set up with the context before getImpl is used, on every package
            // that needs a download.
            FileDownloader.setup(context);
            String fileUnzipPath = FileUtils.getRootDir().getPath() + "/"+htmlName+"/";
            // The old zip is removed before the new one is written to the same path, while the
            // unpacked folder is left in place until the download completes.
            FileUtils.delete(path);
            LogUtils.log(path);
            FileDownloader.getImpl().create(url).setPath(path)//设置文件存储目录
                    .setListener(new FileDownloadLargeFileListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        // Progress is forwarded with the package name so the view can track
                        // several packages at once; it is skipped once the view is gone.
                        @Override
                        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            if (mRootView != null) {
                                mRootView.showH5Progress(htmlName,soFarBytes,totalBytes);
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {

                            try {
                                //下载完成
                                if (mRootView != null) {
                                    LogUtils.d("down--->", task.getFilename() + "下载成功");
                                    // the pages in use go only now that their replacement is here
                                    FileUtils.delete(new File(fileUnzipPath));
                                    // Unpacks the new zip into the folder just emptied, so the
                                    // folder never mixes files from two versions.
                                    ZipUtils.unzip(path, fileUnzipPath);
                                    // Reports the download size as both done and total, so the
                                    // view sees this package at full progress.
                                    mRootView.showH5Progress(htmlName,task.getSoFarBytes(),task.getSoFarBytes());
                                    // The version code is saved last, after a successful unzip; if
                                    // deletion or unzipping throws, the old code stays stored and
                                    // the package is fetched again next time.
                                    SpUtils.getInstance().put(htmlName+"_vCode", versionCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                        }

                        // A failed download does nothing here, so no version is saved and the
                        // stale or missing package is retried on the next manifest check.
                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            //下载失败
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }
}
