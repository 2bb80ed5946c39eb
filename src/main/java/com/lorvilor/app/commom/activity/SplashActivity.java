/*
 * Launch screen that chooses between a first-run privacy consent and a timed hand-off to the main
 * screen. initData asks the presenter for banners and an access token. When onTokenReady runs, it
 * either shows the consent dialog with linked agreement texts, or uploads the push registration ID
 * and starts a countdown of about three seconds to the main screen. If a banner image loads,
 * showBanners replaces that countdown with a visible skip timer, and tapping the banner opens its
 * link instead. The shared state is the two timers, countdownSubscription and skipTimer, which the
 * skip button and onDestroy both stop.
 */
package com.lorvilor.app.commom.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.SystemNoticeBean;
import com.lorvilor.app.commom.presenter.TokenPresenter;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.component.SplashComponentImpl;
import com.lorvilor.app.contract.SystemNoticeContract;
import com.lorvilor.app.mvp.dialog.PrivacyDialog;
import com.lorvilor.app.utils.SpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.jess.arms.integration.AppManager;

public class SplashActivity extends BaseActivity<TokenPresenter> implements SystemNoticeContract.View{
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_seconds)
    TextView tvSeconds;
    /**
     * Created only after a banner image loads, and null otherwise.
     */
    SkipCountdown skipTimer;
    /**
     * The fixed countdown used when no banner image shows; it is disposed once a banner takes
     * over.
     */
    Disposable countdownSubscription;
    RelativeLayout contentLayout;
    // 注入依赖
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SplashComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }
    // 布局
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons before the layout id is returned.
        com.jaeger.library.StatusBarUtil.setTransparent(this);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.act_splash;
    }
    /**
     * Styles a clickable range like a link, blue with no underline, and opens the given URL with
     * an empty string as the third argument.
     */
    private class PrivacyLinkSpan extends ClickableSpan {
        String url;

        public PrivacyLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            ActivityNavigator.openWebUrl(SplashActivity.this, url, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.c0095FF));
            ds.setUnderlineText(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so that neither fires navigation on a destroyed activity.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
    }

    @Override
    public void onTokenReady() {
        // The first_privacy flag defaults to true, so a fresh install takes the consent branch,
        // and confirming stores false.
        if (SpUtils.getInstance().getBoolean("first_privacy", true)) {
            //第一次打开app
            tvSeconds.setVisibility(View.GONE);
            SpannableStringBuilder spannableString = new SpannableStringBuilder("我们非常重视您的隐私以及个人信息保护。在使用青木社前，请认真阅读《用户协议》和《隐私政策》以确保您知晓相关政策。只有当您同意并全部接受条款后才可使用青木社的全部功能。");
            // Offsets 32–38 and 39–45, with exclusive ends, cover the two bracketed titles in the
            // text; any change to the text means recounting them.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c0095FF)), 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c0095FF)), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same two ranges also get click spans, the first for the user agreement and the
            // second for the privacy policy.
            spannableString.setSpan(new PrivacyLinkSpan(WebUrls.userAgreementUrl), 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyLinkSpan(WebUrls.privacyPolicyUrl), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setTitleText("欢迎来到青木社");
            privacyDialog.setContentText(spannableString);
            privacyDialog.setConfirmText("同意并继续");
            privacyDialog.setCancelText("不同意");

            privacyDialog.setConfirmClick(view -> {

                // Consent is saved before leaving, so the next launch goes through the else
                // branch.
                SpUtils.getInstance().put("first_privacy",false);
                ActivityNavigator.openGuide(SplashActivity.this);
                overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                privacyDialog.dismiss();
                //上传极光推送id
                mPresenter.uploadRegistrationId(JPushInterface.getRegistrationID(SplashActivity.this));
                finish();
            });

            privacyDialog.setCancelClick(view -> {
                privacyDialog.dismiss();
                // Declining exits the whole app, not just this screen.
                AppManager.getAppManager().appExit();
            });
            privacyDialog.show();

        } else {
            //上传极光推送id
            mPresenter.uploadRegistrationId(JPushInterface.getRegistrationID(SplashActivity.this));
            // intervalRange(0, 4, 0, 1, SECONDS) emits 0 to 3 at 0, 1, 2 and 3 seconds and then
            // completes, so the main screen opens about 3 seconds in unless a banner or the skip
            // button disposes this first.
            countdownSubscription = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(l -> {
                    })
                    .doOnComplete(() -> {
                        ActivityNavigator.openMainAtPosition(this, 0);
                        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                        finish();
                    }).subscribe();

        }
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // No ad is shown on the first run, which matches the consent branch in onTokenReady.
        if (SpUtils.getInstance().getBoolean("first_privacy", true)){
            return;
        }

        if (banners != null && banners.size() > 0) {
            //有开机启动页数据
            BannerBean banner = banners.get(0);
            com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this, ImageConfigImpl.builder().url(banner.getAdsImg()).imageView(ivImage).build());
            Glide.with(this)
                    .load(banner.getAdsImg())
                    .centerCrop()
                    .into(new DrawableImageViewTarget(ivImage) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            // The ad replaces the fixed countdown; disposing it here stops its
                            // doOnComplete from also opening the main screen.
                            if (countdownSubscription != null) {
                                countdownSubscription.dispose();
                            }
                            tvSeconds.setVisibility(View.VISIBLE);
                            // 3500 - 300 gives 3200 ms with 1000 ms ticks, so the first tick shows
                            // 3200 / 1000 = 3.
                            skipTimer = new SkipCountdown(3500 - 300, 1000);
                            skipTimer.start();
                        }
                    });


            ivImage.setOnClickListener(v -> {
                try {
                    // Banners without a link ignore taps, and the skip timer keeps running.
                    if (TextUtils.isEmpty(banner.getAdsUrl())) return;
                    ActivityNavigator.openMainWithUrl(this, banner.getAdsUrl());
                    overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 倒计时跳过
     */
    private class SkipCountdown extends CountDownTimer {
        public SkipCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the ad countdown runs out, the main screen opens at position 0.
            ActivityNavigator.openMainAtPosition(SplashActivity.this, 0);
            overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2150 ms shows 2.
            tvSeconds.setText("跳过 " + millisUntilFinished / 1000);
        }

    }

    // 提示消息
    @Override
    public void showMessage(@NonNull String message) {

    }

    // 初始化页面数据
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        contentLayout = findViewById(R.id.content);
        // Requests the banner list and the access token; navigation starts from their callbacks,
        // not from here.
        mPresenter.loadBanners();
        mPresenter.fetchAccessToken();
        // Skip stops both timers first so that neither opens the main screen a second time.
        tvSeconds.setOnClickListener((view) -> {
            if (countdownSubscription != null) {
                countdownSubscription.dispose();
            }
            if (skipTimer != null) {
                skipTimer.cancel();
            }
            ActivityNavigator.openMainAtPosition(this, 0);
            overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
            finish();
        });
    }

    @Override
    public void onScanLoginSuccess() {
    }

    @Override
    public void showUnreadCount(int count) {

    }

    @Override
    public void showNotice(SystemNoticeBean bean) {

    }
}
