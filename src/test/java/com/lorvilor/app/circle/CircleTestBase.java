package com.lorvilor.app.circle;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.adapter.FriendCircleAdapter;
import com.lorvilor.app.commom.fragment.FriendCircleFrament;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.app.view.PagerAdapter;

import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;

/** Helpers of the friend-circle tests: posts made on the server, the main screen on its circle tab. */
public abstract class CircleTestBase extends AppTest {
    static final String C = "/home/api/v1/circle";

    /** Publishes a post on the server as the given member (extra keys in more); returns its id. */
    protected String post(String memberId, String text, String topic, Object... more) throws IOException {
        JSONObject b = new JSONObject();
        b.put("memberId", memberId);
        b.put("text", text);
        b.put("fileType", 0);
        b.put("topic", topic);
        for (int i = 0; i < more.length; i += 2) b.put((String) more[i], more[i + 1]);
        return call("POST", C + "/addCircle", b.toJSONString()).getString("data");
    }

    protected JSONObject onServer(String id) throws IOException {
        return call("GET", C + "/getCircle/" + id, null).getJSONObject("data");
    }

    protected MainActivity main;

    /** The main screen, the circle tab tapped, its first page shown. */
    protected FriendCircleFrament feed() {
        main = start(MainActivity.class);
        main.findViewById(R.id.bb_circle).performClick();
        ViewPager pager = main.findViewById(R.id.viewpager);
        FriendCircleFrament f = (FriendCircleFrament) ((PagerAdapter) pager.getAdapter()).getItem(2);
        waitFor("first page", () -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() > 0);
        return f;
    }

    static RecyclerView list(FriendCircleFrament f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The position of the post with this text in a feed list. */
    static int indexOf(RecyclerView rv, String text) {
        FriendCircleAdapter a = (FriendCircleAdapter) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) if (text.equals(a.getData().get(i).getText())) return i;
        return -1;
    }

    /** The row at position, scrolled to and laid out. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        settle(50);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static View row(RecyclerView rv, String text) {
        return row(rv, indexOf(rv, text));
    }

    /** Types into the shown comment dialog and taps 发送. */
    static void sendComment(String text) {
        View d = latestDialog().getWindow().getDecorView();
        EditText input = find(d, EditText.class);
        input.setText(text);
        clickText(d, "发送");
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Picks the item of the latest popup menu with this title. */
    static void pickMenu(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static android.widget.PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
