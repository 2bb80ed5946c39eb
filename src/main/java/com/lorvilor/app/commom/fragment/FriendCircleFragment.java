/*
 * Drives the friend-circle feed: a paged list of posts with likes and comments, a collapsing
 * header with the user's name, head and changeable background, and a bar that previews unread
 * circle messages. Requests go through FriendCirclePresenter, and results come back through the
 * SocialContract.View callbacks. These change the adapter's list in place, rebuild that row's
 * spans and notify only that row. Row positions sent with praise and comment requests come back in
 * updatePraise, removePraise, updateComment and removeComment. EventBus events for login, logout
 * and circle changes keep the list and header in step with other screens.
 */
package com.lorvilor.app.commom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.bean.event.LogoutEvent;
import com.lorvilor.app.bean.event.MainTabEvent;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.adapter.FriendCircleAdapter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.constants.AppConstants;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.mvp.listener.CircleActionListener;
import com.lorvilor.app.mvp.widget.CommentInputDialog;
import com.lorvilor.app.mvp.widget.ImagePickerPopup;
import com.lorvilor.app.utils.BitmapTarget;
import com.lorvilor.app.utils.CommentSpanBuilder;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.utils.StatusBarHelper;
import com.lorvilor.app.view.FriendsCircleAdapterDivideLine;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.imagewatcher.ImageWatcher;

import com.lorvilor.app.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：朋友圈fragment
 */
@SuppressLint("NonConstantResourceId")
public class FriendCircleFragment extends BaseFragment<FriendCirclePresenter> implements
        SocialContract.View, CircleActionListener, ImageWatcher.OnPictureLongPressListener,
        ImageWatcher.Loader, FriendCircleAdapter.CommentActionListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_put)
    ImageView ivPut;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_feedback_portrait)
    ImageView ivFeedbackPortrait;
    @BindView(R.id.tv_feedback_msg)
    TextView tvFeedbackMsg;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_feedback_v)
    LinearLayout llFeedbackV;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    /**
     * Starts at 1. A full reload resets it to 1 and load-more increments it first;
     * showFriendCirclePage compares it with 1 to choose between replacing and appending the list.
     */
    int page = 1;
    /**
     * Replaced on every showUnreadMessages call, and null when the reply has no result key.
     */
    JSONArray resultArray = new JSONArray();
    /**
     * The first unread entry; its headUrl feeds the feedback portrait.
     */
    JSONObject firstItem = new JSONObject();
    /**
     * Created in initData. Every row callback below indexes into its data list, so they all depend
     * on initData having run.
     */
    FriendCircleAdapter adapter;
    /**
     * The watcher also loads its images through this fragment's load method.
     */
    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    /**
     * Set from the totalCount of the latest showUnreadMessages and handed to the feedback screen when the
     * feedback bar is tapped.
     */
    int messageCount;

    /**
     * Both requests run only when mPresenter is set. Any exception while issuing them is printed and
     * dropped, and the list keeps what it already shows.
     */
    private void loadCircle() {
        try {
            if (null != mPresenter) {
                // Both requests read the uuid of the user held by UserInfoManager at call time, so
                // after a login event they follow the new user. page is read here, so callers set
                // it first.
                mPresenter.loadUnreadCount(UserInfoManager.getInstance().getUserInfo().getUuid());
                mPresenter.loadFriendCirclePage(null, null, page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_friend_circle, container, false);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component built here injects mPresenter, with this fragment passed to the module as
        // the view.
        CircleComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title bar sits under a translucent status bar. Example: a 72px status bar on a 3x
        // screen gives 72 + 132 = 204px of height, with 72px of top padding so the 44dp content
        // stays below the bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flTitle.getLayoutParams();
        // The same getStatusBarHeight() value is used for the title's extra height and top padding, for rl_top's
        // top margin and for the image watcher's top padding, so all three stay aligned.
        layoutParams.height = getStatusBarHeight() + ScreenUtils.dp2px(44f);
        flTitle.setLayoutParams(layoutParams);
        flTitle.setPadding(0, getStatusBarHeight(), 0, 0);
        // rl_top gets a new params object, which replaces whatever gravity or margins the layout
        // gave it.
        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(44f));
        topLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        rl_top.setLayoutParams(topLayoutParams);
        mImageWatcher.setPadding(0, getStatusBarHeight(), 0, 0);

        // When offline, the refresh is ended and a toast is shown without touching page or sending
        // a request.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            if (!com.jess.arms.utils.DeviceUtils.netIsConnected(getActivity())) {
                ToastIos.getInstance().show("网络连接已断开，请检查网络重试");
                swipeRefresh.finishRefresh();
                return;
            }
            page = 1;
            loadCircle();
            // Fallback: if isRefreshing() is still true after 7000 ms, the refresh is ended and a
            // failure toast is shown. If the page arrived first, this does nothing.
            swipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.finishRefresh();
                        ToastIos.getInstance().show("刷新失败");
                    }
                }
            }, 7000);
        });
        swipeRefresh.setEnableLoadMore(true);

        // page is incremented before the request, so showFriendCirclePage sees a value above 1 and
        // appends.
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadCircle();
        });


        // The cast matches RecyclerView's default animator, which is a SimpleItemAnimator. A null
        // animator is skipped.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            // With change animations off, notifyItemChanged after a like or comment rebinds the
            // row in place instead of cross-fading it.
            animator.setSupportsChangeAnimations(false);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Progress is measured against the scroll range minus 68dp. Example: range 600px,
                // 68dp = 204px, so the max is 396px. An offset of -198 gives 0.50, which turns the
                // title black. The value is rounded to two decimals and clamped to 0..1.
                float scrollY = Math.abs(verticalOffset) * 1.0f;
                float maxScrollY = (appBarLayout.getTotalScrollRange() - ScreenUtils.dp2px(24 + 44)) * 1.0f;
                float percent = Math.round(100f * scrollY / maxScrollY) / 100f;
                percent = percent > 1 ? 1 : percent;
                percent = percent < 0 ? 0 : percent;
                // Below halfway the white title and light icon are kept; from 0.5 on they switch
                // to black, while the bar's alpha follows the percent continuously.
                if (percent < 0.5f) {
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    ivPut.setImageResource(R.mipmap.ic_circle_put);
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                    ivPut.setImageResource(R.mipmap.ic_circle_put_black);
                }
                flTitle.setAlpha(percent);
            }
        });
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // messageCount is read at tap time, so this passes the count from the most recent
                // unread reply, or 0 before any reply has arrived.
                ActivityNavigator.openCircleFeedback(FriendCircleFragment.this, messageCount);
            }
        });

        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        adapter = new FriendCircleAdapter(getActivity(), false);
        // This fragment is both the praise/comment listener and the comment-item listener, so
        // every row action comes back to the methods below.
        adapter.setPraiseOrCommentListener(this);
        adapter.setCommentListener(this);
        recyclerView.setAdapter(adapter);

        mImageWatcher.setTranslucentStatus(StatusBarHelper.getStatusBarHeight(getActivity()));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        // Long presses on a shown picture reach onPictureLongPress, and image loads go through
        // load below.
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);

        // The first page is requested only after the adapter is attached, because
        // showFriendCirclePage writes into it.
        page = 1;
        loadCircle();

        // The background is requested once here. showBackgroundUrl ignores an empty reply, so the
        // layout's default image stays.
        if (null != mPresenter) {
            mPresenter.loadBackgroundUrl(UserInfoManager.getInstance().getUserInfo().getUuid());
        }
    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {
        // An exception thrown while preparing items is printed and skipped before setData or
        // addData runs, so the adapter keeps its current rows.
        try {

            // Image order, content span, like span and comment layouts are prepared for every item
            // before it reaches the adapter. The like and comment paths below rebuild the same
            // spans after changing a list.
            for (FriendCircleBean item : bean.getResult()) {
                item.sortImages();
                // The content span only wraps the plain text; no spans are added to it here.
                SpannableStringBuilder contentSpan = new SpannableStringBuilder(item.getText());
                item.setContentSpan(contentSpan);
                item.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(getActivity(), item.getLikeList()));

                // Each comment's build prepares its own display form. getCommentList must not be
                // null, because an exception here ends the handling of the whole page.
                for(CommentBean commentBean : item.getCommentList()){
                    commentBean.build(getActivity());
                }

                LogUtils.d("typeTest--->", item.getShareLinkUrl());
            }

            // setNoMoreData() receives whether this page is the last one. Example: page 3 with pageCount 3
            // passes true, and so does a page beyond the count.
            swipeRefresh.setNoMoreData(page >= bean.getPageCount());
            // Page 1 replaces all rows and ends the refresh with finishRefresh(); later pages append and end
            // the load with finishLoadMore().
            if (page == 1) {
                adapter.setData(bean.getResult());
                swipeRefresh.finishRefresh();
            } else {
                adapter.addData(bean.getResult());
                swipeRefresh.finishLoadMore();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showUploadImage(UploadFileBean bean) {
        // The URL returned by the upload is passed straight to updateBackgroundUrl.
        mPresenter.updateBackgroundUrl(bean.getUrl());
    }

    @Override
    public void killMyself() {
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
    public void showLoading() {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onPraiseClick(int position) {
        // The row's current praise state picks the request. The position goes along so that the
        // result callbacks update the same row.
        FriendCircleBean bean = adapter.getData().get(position);
        if (bean.isPraise()) {
            // Unpraise sends the stored praise id, while praise sends the post id.
            mPresenter.unpraiseCircle(position, bean.getPraiseId());
        } else {
            mPresenter.praiseCircle(position, bean.getId());
        }
    }

    @Override
    public void updatePraise(int position, PraiseBean praise) {
        // The like span is built from the like list, so it has to be rebuilt after the list
        // changes before the row is redrawn.
        adapter.getData().get(position).getLikeList().add(praise);
        adapter.getData().get(position).setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(getActivity(), adapter.getData().get(position).getLikeList()));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onCommentClick(int position) {
        // Returns while detached, because the dialog needs an Activity.
        if (getActivity() == null)
            return;
        CommentInputDialog dialog = new CommentInputDialog(getActivity(), "评论");
        dialog.setOnSubmitListener(content -> {
            // The row is looked up when the text is submitted, not when the dialog opens. The
            // reply-to fields stay null for a top-level comment.
            FriendCircleBean bean = adapter.getData().get(position);
            mPresenter.commentCircle(position, bean.getId(), content, null,null,null);
        });
        dialog.show();
    }

    @Override
    public void updateComment(int position, CommentBean comment) {
        FriendCircleBean bean = adapter.getData().get(position);
        // setShowComment and a rebuild of every comment layout follow the append, so the new
        // comment is laid out like the others.
        bean.getCommentList().add(comment);
        bean.setShowComment();
        for(CommentBean commentBean : bean.getCommentList()){
            commentBean.build(getActivity());
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {
        // A null or empty URL leaves iv_bg as it is; otherwise the app component's image loader
        // loads the URL into it.
        if(!TextUtils.isEmpty(backgroundUrl)){
            com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).imageLoader()
                    .loadImage(getActivity(), ImageConfigImpl.builder()
                            .url(backgroundUrl)
                            .imageView(iv_bg)
                            .build());
        }
    }

    @Override
    public void showDetail(JSONObject json) {

    }

    @Override
    public void removePraise(int position) {
        // Only the first like whose memberId matches the current user is removed. The loop stops
        // right after the removal, so the iteration does not continue over the changed list.
        List<PraiseBean> praiseBeanList = adapter.getData().get(position).getLikeList();
        for(PraiseBean praiseBean : praiseBeanList){
            if(praiseBean.getMemberId().equals(UserInfoManager.getInstance().getUserInfo().getUuid())){
                praiseBeanList.remove(praiseBean);
                break;
            }
        }

        // If no like matched, nothing was removed, but the span is still rebuilt and the row
        // redrawn.
        adapter.getData().get(position).setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(getActivity(), adapter.getData().get(position).getLikeList()));
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showProfile(JSONObject jsonObject) {

    }

    @Override
    public void showFansPage(FansPageBean fansPage) {

    }

    @Override
    public void removeComment(int position, String commentId) {
        // The first comment with a matching id is removed, and the loop ends immediately after the
        // removal.
        List<CommentBean> commentBeanArrayList = adapter.getData().get(position).getCommentList();
        for(CommentBean commentBean : commentBeanArrayList){
            if(commentBean.getId().equals(commentId)){
                commentBeanArrayList.remove(commentBean);
                break;
            }
        }

        // This runs even when no comment matched, so the row is redrawn either way.
        adapter.getData().get(position).setShowComment();
        adapter.notifyItemChanged(position);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showEditResult(JSONObject jsonObject) {

    }

    @Override
    public void showTip(String msg) {

    }


    @Override
    public void showFollowResult(String result) {

    }

    @Override
    public void onCircleShared() {

    }

    @Override
    public void showTopicFollowId(String followId) {

    }

    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void completeSubmit() {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void onCircleDeleted() {

    }

    @OnClick({R.id.tv_title, R.id.iv_put, R.id.iv_head, R.id.iv_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                recyclerView.smoothScrollToPosition(0);

                // Scrolling the list alone leaves the app bar collapsed, so its offset is also put
                // back to 0.
                final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                // Only an AppBarLayout.Behavior can be reset. With any other behavior, only the
                // list scroll happens.
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                    if (appBarBehavior.getTopAndBottomOffset() != 0) {
                        // Setting the offset to 0 shows the bar fully expanded at once, with no
                        // animation.
                        appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
                // This sets the same look that onOffsetChanged gives at percent 0: white title,
                // light icon and a transparent bar.
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                ivPut.setImageResource(R.mipmap.ic_circle_put);
                flTitle.setAlpha(0);
                break;
            case R.id.iv_put:
                ActivityNavigator.openPutCircle(getActivity());
                break;
            case R.id.iv_head:
                ActivityNavigator.openCircleHome(getActivity(), UserInfoManager.getInstance().getUserInfo().getUuid());
                break;
            case R.id.iv_bg:
                // The pick action opens the image picker from this fragment, so the result comes
                // to onActivityResult below as CHOOSE_REQUEST. The popup is dismissed after the
                // picker starts.
                final ImagePickerPopup popup = ImagePickerPopup.create(getActivity())
                        .apply();
                popup.setOnPickListener(() -> {
                    ActivityNavigator.openImagePicker(this);
                    popup.dismiss();
                });
                // iv_bg only supplies the window for showAtLocation; the popup is placed at the
                // bottom of that window.
                popup.showAtLocation(iv_bg, Gravity.BOTTOM, 0, 0);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK only request code 188 is handled. Request code 17 is handled only when the
        // result is not RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                    if (selectLists != null && selectLists.size() > 0) {
                        String imagePath;
                        // Only the first picked image is used. The compressed file is preferred
                        // when compression ran, otherwise the real path is used.
                        if(selectLists.get(0).isCompressed()){
                            imagePath = selectLists.get(0).getCompressPath();
                        }else {
                            imagePath = selectLists.get(0).getRealPath();
                        }
                        mPresenter.uploadFile(imagePath, 0);

                        // The picked local file is shown in iv_bg at once, while the upload runs
                        // separately.
                        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).imageLoader()
                                .loadImage(getActivity(), ImageConfigImpl.builder()
                                        .url(imagePath)
                                        .imageView(iv_bg)
                                        .build());

                    }
                    break;
            }
        } else if (requestCode == 17) {
            mPresenter.loadUnreadCount(UserInfoManager.getInstance().getUserInfo().getUuid());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Circle info is reloaded each time this page becomes visible.
        if (isVisibleToUser && mPresenter != null) {
            // Only the unread count is requested here; the feed itself is not reloaded. The
            // mPresenter check is needed because a pager can call setUserVisibleHint before the
            // fragment is created and injected.
            mPresenter.loadUnreadCount(UserInfoManager.getInstance().getUserInfo().getUuid());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LoginEvent event) {
        // After login the list and the background are reloaded for the new user.
        page = 1;
        loadCircle();

        if (null != mPresenter) {
            mPresenter.loadBackgroundUrl(UserInfoManager.getInstance().getUserInfo().getUuid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CircleEvent event) {
        // Type 1 removes the post with the event's id, type 0 reloads from page 1, and type 2
        // replaces the matching post with the event's bean. Other types are ignored.
        if (event.getType() == 1) {
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                FriendCircleBean item = adapter.getData().get(i);
                // The loop breaks right after removing a row, because the removal shifts the later
                // indices and size was read before the loop.
                if (item.getId().equals(event.getId())) {
                    adapter.getData().remove(i);
                    // Example: with 5 rows and a match at i = 1, row 1 is removed, and
                    // notifyItemRangeChanged(1, 3) rebinds the three rows now at 1..3.
                    adapter.notifyItemRemoved(i);
                    // the rows below move up one: they are bound again with their new positions
                    adapter.notifyItemRangeChanged(i, size - 1 - i);
                    break;
                }
            }
        } else if (event.getType() == 0) {
            page = 1;
            loadCircle();
        } else if (event.getType() == 2) {
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                FriendCircleBean item = adapter.getData().get(i);
                if (item.getId().equals(event.getBean().getId())) {
                    // No spans or comment layouts are prepared here, unlike in
                    // showFriendCirclePage, so the event's bean must arrive ready to show.
                    adapter.getData().set(i, event.getBean());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogoutEvent logoutEvent) {
        // On logout the background goes back to the bundled default image.
        iv_bg.setImageResource(R.mipmap.img_circle_bg);
    }

    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        // The image is loaded as a bitmap and passed back to the watcher through BitmapTarget.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new BitmapTarget(lc));
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }

    public boolean onBackPressed() {
        // Returns true when handleBackPressed reports false. Otherwise it posts MainTabEvent(0)
        // and returns false.
        if (!mImageWatcher.handleBackPressed()) {
            return true;
        }

        EventBus.getDefault().post(new MainTabEvent(0));
        return false;
    }

    @Override
    public void onExit() {
        // Posts the same MainTabEvent(0) as the back path.
        EventBus.getDefault().post(new MainTabEvent(0));
    }

    @Override
    public void showUnreadMessages(JSONObject result) {
        // A null reply returns at once and keeps the previous preview and messageCount.
        if(result == null){
            return;
        }

        // fastjson's getJSONArray returns null for a missing key and getIntValue returns 0, so a
        // reply without these fields takes the empty branch below.
        resultArray = result.getJSONArray("result");
        messageCount = result.getIntValue("totalCount");

        // A zero count or an empty result hides the preview and clears the main tab's circle
        // badge.
        if(messageCount == 0 || resultArray == null || resultArray.size() == 0) {
            tvFeedbackMsg.setText("0条新消息");
            llFeedbackV.setVisibility(View.GONE);
            // The tab badge is changed only when the host is MainActivity; any other host is left
            // alone.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setCircleNews(0);
            }
            return;
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setCircleNews(messageCount);
        }


        // Example: a totalCount of 3 gives "3条新消息".
        String message = messageCount + "条新消息";
        tvFeedbackMsg.setText(message);

        // The preview shows the head image of the first entry only. If its headUrl is null, the
        // portrait keeps whatever it showed before.
        firstItem = resultArray.getJSONObject(0);
        String headUrl = firstItem.getString("headUrl");

        if (headUrl != null) {
            // RoundedCorners takes pixels, so the radius is 4px whatever the screen density.
            RoundedCorners roundedCorners = new RoundedCorners(4);
            RequestOptions.centerCropTransform();
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(this)
                    .load(headUrl)
                    .error(R.mipmap.img_default_head)
                    .apply(options)
                    .centerCrop()
                    .into(ivFeedbackPortrait);
        }
        // The preview becomes visible only after its count text, and the portrait when present,
        // have been set.
        llFeedbackV.setVisibility(View.VISIBLE);

    }

    @Override
    public void showTopicPage(TopicPageBean bean) {



    }

    @Override
    public void onResume() {
        super.onResume();
        // The name and head image are set again on every resume, so changes made on other screens
        // show up when returning here.
        tvName.setText(UserInfoManager.getInstance().getUserInfo().getUsername());
        // The head is drawn with a 13dp corner radius, and the default head image is used as the
        // placeholder while it loads.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getActivity()).imageLoader()
                .loadImage(getActivity(), ImageConfigImpl.builder()
                        .url(UserInfoManager.getInstance().getUserInfo().getHead())
                        .imageRadius(ScreenUtils.dp2px(13))
                        .imageView(ivHead)
                        .placeholder(R.mipmap.img_default_head)
                        .build());
    }

    @Override
    public void showUserCircle(FriendCircleUserBean result) {

    }

    @Override
    public void onCommentDelete(int pos, String id) {
        // pos identifies the post and id the comment, the same pair that removeComment matches on.
        mPresenter.deleteComment(pos, id);
    }

    @Override
    public void onCommentItemClick(int pos, int commentPosition, CommentBean bean) {
        if (getActivity() == null)
            return;
        // a pending flag swallows this click once instead of opening the reply dialog
        if (AppConstants.sSkipNextCommentClick) {
            AppConstants.sSkipNextCommentClick = false;
            return;
        }
        // The dialog title names the member being replied to.
        CommentInputDialog dialog = new CommentInputDialog(getActivity(), "回复" + bean.getMemberName());
        dialog.setOnSubmitListener(content -> {
            FriendCircleBean item = adapter.getData().get(pos);
            // A reply carries the replied-to member's id, head and name, and pos identifies the
            // post that receives it.
            mPresenter.commentCircle(pos, item.getId(), content, bean.getMemberId(),bean.getHeadUrl(),bean.getMemberName());
        });
        dialog.show();
    }
}
