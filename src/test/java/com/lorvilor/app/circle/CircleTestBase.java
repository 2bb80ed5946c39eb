/*
 * Shared setup and helpers for the friend-circle tests. Posts, likes and comments are seeded
 * through the test server's circle endpoints with call. MainActivity is opened and the
 * FriendCircleFragment is taken out of its ViewPager. Feed rows are located by post text: the
 * adapter data is searched first (indexOf, idOf), then the list is scrolled so a view holder
 * exists (row). Before each test the signed-in user is cleared, and feed assigns main, which later
 * helpers and tests read. The popup, menu and refresh helpers reach Robolectric's latest popups
 * and SmartRefreshLayout's private fields.
 */
package com.lorvilor.app.circle;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.adapter.FriendCircleAdapter;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.app.view.PagerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Before;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.lang.reflect.Field;

/** Helpers of the friend-circle tests: posts made on the server, the main screen on its circle tab. */
public abstract class CircleTestBase extends AppTest {
    static final String C = "/home/api/v1/circle";
    /**
     * Text of a post the tests expect on the server before they add any; its row is found by this
     * exact text.
     */
    static final String SEED = "新到一批球墨铸铁件，欢迎咨询。";
    /**
     * Assigned by feed; null until feed has run in the current test.
     */
    protected MainActivity main;

    /** The signed-in user lives in a singleton that outlives a test. */
    @Before
    public void signOut() {
        // Storing an empty UserInfo leaves each test signed out until it calls loginAs.
        UserInfoManager.getInstance().saveUserInfo(new UserInfo());
    }

    /** A post made on the server (extra keys in more); returns its id. */
    protected String post(String memberId, String text, String topic, Object... more) throws IOException {
        // Every body starts with fileType 0; a pair in more is put afterwards and so overrides it,
        // as FeedTest does with fileType 2, 3 or 9.
        JSONObject b = new JSONObject();
        b.put("memberId", memberId);
        b.put("text", text);
        b.put("fileType", 0);
        b.put("topic", topic);
        // more is read as key, value pairs with even indexes cast to String, so an odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < more.length; i += 2) b.put((String) more[i], more[i + 1]);
        // The data field of the server's answer is taken as the new post's id.
        return call("POST", C + "/addCircle", b.toJSONString()).getString("data");
    }

    protected JSONObject onServer(String id) throws IOException {
        // Returns the post's data object, whose likeList and commentList sizes the tests compare.
        return call("GET", C + "/getCircle/" + id, null).getJSONObject("data");
    }

    protected JSONObject newest() throws IOException {
        // pageSize=1 and the first result give the single top post, which the tests read as the
        // one just published.
        return call("GET", C + "/query?pageNo=1&pageSize=1", null).getJSONObject("data").getJSONArray("result").getJSONObject(0);
    }

    /** The main screen on the given tab (2 is the circle), the circle's first page shown. */
    protected FriendCircleFragment feed(int tab) {
        // The tab index travels in the position extra of the launch intent.
        main = start(MainActivity.class, new android.content.Intent(app(), MainActivity.class).putExtra("position", tab));
        // The circle button is clicked whatever the starting tab, so the circle page is the one on
        // screen.
        main.findViewById(R.id.bb_circle).performClick();
        // The fragment is page 2 of the ViewPager's adapter, the same index feed(2) starts on.
        FriendCircleFragment f = (FriendCircleFragment) ((PagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(2);
        // Returns only once the list has an adapter with at least one row, so callers can index
        // rows at once.
        waitFor("first page", () -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0);
        return f;
    }

    protected FriendCircleFragment feed() {
        return feed(0);
    }

    static RecyclerView list(FriendCircleFragment f) {
        // Requires the fragment's view to exist, which feed ensures before returning.
        return f.getView().findViewById(R.id.recyclerView);
    }

    static int indexOf(RecyclerView rv, String text) {
        FriendCircleAdapter a = (FriendCircleAdapter) rv.getAdapter();
        // Scans the adapter's data, not laid-out views, so rows off screen are found; the first
        // exact match of getText wins and -1 means no match.
        for (int i = 0; i < a.getItemCount(); i++) if (text.equals(a.getData().get(i).getText())) return i;
        return -1;
    }

    static String idOf(RecyclerView rv, String text) {
        // An unknown text gives index -1, so get throws instead of returning null.
        return ((FriendCircleAdapter) rv.getAdapter()).getData().get(indexOf(rv, text)).getId();
    }

    static View row(RecyclerView rv, int position) {
        // Scrolling and then settling gives RecyclerView the chance to bind a holder; without it
        // an off-screen row has none.
        rv.scrollToPosition(position);
        settle(50);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Null when the position is still unbound, including position -1 from a text that is not
        // in the list.
        return h == null ? null : h.itemView;
    }

    static View row(RecyclerView rv, String text) {
        return row(rv, indexOf(rv, text));
    }

    static void popupItem(View row, String item) {
        // This button opens the row's popup window, and the item is then clicked by its text
        // inside popup's content view.
        row.findViewById(R.id.img_click_praise_or_comment).performClick();
        // clickText returning false means no view shows that text, which is raised as an
        // AssertionError naming the item.
        if (!clickText(popup().getContentView(), item)) throw new AssertionError("no " + item);
    }

    static void sendComment(String text) {
        // Works on the latest dialog, so a comment item or a comment row must have opened it just
        // before; nothing here checks that sending succeeded.
        View d = latestDialog().getWindow().getDecorView();
        find(d, EditText.class).setText(text);
        clickText(d, "发送");
    }

    static <V extends View> V find(View root, Class<V> type) {
        // Depth-first in layout order: the root itself is tested, then each child subtree in turn,
        // so the first match found is returned, or null if there is none.
        if (type.isInstance(root)) return type.cast(root);
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    static void pickMenu(String title) {
        // Uses Robolectric's record of the last PopupMenu shown, so the long press that opens the
        // menu must come right before.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                // The item click listener is called directly with the matching item instead of
                // clicking a menu view.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        // Reached only when no item's title matches.
        throw new AssertionError("no menu item " + title);
    }

    static PopupWindow popup() {
        // The last PopupWindow shown anywhere in the app, as Robolectric's shadow application
        // records it.
        return shadowOf(app()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        // A view that is not a TextView throws ClassCastException, and a missing id throws
        // NullPointerException on getText.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The media picker's answer for these new files. */
    static android.content.Intent picked(String mime, String... names) throws IOException {
        java.util.ArrayList<LocalMedia> list = new java.util.ArrayList<>();
        for (String n : names) {
            // Each name is written as a three-byte file in the app's cache dir, so the path exists
            // for upload; an existing file of that name is overwritten.
            java.io.File f = new java.io.File(app().getCacheDir(), n);
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            // Path and real path both point at the new file, and every file gets the same mime.
            m.setRealPath(f.getPath());
            m.setMimeType(mime);
            list.add(m);
        }
        // Wraps the list as the picker's result intent, which tests pass to onActivityResult or
        // receiveResult.
        return PictureSelector.putIntentResult(list);
    }

    static Object field(SmartRefreshLayout l, String name) throws Exception {
        // getDeclaredField looks only at SmartRefreshLayout itself, so the name must be declared
        // there; setAccessible then allows reading a private field.
        Field f = SmartRefreshLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(l);
    }

    static boolean noMoreData(SmartRefreshLayout l) throws Exception {
        // FeedTest expects this flag false while pages remain and true once the last page has
        // loaded.
        return (Boolean) field(l, "mFooterNoMoreData");
    }

    /** The pull-up at the list's end: the layout calls its listener so (a drag gesture is not simulated). */
    static void loadMore(SmartRefreshLayout l) throws Exception {
        ((OnLoadMoreListener) field(l, "mLoadMoreListener")).onLoadMore(l);
    }
}
