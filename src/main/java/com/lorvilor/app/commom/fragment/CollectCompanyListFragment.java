/*
 * Lists the user's collected companies in a pull-to-refresh list, asking MePresenter for one page
 * at a time. initData wires refresh to reset pageNo to 1 and load-more to advance it, and both go
 * through loadData. The presenter answers through showCompanyList, which reads the same pageNo to
 * choose between replacing the adapter's rows and appending to them. So pageNo must still name the
 * requested page when the reply arrives. Injection has to happen before initData, because every
 * request goes through mPresenter.
 */
package com.lorvilor.app.commom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CollectCompanyBean;
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.bean.CollectPostBean;
import com.lorvilor.app.bean.CollectResumeBean;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.commom.adapter.CollectCompanyAdapter;
import com.lorvilor.app.commom.presenter.MePresenter;
import com.lorvilor.app.component.MeComponentImpl;
import com.lorvilor.app.contract.CollectContract;
import com.lorvilor.app.view.LastItemDecoration;

import java.util.List;

/**
 * Shows the user's collected companies one server page at a time. Of the shared View callbacks,
 * only showCompanyList renders anything here.
 */
public class CollectCompanyListFragment extends BaseFragment<MePresenter> implements CollectContract.View {

    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page the next or pending request asks for, starting at 1. Refresh sets it back to 1 and each
     * load-more adds one, so after two load-mores it is 3.
     */
    int pageNo = 1;
    CollectCompanyAdapter adapter;

    /**
     * Sends nothing but pageNo, so which page comes back depends only on its value at the moment
     * of the call.
     */
    private void loadData() {
        mPresenter.loadCollectCompanies(pageNo);
    }

    public static CollectCompanyListFragment newInstance() {
        Bundle args = new Bundle();
        CollectCompanyListFragment fragment = new CollectCompanyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the component with this fragment as module and injects it, which sets mPresenter;
     * loadData relies on this having happened.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MeComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_collect_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A pull-down restarts at the first page, so the reply clears the adapter instead of
        // appending.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            loadData();
        });
        swipeRefresh.setEnableLoadMore(true);
        // pageNo is advanced before the request, so loadData asks for the following page and
        // showCompanyList sees a value other than 1 and appends.
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            loadData();
        });
        LastItemDecoration itemDecoration = new LastItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CollectCompanyAdapter();
        recyclerView.setAdapter(adapter);
        // First load runs with pageNo 1, so the reply takes the refresh path and clears the still
        // empty adapter.
        loadData();
    }

    /**
     * With 10 items, load-more stays enabled even if that was the last page. The next request then
     * returns fewer, possibly 0, and disables it. total is not read here.
     */
    @Override
    public void showCompanyList(List<CollectCompanyBean> list, int total) {
        // a page shorter than 10 items means there is nothing more to load
        if (list.size() < 10) {
            swipeRefresh.setNoMoreData(true);
        }
        else {
            swipeRefresh.setNoMoreData(false);
        }
        // Page 1 replaces the list: if pages 1 and 2 show 20 rows, a refresh reply of 10 leaves 10
        // rows, not 30. Other pages close the load-more footer and append.
        if (pageNo == 1) {
            swipeRefresh.finishRefresh();
            adapter.clear();
        }
        else {
            swipeRefresh.finishLoadMore();
        }
        adapter.addAll(list);
    }

    /**
     * Empty, so a presenter asking this view to close itself has no effect.
     */
    @Override
    public void killMyself() {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showCompany(CompanyInfo companyInfo) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showFriendCircle(FriendCirclePageBean result) {

    }

    @Override
    public void showExamplePage(CollectExamplePageBean result) {

    }

    @Override
    public void showFriendUser(FriendCircleUserBean result) {

    }

    @Override
    public void showResumeList(List<CollectResumeBean> list, int total) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showExampleMemberId(String memberId) {

    }

    @Override
    public void showPostList(List<CollectPostBean> list, int total) {

    }
}
