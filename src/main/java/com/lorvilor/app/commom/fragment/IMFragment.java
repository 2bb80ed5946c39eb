/*
 * Shows the messages tab, switching between a log-in prompt and the IM conversation list according
 * to the login state. connect decides the state: logged out it tears the list down, logged in
 * without a stored token it asks the presenter for one, and with a token it connects to RongIM
 * and, on success, adds the conversation list as a child fragment. Once the list exists, the
 * presenter's system-notice and unread-count results are written into it, and the tab badge is
 * kept as the sum of two counters fed from the server and from RongIM. Login and logout events
 * rerun connect.
 */
package com.lorvilor.app.commom.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.SystemNoticeBean;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.bean.event.LogoutEvent;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.presenter.TokenPresenter;
import com.lorvilor.app.component.SplashComponentImpl;
import com.lorvilor.app.contract.SystemNoticeContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.LogUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.ToastIos;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages tab: the IM conversations under the system-notice row, connected with the IM token
 * stored at login ("rong_token", fetched again when missing). Logged out, it asks to log in.
 */
public class IMFragment extends BaseFragment<TokenPresenter> implements SystemNoticeContract.View {
    /**
     * Log-in prompt and conversation container; exactly one is visible, as chosen by connect.
     */
    View llLogin;
    View flConversation;
    /**
     * Non-null only between a successful connect and the next logout; onResume and the show
     * methods use it as the sign that conversations are shown.
     */
    CustomConversationListFragment conversationListFragment;
    /** The tab badge: unread system notices (from the server) plus unread chat messages. */
    int noticeUnread;
    /**
     * Unread chat messages, as last reported by RongIM.
     */
    int chatUnread;
    /**
     * RongIM reports the total unread count for the conversation types it was registered with,
     * here only private chats; each report replaces chatUnread and refreshes the badge, e.g. 3
     * notices and 2 chats give 5.
     */
    final IUnReadMessageObserver unreadObserver = count -> {
        chatUnread = count;
        setNewsCount(noticeUnread + chatUnread);
    };

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        SplashComponentImpl.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_im, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        View view = getView();
        llLogin = view.findViewById(R.id.ll_login);
        flConversation = view.findViewById(R.id.fl_conversation);
        view.findViewById(R.id.ll_search).setOnClickListener(v -> ActivityNavigator.openSearchConversation(getContext()));
        view.findViewById(R.id.tv_login).setOnClickListener(v -> ActivityNavigator.openLogin(getContext()));
        // Names and avatars of chat partners come from the member service.
        RongIM.setUserInfoProvider(userId -> {
            // Returns null so nothing is known at once; the name and avatar appear only through
            // whatever loadUserInfo does with its result. The true flag asks RongIM to cache the
            // info it is given.
            mPresenter.loadUserInfo(userId);
            return null;
        }, true);
        // Runs after the views above are found, since connect sets their visibility.
        connect();
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the list exists there is nothing to fill, so nothing is reloaded;
        // showConversations does the first load itself.
        if (conversationListFragment != null) {
            mPresenter.loadSystemNotice();
            mPresenter.loadUnreadCount();
        }
    }

    private void connect() {
        boolean loggedIn = UserInfoManager.getInstance().isLoggedIn();
        // Visibility is set before any network step, so a logged-in user sees the empty container
        // while the token or connection is still pending.
        llLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        flConversation.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            if (conversationListFragment != null) {
                // commitAllowingStateLoss because a logout event can arrive while the fragment's
                // state is already saved, where a plain commit would throw.
                getChildFragmentManager().beginTransaction().remove(conversationListFragment).commitAllowingStateLoss();
                conversationListFragment = null;
            }
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
            // Both counters are reset so a later login cannot add stale counts to the badge.
            noticeUnread = chatUnread = 0;
            setNewsCount(0);
        } else if (TextUtils.isEmpty(SpUtils.getInstance().getString("rong_token", ""))) {
            // onTokenReady is the view callback through which the presenter returns once the token
            // is stored.
            mPresenter.loadRongToken();
        } else {
            onTokenReady();
        }
    }

    /**
     * The IM token is stored: connect and show the conversations.
     */
    @Override
    public void onTokenReady() {
        // The token is read again from storage, so this works whether called from connect or from
        // the presenter; an empty token stops here without connecting.
        String token = SpUtils.getInstance().getString("rong_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                showConversations();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failed connection or rejected token is only logged: the container stays
                // visible but empty and no retry happens until the next connect.
                LogUtils.d("IM-->", "connect " + e);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtils.d("IM-->", "token incorrect");
            }
        });
    }

    private void showConversations() {
        // The null check keeps a second successful connect from stacking another list or another
        // observer; isAdded avoids using the child fragment manager and context once the fragment
        // is detached.
        if (conversationListFragment == null && isAdded()) {
            conversationListFragment = new CustomConversationListFragment();
            conversationListFragment.setUri(Uri.parse("rong://" + getContext().getPackageName()).buildUpon()
                    .appendPath("conversationlist").appendQueryParameter("private", "false").build());
            getChildFragmentManager().beginTransaction().replace(R.id.fl_conversation, conversationListFragment).commitAllowingStateLoss();
            RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.PRIVATE);
        }
        // These run on every successful connect, even when the list already existed.
        mPresenter.loadSystemNotice();
        mPresenter.loadUnreadCount();
    }

    @Override
    public void showNotice(SystemNoticeBean notice) {
        // The child's view may not be created yet right after the replace transaction, so the
        // notice is dropped in that case.
        if (conversationListFragment != null && conversationListFragment.getView() != null) {
            // The notice content is HTML; it is reduced to plain text and trimmed before being
            // shown.
            conversationListFragment.setMessage(Html.fromHtml(notice.getContent()).toString().trim());
            conversationListFragment.setTime(notice.getCreateTime());
        }
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        // The badge count below is updated even when the list's unread view cannot be set.
        if (conversationListFragment != null && conversationListFragment.unreadText != null) {
            conversationListFragment.unreadText.setText(String.valueOf(unreadCount));
            conversationListFragment.unreadText.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
        noticeUnread = unreadCount;
        setNewsCount(noticeUnread + chatUnread);
    }

    private void setNewsCount(int count) {
        // Hosted anywhere else the badge update is silently skipped.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNewsCount(count);
        }
    }

    @Override
    public void showBanners(List<BannerBean> list) {
    }

    @Override
    public void onScanLoginSuccess() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastIos.getInstance().show(message);
    }

    @Override
    public void onDestroy() {
        // Removed here as well as on logout, since the observer captures this fragment.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, as connect touches views and fragment transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        connect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        connect();
    }
}
