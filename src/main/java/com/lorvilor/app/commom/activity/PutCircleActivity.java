/*
 * Screen for writing a circle post from text, a topic, up to nine picked media files and an
 * optional map location, then passing them to the presenter to publish. Picked files come back
 * through onActivityResult, which starts an upload for every item in the grid, tagged with its
 * 1-based position. showUploadImage maps each finished upload back to its current grid cell and
 * collects it. The delete handler shares uploadedFiles, uploadedCount and uploadingModels with
 * those callbacks and keeps sorts in step with the grid. submit() publishes only once finished
 * uploads match the grid size, and completeSubmit() closes the screen.
 */
package com.lorvilor.app.commom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.PermissionUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.PraiseBean;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.model.UploadImageModel;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.mvp.component.CircleComponentImpl;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.view.ScrollEditText;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.ToolBar;
import com.lorvilor.app.view.UploadImageGridView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 发布圈子
 */
public class PutCircleActivity extends BaseActivity<FriendCirclePresenter> implements SocialContract.View {

    @BindView(R.id.titlebar)
    ToolBar titlebar;
    @BindView(R.id.et_content)
    ScrollEditText etContent;
    @BindView(R.id.gv_upload)
    UploadImageGridView gvUpload;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.et_topic)
    EditText etTopic;

    LoadingDialog progressDialog;
    /**
     * Filled by upload callbacks in completion order, not grid order; each entry's sort is its
     * 1-based grid position.
     */
    List<UploadFileBean> uploadedFiles = new ArrayList<UploadFileBean>(); // 已上传文件
    /**
     * Number of uploads accepted by showUploadImage and not since deleted; submit() compares it
     * with the grid size to tell whether uploads are still running.
     */
    int uploadedCount = 0; // 已上传数量
    /**
     * The grid's items as their uploads were started; an upload's sort - 1 indexes it.
     */
    List<UploadImageModel> uploadingModels = new ArrayList<>();
    /**
     * Set only by a map result under request 1001; if no location was picked they stay null and go
     * to publishCircle as null.
     */
    String locationTitle, locationAddress;
    /**
     * Stay 0 when no location was picked or the map result lacks a lat or lon extra.
     */
    double latitude, longitude; // 经纬度

    /**
     * 提交数据
     */
    private void submit() {
        // Trimmed, so text made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        // A post needs text or at least one grid item, so media with no text is allowed.
        if (TextUtils.isEmpty(content) && gvUpload.getUploadImageList().size() == 0) {
            ToastIos.getInstance().show("请输入内容...");
            return;
        } else if (uploadedCount < gvUpload.getUploadImageList().size()) {
            ToastIos.getInstance().show(gvUpload.getFileType() == 1 ? "图片上传中" : "视频上传中");
            return;
        }
        String topic = etTopic.getText().toString().trim();

        // Only the user's first cohort is used; with no cohorts a null id is sent.
        String cohortId = null;
        if (UserInfoManager.getInstance().getUserInfo().getCohorts() != null && UserInfoManager.getInstance().getUserInfo().getCohorts().size() > 0) {
            cohortId = UserInfoManager.getInstance().getUserInfo().getCohorts().get(0).getUuid();
        }
        //圈子内容
        mPresenter.publishCircle(cohortId, gvUpload.getFileType(), content, topic, uploadedFiles, locationTitle, locationAddress, latitude, longitude);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the circle component with this activity as its module argument and injects
        // mPresenter, which submit() and the upload code rely on.
        CircleComponentImpl.builder().appComponent(appComponent)
            .module(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_put_circle;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title bar's right action is the publish button.
        titlebar.setRightClick(v -> submit());
        gvUpload.setOnCellClickListener(new UploadImageGridView.OnCellClickListener() {
            @Override
            public void onAddClick() {
                // The picker limit is what is left of nine: with 4 items in the grid, up to 5 more
                // can be picked, and at 9 the picker is not opened.
                int maxCount = 9 - gvUpload.getUploadImageList().size();
                if (maxCount == 0) {
                    ToastIos.getInstance().show("最多选择9张图片");
                    return;
                }
                ActivityNavigator.openMediaPicker(PutCircleActivity.this, maxCount);
            }

            @Override
            public void onDelClick(int index) {
                //删除文件
                for (UploadFileBean fileInfo : uploadedFiles) {
                    // Sorts are 1-based and the grid index 0-based, so sort 3 matches index 2. The
                    // loop breaks right after the removal, since stepping on through a list
                    // changed mid-loop would throw ConcurrentModificationException.
                    if (fileInfo.getSort() - 1 == index) {
                        uploadedFiles.remove(fileInfo);
                        uploadedCount--;
                        break;
                    }
                }
                // the later files move up one cell in the grid
                for (UploadFileBean fileInfo : uploadedFiles) {
                    // Example: deleting index 1 turns sort 3 into 2 and sort 4 into 3, so sort - 1
                    // again equals each file's grid index.
                    if (fileInfo.getSort() - 1 > index) {
                        fileInfo.setSort(fileInfo.getSort() - 1);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid consumes every result first, so the picker case below reads a list that already holds
        // the new picks.
        gvUpload.onActivityResult(requestCode, resultCode, data);
        // Cancelled results stop here, after the grid has already seen them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:                  // 选择的文件逐个上传
                    List<UploadImageModel> models = gvUpload.getUploadImageList();
                    if (models == null || models.size() <= 0) {
                        return;
                    }
                    // Each pick starts over: earlier results are dropped and every grid item, old
                    // and new, is uploaded again with its 1-based position as its sort.
                    uploadedFiles.clear();
                    uploadedCount = 0;
                    // A copy of the grid at this moment, so a result's sort still finds its item
                    // if the grid changes before the upload ends.
                    uploadingModels = new ArrayList<>(models);
                    for (int i = 0; i < models.size(); i++) {
                        mPresenter.uploadFile(models.get(i).path, i + 1);
                    }
                    break;
                // Result of the map screen opened from onViewClicked.
                case 1001:                                          // 地图
                    locationTitle = data.getStringExtra("title");
                    locationAddress = data.getStringExtra("address");
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lon", 0);
                    // A missing title shows as empty text.
                    tvLoc.setText(locationTitle == null ? "" : locationTitle);
                    break;
            }
        }
    }


    @Override
    public void showLoading() {
        // The dialog is created on the first call and shown again on later ones; hideLoading()
        // dismisses it but keeps the instance.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Presenter messages are dropped here; the only feedback this screen gives is through
     * ToastIos.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onCircleShared() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtils.cleanUp();
    }

    @Override
    public void completeSubmit() {
        // The screen's one response to a finished publish is to close itself.
        finish();
    }

    /**
     * This and the View callbacks below are left empty, since this screen only posts.
     */
    @Override
    public void clearInput() {

    }

    @Override
    public void onCircleDeleted() {

    }

    @Override
    public void onTopicUnfollowed() {

    }

    @Override
    public void showFriendCirclePage(FriendCirclePageBean pageBean) {

    }

    @Override
    public void showUserCircle(FriendCircleUserBean userCircle) {

    }

    @Override
    public void showTopicPage(TopicPageBean pageBean) {

    }

    @Override
    public void showFollowResult(String followId) {

    }

    @Override
    public void showProfile(JSONObject object) {

    }

    @Override
    public void showTopicFollowId(String followId) {

    }

    @Override
    public void showFansPage(FansPageBean pageBean) {

    }

    @Override
    public void showBackgroundUrl(String backgroundUrl) {

    }

    @Override
    public void showUnreadMessages(JSONObject object) {

    }

    @Override
    public void showDetail(JSONObject object) {

    }

    @Override
    public void removePraise(int position) {

    }

    @Override
    public void showTip(String message) {

    }

    @Override
    public void updatePraise(int pos, PraiseBean praise) {

    }

    @Override
    public void updateComment(int pos, CommentBean comment) {

    }

    @Override
    public void removeComment(int position, String commentId) {

    }

    @Override
    public void showEditResult(JSONObject message) {

    }

    @Override
    public void showUploadImage(UploadFileBean object) {
        //上传图片
        try {
            // sort - 1 finds the item the upload was started for, and its place in the grid now
            // becomes the sort; an item taken out of the grid meanwhile is not posted.
            int index = gvUpload.getUploadImageList().indexOf(uploadingModels.get(object.getSort() - 1));
            if (index < 0) {
                return;
            }
            object.setSort(index + 1);
            // Marks the item's slot at 100.
            gvUpload.setProgress(100, index);
            uploadedFiles.add(object);
            uploadedCount++;
        } catch (Exception e) {
            // Any failure, such as a sort beyond uploadingModels raising
            // IndexOutOfBoundsException, is printed and the result dropped, so it never counts
            // toward uploadedCount.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_loc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loc:
                // Opens the map only once location permission is granted; a denial shows a toast,
                // and a never-ask-again denial does nothing.
                PermissionUtil.location(new PermissionUtil.RequestPermission() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onRequestPermissionSuccess() {
                        // The request code 1001 must match the case in onActivityResult that reads
                        // the picked location.
                        ActivityNavigator.openMap(PutCircleActivity.this, true, null, null, null, 1001);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissionsDenied) {
                        ToastIos.getInstance().show("无法使用该功能，请去设置开启定位权限");
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {

                    }
                }, new RxPermissions(this), RxErrorHandler.builder()
                    .with(this)
                    .responseErrorListener((context, t) -> {

                    })
                    .build());

                break;
        }
    }

}
