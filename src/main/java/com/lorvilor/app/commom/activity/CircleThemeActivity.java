/*
 * Shows the paged post list for one theme named by the "theme" and "themeId" intent extras, as the
 * view side of FriendCirclePresenter. initData fits the header to the status bar, wires
 * pull-to-refresh and load-more to loadData, and starts both the first page load and a
 * follow-state check. Presenter answers come back through showFriendCirclePage, which fills the
 * adapter, and through showTopicFollowId, showFollowResult and onTopicUnfollowed, which set the
 * tvFocus text. That text then decides whether the next click follows or unfollows. pageIndex is
 * shared state: the listeners change it before each request, and showFriendCirclePage reads it to
 * choose between replacing and appending.
 */
package com.lorvilor.app.commom.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvilor.app.view.imagewatcher.ImageWatcher;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.bean.event.CircleEvent;
import com.lorvilor.app.commom.adapter.CircleThemeAdapter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.utils.BitmapTarget;
import com.lorvilor.app.utils.CommentSpanBuilder;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.utils.StatusBarHelper;
import com.lorvilor.app.view.LastItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the posts under one theme, with a collapsing header, a paged list, a follow toggle and a
 * full-screen image viewer. Only the list, follow-state and back-press callbacks of
 * SocialContract.View do anything here; the rest are empty.
 */
public class CircleThemeActivity extends BaseActivity<FriendCirclePresenter> implements ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader, SocialContract.View {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    CircleThemeAdapter adapter;
    /**
     * Page numbers start at 1. Refresh resets this to 1 and load-more increments it before the
     * request is sent, so it must still name the page being answered when showFriendCirclePage
     * runs.
     */
    int pageIndex = 1;
    String themeName;
    String themeId;
    /**
     * unfollowTheme needs this id. It stays null until showFollowResult or showTopicFollowId
     * supplies one.
     */
    String followId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the module's view and injects it, which is
        // what fills mPresenter before initData uses it.
        CircleComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        // Makes the status bar transparent so the collapsing header can draw beneath it, while the
        // navigation bar keeps its normal, non-translucent flag.
        StatusBarUtil.setTransparent(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.act_circle_theme;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // The title bar is getStatusBarHeight() + 44dp tall with getStatusBarHeight() of top padding, so its 44dp content row starts
        // below that offset. rl_top and the image viewer are shifted down by the same amount to
        // stay aligned with it.
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) flTitle.getLayoutParams();
        // For example, if the status bar is 60px and dp2px(44) yields 132, the bar is 192px tall
        // and its 132px content row starts 60px down.
        titleParams.height = getStatusBarHeight() + ScreenUtils.dp2px(44.0f);
        flTitle.setLayoutParams(titleParams);
        flTitle.setPadding(0, getStatusBarHeight(), 0, 0);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(44.0f));
        topParams.setMargins(0, getStatusBarHeight(), 0, 0);
        rl_top.setLayoutParams(topParams);
        mImageWatcher.setPadding(0,getStatusBarHeight(),0,0);
        themeName = getIntent().getStringExtra("theme");
        themeId = getIntent().getStringExtra("themeId");
        // If the "theme" extra is missing, themeName is null and the label reads "#null#".
        tvTheme.setText("#" + themeName + "#");
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 before loading makes showFriendCirclePage take the replace path and
            // finish the refresh animation.
            pageIndex = 1;
            loadData();
        });
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            loadData();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list drags or flings and resumed once it is
                // idle, so images load only after the list settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(CircleThemeActivity.this).resumeRequests();
                } else {
                    Glide.with(CircleThemeActivity.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The collapse fraction is rounded to two decimals, with 68dp taken off the full
            // scroll range. For example, a range of 500px with dp2px(68) = 204 gives a denominator
            // of 296, and an offset of -148 gives 148/296 = 0.5. An offset of -400 gives 1.35,
            // which is clamped to 1.
            float percent = Math.round(100f * Math.abs(verticalOffset) / (1.0f * (appBarLayout.getTotalScrollRange() - ScreenUtils.dp2px(68.0f)))) / 100f;
            if (percent > 1) {
                percent = 1.0f;
            }
            // Below half collapsed the title bar is fully transparent and the title is blank. At
            // 0.5 or more the alpha jumps straight to the fraction, so it never shows between 0
            // and 0.5.
            if (percent < 0.5) {
                percent = 0f;
                tvTitle.setText("");
                tvTitle.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvTitle.setText("#" + themeName + "#");
                tvTitle.setTextColor(getResources().getColor(R.color.black));
            }

            flTitle.setAlpha(percent);
            // The back icon fades opposite to the bar on a 0–255 scale: fraction 0 gives 255, 0.5
            // gives 127 after truncation, and 1 gives 0.
            ivBack.setAlpha((int) (255f - percent * 255f));
        });

        LastItemDecoration itemDecoration = new LastItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_7));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is handed the image viewer so that tapping a post's images can open it full
        // screen.
        adapter = new CircleThemeAdapter(this, mImageWatcher);
        recyclerView.setAdapter(adapter);

        // Passes the status bar height so the viewer's layout allows for the transparent status
        // bar. Images that fail to load show error_picture.
        mImageWatcher.setTranslucentStatus(StatusBarHelper.getStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        // 配置图片加载器
        mImageWatcher.setLoader(this);
        // The list load and the follow-state check are separate requests. The follow button text
        // is set only once showTopicFollowId answers.
        loadData();
        mPresenter.checkFollowTheme(themeId);
    }

    private void loadData() {
        // The list is filtered by themeName, with a null first argument; themeId is used only by
        // the follow calls.
        mPresenter.loadFriendCirclePage(null, themeName, pageIndex);
    }

    @Override
    public void showFansPage(FansPageBean bean) {

    }

    @Override
    public void showTopicPage(TopicPageBean bean) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean bean) {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {
        // Each post is prepared before it reaches the adapter: images are sorted, the text becomes
        // a spannable, the praise span is built from the like list, and each comment builds its
        // own spans with this context. Any exception is printed and ends the method, so the
        // adapter and the refresh state stay as they were.
        try {
            tvNum.setText(bean.getTotalCount() + "条内容");
            for (FriendCircleBean friendCircleBean : bean.getResult()) {
                friendCircleBean.sortImages();
                friendCircleBean.setContentSpan(new SpannableStringBuilder(friendCircleBean.getText()));
                friendCircleBean.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, friendCircleBean.getLikeList()));
                for (CommentBean commentBean : friendCircleBean.getCommentList()) {
                    commentBean.build(this);
                }
            }
            // For example, pageIndex 3 with pageCount 3 disables load-more. So does pageCount 0 on
            // page 1, which is how an empty result is handled.
            if (pageIndex >= bean.getPageCount()) {
                swipeRefresh.setNoMoreData(true);
            } else {
                swipeRefresh.setNoMoreData(false);
            }
            // Page 1 replaces the whole list and ends the refresh; later pages are appended and
            // end the load-more.
            if (pageIndex == 1) {
                swipeRefresh.finishRefresh();
                adapter.replaceItems(bean.getResult());
            } else {
                swipeRefresh.finishLoadMore();
                adapter.appendItems(bean.getResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePraise(int position, PraiseBean result) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CircleEvent event) {
        // Type 1 removes the post whose id matches, type 0 reloads from page 1, and type 2 swaps
        // in the event's bean for the post with the same id. Other types are ignored. Each loop
        // stops at the first match, so removing an item never shifts the indexes still left to
        // visit.
        if (event.getType() == 1) {
            for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
                if (adapter.getItems().get(i).getId().equals(event.getId())) {
                    adapter.getItems().remove(i);
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
        } else if (event.getType() == 0) {
            pageIndex = 1;
            loadData();
        } else if (event.getType() == 2) {
            for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
                if (adapter.getItems().get(i).getId().equals(event.getBean().getId())) {
                    adapter.getItems().set(i, event.getBean());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void updateComment(int position, CommentBean result) {

    }

    @Override
    public void removeComment(int position, String commentId) {

    }

    @Override
    public void showEditResult(JSONObject result) {

    }

    @Override
    public void showUnreadMessages(JSONObject result) {

    }

    @Override
    public void showDetail(JSONObject result) {

    }

    @Override
    public void completeSubmit() {

    }

    @Override
    public void removePraise(int position) {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void onCircleShared() {

    }

    @Override
    public void onCircleDeleted() {

    }

    @Override
    public void onTopicUnfollowed() {
        // Resetting the text makes the next click take the follow branch. followId keeps its old
        // value, but that branch uses themeId.
        tvFocus.setText("关注");
    }

    @Override
    public void showProfile(JSONObject result) {

    }

    @Override
    public void showTip(String msg) {

    }

    /**
     * 当 mImageWatcher 处于显示状态时，按返回键应该优先关闭 mImageWatcher。
     */
    @Override
    public void onBackPressed() {
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_put, R.id.tv_focus})
    public void onViewClicked(View view) {
        // The action is picked from the button text: "关注" follows by themeId, and any other text
        // unfollows by followId.
        if (view.getId() == R.id.tv_focus) {
            if (tvFocus.getText().toString().equals("关注")) {
                mPresenter.followTheme(themeId);
            } else {
                mPresenter.unfollowTheme(followId);
            }
        }
    }

    @Override
    public void showUploadImage(UploadFileBean bean) {
    }

    @Override
    public void showFollowResult(String followId) {
        // Keeps the id the server returned so a later unfollow can send it.
        this.followId = followId;
        tvFocus.setText("已关注");
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showTopicFollowId(String followId) {
        // A null id means the theme is not followed.
        if (followId != null) {
            this.followId = followId;
            tvFocus.setText("已关注");
        } else {
            tvFocus.setText("关注");
        }

    }

    @Override
    public void load(Context context, String path, ImageWatcher.LoadCallback loader) {
        // Glide decodes the path to a Bitmap, and BitmapTarget passes the result to the viewer's
        // callback.
        Glide.with(context)
                .asBitmap()
                .load(path)
                .into(new BitmapTarget(loader));
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }
}
