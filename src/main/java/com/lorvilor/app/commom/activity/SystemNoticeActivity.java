/*
 * Shows a paged, pull-to-refresh list of system notices and lets the user filter it by one of five
 * fixed categories. Each load goes through the presenter with the current page and filter, and the
 * presenter returns the page to showNoticePage. Page 1 replaces the list, and any later page is
 * appended to it. The activity also marks notices of the "SERVICE" category as read once, when it
 * opens.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.SystemNoticePageBean;
import com.lorvilor.app.commom.adapter.SystemNoticeAdapter;
import com.lorvilor.app.commom.presenter.SystemNoticePresenter;
import com.lorvilor.app.component.SystemNoticeComponentImpl;
import com.lorvilor.app.contract.NoticeContract;
import com.lorvilor.app.mvp.popup.TypeSelectPopup;
import com.lorvilor.app.view.ToolBar;

import java.util.ArrayList;
import java.util.List;
import com.lorvilor.app.utils.LogUtils;

public class SystemNoticeActivity extends BaseActivity<SystemNoticePresenter> implements NoticeContract.View{

    @BindView(R.id.titleBar)
    ToolBar titleBar;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    /**
     * This is the 1-based page being requested. A refresh or a new filter resets it to 1, and
     * load-more increments it. showNoticePage reads it back to decide whether to replace or
     * append.
     */
    int   page = 1;


    SystemNoticeAdapter noticeAdapter;
    TypeSelectPopup  typePopup;
    /**
     * A null value means no category filter. The popup sets it to the selected key, and
     * pull-to-refresh clears it again.
     */
    String filterKey;
    /**
     * This value is only sent to markNoticeRead. It is not used as a list filter.
     */
    String category = "SERVICE";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SystemNoticeComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_sys_notice;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setRightClick(v->{
            // The popup and its five key/label items are built on the first tap only, and later
            // taps reuse the same instance.
            if(typePopup == null) {
                List<KeyValueBean> keyValueBeans = new ArrayList<>();
                keyValueBeans.add(new KeyValueBean("job", "铸造人才"));
                keyValueBeans.add(new KeyValueBean("mice", "铸造展会"));
                keyValueBeans.add(new KeyValueBean("mpq", "铸造数据"));
                keyValueBeans.add(new KeyValueBean("shop", "铸造商城"));
                keyValueBeans.add(new KeyValueBean("resource", "供需对接"));
                typePopup = TypeSelectPopup.create(this).apply();
                typePopup.setItems(keyValueBeans);
                typePopup.setOnItemSelectListener(bean -> {
                    // The page is reset before loading so that showNoticePage takes the page-1
                    // branch and clears the old, unfiltered rows.
                    page = 1;
                    filterKey = bean.getKey();
                    loadNotices();
                    typePopup.dismiss();
                });
            }
            typePopup.showAtLocation(v, Gravity.BOTTOM,0,0);
        });
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            // 下拉刷新,重置filter，请求服务器
            filterKey = null;
            page = 1;
            loadNotices();
        });
        // Load-more requests page + 1 and keeps the current filter. setNoMoreData in
        // showNoticePage stops it after the last page.
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadNotices();
        });
        noticeAdapter = new SystemNoticeAdapter();
        rv_notice.setAdapter(noticeAdapter);
        loadNotices();
        // This runs once, right after the first load is requested. Refreshing the list does not
        // repeat it.
        markNoticesRead();
    }

    private void loadNotices(){
        mPresenter.loadNotices(page, filterKey);
    }
    private void markNoticesRead(){
        mPresenter.markNoticeRead(category);
    }
    @Override
    public void showNoticePage(SystemNoticePageBean result) {
        LogUtils.d("notice-->",result.toString());
        try {
            // Compares the requested page with the server's page count. For example, page 3 of
            // pageCount 3 sets no-more-data, while page 2 of 3 leaves load-more enabled.
            swipeRefresh.setNoMoreData(page >= result.getPageCount());
            // On page 1 the refresh animation ends and the adapter is emptied before the new rows
            // are added. Any other page ends the load-more animation and appends.
            if(page == 1) {
                swipeRefresh.finishRefresh();
                noticeAdapter.clear();
            }else {
                swipeRefresh.finishLoadMore();
            }
            noticeAdapter.addAll(result.getResult());
        } catch (Exception e){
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
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}
