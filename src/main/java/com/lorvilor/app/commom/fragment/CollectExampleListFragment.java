/*
 * Lists collected examples for one category, fetched page by page through MePresenter. initData
 * sets up the list and first asks the presenter for the category id. showExampleMemberId stores
 * that id and requests the current page. Only from then on do pull-to-refresh and load-more reach
 * the presenter through loadData. Replies arrive in showExamplePage, which compares pageNo with
 * the server's page count to decide whether more can be loaded and whether to replace or extend
 * the list.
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
import com.lorvilor.app.commom.adapter.CollectExampleAdapter;
import com.lorvilor.app.commom.presenter.MePresenter;
import com.lorvilor.app.component.MeComponentImpl;
import com.lorvilor.app.contract.CollectContract;
import com.lorvilor.app.view.LastItemDecoration;

import java.util.List;

/**
 * Collected examples for one category. Nothing is listed until showExampleMemberId supplies a category id.
 */
public class CollectExampleListFragment extends BaseFragment<MePresenter> implements CollectContract.View {

    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until showExampleMemberId runs. While it is null, refresh and load-more send no request.
     */
    String categoryId;
    /**
     * Page to request next. Refresh resets it to 1 and load-more adds one, even while categoryId
     * is still null.
     */
    int pageNo = 1;
    CollectExampleAdapter adapter;

    private void loadData() {
        if (categoryId != null) {
            mPresenter.loadCollectExamples(categoryId, pageNo);
        }
    }

    public static CollectExampleListFragment newInstance() {
        Bundle args = new Bundle();
        CollectExampleListFragment fragment = new CollectExampleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injection sets mPresenter, which initData calls right away to ask for the category id.
        MeComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public void showExampleMemberId(String categoryId) {
        this.categoryId = categoryId;
        mPresenter.loadCollectExamples(categoryId, pageNo);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_collect_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Restarts at page 1, so showExamplePage then clears the adapter.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            loadData();
        });
        swipeRefresh.setEnableLoadMore(true);
        // pageNo rises before the request, so the following page is fetched and its reply is
        // appended.
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageNo++;
            loadData();
        });
        LastItemDecoration itemDecoration = new LastItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CollectExampleAdapter();
        recyclerView.setAdapter(adapter);
        // The list is not requested here. Loading starts once showExampleMemberId delivers a category.
        mPresenter.loadExampleMemberId();
    }

    @Override
    public void showExamplePage(CollectExamplePageBean result) {
        // Any exception thrown here, for instance from a null result, is printed and swallowed,
        // and the steps after the throwing line are skipped.
        try {
            // The end is judged by page count, not item count. With a pageCount of 3, pages 1 and
            // 2 keep load-more on and page 3 turns it off; a pageCount of 0 turns it off on page
            // 1.
            if(pageNo >= result.getPageCount()) {
                swipeRefresh.setNoMoreData(true);
            }
            else {
                swipeRefresh.setNoMoreData(false);
            }
            // Page 1 replaces what is shown. Later pages close the load-more footer and add
            // result.getList() to the end.
            if (pageNo == 1) {
                swipeRefresh.finishRefresh();
                adapter.clear();
            }
            else {
                swipeRefresh.finishLoadMore();
            }
            adapter.addAll(result.getList());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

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
    public void showCompanyList(List<CollectCompanyBean> list, int total) {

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
    public void showPostList(List<CollectPostBean> list, int total) {

    }

}
