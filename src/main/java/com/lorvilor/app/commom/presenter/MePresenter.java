/*
 * Loads the data behind the personal page: collected companies, posts and talents, collected
 * examples, the company record, and the friend-circle user and page. The three collection lists
 * share loadCollectList. It reads a raw JSONObject instead of a BaseResponse and hands the parsed
 * list and total to a view method reference; the other loads go through ResultSubscriber. Only the
 * collection and example loads show loading and toasts. The member-id, company and friend-circle
 * loads update the view silently, and their errors reach only the error handler.
 */
package com.lorvilor.app.commom.presenter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lorvilor.app.bean.CollectCompanyBean;
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.bean.CollectPostBean;
import com.lorvilor.app.bean.CollectResumeBean;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.contract.CollectContract;
import com.lorvilor.app.manager.ResultSubscriber;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 我的: collections, company status and friend-circle counters.
 */
@ActivityScope
public class MePresenter extends BasePresenter<CollectContract.Model, CollectContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public MePresenter(CollectContract.Model model, CollectContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    public void loadCollectCompanies(int page) {
        // The view method reference fills the BiConsumer and receives the typed list and the
        // total; page goes to the model unchanged.
        loadCollectList(mModel.queryCollectedCompanies(page), CollectCompanyBean.class, mRootView::showCompanyList);
    }

    public void loadCollectPosts(int page) {
        loadCollectList(mModel.queryCollectedJobs(page), CollectPostBean.class, mRootView::showPostList);
    }

    public void loadCollectResumes(int page) {
        loadCollectList(mModel.queryCollectedTalents(page), CollectResumeBean.class, mRootView::showResumeList);
    }

    /**
     * The talent endpoints answer a bare page: isSuccess, msg and data {list, total}.
     */
    private <T> void loadCollectList(Observable<JSONObject> request, Class<T> type, BiConsumer<List<T>, Integer> show) {
        // Same threading as the other pipelines: showLoading runs on main at subscribe time, the
        // request runs on io, results arrive on main, and the subscription ends with the view.
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<JSONObject>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        mRootView.hideLoading();
                        // The try is required because BiConsumer.accept declares Exception. A
                        // missing data or list also throws inside it, and that exception is only
                        // printed, with no toast and no view call.
                        try {
                            // getBooleanValue reads a missing isSuccess as false, so such a body
                            // shows its msg.
                            if (jsonObject.getBooleanValue("isSuccess")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Example: data {list:[two items], total:15} calls show with a
                                // two-element List<T> and 15. A missing total gives 0.
                                show.accept(data.getJSONArray("list").toJavaList(type), data.getIntValue("total"));
                            } else {
                                ToastIos.getInstance().show(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadCollectExamples(String memberId, int page) {
        mModel.loadExamplePage(memberId, page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<CollectExamplePageBean>(mErrorHandler) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onResult(boolean success, CollectExamplePageBean data, String msg) {
                        mRootView.hideLoading();
                        if (success) {
                            mRootView.showExamplePage(data);
                        } else {
                            ToastIos.getInstance().show(msg);
                        }
                    }
                });
    }

    /**
     * The example module's member record of the current user; its id keys the collected examples.
     */
    public void loadExampleMemberId() {
        // No loading indicator and no toast here; on failure or a null body the view simply
        // receives no id.
        mModel.loadExampleMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResult(boolean success, JSONObject data, String msg) {
                        if (success && data != null) {
                            mRootView.showExampleMemberId(data.getString("id"));
                        }
                    }
                });
    }

    public void loadCompanyInfo() {
        // Runs without loading UI. A refused answer and a success with no body both reach the view
        // as null.
        mModel.loadCompany()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<CompanyInfo>(mErrorHandler) {
                    @Override
                    public void onResult(boolean success, CompanyInfo data, String msg) {
                        // null tells the view there is no company certification yet
                        mRootView.showCompany(success ? data : null);
                    }
                });
    }

    public void loadFriendCircleUser() {
        // Refused or empty answers leave the view unchanged, and transport errors go only to the
        // error handler.
        mModel.loadFriendUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<FriendCircleUserBean>(mErrorHandler) {
                    @Override
                    public void onResult(boolean success, FriendCircleUserBean data, String msg) {
                        if (success && data != null) {
                            mRootView.showFriendUser(data);
                        }
                    }
                });
    }

    public void loadFriendCirclePage() {
        // Like loadFriendCircleUser: silent, and the view is called only with a non-null page.
        mModel.loadFriendCircle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultSubscriber<FriendCirclePageBean>(mErrorHandler) {
                    @Override
                    public void onResult(boolean success, FriendCirclePageBean data, String msg) {
                        if (success && data != null) {
                            mRootView.showFriendCircle(data);
                        }
                    }
                });
    }
}
