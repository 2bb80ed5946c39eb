/*
 * Shows one circle post in full and keeps it current as the user likes, comments or deletes.
 * initData reads the post from the intent, inflates the detail layout into the scroll view, looks
 * up its child views and asks the presenter to load the post by its circle id. The answer arrives
 * at showDetail, which replaces the shared circle object and calls fillViews to bind text, avatar,
 * time, delete, likes, comments, location, topic and the image, video or link attachment. Later
 * presenter callbacks change the circle's like and comment lists, rebuild their spans, redraw the
 * like/comment block and post a CircleEvent on the EventBus. The activity also loads images for
 * the ImageWatcher through Glide.
 */
package com.lorvilor.app.commom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvilor.app.utils.LogUtils;

import butterknife.BindView;

import com.lorvilor.app.view.imagewatcher.ImageWatcher;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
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
import com.lorvilor.app.commom.adapter.NineGridImageAdapter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.constants.AppConstants;
import com.lorvilor.app.constants.SubModules;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.mvp.widget.CommentInputDialog;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.BitmapTarget;
import com.lorvilor.app.utils.CommentSpanBuilder;
import com.lorvilor.app.utils.DateUtils;
import com.lorvilor.app.utils.StatusBarHelper;
import com.lorvilor.app.view.CommentOrPraisePopupWindow;
import com.lorvilor.app.view.NineGridView;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.VerticalCommentWidget;
import com.lorvilor.app.view.span.TextMovementMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子 - 内容详情
 */
public class CircleDetailActivity extends BaseActivity<FriendCirclePresenter> implements SocialContract.View, ImageWatcher.Loader {

    /**
     * Created in initData before any load. The avatar, the nine-grid adapter and the share icon
     * all use this one object, and each sets its placeholder on it before loading.
     */
    private RequestOptions requestOptions;
    private DrawableTransitionOptions transitionOptions;

    /**
     * Only this field and mImageWatcher are filled by the binding class. Every other view lives in
     * the layout inflated in initData and is looked up there.
     */
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.image_watcher)
    ImageWatcher mImageWatcher;

    // 评论
    VerticalCommentWidget commentWidget;
    LinearLayout commentLayout;

    TextView userNameText;
    View lineView;
    TextView praiseText;
    ImageView avatarImage;
    TextView publishTimeText;
    TextView shareFromText;
    TextView deleteText;
    // 评论框、赞
    ImageView praiseButton;
    // 位置
    TextView locationText;
    TextView contentText;
    TextView topicText;
    LinearLayout praiseCommentLayout;
    // 图片
    NineGridView nineGridView;
    // 视频
    FrameLayout videoLayout;
    ImageView videoImage;

    // 链接
    LinearLayout shareLinkLayout;


    /**
     * Set from the intent in initData and replaced in showDetail. Every click handler and
     * presenter callback reads and changes this one object.
     */
    FriendCircleBean circle;

    /**
     * Created on the first tap of praiseButton and reused after that.
     */
    CommentOrPraisePopupWindow popupWindow;
    /**
     * Read from the intent. When true, the delete text is hidden in initData and fillViews skips
     * the owner check, so it stays hidden.
     */
    boolean hideDelete;

    /**
     * Injection supplies mPresenter, which initData and every click handler call.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        CircleComponentImpl.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.divider), 0);
        return R.layout.act_circle_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must be non-null: its circle id is read a few lines down to start the load.
        circle = getIntent().getParcelableExtra("circle");
        hideDelete = getIntent().getBooleanExtra("hideDelete", false);
        // init view
        scrollview.addView(View.inflate(this, R.layout.act_firend_circle_detail, null));
        commentWidget = findViewById(R.id.vertical_comment_widget);
        commentLayout = findViewById(R.id.ll_comment);

        userNameText = findViewById(R.id.txt_user_name);
        praiseText = findViewById(R.id.praise_content);
        lineView = findViewById(R.id.view_line);

        avatarImage = findViewById(R.id.img_avatar);
        publishTimeText = findViewById(R.id.txt_publish_time);

        shareFromText = findViewById(R.id.tv_share_from);

        deleteText = findViewById(R.id.txt_del);
        if (hideDelete)
            deleteText.setVisibility(View.GONE);
        praiseButton = findViewById(R.id.img_click_praise_or_comment);
        locationText = findViewById(R.id.txt_location);

        contentText = findViewById(R.id.txt_content);
        topicText = findViewById(R.id.txt_state);

        praiseCommentLayout = findViewById(R.id.layout_praise_and_comment);

        // The praise text is given TextMovementMethod so that the span built by CommentSpanBuilder
        // is handled by that class.
        praiseText.setMovementMethod(new TextMovementMethod());

        nineGridView = findViewById(R.id.nine_grid_view);
        videoLayout = findViewById(R.id.layout_video);
        videoImage = findViewById(R.id.iv_video);

        shareLinkLayout = findViewById(R.id.ll_share_link);


        requestOptions = new RequestOptions().centerCrop();
        transitionOptions = DrawableTransitionOptions.withCrossFade();

        // Offsets the watcher by the status bar height measured by StatusBarHelper.
        mImageWatcher.setTranslucentStatus(StatusBarHelper.getStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        // Makes this activity the image source: the watcher calls load() below.
        mImageWatcher.setLoader(this);

        // Used only in the log line that follows.
        String userId = UserInfoManager.getInstance().getUserInfo().getUuid();
        String id = circle.getCircleId();
        LogUtils.d("getCircleDetail-->", "userId:" + userId + ",id:" + id);
        // The result comes back through showDetail, which then fills the views.
        mPresenter.loadCircleDetail(id);
    }

    /**
     * Called from showDetail after circle has been replaced. Listeners are set again on each call,
     * and the comment spans are built here before updatePraiseAndComment hands the list to the
     * widget.
     */
    private void fillViews() {
        // Prefers getText and falls back to getCircleText when it is null or empty; for example,
        // text "" and circleText "hi" gives "hi".
        String text = !TextUtils.isEmpty(circle.getText()) ? circle.getText()
                : circle.getCircleText();


        // When both texts are null, the content span keeps whatever value the parsed bean already
        // had.
        if (text != null)
            circle.setContentSpan(new SpannableStringBuilder(text));

        // 赞
        circle.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, circle.getLikeList()));

        // 评论
        for (CommentBean commentBean : circle.getCommentList()) {
            // Each comment builds its own display span with this context before the widget
            // receives the list.
            commentBean.build(this);
        }

        SpannableStringBuilder contentSpan = circle.getContentSpan();
        LogUtils.d("text--->", text);
        contentText.setText(contentSpan);
        // Hidden when the span is null or has length 0.
        contentText.setVisibility(contentSpan != null && contentSpan.length() > 0 ? View.VISIBLE : View.GONE);

        // 名字
        userNameText.setText(circle.getMemberName());

        // 头像
        Glide.with(this)
                .load(circle.getHeadUrl())
                .apply(requestOptions.placeholder(R.mipmap.img_default_head))
                .transition(transitionOptions)
                .into(avatarImage);
        // Both the avatar and the name open the poster's home page by memberId.
        avatarImage.setOnClickListener(view -> {
            ActivityNavigator.openCircleHome(this, circle.getMemberId());
        });
        userNameText.setOnClickListener(view -> {
            ActivityNavigator.openCircleHome(this, circle.getMemberId());
        });

        // 时间
        publishTimeText.setText(DateUtils.formatTime(circle.getCreateTimestamp()));

        // 删除
        // 用户id，只有是自己的才能删除
        if (!hideDelete) {
            // The delete text is shown only when the poster's memberId equals the logged-in user's
            // uuid. getMemberId must not be null here.
            if (circle.getMemberId().equals(UserInfoManager.getInstance().getUserInfo().getUuid())) {
                deleteText.setVisibility(View.VISIBLE);
                LogUtils.d("delete-->", circle.getId());
                // Deletes by getId(), the id kept across showDetail, not by circleId. On success
                // the presenter calls onCircleDeleted.
                deleteText.setOnClickListener(v -> mPresenter.deleteCircle(circle.getId()));
            } else {
                deleteText.setVisibility(View.GONE);
            }
        }

        updatePraiseAndComment();

        commentWidget.setOnItemClickListener(new VerticalCommentWidget.OnItemClickListener() {
            @Override
            public void onDeleteClick(int position, String commentId) {
                // The position argument is 0. When the delete succeeds, removeComment finds the
                // comment by commentId.
                mPresenter.deleteComment(0, commentId);
            }

            @Override
            public void onItemClick(int position) {

                // While sSkipNextCommentClick is set, one tap is consumed to clear the flag and no reply
                // dialog opens.
                if (AppConstants.sSkipNextCommentClick) {
                    AppConstants.sSkipNextCommentClick = false;
                    return;
                }

                // The position is used as an index into circle's comment list, so the widget must
                // show comments in that same order.
                CommentBean commentBean = circle.getCommentList().get(position);
                CommentInputDialog commentInputDialog = new CommentInputDialog(CircleDetailActivity.this, "回复" + commentBean.getMemberName());
                // The reply is addressed to the tapped comment's author. On success the presenter
                // calls updateComment.
                commentInputDialog.setOnSubmitListener(content ->
                        mPresenter.commentCircle(0, circle.getId(), content, commentBean.getMemberId(), commentBean.getHeadUrl(), commentBean.getMemberName())
                );
                commentInputDialog.show();
            }
        });

        // 赞、评论
        praiseButton.setOnClickListener(view -> {
            // The popup is reused, but its like state and listener are set again on every tap. A
            // tap while it is showing closes it.
            if (popupWindow == null)
                popupWindow = new CommentOrPraisePopupWindow(CircleDetailActivity.this);

            popupWindow.setIsPraise(circle.isPraise());
            popupWindow.setOnPraiseOrCommentClickListener(new CircleDetailActionListener(CircleDetailActivity.this));
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            else
                popupWindow.showPopupWindow(view);
        });


        // 位置
        if (TextUtils.isEmpty(circle.getPlace())) {
            // An empty place both hides the label and clears its text.
            locationText.setVisibility(View.GONE);
            locationText.setText("");
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(circle.getPlace());
        }

        // 点击定位
        locationText.setOnClickListener(view -> {
            // Needs both longitude and dimension; dimension is passed as LatLng's first (latitude)
            // argument. For example, "31.2" and "121.5" give LatLng(31.2, 121.5). Double.valueOf
            // throws NumberFormatException on text that is not a number.
            if (!TextUtils.isEmpty(circle.getLongitude()) && !TextUtils.isEmpty(circle.getDimension())) {
                LatLng latLng = new LatLng(Double.valueOf(circle.getDimension()), Double.valueOf(circle.getLongitude()));
                ActivityNavigator.openMap(this, false, latLng, circle.getPlace(), circle.getAddress(), 0);
            }
        });

        // 话题
        if (TextUtils.isEmpty(circle.getTopic())) {
            topicText.setVisibility(View.GONE);
            topicText.setText("");
        } else {
            topicText.setVisibility(View.VISIBLE);
            // For example, topic "run" is shown as "#run#".
            String label = "#" + circle.getTopic() + "#";
            topicText.setText(label);
        }
        topicText.setOnClickListener(view -> {
            // The click does nothing when the topic is empty.
            if (!TextUtils.isEmpty(circle.getTopic()))
                ActivityNavigator.openCircleTheme(this, circle.getTopic(), circle.getTopicId());
        });


        // Image
        if (circle.getFileType() == 1) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setOnImageClickListener((position, view) -> {
                // The cast expects getImages to hold an ArrayList at runtime.
                ActivityNavigator.openBigImages(this, (ArrayList<String>) circle.getImages(), position);
            });
            nineGridView.setAdapter(new NineGridImageAdapter(CircleDetailActivity.this, requestOptions, transitionOptions, circle.getImages()));
        }

        // Video
        if (circle.getFileType() == 2) {
            videoLayout.setOnClickListener(view -> {
                // The first entry of the images list is used as the video address.
                ActivityNavigator.openVideoPlay(this, circle.getImages().get(0));
            });
            // 使用第一张图作为封面
            if (circle.getImages() != null && circle.getImages().size() > 0) {
                videoLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(circle.getImages().get(0)).into(videoImage);
            } else {
                Glide.with(this).load(R.mipmap.ic_launcher).into(videoImage);
            }
        }

        // Link
        if (circle.getFileType() == 3) {

            // A non-null result from find is taken as proof that valueOf will succeed. valueOf
            // throws IllegalArgumentException for any string that is not an exact constant name.
            if (SubModules.find(circle.getShareFrom()) != null) {
                // 来自模块名
                SubModules subModules = SubModules.valueOf(circle.getShareFrom());
                shareFromText.setText(subModules.getDisplayName());
                shareFromText.setOnClickListener(view -> {
                    // 点击“来自XX模块”
                    ActivityNavigator.openWebUrl(this, subModules.getRoutePrefix(), circle.getShareFrom());
                });

                // 跳转到对应模块的对应链接
                shareLinkLayout.setOnClickListener(view -> {
                    // resolvePath turns the share link into the module's own address, and
                    // shareFrom is passed along.
                    ActivityNavigator.openWebUrl(this, subModules.resolvePath(circle.getShareLinkUrl()), circle.getShareFrom());
                });
            }

            // Shown even when shareFrom is empty or unknown, in which case the layout has no click action.
            shareLinkLayout.setVisibility(View.VISIBLE);

            // These two views are looked up only when the post is a link.
            TextView shareBodyContentText = findViewById(R.id.tv_share_body_content);
            ImageView shareBodyIconImage = findViewById(R.id.iv_share_body_icon);
            shareBodyContentText.setText(circle.getShareTitle());
            String shareUrl = circle.getShareImageUrl();
            // A non-empty image URL loads with the launcher icon as placeholder. An empty one
            // loads the launcher icon itself.
            if (!TextUtils.isEmpty(shareUrl)) {
                Glide.with(this).load(shareUrl).apply(requestOptions.placeholder(R.mipmap.ic_launcher)).into(shareBodyIconImage);
            } else {
                Glide.with(this).load(R.mipmap.ic_launcher).into(shareBodyIconImage);
            }

        }

        // 话题
        if (TextUtils.isEmpty(circle.getTopic())) {
            topicText.setVisibility(View.GONE);
            topicText.setText("");
        } else {
            topicText.setVisibility(View.VISIBLE);
            String label = "#" + circle.getTopic() + "#";
            topicText.setText(label);
        }
        topicText.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(circle.getTopic()))
                ActivityNavigator.openCircleTheme(this, circle.getTopic(), circle.getTopicId());
        });

    }

    /**
     * Shows the block when likes or comments are to be shown, and the divider line only when both
     * are. For example, likes shown and comments not: block and likes visible, line and comment
     * list gone. Every change to likes or comments runs through here.
     */
    private void updatePraiseAndComment() {
        /// 赞、评论
        if (circle.isShowPraise() || circle.isShowComment()) {
            praiseCommentLayout.setVisibility(View.VISIBLE);
            if (circle.isShowComment() && circle.isShowPraise()) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }


            if (circle.isShowPraise()) {
                praiseText.setVisibility(View.VISIBLE);
                praiseText.setText(circle.getPraiseSpan());
            } else {
                praiseText.setVisibility(View.GONE);
            }


            // 评论列表
            if (circle.isShowComment()) {
                commentLayout.setVisibility(View.VISIBLE);
                // The widget receives the whole list on every call, not just the new items.
                commentWidget.addComments(circle.getCommentList());
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        } else {
            praiseCommentLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showDetail(JSONObject detail) {
        // The JSON text is used both for this log line and for the Gson parse below.
        LogUtils.d("getCircleDetail", "feedback:" + detail.toString());
        // The id is saved before the bean is replaced and copied onto the parsed one, so delete
        // and comment calls keep the id the activity already had.
        String id = circle.getId();
        circle = new Gson().fromJson(detail.toString(), FriendCircleBean.class);
        circle.setId(id);
        fillViews();
    }

    @Override
    public void clearInput() {


    }

    @Override
    public void onCircleDeleted() {
        // After the toast the activity closes itself.
        ToastIos.getInstance().show("删除成功");
        finish();
    }

    @Override
    public void completeSubmit() {

    }

    @Override
    public void removePraise(int position) {
        LogUtils.d("like--->", "cancelLike");
        List<PraiseBean> praises = circle.getLikeList();

        for (PraiseBean bean : praises) {
            if (bean.getMemberId().equals(UserInfoManager.getInstance().getUserInfo().getUuid())) {
                praises.remove(bean);
                break;
            }
        }
        // The span is rebuilt from the updated list before the block is redrawn.
        circle.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, circle.getLikeList()));
        updatePraiseAndComment();
        // Event code 2 carries the whole updated circle.
        EventBus.getDefault().post(new CircleEvent(2, circle));
    }

    @Override
    public void updatePraise(int position, PraiseBean praise) {
        LogUtils.d("like--->", "addLikeSuccess");

        // The new like is appended, so the rebuilt span lists it last.
        circle.getLikeList().add(praise);
        circle.setPraiseSpan(CommentSpanBuilder.buildPraiseSpan(this, circle.getLikeList()));
        updatePraiseAndComment();
        EventBus.getDefault().post(new CircleEvent(2, circle));
    }

    @Override
    public void updateComment(int position, CommentBean comment) {
        circle.getCommentList().add(comment);
        // setShowComment is called after the list changes and before the redraw reads
        // isShowComment.
        circle.setShowComment();
        // Every comment's span is rebuilt, not only the new one.
        for (CommentBean commentBean : circle.getCommentList()) {
            commentBean.build(this);
        }
        updatePraiseAndComment();

        EventBus.getDefault().post(new CircleEvent(2, circle));

    }

    @Override
    public void removeComment(int position, String commentId) {
        List<CommentBean> beans = circle.getCommentList();
        for (CommentBean bean : beans) {
            if (bean.getId().equals(commentId)) {
                beans.remove(bean);
                break;
            }
        }
        circle.setShowComment();
        for (CommentBean commentBean : circle.getCommentList()) {
            commentBean.build(this);
        }

        updatePraiseAndComment();
        EventBus.getDefault().post(new CircleEvent(2, circle));
    }

    @Override
    public void showFansPage(FansPageBean bean) {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {

    }

    @Override
    public void showProfile(JSONObject feedback) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean bean) {

    }

    @Override
    public void showTopicPage(TopicPageBean topicPageBean) {

    }

    @Override
    public void killMyself() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // The intent is started directly from this activity.
        startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showEditResult(JSONObject eidtResult) {

    }

    @Override
    public void showUnreadMessages(JSONObject jsonObject) {

    }

    @Override
    public void showFollowResult(String result) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onCircleShared() {

    }

    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void showUploadImage(UploadFileBean response) {

    }

    @Override
    public void load(Context context, String uri, ImageWatcher.LoadCallback loadCallback) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new BitmapTarget(loadCallback));
    }

    @Override
    public void showTopicFollowId(String followId) {

    }

    /**
     * The image watcher gets the back press first; if handleBackPressed() returns true, the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (mImageWatcher.handleBackPressed())
            return;
        super.onBackPressed();
    }
}
