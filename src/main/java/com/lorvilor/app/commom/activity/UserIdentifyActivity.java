/*
 * Fills an identity-verification form from the cached user info, with the text fields, gender,
 * birthday and both ID-card images. Picking a card image shows the local file at once and asks the
 * presenter to upload it, and the uploaded URL comes back through onImageUploaded. Submit checks
 * the fields in a fixed order and then hands them, together with the stored URLs, to
 * submitUserIdentify. When the presenter confirms, onUserIdentifySubmitted marks the cached status
 * as "SUBMITTED" and closes the screen. A later visit with that status shows the form locked.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;
import com.lorvilor.app.mvp.component.IdentifyComponentImpl;
import com.lorvilor.app.contract.CompanyContract;
import com.lorvilor.app.mvp.popup.DateSelectPopup;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.view.ToastIos;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Identity verification form. It is prefilled from the cached UserInfo, made read-only while the
 * status is "SUBMITTED", and sent through submitUserIdentify.
 */
public class UserIdentifyActivity extends BaseActivity<IdentifyPresenter> implements CompanyContract.View {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_num)
    EditText etIdNum;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_check_man)
    ImageView ivCheckMan;
    @BindView(R.id.iv_check_women)
    ImageView ivCheckWomen;
    @BindView(R.id.iv_identify_front)
    ImageView ivIdentifyFront;
    @BindView(R.id.iv_identify_back)
    ImageView ivIdentifyBack;
    @BindView(R.id.ll_man)
    LinearLayout ll_man;
    @BindView(R.id.ll_women)
    LinearLayout ll_women;
    @BindView(R.id.rl_identify_front)
    RelativeLayout rl_identify_front;
    @BindView(R.id.rl_identify_back)
    RelativeLayout rl_identify_back;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_camera_1)
    ImageView iv_camera_1;
    @BindView(R.id.iv_camera_2)
    ImageView iv_camera_2;

    /**
     * This field records which card side the pending picker result is for. The click handler sets
     * it, and onActivityResult reads it both for the upload call and for the preview target. It is
     * false by default, which means the back side.
     */
    boolean  choosingFront;
    /**
     * Starts as the URLs stored on the account. A newly picked image replaces them only when
     * onImageUploaded arrives; until then the old URL is the one submitted.
     */
    String idCardFrontUrl;
    String idCardBackUrl;
    /**
     * Only "MALE" or "FEMALE" is ever assigned by the clicks. Any other stored value still shows
     * the male box checked, because updateGenderView treats everything except "FEMALE" as male.
     */
    String gender = "MALE";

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
        StatusBarUtil.setColor(this,getResources().getColor(R.color.divider),0);
        return R.layout.act_user_identify;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The cached UserInfo is dereferenced directly, so this screen expects a logged-in user to
        // be cached before it opens.
        UserInfo  userInfo = UserInfoManager.getInstance().getUserInfo();
        tvUserName.setText(userInfo.getUsername());
        etName.setText(userInfo.getRealUsername());
        etIdNum.setText(userInfo.getIdCard());
        tvBirthday.setText(userInfo.getBirthday());
        // an account that never gave one keeps the default
        gender = userInfo.getGender() != null ? userInfo.getGender() : gender;
        updateGenderView(gender);
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                .loadImage(this, ImageConfigImpl.builder()
                        .url(userInfo.getHead())
                        .imageRadius(ScreenUtils.dp2px(13))
                        .imageView(ivHead)
                        .placeholder(R.mipmap.img_default_head)
                        .build());
        // This can be null for an account without a stored front image. In that case submit is
        // refused until an upload calls onImageUploaded(true, url).
        idCardFrontUrl = userInfo.getIdCardObverse();
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                .loadImage(this, ImageConfigImpl.builder()
                        .url(idCardFrontUrl)
                        .imageRadius(ScreenUtils.dp2px(13))
                        .imageView(ivIdentifyFront)
                        .placeholder(R.mipmap.img_identify_front)
                        .build());
        idCardBackUrl = userInfo.getIdCardReverse();
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                .loadImage(this, ImageConfigImpl.builder()
                        .url(idCardBackUrl)
                        .imageRadius(ScreenUtils.dp2px(13))
                        .imageView(ivIdentifyBack)
                        .placeholder(R.mipmap.img_identify_back)
                        .build());
        // Only this exact status locks the form. The prefilled values stay visible. Disabling the
        // clickable layouts stops their onViewClicked branches, and hiding tv_submit removes the
        // only way to resubmit.
        if("SUBMITTED".equals(userInfo.getStatus())){
            // 成功提交认证等待审核时，各个相关控件不允许编辑
            etName.setEnabled(false);
            etIdNum.setEnabled(false);
            tvBirthday.setEnabled(false);
            ll_man.setEnabled(false);
            ll_women.setEnabled(false);
            rl_identify_front.setEnabled(false);
            rl_identify_back.setEnabled(false);
            tv_submit.setVisibility(View.GONE);
            iv_camera_1.setVisibility(View.GONE);
            iv_camera_2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results from other request codes are ignored.
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(selectList != null && selectList.size() > 0){
                // Only the first selected item is used, even if the picker returns several.
                String path = selectList.get(0).getRealPath();
                // The preview loads from the local path at once. The server URL is set later
                // through onImageUploaded.
                mPresenter.uploadImage(choosingFront,path);
                // The same choosingFront flag chooses both the upload side and the image view.
                // Keeping these together ties the preview and the upload to the same side of the
                // card.
                com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                        .loadImage(this,  ImageConfigImpl.builder()
                                .url(path)
                                .imageView(choosingFront ? ivIdentifyFront : ivIdentifyBack)
                                .placeholder(choosingFront ? R.mipmap.img_identify_front : R.mipmap.img_identify_back)
                                .build());
            }
        }
    }

    @Override
    public void onImageUploaded(boolean frontIdCard, String url) {
        // The flag passed to uploadImage comes back here, so each URL lands in the slot for the
        // side it was picked for.
        if(frontIdCard) idCardFrontUrl = url;
        else idCardBackUrl = url;
    }

    private void updateGenderView(String gender){
        // A switch on a String throws on null. initData falls back to the default gender so that
        // the value is never null here.
        switch (gender){
            case  "FEMALE" :
                ivCheckMan.setImageResource(R.mipmap.ic_uncheck);
                ivCheckWomen.setImageResource(R.mipmap.ic_checked);
                break;
            default:
                ivCheckMan.setImageResource(R.mipmap.ic_checked);
                ivCheckWomen.setImageResource(R.mipmap.ic_uncheck);
                break;
        }

    }
    @OnClick({R.id.ll_man, R.id.ll_women, R.id.rl_identify_front, R.id.rl_identify_back,R.id.tv_birthday,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_man:
                gender = "MALE";
                updateGenderView(gender);
                break;
            case R.id.ll_women:
                gender = "FEMALE";
                updateGenderView(gender);
                break;
            case R.id.rl_identify_front:
                // The flag must be true before the picker result returns, because onActivityResult
                // reads it to choose the side.
                choosingFront = true;
                ActivityNavigator.openImagePicker(this);
                break;
            case R.id.rl_identify_back:
                ActivityNavigator.openImagePicker(this);
                choosingFront = false;
                break;
            case  R.id.tv_birthday:
                // A new popup is created on each tap. The chosen date string goes straight into
                // tvBirthday, and submit reads it from there as the date of birth.
                DateSelectPopup dateSelectPopup = DateSelectPopup.create(this).apply();
                dateSelectPopup.setOnDateSelectListener(new DateSelectPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        tvBirthday.setText(dateStr);
                    }
                });
                dateSelectPopup.showAtLocation(view, Gravity.BOTTOM,0,0);
                break;
            case R.id.tv_submit:
                // The checks run in order: name, ID number, birthday, then both photos. The first
                // one to fail shows a toast and returns without submitting.
                String name = etName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ToastIos.getInstance().show("请输入真实姓名");
                    return;
                }
                String idNum = etIdNum.getText().toString().trim();
                // After trimming, an ID number must have at least 18 characters. For example, 17
                // characters are rejected and 18 are accepted. Longer values are not checked here.
                if(TextUtils.isEmpty(idNum) || idNum.length() < 18){
                    ToastIos.getInstance().show("请输入正确的身份证号码");
                    return;
                }
                String dob = tvBirthday.getText().toString();
                if(TextUtils.isEmpty(dob)){
                    ToastIos.getInstance().show("请选择出生日期");
                    return;
                }
                // A URL counts only once it is on the account or has come back from
                // onImageUploaded. A local pick whose upload has not finished leaves the old value
                // in place.
                if(idCardFrontUrl == null || idCardBackUrl == null){
                    ToastIos.getInstance().show("请上传身份证照片");
                    return;
                }
                // Success is reported back through onUserIdentifySubmitted.
                mPresenter.submitUserIdentify(name,idNum,dob,gender,idCardFrontUrl,idCardBackUrl);
                break;
        }
    }
    @Override
    public void onCompanyIdentifySubmitted() {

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

    @Override
    public void showCompanyInfo(CompanyInfo companyInfo) {
    }

    @Override
    public void showCategories(List<KeyValueBean> categories) {
    }

    @Override
    public void onReported() {
    }

    @Override
    public void onUserIdentifySubmitted() {
        // The cached status is updated so that reopening this screen shows the locked form. Other
        // screens are notified through a LoginEvent on the default bus before this one finishes.
        UserInfoManager.getInstance().getUserInfo().setStatus("SUBMITTED");
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }
}
