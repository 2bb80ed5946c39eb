/*
 * Drives the settings screen, showing the app version, the cache size and the user's verification
 * status, and acting on taps to clear the cache, check for an update, open verification or log
 * out. initData fills in the version and the cache size, computing the cache size on an IO thread,
 * and asks the presenter for update info. That reply arrives in showUpdate, which keeps it in
 * updateInfo only when it is newer, and the update row later reads that field. onResume re-reads
 * the user from UserInfoManager each time the screen comes back to the front, so the verification
 * row reflects changes made elsewhere.
 */
package com.lorvilor.app.commom.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.FangAnBean;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.IndexCastingDataBean;
import com.lorvilor.app.bean.IndexDockingBean;
import com.lorvilor.app.bean.IndexMallBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.ResumePageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.LogoutEvent;
import com.lorvilor.app.commom.presenter.IndexPresenter;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UpdateManager;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.component.IndexComponentImpl;
import com.lorvilor.app.contract.HomeContract;
import com.lorvilor.app.utils.AppUtils;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.IAlterDialog;
import com.lorvilor.app.view.ToastIos;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<IndexPresenter> implements HomeContract.View {


    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.v_version)
    View vVersion;

    /**
     * Null until showUpdate accepts a newer version; the update row checks it to choose between
     * starting the update and showing a toast.
     */
    UpdateInfo updateInfo;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.ll_identify)
    LinearLayout llIdentify;
    @BindView(R.id.v_identify)
    View v_identify;

    /**
     * Injects this activity the same way SearchNewsActivity does; initData relies on this for the
     * mPresenter it calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        IndexComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    /**
     * Tints the status bar with the divider color at alpha 0 before returning the layout.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.divider), 0);
        return R.layout.act_setting;
    }

    /**
     * The identity row and its divider v_identify are hidden for the STAFF identity and shown for
     * any other identity. Each listed status enables the row: APPROVAL and SUBMITTED show their
     * label with no arrow, while NCOMMITTED and REJECT add the right arrow. A status outside these
     * four leaves the row's text and drawable as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        switch (userInfo.getIdentity()) {
            case "STAFF":
                v_identify.setVisibility(View.GONE);
                llIdentify.setVisibility(View.GONE);
                break;
            default:
                v_identify.setVisibility(View.VISIBLE);
                llIdentify.setVisibility(View.VISIBLE);
                break;
        }
        switch (userInfo.getStatus()) {
            case "APPROVAL":
                tvIdentify.setText("已认证");
                llIdentify.setEnabled(true);
                tvIdentify.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case "NCOMMITTED":
                tvIdentify.setText("未认证");
                llIdentify.setEnabled(true);
                tvIdentify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_arrow_right), null);
                break;
            case "REJECT":
                tvIdentify.setText("已拒绝");
                llIdentify.setEnabled(true);
                tvIdentify.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_arrow_right), null);
                break;
            case "SUBMITTED":
                tvIdentify.setText("认证中");
                llIdentify.setEnabled(true);
                tvIdentify.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Time in ms of the previous title tap; it starts at 0, so the very first tap can never count
     * as a double tap.
     */
    long lastClickTime;

    @OnClick({R.id.ll_cache, R.id.ll_update, R.id.ll_logout, R.id.ll_identify, R.id.toolbar_title})
    @SuppressLint("CheckResult")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title:
                // a double tap on the title shows the push registration id
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    ToastIos.getInstance().show(JPushInterface.getRegistrationID(SettingActivity.this));
                }
                // Updated on every tap, so each tap is measured against the one before it. Taps at
                // 1000 and 1300 ms differ by 300, under 500, so the id is shown; a third tap at
                // 1900 differs by 600 and shows nothing.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.ll_identify:
                ActivityNavigator.openUserIdentify(this);
                break;
            case R.id.ll_cache:
                // The cache is cleared only after confirmation, on an IO thread. Once it finishes,
                // the label is set to zero on the main thread; a failure is only printed and
                // leaves the old size shown.
                IAlterDialog.builder()
                        .context(this)
                        .title("提醒").content("是否清理缓存？")
                        .setPositive("确定",dialog -> {
                            dialog.dismiss();
                            Observable.fromCallable(() -> {
                                FileUtils.clearCache();
                                return true;
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(success -> {
                                        tvCache.setText("0.00M");
                                    }, Throwable::printStackTrace);
                        })
                        .build()
                        .show();
                break;
            case R.id.ll_update:
                // updateInfo is set only for a newer version, so null here means either no update
                // was found or the reply has not arrived yet; in both cases the latest-version
                // toast is shown.
                if(updateInfo != null){
                    UpdateManager.getInstance().checkUpdate(this,true,updateInfo);
                }else{
                    ToastIos.getInstance().show("已经是最新版本啦");
                }
                break;
            case R.id.ll_logout:
                // After confirmation the local session is reset: an empty UserInfo replaces the
                // saved one, the agreement flag goes back to 0, the stored chat token is cleared,
                // and the RongIM connection is closed and logged out.
                IAlterDialog.builder()
                        .context(this)
                        .title("提醒").content("确认退出当前账号？")
                        .setPositive("确定",dialog -> {
                            dialog.dismiss();
                            UserInfoManager.getInstance().saveUserInfo(new UserInfo());
                            DataHelper.setIntergerSF(SettingActivity.this,"hadAgreeUserAgreement",0);
                            SpUtils.getInstance().put("rong_token",null);
                            RongIM.getInstance().disconnect();
                            RongIM.getInstance().logout();

                            DataHelper.setIntergerSF(this, "hadAgreeUserAgreement", 0);
                            // Opens login before finishing, and posts LogoutEvent to any EventBus
                            // subscribers.
                            ActivityNavigator.openLogin(this);
                            EventBus.getDefault().post(new LogoutEvent());
                            finish();
                        })
                        .build()
                        .show();
                break;

        }
    }

    /**
     * The version text is the version name prefixed with V. The cache size is measured off the
     * main thread and written to the label once ready. The result of loadUpdateInfo arrives later
     * through showUpdate.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvVersion.setText("V" + AppUtils.getVersionName());
        Observable.fromCallable(FileUtils::getCacheSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cacheSize -> {
                    tvCache.setText(cacheSize);
                }, Throwable::printStackTrace);

        mPresenter.loadUpdateInfo();
    }

    /**
     * vVersion becomes visible as the new-version marker at the same time updateInfo is stored. A
     * null reply, or a version that is not newer, leaves both untouched.
     */
    @Override
    public void showUpdate(UpdateInfo updateInfo) {
        try {
            // Versions are compared part by part as numbers, so "2.10.0" beats "2.9.1". A
            // non-numeric part throws NumberFormatException, which is caught, so updateInfo stays
            // unset.
            if (updateInfo != null && AppUtils.isNewerVersion(updateInfo.getVersion())) {
                this.updateInfo = updateInfo;
                vVersion.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks this screen has no use for are left empty.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showH5Progress(String module, long soFarBytes, long totalBytes) {

    }

    @Override
    public void showBanners(String type, List<BannerBean> data) {

    }

    @Override
    public void showResumes(List<ResumePageBean.ResumeBean> data) {

    }

    @Override
    public void showPushMessages(JSONObject jsonObject) {

    }

    @Override
    public void showNotice(String text) {

    }

    @Override
    public void showNews(String type, List<NewsBean> data) {

    }

    @Override
    public void showCastingData(IndexCastingDataBean indexCastingDataBean) {

    }

    @Override
    public void showDocking(IndexDockingBean indexDockingBean) {

    }

    @Override
    public void showMall(IndexMallBean indexMallBean) {

    }

    @Override
    public void showFangAn(FangAnBean fangAnBean) {

    }

    @Override
    public void showFangAnPage(FangAnPageBean fangAnPageBean) {

    }
}
