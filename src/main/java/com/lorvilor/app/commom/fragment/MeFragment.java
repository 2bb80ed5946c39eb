/*
 * Shows the signed-in user's profile page: name, avatar, identity badge, a grid of shortcut icons
 * chosen by identity, and counters for days since sign-up, fans or follows, posts and collected
 * items. Each onResume rereads the user from UserInfoManager, resets the collection counters and
 * asks MePresenter for several loads. Their results come back through the CollectContract.View
 * callbacks and are summed into one collection total. Taps open other screens through
 * ActivityNavigator or web pages from WebUrls. Two direct Volley requests fill static ids in
 * WebUrls, and login and logout events rebuild the identity view or zero the counters.
 */
package com.lorvilor.app.commom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.lorvilor.app.api.ServerAddress;
import com.lorvilor.app.utils.LogUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CollectCompanyBean;
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.bean.CollectPostBean;
import com.lorvilor.app.bean.CollectResumeBean;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.FriendCirclePageBean;
import com.lorvilor.app.bean.FriendCircleUserBean;
import com.lorvilor.app.bean.IndexIconBean;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.bean.event.LogoutEvent;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.adapter.IndexIconAdapter;
import com.lorvilor.app.commom.presenter.MePresenter;
import com.lorvilor.app.component.MeComponentImpl;
import com.lorvilor.app.contract.CollectContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.DateUtils;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.IAlterDialog;
import com.lorvilor.app.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class MeFragment extends BaseFragment<MePresenter> implements CollectContract.View {
    /**
     * Rebuilt with a new list on every setupIdentityView call, so the grid always matches the
     * current identity.
     */
    IndexIconAdapter iconAdapter;
    @BindView(R.id.gv_icon)
    NoScrollGridView gvIcon;
    @BindView(R.id.fl_feedback)
    FrameLayout flFankui;
    @BindView(R.id.fl_kefu)
    FrameLayout flKefu;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_wszt)
    LinearLayout llWszt;
    @BindView(R.id.ll_zydt)
    LinearLayout llZydt;
    @BindView(R.id.ll_zzrc)
    LinearLayout llZzrc;
    @BindView(R.id.ll_zzsc)
    LinearLayout llZzsc;
    @BindView(R.id.ll_zzsj)
    LinearLayout llZzsj;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rz_num)
    TextView tvRzNum;
    @BindView(R.id.tv_sc_num)
    TextView tvScNum;
    @BindView(R.id.tv_fs_num)
    TextView tvFsNum;
    @BindView(R.id.tv_dt_num)
    TextView tvDtNum;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    UserInfo userInfo;
    // the Volley queue of requestUserData, made once and stopped when the fragment goes
    RequestQueue requestQueue;


    /**
     * Running sum of the totals reported by the collection callbacks; onResume sets it back to 0
     * so a second resume does not add to the first.
     */
    int collectTotal = 0;

    /**
     * One handler for all tappable header, counter and row views; ids missing from the switch do
     * nothing.
     */
    @OnClick({R.id.iv_head, R.id.iv_setting, R.id.tv_auth, R.id.tv_name, R.id.ll_sc, R.id.fl_kefu, R.id.fl_feedback,
            R.id.ll_zzrc, R.id.ll_zzsj, R.id.ll_wszt, R.id.ll_zydt, R.id.ll_zzsc, R.id.ll_fs, R.id.ll_dt})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fl_feedback:
                ActivityNavigator.openFeedback(getContext());
                break;
            case R.id.fl_kefu:
                // A confirm dialog whose positive button first dismisses itself and then starts
                // ACTION_DIAL, which opens the dialer with the number filled in rather than
                // placing the call.
                IAlterDialog.builder().context(getContext()).title("客服电话")
                        .content("4000000000")
                        .setPositive("拨打", alertDialog -> {
                            alertDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        }).build().show();


                break;
            case R.id.iv_head:
            case R.id.tv_name:
                ActivityNavigator.openAccountInfo(getContext());
                break;
            case R.id.iv_setting:
                ActivityNavigator.openSettings(getContext());
                break;
            case R.id.tv_auth:
                ActivityNavigator.openCompanyIdentify(getContext());
                break;
            case R.id.ll_sc:
                ActivityNavigator.openCollect(getContext());
                break;
            case R.id.ll_fs:
                // The boolean tells the fans screen whether the user is an enterprise member, the
                // same test showFriendUser uses to pick fans or follows.
                ActivityNavigator.openCircleFans(getContext(), userInfo.getUuid(), "EMEMBER".equals(userInfo.getIdentity()));
                break;
            case R.id.ll_dt:
                ActivityNavigator.openCircleList(getContext(), userInfo.getUuid(), userInfo.getUsername(), userInfo.getHead());
                break;
            case R.id.ll_zzrc://招聘人才
                // Each web row passes the page URL from WebUrls plus a short tag string naming the
                // section.
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getUserCenterUrl(), "talent");
                break;
            case R.id.ll_zzsj://生产数据
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getSdataMyHomeUrl(), "sdata");
                break;
            case R.id.ll_wszt://网商展厅
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getMyselfUrl(), "hall");
                break;
            case R.id.ll_zydt://资源动态
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getResourcesMyHomeUrl(), "resources");
                break;
            case R.id.ll_zzsc://商城
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getEshopMyHomeUrl(), "eshop");
                break;


        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the module argument and injects into
        // it; the injected presenter is what the later calls on mPresenter use.
        MeComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        return layoutInflater.inflate(R.layout.frag_me, viewGroup, false);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Pads the top bar by the status-bar height so its content sits below the status bar.
        rl_top.setPadding(0, getStatusBarHeight(), 0, 0);

        setupIdentityView();

    }


    /**
     * Set by the post, resume and example callbacks and cleared in onResume, they gate
     * updateCollectCount so the total is not shown half-built.
     */
    boolean postsLoaded;
    boolean resumesLoaded;
    boolean examplesLoaded;

    /**
     * Writes the total only once the examples page has arrived and at least one of posts or
     * resumes has. Example: examples total 3 arrive, then resumes total 5, and the label reads 8.
     * Company results add to the total and, once the gate is open, refresh the label again.
     */
    private void updateCollectCount() {
        if (!examplesLoaded) {
            return;
        }
        if (!postsLoaded && !resumesLoaded) {
            return;
        }
        String s = collectTotal + "";
        tvScNum.setText(s);
    }

    @Override
    public void showCompany(CompanyInfo companyInfo) {
        // A null company means no record, shown as unverified.
        if (companyInfo == null) {
            tvAuth.setText("未认证");
            return;
        }

        String status = companyInfo.getStatus();

        // Maps the server status to a label; any other status leaves the label as it was.
        switch (status) {
            case "APPROVAL":
                tvAuth.setText("已认证");
                break;
            case "SUBMITTED":
                tvAuth.setText("认证中");
                break;
            case "NCOMMITTED":
                tvAuth.setText("未认证");
                break;
            case "REJECT":
                tvAuth.setText("已拒绝");
                break;
            default:
                break;
        }
    }

    @Override
    public void showCompanyList(List<CollectCompanyBean> collectCompanyBeanList, int total) {
        // Company results add to the total but set no flag, so they alone never open the gate in
        // updateCollectCount.
        collectTotal += total;
        updateCollectCount();
    }

    @Override
    public void showPostList(List<CollectPostBean> collectPostBeanList, int total) {
        collectTotal += total;
        postsLoaded = true;
        updateCollectCount();
    }

    @Override
    public void showResumeList(List<CollectResumeBean> collectResumeBeanList, int total) {
        collectTotal += total;
        resumesLoaded = true;
        updateCollectCount();
    }

    @Override
    public void showExampleMemberId(String memberId) {
        // Second step of the examples load: onResume asks for the member id, and it arrives here
        // before page 1 of examples is requested; only the page's total count is used.
        mPresenter.loadCollectExamples(memberId, 1);
    }

    @Override
    public void showExamplePage(CollectExamplePageBean collectExamplePageBean) {
        collectTotal += collectExamplePageBean.getTotalCount();
        examplesLoaded = true;
        updateCollectCount();
    }

    @Override
    public void showFriendCircle(FriendCirclePageBean page) {
        // Only the page's total count is shown, as the post counter.
        String s = page.getTotalCount() + "";
        tvDtNum.setText(s);
    }

    @Override
    public void showFriendUser(FriendCircleUserBean user) {
        try {
            //当前用户粉丝关注数
            if ("EMEMBER".equals(userInfo.getIdentity())) {//企业会员显示粉丝数
                String fsNum = user.getFansNumber() + "";
                tvFsNum.setText(fsNum);
            } else {//个人用户显示关注数
                String followNum = user.getFollowNumber() + "";
                tvFsNum.setText(followNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume because the stored user can change while the fragment is away.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // An empty uuid means no one is signed in, so nothing is loaded and the previous labels
        // stay.
        if (TextUtils.isEmpty(userInfo.getUuid())) {
            return;
        }
        // Flags and total are cleared before any load starts, so callbacks from this round begin
        // from zero.
        postsLoaded = false;
        resumesLoaded = false;
        examplesLoaded = false;
        collectTotal = 0;

        mPresenter.loadFriendCircleUser();
        mPresenter.loadFriendCirclePage();
        //收藏
        mPresenter.loadExampleMemberId();
        mPresenter.loadCompanyInfo();
        // Enterprise members count collected resumes; other identities count collected posts and
        // companies.
        if ("EMEMBER".equals(userInfo.getIdentity())) {
            mPresenter.loadCollectResumes(1);
        } else {
            mPresenter.loadCollectPosts(1);
            mPresenter.loadCollectCompanies(1);
        }


        // Loads the avatar through the app's image loader with a 13dp corner radius and a default
        // head placeholder.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader()
                .loadImage(getContext(), ImageConfigImpl.builder().url(userInfo.getHead())
                        .imageRadius(ScreenUtils.dp2px(13.0F)).imageView(ivHead).placeholder(R.mipmap.img_default_head)
                        .build());
        LogUtils.d("head-->", "MeFragment userInfo.getHead():" + userInfo.getHead());
        // Enterprise members show the first cohort's name instead of their username.
        if ("EMEMBER".equals(userInfo.getIdentity())) {
            tvName.setText(userInfo.getCohorts().get(0).getName());
        } else {
            tvName.setText(userInfo.getUsername());
        }
        requestUserData();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its dispatch threads so pending responses are not delivered
        // after the fragment is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The view callbacks below that have empty bodies do nothing here.
     */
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
    public void setData(@Nullable Object data) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Forwards presenter navigation requests to this fragment's startActivity.
        startActivity(intent);
    }

    @Override
    public void showLoading() {
    }

    /**
     * Fills the header and icon grid for the current identity; it runs from initData and after
     * every LoginEvent. With no signed-in user it returns before touching the grid.
     */
    private void setupIdentityView() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (TextUtils.isEmpty(userInfo.getUuid())) {
            return;
        }
        // The stay counter is the day count DateUtils.daysBetween returns between the parsed
        // account creation date and now.
        String rzNum = DateUtils.daysBetween(DateUtils.parseDate(UserInfoManager.getInstance().getUserInfo().getCreateDate()), System.currentTimeMillis()) + "";
        tvRzNum.setText(rzNum);
        List<IndexIconBean> list = new ArrayList<>();

        // MEMBER gets nine icons, EMEMBER nine, STAFF ten and any other identity an empty grid;
        // the third value of each entry is the key string passed with that icon to
        // IndexIconAdapter.
        switch (userInfo.getIdentity()) {
            case "MEMBER"://个人
                tv_fans.setText("关注");
                tvAuth.setVisibility(View.VISIBLE);
                tvIdentity.setText("个人用户");
                tvIdentity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvCompany.setVisibility(View.GONE);
                list.add(new IndexIconBean(R.mipmap.ic_member_jlyh, "在线简历", "member_jlyh"));
                list.add(new IndexIconBean(R.mipmap.ic_member_zwsc, "收藏职位", "member_zwsc"));

                list.add(new IndexIconBean(R.mipmap.ic_member_wdms, "我的面试", "member_wdms"));
                list.add(new IndexIconBean(R.mipmap.ic_member_zhyy, "直播预约", "member_zhyy"));
                list.add(new IndexIconBean(R.mipmap.ic_member_zhsc, "关注展商", "member_zhsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_spsc, "商品收藏", "member_spsc"));

                list.add(new IndexIconBean(R.mipmap.ic_member_dpsc, "店铺收藏", "member_dpsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_wlsc, "物料收藏", "member_wlsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_hqdy, "行情订阅", "member_hqdy"));
                break;
            case "EMEMBER"://企业
                tv_fans.setText("粉丝");
                tvAuth.setVisibility(View.VISIBLE);
                tvIdentity.setText("企业用户");
                tvIdentity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_vip), null, null, null);
                tvCompany.setText(userInfo.getCohorts().get(0).getName());
                // The company name is set but kept hidden for enterprise members; only STAFF shows
                // it.
                tvCompany.setVisibility(View.GONE);
                list.add(new IndexIconBean(R.mipmap.ic_me_jlgl, "简历管理", "company_jlgl"));
                list.add(new IndexIconBean(R.mipmap.ic_me_zwgl, "职位管理", "company_zwgl"));
                list.add(new IndexIconBean(R.mipmap.ic_me_fbzw, "发布职位", "company_fbzw"));
                list.add(new IndexIconBean(R.mipmap.ic_me_scjl, "收藏简历", "company_scjl"));

                list.add(new IndexIconBean(R.mipmap.ic_me_wdzt, "我的展厅", "company_wdzt"));
                list.add(new IndexIconBean(R.mipmap.ic_me_lyzt, "展厅留言", "company_ztly"));
                list.add(new IndexIconBean(R.mipmap.ic_me_dpgl, "店铺管理", "company_dpgl"));
                list.add(new IndexIconBean(R.mipmap.ic_me_hqdy, "行情订阅", "company_hqdy"));

                list.add(new IndexIconBean(R.mipmap.ic_me_wlsc, "物料收藏", "company_wlsc"));

                break;
            case "STAFF"://企业员工
                tv_fans.setText("关注");
                // Staff cannot see the verification label, unlike members and enterprise members.
                tvAuth.setVisibility(View.GONE);
                tvIdentity.setText("企业成员");
                tvIdentity.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_vip), null, null, null);
                tvCompany.setText(userInfo.getCohorts().get(0).getName());
                tvCompany.setVisibility(View.VISIBLE);
                list.add(new IndexIconBean(R.mipmap.ic_member_jlyh, "简历优化", "member_jlyh"));
                list.add(new IndexIconBean(R.mipmap.ic_member_zwsc, "职位收藏", "member_zwsc"));

                list.add(new IndexIconBean(R.mipmap.ic_member_wdms, "我的面试", "member_wdms"));
                list.add(new IndexIconBean(R.mipmap.ic_member_zhyy, "直播预约", "member_zhyy"));
                list.add(new IndexIconBean(R.mipmap.ic_member_zhsc, "展商关注", "member_zhsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_spsc, "商品收藏", "member_spsc"));

                list.add(new IndexIconBean(R.mipmap.ic_member_dpsc, "店铺收藏", "member_dpsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_fwsc, "服务收藏", "member_fwsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_wlsc, "物料收藏", "member_wlsc"));
                list.add(new IndexIconBean(R.mipmap.ic_member_hqdy, "行情订阅", "member_hqdy"));
                break;
            default:
                tvIdentity.setText("");
                tvIdentity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvCompany.setVisibility(View.GONE);
                break;
        }
        iconAdapter = new IndexIconAdapter(getContext(), list);
        gvIcon.setAdapter(iconAdapter);

    }

    /**
     * EventBus delivers on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LoginEvent event) {
        setupIdentityView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogoutEvent event) {
        // On logout the counters and the verification label go back to zero or unverified; the
        // icon grid is left as it was.
        tvAuth.setText("未认证");
        tvFsNum.setText("0");
        tvDtNum.setText("0");
        tvScNum.setText("0");
        tvRzNum.setText("0");
    }

    /**
     * Sends two GET requests on the shared queue, creating the queue on first use; both URLs pass
     * through ServerAddress.rewrite before being queued. Their responses only set static fields in
     * WebUrls.
     */
    private void requestUserData() {

        String uuid = UserInfoManager.getInstance().getUserInfo().getUuid();
        String url = "https://api.portal.example/home/api/v1/resource/seller/getMemberInfo?userId=" + uuid;
        LogUtils.d("getMemberInfo", "url:" + url);
        StringRequest stringRequest = new StringRequest(ServerAddress.rewrite(url),
                response -> {
                    LogUtils.d("getMemberInfo", "onResponse:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jo = jsonObject.optJSONObject("data");
                        // optString yields an empty string for a missing key; a missing data
                        // object throws inside the try, leaving the fields unchanged.
                        WebUrls.serviceTypeId = jo.optString("portalChortUuid");
                        WebUrls.serviceId = jo.optString("enterpriseId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    LogUtils.d("getMemberInfo", "error:"  + error.toString());
                }
        );

        if (requestQueue == null) {
            // Created lazily here and reused on later resumes, so each resume adds requests to one
            // queue.
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(stringRequest);

        // the access token is kept out of the logged URL
        String userInfoBaseUrl = "https://api.portal.example/home/api/v1/shop/user/getUserInfo?uuid=" + uuid;
        // The stored access token is appended, or an empty string when none is saved.
        String userInfoUrl = userInfoBaseUrl + "&token=" + SpUtils.getInstance().getString("access_token", "");
        LogUtils.d("userInfoUrl", "url:" + userInfoBaseUrl);
        requestQueue.add(new StringRequest(ServerAddress.rewrite(userInfoUrl),
                response -> {
                    LogUtils.d("userInfoUrl", "onResponse:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        // Only the first element of the data array is read; optInt gives 0 when it
                        // has no storeId, and a missing or empty array throws inside the try and
                        // is only printed.
                        WebUrls.shopId = dataArray.getJSONObject(0).optInt("storeId");
                        LogUtils.d("userInfoUrl", "storeId:" + WebUrls.shopId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Failures are only logged, so WebUrls keeps whatever values it held before.
                    LogUtils.d("userInfoUrl", "error:" + error.toString());
                }
        ));
    }

}
