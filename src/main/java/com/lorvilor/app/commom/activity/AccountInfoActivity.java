/*
 * Lets the signed-in user change their display name and avatar. initData fills the name field and
 * avatar from the cached UserInfo and makes the title bar's right button the save action. Tapping
 * the avatar opens the image picker; its result arrives in onActivityResult, is uploaded through
 * the presenter and is shown locally at once. The presenter answers through the UserContract.View
 * callbacks: onAvatarUploaded stores the returned URL that the save click sends, and
 * onProfileSaved copies it and the name into the cached UserInfo before closing.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.presenter.LoginPresenter;
import com.lorvilor.app.component.LoginComponentImpl;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AccountInfoActivity extends BaseActivity<LoginPresenter> implements UserContract.View {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.titleBar)
    ToolBar titleBar;

    /**
     * Builds the login component with this activity as its view and injects mPresenter, which the
     * save click and the picker result both call.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        LoginComponentImpl.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_account_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The cached user must already be loaded, and its username is read twice with its length
        // taken, so a null username fails here.
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        etName.setText(info.getUsername());
        // Puts the cursor after the last character, e.g. the name "Ann" gives selection 3.
        etName.setSelection(info.getUsername().length());
        ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                .loadImage(
                        this,
                        com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                                .url(info.getHead())
                                .placeholder(R.mipmap.img_default_head)
                                .imageView(ivHead)
                                .build()
                );
        // The right button acts as save; a name that is empty after trimming, such as three
        // spaces, is ignored without a message.
        titleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etName.getText().toString().trim().length() == 0)
                    return;
                // With no new avatar URL from onAvatarUploaded, the stored head URL is sent again so
                // the avatar stays as it was.
                if (avatarUrl == null) avatarUrl = UserInfoManager.getInstance().getUserInfo().getHead();
                // If the upload has not called back yet, the fallback above sends the old head, so
                // the newly picked picture is not saved with this click.
                mPresenter.updateMemberInfo(avatarUrl, etName.getText().toString().trim());
            }
        });

    }

    @OnClick(R.id.iv_head)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                ActivityNavigator.openImagePicker(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and leaves the avatar untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String imagePath;
                        // Only the first selected item is used, and its compressed file is
                        // preferred when the picker made one.
                        if (selectList.get(0).isCompressed()) {
                            imagePath = selectList.get(0).getCompressPath();
                        } else {
                            imagePath = selectList.get(0).getRealPath();
                        }
                        // The local file is previewed at once, but avatarUrl changes only when
                        // onAvatarUploaded delivers the server URL.
                        mPresenter.uploadAvatar(imagePath);
                        ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                                .loadImage(
                                        this,
                                        com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                                                .url(imagePath)
                                                .imageView(ivHead)
                                                .build()
                                );
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * Set by onAvatarUploaded. It stays null until that callback runs, and the save click falls back
     * to the stored head.
     */
    String avatarUrl;

    /**
     * The unbind, code, reset and sign-in callbacks and the loading, message and kill hooks do
     * nothing here; only launchActivity acts.
     */
    @Override
    public void onWechatUnbound(String unionId, String nick) {

    }

    @Override
    public void onProfileSaved() {
        // Updates only the in-memory UserInfo held by UserInfoManager, using avatarUrl and the
        // name as it reads now, then closes the screen.
        UserInfoManager.getInstance().getUserInfo().setHead(avatarUrl);
        UserInfoManager.getInstance().getUserInfo().setUsername(etName.getText().toString().trim());
        ToastIos.getInstance().show("设置成功");
        finish();
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void onResetStep(int step) {

    }

    @Override
    public void onSignedIn() {

    }

    @Override
    public void killMyself() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }
}
