/*
 * Lets the user post a shared web link to the friend circle. initData fills the preview from the
 * intent extras title and imgUrl. The optional location row checks permission, then opens a map
 * picker whose result lands in onActivityResult. The toolbar's right button builds a JSON request
 * from the text fields, the stored location and the current user, and hands it to the presenter.
 * The location fields are the state shared between the picker result and submitShare. Among the
 * SocialContract.View callbacks, only the loading pair and onCircleShared do anything, and
 * onCircleShared closes the screen.
 */
package com.lorvilor.app.commom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.view.ScrollEditText;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 好友圈
 */
public class ShareCircleActivity extends BaseActivity<FriendCirclePresenter> implements
        SocialContract.View {
    @BindView(R.id.tv_share_body_content)
    TextView linkContent;
    @BindView(R.id.iv_share_body_icon)
    ImageView thumbnail;
    @BindView(R.id.titlebar)
    ToolBar titlebar;
    @BindView(R.id.et_topic)
    EditText etTopic;
    @BindView(R.id.et_content)
    ScrollEditText etContent;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    /**
     * Null until a place is picked in the map screen, and sent as is, so a post without a picked
     * place carries null place and address.
     */
    String placeName = null;
    String address = null;
    /**
     * Primitive doubles start at 0.0, which is what gets sent when no location was picked.
     */
    double latitude;
    double longitude;

    /**
     * Created on the first showLoading and reused afterwards.
     */
    LoadingDialog loadingDialog;

    // 注入依赖
    @Override
    public void setupActivityComponent(@NonNull AppComponent component) {
        // Injects the presenter, with this activity passed to the module as its view.
        CircleComponentImpl
                .builder()
                .appComponent(component)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCircleDeleted() {
    }

    // 初始化页面数据
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar's right button is the send action; the text fields are not checked, so blank
        // text and topic go out as empty strings after trim.
        titlebar.setRightClick((view) -> {
            submitShare();
        });
        // Reveals the link preview block, which this screen always uses.
        findViewById(R.id.ll_share_link).setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        String thumbUrl = getIntent().getStringExtra("imgUrl");
        linkContent.setText(title);
        // Center-crops the thumbnail and shows the launcher icon as the placeholder while it
        // loads.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher);
        Glide.with(this)
                .load(thumbUrl)
                .apply(options)
                .into(thumbnail);
    }

    /**
     * 提交网页分享
     */
    private void submitShare() {
        Intent intent = getIntent();
        // Uses the uuid of the user's first cohort as the enterprise id, or null when the cohort
        // list is null or empty; for cohorts [A, B] it sends A's uuid.
        String cohortId = UserInfoManager.getInstance().getUserInfo().getCohorts() != null && UserInfoManager.getInstance().getUserInfo().getCohorts().size() > 0 ? UserInfoManager.getInstance().getUserInfo().getCohorts().get(0).getUuid() : null;
        JSONObject params = new JSONObject();
        params.put("enterpriseId", cohortId);
        params.put("fileType", 3);
        params.put("memberId", UserInfoManager.getInstance().getUserInfo().getUuid());
        params.put("text", etContent.getText().toString().trim());
        params.put("topic", etTopic.getText().toString().trim());
        // Share metadata is read again from the launching intent rather than from the views, and
        // the link URL comes from the localPath extra.
        params.put("shareFrom", intent.getStringExtra("from"));
        params.put("shareImageUrl", intent.getStringExtra("imgUrl"));// image
        params.put("shareTitle", intent.getStringExtra("title"));
        params.put("shareLinkUrl", intent.getStringExtra("localPath"));
        // A link share carries no files, so an empty list is sent.
        params.put("fileList", new ArrayList<>());// 文件
        params.put("place", placeName);// 地点
        params.put("address", address);// 地点
        // Latitude goes under the dimension key; both coordinates are 0.0 when no place was
        // picked.
        params.put("dimension", latitude);// 纬度
        params.put("longitude", longitude);// 经度
        // Posting is left to the presenter; this screen closes only in onCircleShared.
        mPresenter.shareCircle(params);
    }

    /**
     * This screen uses none of the remaining SocialContract.View callbacks, so they stay empty.
     */
    @Override
    public void showDetail(JSONObject data) {

    }

    @Override
    public void showProfile(JSONObject data) {

    }

    @Override
    public void showUploadImage(UploadFileBean uploadFileBean) {

    }

    @Override
    public void showEditResult(JSONObject jsonObject) {

    }

    @Override
    public void showFansPage(FansPageBean fansPageBean) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean friendCircleUserBean) {

    }

    @Override
    public void showFollowResult(String followId) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void removePraise(int position) {

    }

    @Override
    public void clearInput() {

    }

    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void completeSubmit() {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean bean) {

    }

    @Override
    public void updateComment(int targetPosition, CommentBean commentBean) {

    }

    // 提示消息
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void removeComment(int position, String commentId) {

    }

    @Override
    public void updatePraise(int targetPosition, PraiseBean bean) {

    }

    @Override
    public void showTopicPage(TopicPageBean bean) {

    }

    @Override
    public void showTopicFollowId(String followId) {

    }

    // 布局
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_share_circle;
    }

    @Override
    public void showUnreadMessages(JSONObject jsonObject) {

    }

    // 隐藏加载框
    @Override
    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling it before showLoading, or
        // twice, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    // 显示加载框
    @Override
    public void showLoading() {
        // Lazily builds one dialog and reuses it for every later load.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onCircleShared() {
        // Closes the screen once the share is reported done.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed to openMap in onViewClicked, and other results are
        // ignored. On RESULT_OK, data is read without a null check.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            placeName = data.getStringExtra("title");
            address = data.getStringExtra("address");
            // Missing coordinates fall back to 0.0, and a null title leaves the location row blank
            // instead of showing null.
            latitude = data.getDoubleExtra("lat", 0L);
            longitude = data.getDoubleExtra("lon", 0L);
            tvLoc.setText(placeName == null ? "" : placeName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs FileUtils.cleanUp every time this screen is destroyed.
        FileUtils.cleanUp();
    }

    @OnClick(R.id.tv_loc)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loc:
                // The map picker needs location permission; the request goes through RxPermissions
                // bound to this activity and an error handler whose listener ignores errors.
                PermissionUtil.location(new PermissionUtil.RequestPermission() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onRequestPermissionSuccess() {
                        // Opens the map picker with request code 1001, the same code
                        // onActivityResult checks before it reads the place.
                        ActivityNavigator.openMap(ShareCircleActivity.this, true, null, null, null, 1001);
                    }

                    @Override
                    public void onRequestPermissionFailure(@NonNull List<String> permissions) {
                        // A plain denial tells the user to enable location in settings.
                        ToastIos.getInstance().show("无法使用该功能，请去设置开启定位权限");
                    }

                    // A permanent denial shows no message.
                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(@NonNull List<String> permissions) {

                    }
                }, new RxPermissions(this), RxErrorHandler.builder().with(this).responseErrorListener((Context context, Throwable t) -> {

                }).build());
                break;
        }
    }
}
