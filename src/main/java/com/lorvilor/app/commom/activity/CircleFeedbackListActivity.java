/*
 * Shows the likes and comments the user received as a paged list, reusing the fans-list layout.
 * initData reads noReadNum, puts it in the title and requests page 1. Refresh resets pageIndex to
 * 1, load-more increments it, and both send noReadNum along. The presenter delivers each page
 * through showDetail, which relies on pageIndex still holding the page just requested to decide
 * between replacing and appending. Rows are raw JSON objects read by key.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;
import com.lorvilor.app.view.ToolBar;

/**
 * Likes and comments received ("赞和评"), the first noReadNum of them new. A row opens its post
 * (the detail hides the delete action for this caller). Started for result 17: the circle tab
 * counts its unread messages again on return.
 */
public class CircleFeedbackListActivity extends CircleBaseActivity {
    SmartRefreshLayout swipeRefresh;
    FeedbackAdapter adapter;
    /**
     * Defaults to 0 when the extra is absent; then no row shows the new marker, because no
     * position is below 0.
     */
    int noReadNum;
    /**
     * The page last requested. It is updated before each request is sent, so showDetail can tell a
     * refresh from a load-more.
     */
    int pageIndex = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_circle_fans_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        noReadNum = getIntent().getIntExtra("noReadNum", 0);
        ((ToolBar) findViewById(R.id.titleBar)).setMidTxt(getString(R.string.circle_feedback_title, noReadNum));
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackAdapter();
        recyclerView.setAdapter(adapter);
        // The assignment inside the call resets the page to 1 before the request goes out.
        swipeRefresh.setOnRefreshListener(refreshLayout -> mPresenter.loadFeedbackPage(pageIndex = 1, noReadNum));
        // Pre-increment: with page 2 shown, the request asks for page 3, and pageIndex already
        // reads 3 when that reply arrives.
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> mPresenter.loadFeedbackPage(++pageIndex, noReadNum));
        mPresenter.loadFeedbackPage(pageIndex, noReadNum);
    }

    @Override
    public void showDetail(JSONObject page) {
        // With pageCount 3, load-more stops after page 3 because 3 >= 3. A missing pageCount reads
        // as 0 through getIntValue and ends paging at once.
        swipeRefresh.setNoMoreData(pageIndex >= page.getIntValue("pageCount"));
        if (pageIndex == 1) {
            swipeRefresh.finishRefresh();
            // The old rows are cleared on the backing list, so after the addAll below only page 1
            // remains.
            adapter.getData().clear();
        } else {
            swipeRefresh.finishLoadMore();
        }
        // Each result entry is kept as a JSONObject and read by key in onBindBaseViewHolder.
        adapter.addAll(page.getJSONArray("result").toJavaList(JSONObject.class));
    }

    class FeedbackAdapter extends BaseRecyclerViewAdapter<JSONObject> {

        @Override
        public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_feedback, parent, false)) {
            };
        }

        @Override
        public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject item = mData.get(position);
            View view = holder.itemView;
            Glide.with(view).load(item.getString("headUrl")).placeholder(R.mipmap.img_default_head).into((ImageView) view.findViewById(R.id.iv_head));
            ((TextView) view.findViewById(R.id.tv_name)).setText(item.getString("memberName"));
            ((TextView) view.findViewById(R.id.tv_content)).setText("like".equals(item.getString("type")) ? getString(R.string.circle_feedback_like) : item.getString("content"));
            ((TextView) view.findViewById(R.id.tv_time)).setText(item.getString("createTime"));
            ((TextView) view.findViewById(R.id.tv_circle)).setText(item.getString("circleText"));
            // The newest noReadNum rows are the unread ones.
            view.findViewById(R.id.v_new).setVisibility(position < noReadNum ? View.VISIBLE : View.GONE);
            // Only the post id is known here, so a bare FriendCircleBean with both id and circleId
            // set to that id is passed to the detail screen.
            view.setOnClickListener(v -> {
                FriendCircleBean circle = new FriendCircleBean();
                circle.setId(item.getString("circleId"));
                circle.circleId = circle.getId();
                ActivityNavigator.openCircleDetail(CircleFeedbackListActivity.this, circle);
            });
        }

        @Override
        public int getBaseItemViewType(int position) {
            // All rows share one layout, so there is a single view type.
            return 0;
        }
    }
}
