/*
 * Checks that each screen that picks pictures opens PictureSelector with the right limits. Each
 * test then hands back a result built by pictures through receiveResult and follows the upload to
 * the test server. Every picture file's content is its own label, picture N, so fetching a stored
 * URL tells exactly which picture reached the server. PictureSelectionConfig.getInstance is read
 * right after the picker intent is found, because it holds the limits of the latest opening.
 */
package com.lorvilor.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.activity.AccountInfoActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.UserIdentifyActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Picking pictures: the picker opens with the caller's limits and what the user picks reaches the caller. */
public class PickerTest extends MediaBase {

    /** The picker the activity (or one of its fragments) opened; its limits are in PictureSelectionConfig. */
    static ShadowActivity.IntentForResult pickerOpened(Activity from) {
        // Drains the started-for-result queue, dropping intents for other screens, and fails the
        // test if no picker was started.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent() != null
                    && i.intent.getComponent().getClassName().equals(PictureSelectorWeChatStyleActivity.class.getName())) return i;
        }
        throw new AssertionError("no picker opened");
    }

    /** Pictures on the device, as the picker hands them back. */
    static List<LocalMedia> pictures(int from, int count) throws Exception {
        // Indices from to from + count - 1 give distinct names and contents. For example,
        // pictures(2, 8) writes pic2.jpg to pic9.jpg holding picture 2 to picture 9.
        List<LocalMedia> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            File f = new File(app().getCacheDir(), "pic" + i + ".jpg");
            Files.write(f.toPath(), ("picture " + i).getBytes(StandardCharsets.UTF_8));
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setMimeType("image/jpeg");
            m.setChooseModel(PictureMimeType.ofImage());
            m.setRealPath(f.getPath());
            m.setFileName(f.getName());
            list.add(m);
        }
        return list;
    }

    /**
     * Reads the whole body at the URL as UTF-8, matching how pictures wrote the labels.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void postTakesUpToNinePicturesAndUploadsThem() throws Exception {
        loginAs("13800000002");
        PutCircleActivity put = start(PutCircleActivity.class);
        ViewGroup grid = put.findViewById(R.id.gv_upload);
        // The grid's last child is the tile that opens the picker. It is tapped again at index 2
        // once two pictures sit before it.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = pickerOpened(put);
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The post picker takes pictures and videos, several at once, at most nine items of which
        // at most one is a video.
        assertEquals(PictureMimeType.ofAll(), config.chooseMode);
        assertEquals(PictureConfig.MULTIPLE, config.selectionMode);
        assertEquals(9, config.maxSelectNum);
        assertEquals(1, config.maxVideoSelectNum);

        shadowOf(put).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(0, 2)));
        // Waits until no tile shows 0%. The grid then holds the two pictures plus the opening
        // tile, three children.
        waitFor("two uploads", () -> !texts(grid).contains("0%"));
        settle(100);
        assertEquals(3, grid.getChildCount());

        Thread.sleep(900); // not a double tap
        grid.getChildAt(2).performClick();
        picker = pickerOpened(put);
        // Two places are already taken, so the second opening allows 9 - 2 = 7.
        assertEquals(7, PictureSelectionConfig.getInstance().maxSelectNum);
        // more than the free places come back: the grid keeps nine and offers no more
        shadowOf(put).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(2, 8)));
        waitFor("nine uploads", () -> !texts(grid).contains("0%"));
        settle(100);
        // The two kept plus the eight returned make 10, yet only nine tiles remain and the + tile
        // is gone. The set check below shows that picture 9 was the one dropped.
        assertEquals(9, grid.getChildCount());
        assertTrue(!texts(grid).contains("+"));

        ((EditText) put.findViewById(R.id.et_content)).setText("九张");
        clickText(put.getWindow().getDecorView(), "发布");
        waitFor("published", put::isFinishing);
        // The query has no user filter, so it relies on the newest post, first in the result,
        // being this one.
        JSONArray files = call("GET", "/home/api/v1/circle/query?pageNo=1&pageSize=10", null)
                .getJSONObject("data").getJSONArray("result").getJSONObject(0).getJSONArray("fileList");
        Set<String> sent = new HashSet<>();
        // Contents are compared as sets, so upload order does not matter.
        for (int i = 0; i < files.size(); i++) sent.add(fetch(files.getJSONObject(i).getString("url")));
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 9; i++) picked.add("picture " + i);
        assertEquals(picked, sent);
    }

    @Test
    public void avatarTakesOnePicture() throws Exception {
        UserInfo me = loginAs("13800000003");
        AccountInfoActivity account = start(AccountInfoActivity.class);
        account.findViewById(R.id.iv_head).performClick();
        ShadowActivity.IntentForResult picker = pickerOpened(account);
        // The avatar picker takes images only, in single selection, one item.
        singlePictureLimits();
        shadowOf(account).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(20, 1)));
        // A fixed settle lets the picked picture be handled before saving.
        settle(1500);
        clickText(account.getWindow().getDecorView(), "保存");
        waitFor("saved", account::isFinishing);
        // The local user info and the server member record must both carry the new head URL, and
        // its content must be picture 20.
        String head = UserInfoManager.getInstance().getUserInfo().getHead();
        assertEquals("picture 20", fetch(head));
        assertEquals(head, call("GET", "/home/api/v1/member/" + me.getUuid(), null).getJSONObject("data").getString("head"));
    }

    static void singlePictureLimits() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        assertEquals(PictureMimeType.ofImage(), config.chooseMode);
        assertEquals(PictureConfig.SINGLE, config.selectionMode);
        assertEquals(1, config.maxSelectNum);
    }

    @Test
    public void coverAndIdentityTakeOnePictureEach() throws Exception {
        UserInfo me = loginAs("13800000004");
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle(500);
        main.findViewById(R.id.iv_bg).performClick();
        // Tapping the cover opens a popup, and its gallery entry is clicked by text to open the
        // picker.
        clickText(shadowOf(app()).getLatestPopupWindow().getContentView(), "从相册选择");
        ShadowActivity.IntentForResult picker = pickerOpened(main);
        singlePictureLimits();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(30, 1)));
        // The cover reaches the server with no further button, so the wait polls the member
        // record.
        waitFor("cover stored", () -> member(me).getString("backGroundUrl") != null);
        assertEquals("picture 30", fetch(member(me).getString("backGroundUrl")));

        UserIdentifyActivity identify = start(UserIdentifyActivity.class);
        // Front and back each go through their own picker opening. Each settle lets that pick be
        // handled before the next tap.
        Thread.sleep(900); // not a double tap
        identify.findViewById(R.id.rl_identify_front).performClick();
        picker = pickerOpened(identify);
        singlePictureLimits();
        shadowOf(identify).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(31, 1)));
        settle(1000);
        Thread.sleep(900); // not a double tap
        identify.findViewById(R.id.rl_identify_back).performClick();
        picker = pickerOpened(identify);
        shadowOf(identify).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(32, 1)));
        settle(1000);
        ((EditText) identify.findViewById(R.id.et_name)).setText("李四");
        ((EditText) identify.findViewById(R.id.et_id_num)).setText("110101199202023456");
        ((TextView) identify.findViewById(R.id.tv_birthday)).setText("1992-02-02");
        // The wait keys on the back side, then both sides are checked against pictures 31 and 32.
        identify.findViewById(R.id.tv_submit).performClick();
        waitFor("identity stored", () -> member(me).getString("idCardReverse") != null);
        assertEquals("picture 31", fetch(member(me).getString("idCardObverse")));
        assertEquals("picture 32", fetch(member(me).getString("idCardReverse")));
    }

    /**
     * Wraps call's checked exception in an AssertionError so this can run inside a waitFor lambda.
     */
    JSONObject member(UserInfo me) {
        try {
            return call("GET", "/home/api/v1/member/" + me.getUuid(), null).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
