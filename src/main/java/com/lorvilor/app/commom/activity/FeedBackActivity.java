/*
 * Collects a feedback type, a text and an optional picture, and hands them to FeedBackPresenter.
 * The type list arrives through showKeyValues into types, and a tap on tvType offers it as a
 * dialog. Picking a picture shows it and starts an upload; showUploadResult stores the returned
 * URL in fileUrl. Submit checks that a type was chosen and the trimmed text is not empty, then
 * sends the text, the current user's uuid, the type key and fileUrl.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UploadFileBean;
import com.lorvilor.app.commom.presenter.FeedBackPresenter;
import com.lorvilor.app.contract.FileUploadContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.mvp.component.FeedBackComponentImpl;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.view.ToastIos;

import java.util.List;

/**
 * Feedback: a type from the server's list, the text and an optional picture.
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FileUploadContract.View {
    TextView tvType;
    EditText etContent;
    ImageView ivFile;
    LoadingDialog loadingDialog;
    List<KeyValueBean> types;
    /** Key of the chosen type. */
    String type;
    /** Set by showUploadResult once the picked picture is uploaded. */
    String fileUrl;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        FeedBackComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_feedback;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvType = findViewById(R.id.tv_type);
        etContent = findViewById(R.id.et_content);
        ivFile = findViewById(R.id.iv_file);
        // Until showKeyValues has stored a list, a tap only asks for the types again and shows
        // nothing. Once loaded, the dialog lists each value, and the picked index maps back to the
        // same position in types.
        tvType.setOnClickListener(v -> {
            if (types == null) {
                mPresenter.loadFeedbackTypes();
                return;
            }
            String[] names = new String[types.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = types.get(i).getValue();
            }
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
                // type keeps the key while the label shows the value. Example: picking index 1 of
                // [(a, Bug), (b, Idea)] stores "b" and shows "Idea".
                type = types.get(which).getKey();
                tvType.setText(names[which]);
            }).show();
        });
        ivFile.setOnClickListener(v -> ActivityNavigator.openImagePicker(this));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (type == null) {
                ToastIos.getInstance().show("请选择反馈类型");
            } else if (TextUtils.isEmpty(content)) {
                ToastIos.getInstance().show("请输入反馈内容");
            } else {
                // fileUrl is null until the upload callback has run, so a submit without a
                // picture, or one made before the upload reports back, passes null.
                mPresenter.submitFeedback(content, UserInfoManager.getInstance().getUserInfo().getUuid(), type, fileUrl);
            }
        });
        mPresenter.loadFeedbackTypes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first picked item is used. It is shown in ivFile from its real path at
                // once, before the upload result is known.
                String path = selectList.get(0).getRealPath();
                Glide.with(this).load(path).into(ivFile);
                mPresenter.uploadFile(path);
            }
        }
    }

    @Override
    public void showUploadResult(UploadFileBean bean) {
        // A later pick and upload overwrites the URL stored from an earlier one.
        fileUrl = bean.getUrl();
    }

    @Override
    public void showKeyValues(List<KeyValueBean> list) {
        types = list;
    }

    @Override
    public void onFeedbackSubmitted() {
        ToastIos.getInstance().show("提交成功，感谢您的反馈");
        // The screen closes only on this success callback, so a failed submit keeps the entered
        // text.
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastIos.getInstance().show(message);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards. hideLoading does nothing if
        // the dialog was never created or is not showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
