/*
 * Tests the header above the circle feed. The unread bar and the tab badge count likes and
 * comments on the user's posts and open the feedback list. The cover image comes from the server
 * and can be replaced from the picker. Login and logout events reload the feed and the cover.
 * Server state is set up through call before the screen is opened. Image loads are checked by the
 * Glide tag on the view, not by pixels. Results of started activities are given back by calling
 * the fragment's onActivityResult directly with request code 17 or 188.
 */
package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.bean.event.LogoutEvent;
import com.lorvilor.app.commom.activity.CircleFeedbackListActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.manager.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The feed's header: the unread bar and badge, the cover image, reloads on login and logout. */
public class FeedHeaderTest extends CircleTestBase {

    /** The model Glide was last asked to load into the view. */
    static String glideModel(ImageView v) {
        // String.valueOf turns a missing tag into the text null, so the contains checks fail
        // instead of throwing.
        return String.valueOf(v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void unreadBarWithBadgeOpensFeedbackWhichMarksThemRead() throws Exception {
        loginAs("13800000001");
        JSONObject b = new JSONObject();
        // One body is reused: first a like by m1002 on the new post, then, with content added, a
        // comment on it, giving two unread items.
        b.put("circleId", post("m1001", "我的帖子", null));
        b.put("memberId", "m1002");
        call("POST", C + "/addCircleLike", b.toJSONString());
        b.put("content", "可以用孕育处理");
        call("POST", C + "/addCircleComment", b.toJSONString());
        FriendCircleFragment f = feed(2); // opened on the circle tab, as a push about the circle does
        View bar = f.getView().findViewById(R.id.ll_feedback_v);
        waitFor("unread bar", bar::isShown);
        // Two new items: the like and the comment.
        assertEquals("2条新消息", text(f.getView(), R.id.tv_feedback_msg));
        assertTrue(glideModel(f.getView().findViewById(R.id.iv_feedback_portrait)).contains("/img/head2.png"));
        // The bottom bar's circle button shows the same count as a badge.
        assertTrue(texts(main.findViewById(R.id.bb_circle)).contains("2"));

        f.getView().findViewById(R.id.ll_feedback).performClick();
        Intent i = waitForStart(CircleFeedbackListActivity.class);
        CircleFeedbackListActivity list = start(CircleFeedbackListActivity.class, i);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The comment comes first and the like second, per the two row checks below.
        waitFor("rows", () -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(list.getWindow().getDecorView()).contains("赞和评（2条新消息）"));
        assertTrue(texts(row(rv, 0)).contains("可以用孕育处理"));
        assertTrue(texts(row(rv, 1)).contains("赞了你的生意圈"));
        // Opening the list marks both as read on the server, so the count is already zero before
        // the list closes.
        assertEquals(0, call("GET", C + "/countNoRead?userId=m1001", null).getJSONObject("data").getIntValue("totalCount"));

        list.finish();
        // The finished list's result code and intent are handed to the fragment under request code
        // 17, after which the bar and the badge must clear.
        f.onActivityResult(17, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor("bar hidden", () -> !bar.isShown());
        assertFalse(texts(main.findViewById(R.id.bb_circle)).contains("2"));
    }

    @Test
    public void coverFromServerThenPickedUploadedAndSaved() throws Exception {
        loginAs("13800000001");
        // Stores m1001's cover on the server before the feed opens, so the first load shows it.
        call("POST", C + "/updateBackGroundUrl?userUuid=m1001&url=" + server.getBaseUrl() + "/img/cover1.png", "{}");
        FriendCircleFragment f = feed();
        ImageView cover = f.getView().findViewById(R.id.iv_bg);
        waitFor("cover", () -> glideModel(cover).contains("/img/cover1.png"));

        cover.performClick();
        // The cover tap opens a popup whose album item starts the picker for a result.
        assertTrue(clickText(popup().getContentView(), "从相册选择"));
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName().contains("picture"));
        // The picker's answer goes back under request code 188, the same code PostTest checks.
        f.onActivityResult(188, Activity.RESULT_OK, picked("image/jpeg", "cover.jpg"));
        // The view is pointed at the local file at once, before any upload completes.
        assertTrue(glideModel(cover).contains("cover.jpg"));
        // call throws the checked IOException, which the lambda cannot throw, so it is rethrown as
        // an AssertionError.
        waitFor("saved", () -> {
            try {
                return call("POST", C + "/findUser/m1001", "{}").getJSONObject("data").getString("backGroundUrl").endsWith("/cover.jpg");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void loginAndLogoutReloadFeedAndCover() throws Exception {
        // The feed opens signed out, as signOut leaves it.
        FriendCircleFragment f = feed();
        ImageView cover = f.getView().findViewById(R.id.iv_bg);
        call("POST", C + "/updateBackGroundUrl?userUuid=m1002&url=" + server.getBaseUrl() + "/img/cover2.png", "{}");
        // Posted after the feed loaded, so it can appear only after the reload that follows the
        // login event.
        post("m1002", "登录后才看到", null);
        loginAs("13800000002");
        // The LoginEvent is posted by hand on EventBus to make the fragment reload.
        EventBus.getDefault().post(new LoginEvent());
        waitFor("reloaded", () -> indexOf(list(f), "登录后才看到") == 0 && glideModel(cover).contains("/img/cover2.png"));
        assertEquals(null, latestToast()); // signed out, no cover was asked for

        // The stored user is cleared before LogoutEvent is posted, matching a real sign-out.
        UserInfoManager.getInstance().saveUserInfo(new UserInfo());
        EventBus.getDefault().post(new LogoutEvent());
        settle(100);
        // After logout the cover falls back to the bundled default image.
        assertEquals(R.mipmap.img_circle_bg, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
