/*
 * Drives the circle screens against the test server: each test logs in as a seeded user, adds
 * posts through post(), opens an activity with intent extras, and waits on the adapter's item
 * count or the visible texts before it acts. Follow and unfollow taps are checked twice, on screen
 * and by a direct server query through call(), so a screen that only flips its own label would
 * fail. The topic feed, a user's circle page with its topic list, and the follows and fans lists
 * are covered in turn.
 */
package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.CircleDetailActivity;
import com.lorvilor.app.commom.activity.CircleFansListActivity;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.activity.CircleTopicListActivity;

import org.junit.Test;

import java.util.Locale;

/** The topic feed, a user's circle and topics (posts: DetailTest), the fans and follows list. */
public class UserTest extends CircleTestBase {

    /**
     * Always asks about user m1001, whoever is logged in; a follow record exists when the returned
     * data object carries an id.
     */
    private boolean followsTopic(String topicId) throws Exception {
        return call("GET", C + "/findTopicLike?userId=m1001&topicId=" + topicId, null).getJSONObject("data").containsKey("id");
    }

    @Test
    public void topicFeedWithCountFollowAndUnfollow() throws Exception {
        loginAs("13800000001");
        post("m1001", "铸件第二帖", "铸件供应");
        post("m1001", "别的话题", "模具");
        // Takes the id of the topic's first query result, so the theme screen can be opened by id
        // as well as by name.
        String topicId = call("GET", C + "/query?topic=铸件供应", null).getJSONObject("data").getJSONArray("result").getJSONObject(0).getString("topicId");
        CircleThemeActivity theme = start(CircleThemeActivity.class, new Intent().putExtra("theme", "铸件供应").putExtra("themeId", topicId));
        View root = theme.getWindow().getDecorView();
        RecyclerView rv = theme.findViewById(R.id.recyclerView);
        // Two rows with only one new post in this topic means one earlier post plus the new one;
        // the post under the other topic must not be listed.
        waitFor("posts", () -> rv.getAdapter().getItemCount() == 2 && texts(root).contains("关注"));
        assertTrue(texts(root).contains("#铸件供应#"));
        assertTrue(texts(root).contains("2条内容"));
        // The newest post comes first, at row 0.
        assertTrue(texts(row(rv, 0)).contains("铸件第二帖"));

        clickText(root, "关注");
        waitFor("followed", () -> texts(root).contains("已关注"));
        // Confirms the follow reached the server, not just the label.
        assertTrue(followsTopic(topicId));
        // A fresh screen for the same topic has no local state, so showing "已关注" proves the state
        // is read from the server.
        CircleThemeActivity again = start(CircleThemeActivity.class, new Intent().putExtra("theme", "铸件供应").putExtra("themeId", topicId));
        waitFor("state from the server", () -> texts(again.getWindow().getDecorView()).contains("已关注"));

        // Unfollows from the first screen, which stays usable after the second one started.
        clickText(root, "已关注");
        // "关注" is contained in "已关注", so the negation is needed to see the label really changed
        // back.
        waitFor("unfollowed", () -> texts(root).contains("关注") && !texts(root).contains("已关注"));
        assertFalse(followsTopic(topicId));
    }

    @Test
    public void topicFeedInACommaLocaleCollapsesAndShowsALinkOfUnknownSource() throws Exception {
        loginAs("13800000001");
        // A link post (fileType 3) carrying share fields; the row must show the share title in its
        // share body.
        post("m1002", "链接帖", "铸件供应", "fileType", 3, "shareFrom", "video", "shareTitle", "铸造年会", "shareLinkUrl", "a?b=1");
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so anything the feed formats and reads
        // back as a number meets a comma.
        Locale.setDefault(Locale.GERMANY); // "0,50"
        try {
            // Opened by topic name only, with no themeId extra.
            CircleThemeActivity theme = start(CircleThemeActivity.class, new Intent().putExtra("theme", "铸件供应"));
            RecyclerView rv = theme.findViewById(R.id.recyclerView);
            waitFor("posts", () -> rv.getAdapter().getItemCount() == 2);
            assertEquals("铸造年会", text(row(rv, 0), R.id.tv_share_body_content));
            ((AppBarLayout) theme.findViewById(R.id.appbar)).setExpanded(false, false);
            // The app bar was collapsed without animation; after settling, the title bar must be
            // fully opaque.
            settle(100);
            assertEquals(1f, theme.findViewById(R.id.fl_title).getAlpha(), 0f);

            // Tapping the row must open the detail, which shows the share title too.
            row(rv, 0).performClick();
            CircleDetailActivity d = start(CircleDetailActivity.class, waitForStart(CircleDetailActivity.class));
            waitFor("detail", () -> texts(d.getWindow().getDecorView()).contains("铸造年会"));
        } finally {
            // Restored in finally so a failure here leaves later tests on the default locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aUsersCircleFollowUnfollowAndTopics() throws Exception {
        loginAs("13800000003");
        post("m1002", "华铸第二帖", "铸件供应");
        // Logged in as a different user than m1002, so the page shows the follow button for m1002.
        CircleHomeActivity home = start(CircleHomeActivity.class, new Intent().putExtra("userId", "m1002"));
        View root = home.getWindow().getDecorView();
        RecyclerView rv = home.findViewById(R.id.recyclerView);
        // The header reads posts, fans and follows: 2 posts (one earlier plus the new one), 1 fan,
        // 0 follows.
        waitFor("home", () -> rv.getAdapter().getItemCount() == 2 && texts(root).contains("生意圈 2 · 粉丝 1 · 关注 0"));
        assertTrue(texts(root).contains("华铸铸造"));
        assertTrue(texts(row(rv, 0)).contains("华铸第二帖"));

        clickText(root, "关注");
        // Following raises the fan count from 1 to 2 while the post count stays 2.
        waitFor("followed", () -> texts(root).contains("已关注") && texts(root).contains("生意圈 2 · 粉丝 2 · 关注 0"));
        clickText(root, "已关注");
        waitFor("unfollowed", () -> texts(root).contains("生意圈 2 · 粉丝 1 · 关注 0"));
        assertFalse(texts(root).contains("已关注"));

        // The topic list for this user has one topic with both posts and must report no more
        // pages.
        home.findViewById(R.id.tv_topic).performClick();
        CircleTopicListActivity topics = start(CircleTopicListActivity.class, waitForStart(CircleTopicListActivity.class));
        RecyclerView trv = topics.findViewById(R.id.recyclerView);
        waitFor("topics", () -> trv.getAdapter().getItemCount() == 1);
        assertEquals("[铸件供应, 共2条生意圈]", texts(row(trv, 0)).toString());
        assertTrue(FeedTest.noMoreData(topics.findViewById(R.id.swipeRefresh)));
        row(trv, 0).performClick();
        // Tapping the topic starts the theme screen with the topic name as its "theme" extra.
        assertEquals("铸件供应", waitForStart(CircleThemeActivity.class).getStringExtra("theme"));

    }

    @Test
    public void fansAndFollowsListsUnfollowFromThem() throws Exception {
        loginAs("13800000001");
        // isFans false asks for the users m1001 follows; the one row is m1002's entry.
        CircleFansListActivity follows = start(CircleFansListActivity.class, new Intent().putExtra("userId", "m1001").putExtra("isFans", false));
        View root = follows.getWindow().getDecorView();
        RecyclerView rv = follows.findViewById(R.id.recyclerView);
        waitFor("follows", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(root).contains("关注列表"));
        assertTrue(texts(row(rv, 0)).contains("华铸铸造"));
        clickText(row(rv, 0), "取消关注");
        waitFor("removed", () -> rv.getAdapter().getItemCount() == 0);
        // The server must agree the follow is gone, with a totalCount of 0.
        assertEquals(0, call("GET", C + "/queryFollow?toUserId=m1001&pageNo=1&pageSize=10", null).getJSONObject("data").getIntValue("totalCount"));

        loginAs("13800000002");
        // With m1001's follow removed, m1002's fans list is expected to be empty.
        CircleFansListActivity fans = start(CircleFansListActivity.class, new Intent().putExtra("userId", "m1002").putExtra("isFans", true));
        waitFor("fans title", () -> texts(fans.getWindow().getDecorView()).contains("粉丝列表"));
        // The title shows before the list loads, so a short settle lets any late rows arrive
        // before zero is asserted.
        settle(200);
        assertEquals(0, ((RecyclerView) fans.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
