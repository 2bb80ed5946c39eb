/*
 * Lets a company fill in and send its authentication form. initData wires the views and asks the
 * presenter for any existing record, which comes back through showCompanyInfo to fill the form and
 * lock it by status. The licence scan is chosen with the image picker, previewed at once and
 * uploaded. submit passes its checks only with the URL from onImageUploaded or one already on
 * record. Region choices arrive through showCategories as a dialog, and a successful submission
 * closes the screen.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;
import com.lorvilor.app.contract.CompanyContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.mvp.component.IdentifyComponentImpl;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.view.ToastIos;

import java.util.List;

/**
 * Company authentication: name, legal person, contact, phone, region and the scan of the
 * three-in-one licence (szhysmj). A form already submitted or approved is shown read-only.
 */
public class CompanyIdentifyActivity extends BaseActivity<IdentifyPresenter> implements CompanyContract.View {
    EditText etName;
    EditText etLegal;
    EditText etContact;
    EditText etTel;
    TextView tvRegion;
    TextView tvStatus;
    ImageView ivLicense;
    View tvSubmit;
    LoadingDialog loadingDialog;
    /** Set by onImageUploaded once the picked scan is uploaded. */
    String licenseUrl;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        IdentifyComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_company_identify;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        etName = findViewById(R.id.et_name);
        etLegal = findViewById(R.id.et_legal);
        etContact = findViewById(R.id.et_contact);
        etTel = findViewById(R.id.et_tel);
        tvRegion = findViewById(R.id.tv_region);
        tvStatus = findViewById(R.id.tv_status);
        ivLicense = findViewById(R.id.iv_license);
        tvSubmit = findViewById(R.id.tv_submit);
        // The region list is fetched again on every tap and shown by showCategories.
        tvRegion.setOnClickListener(v -> mPresenter.loadRegions());
        ivLicense.setOnClickListener(v -> ActivityNavigator.openImagePicker(this));
        tvSubmit.setOnClickListener(v -> submit());
        mPresenter.loadCompanyInfo();
    }

    private void submit() {
        // Text fields are trimmed, so input of only spaces counts as empty. The region text is not
        // trimmed.
        String name = etName.getText().toString().trim();
        String legal = etLegal.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String region = tvRegion.getText().toString();
        // The checks run in form order and stop at the first gap, so each tap shows only one
        // prompt.
        if (TextUtils.isEmpty(name)) {
            ToastIos.getInstance().show("请输入企业名称");
        } else if (TextUtils.isEmpty(legal)) {
            ToastIos.getInstance().show("请输入法人代表");
        } else if (TextUtils.isEmpty(contact)) {
            ToastIos.getInstance().show("请输入联系人");
        } else if (TextUtils.isEmpty(tel)) {
            ToastIos.getInstance().show("请输入联系电话");
        } else if (TextUtils.isEmpty(region)) {
            ToastIos.getInstance().show("请选择所在地区");
        } else if (licenseUrl == null) {
            ToastIos.getInstance().show("请上传三证合一扫描件");
        } else {
            mPresenter.submitCompanyIdentify(name, legal, contact, tel, region, licenseUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK is handled; a cancelled pick keeps the
        // current scan.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first picked image is used. Its real path is shown at once, before the
                // upload finishes.
                String path = selectList.get(0).getRealPath();
                Glide.with(this).load(path).into(ivLicense);
                // The true passed here is the frontIdCard flag that returns in onImageUploaded,
                // which ignores it on this screen.
                mPresenter.uploadImage(true, path);
            }
        }
    }

    @Override
    public void showCompanyInfo(CompanyInfo info) {
        // With no record yet, the form stays empty and editable as laid out.
        if (info == null) {
            return;
        }
        etName.setText(info.getName());
        etLegal.setText(info.getArtificialPerson());
        etContact.setText(info.getServerPerson());
        etTel.setText(info.getServerTel());
        tvRegion.setText(info.getRegional());
        // A stored scan URL counts as uploaded, so a resubmission does not need a newly picked
        // image.
        licenseUrl = info.getSzhysmj();
        if (licenseUrl != null) {
            Glide.with(this).load(licenseUrl).placeholder(R.mipmap.img_default).into(ivLicense);
        }
        String status = info.getStatus();
        tvStatus.setText("APPROVAL".equals(status) ? "已认证" : "SUBMITTED".equals(status) ? "认证中"
                : "REJECT".equals(status) ? "已拒绝" : "未认证");
        // Submitted or approved: nothing is left to change.
        boolean editable = !"APPROVAL".equals(status) && !"SUBMITTED".equals(status);
        // For example, with status REJECT, editable is true, so the fields unlock and the submit
        // button shows again. With APPROVAL or SUBMITTED, the fields are disabled and the button
        // is hidden.
        for (View v : new View[]{etName, etLegal, etContact, etTel, tvRegion, ivLicense}) {
            v.setEnabled(editable);
        }
        tvSubmit.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onImageUploaded(boolean frontIdCard, String url) {
        // The flag is ignored here; every upload replaces the licence URL.
        licenseUrl = url;
    }

    @Override
    public void showCategories(List<KeyValueBean> categories) {
        // The dialog lists the values only. The key of the chosen entry is not kept; only its text
        // goes into tvRegion, which submit later sends.
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getValue();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> tvRegion.setText(names[which])).show();
    }

    /**
     * The report and user-identity callbacks of the contract do nothing on this screen.
     */
    @Override
    public void onReported() {
    }

    @Override
    public void onUserIdentifySubmitted() {
    }

    /**
     * Submitted.
     */
    @Override
    public void onCompanyIdentifySubmitted() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastIos.getInstance().show(message);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a showing dialog, so hideLoading called before any showLoading does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
