/*
 * Runs a paged news search: the text in etSearch goes to the presenter only when the search button
 * is tapped, the list is pulled to refresh, or more rows are loaded. Results come back through
 * showNews into SearchNewsAdapter. pageNumber is the shared state: each trigger sets it before
 * calling doSearch (1 for a new search or refresh, one more for load-more), and showNews reads it
 * again to decide whether to replace or append rows. Clearing the text only hides the results, and
 * the other HomeContract.View callbacks do nothing here.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.FangAnBean;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.IndexCastingDataBean;
import com.lorvilor.app.bean.IndexDockingBean;
import com.lorvilor.app.bean.IndexMallBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.ResumePageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.commom.adapter.SearchNewsAdapter;
import com.lorvilor.app.commom.presenter.IndexPresenter;
import com.lorvilor.app.component.IndexComponentImpl;
import com.lorvilor.app.contract.HomeContract;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsActivity extends BaseActivity<IndexPresenter> implements HomeContract.View {


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;

    /**
     * 1-based page of the latest request; showNews compares it with 1 to choose between replacing
     * and appending rows.
     */
    int pageNumber = 1;

    SearchNewsAdapter searchAdapter;


    /**
     * When the box is empty this only hides the list. Otherwise a first-page request empties the
     * adapter and resets its isLoad flag, then asks for page pageNumber, 10 items per page, with
     * the trimmed text as the keyword and null as the first argument.
     */
    private void doSearch() {
        if (etSearch.getText().length() > 0) {
            swipeRefresh.setVisibility(View.VISIBLE);
            if (pageNumber == 1) {
                searchAdapter.getData().clear();
                searchAdapter.isLoad = false;
            }
            mPresenter.loadNewsPage(null, etSearch.getText().toString().trim(), pageNumber, 10);
        } else {
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the injection component with this activity as the module's view and injects this
     * activity; doSearch relies on this for mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        IndexComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    /**
     * Leaves with the same fade animation as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        return R.layout.act_search_news;
    }

    /**
     * Handles the two bound taps by view id; the search button hides the keyboard and always
     * restarts at page 1.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                break;
            case R.id.tv_search:
                DeviceUtils.hideSoftKeyboard(this, etSearch);
                pageNumber = 1;
                doSearch();
                break;
        }
    }

    /**
     * Handles the reply for one page. An empty list marks the end so load-more stops, and a page
     * with rows reopens it. Page 1 ends the refresh spinner and replaces the rows, while later
     * pages end the load-more spinner and append. Any exception, such as one from a null list, is
     * printed and swallowed before either spinner is finished.
     */
    @Override
    public void showNews(String type, List<NewsBean> data) {
        try {
            if (data.size() == 0) {
                swipeRefresh.setNoMoreData(true);
            } else {
                swipeRefresh.setNoMoreData(false);
            }
            if (pageNumber == 1) {
                swipeRefresh.finishRefresh();
                searchAdapter.clear();
                searchAdapter.addAll(data);
            } else {
                swipeRefresh.finishLoadMore();
                searchAdapter.addAll(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks from HomeContract.View that this screen does not display are left empty.
     */
    @Override
    public void showCastingData(IndexCastingDataBean indexCastingDataBean) {

    }

    @Override
    public void showDocking(IndexDockingBean indexDockingBean) {

    }

    @Override
    public void showMall(IndexMallBean indexMallBean) {

    }

    @Override
    public void showFangAn(FangAnBean fangAnBean) {

    }

    @Override
    public void showFangAnPage(FangAnPageBean fangAnPageBean) {

    }

    /**
     * Opens with focus in the search box and the soft keyboard forced up. Example: after page 1 is
     * shown, a load-more gesture makes pageNumber 2 and requests page 2, which showNews then
     * appends.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        etSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            doSearch();
        });
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageNumber++;
            doSearch();
        });
        // doSearch and showNews both use searchAdapter, so it is attached here before the user can
        // trigger either of them.
        searchAdapter = new SearchNewsAdapter();
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.addAll(new ArrayList<>());

        // Typing never starts a search; the only reaction is that emptying the box hides the
        // results list.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etSearch.getText().length() == 0) {
                    swipeRefresh.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showUpdate(UpdateInfo updateInfo) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showH5Progress(String module, long soFarBytes, long totalBytes) {

    }

    @Override
    public void showBanners(String type, List<BannerBean> data) {

    }

    @Override
    public void showResumes(List<ResumePageBean.ResumeBean> data) {

    }

    @Override
    public void showPushMessages(JSONObject jsonObject) {

    }

    @Override
    public void showNotice(String text) {

    }
}
