/*
 * Drives the account-info screen end to end against the server. It logs in and parks MainActivity
 * in the paused state. It then returns a picture through the picture library's result intent and
 * waits for the upload to reach the server's file store. Finally it renames the user and saves,
 * and checks the server's member record, the locally stored UserInfo and, after MainActivity
 * resumes, the name on its fourth tab.
 */
package com.lorvilor.app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.activity.AccountInfoActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.view.PagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Account info: a new avatar picked and uploaded and a new name, saved and shown on the me tab. */
public class AccountInfoTest extends AccountTest {

    @Test
    public void newAvatarAndNameAreSavedAndShownOnTheMeTab() throws Exception {
        loginAs("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Paused here and resumed at the end, so the me tab's name is checked after a real return
        // to the main screen.
        main.pause();
        AccountInfoActivity info = start(AccountInfoActivity.class);
        assertEquals("张工", ((EditText) info.findViewById(R.id.et_name)).getText().toString());

        click(info.findViewById(R.id.iv_head));
        Intent picker = nextStarted();
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File picture = File.createTempFile("head", ".png");
        // Any few bytes will do as the picture; the assertion below requires the upload to carry
        // them byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        // The picked media is marked compressed with compressPath pointing at the file just
        // written, which is where the uploaded bytes are expected to come from.
        media.setCompressed(true);
        media.setCompressPath(picture.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Map<String, byte[]> files = state("files");
        waitFor("upload", () -> !files.isEmpty());
        assertArrayEquals(bytes, files.values().iterator().next());

        ((EditText) info.findViewById(R.id.et_name)).setText(" 张大工 ");
        settle(100);
        clickText(info.findViewById(R.id.titleBar), "保存");
        waitFor("saved", info::isFinishing);
        assertTrue(toastShown("设置成功"));
        JSONObject member = ((Map<String, JSONObject>) state("members")).get("m1001");
        // The name was typed with a space on each side and is stored without them, so saving trims
        // it.
        assertEquals("张大工", member.getString("username"));
        assertTrue(member.getString("head").contains("/files/"));
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        assertEquals(member.getString("head"), user.getHead());

        main.resume();
        settle(100);
        // Index 3 of the pager adapter is the me tab; its fragment's view holds the shown name.
        View me = ((PagerAdapter) ((ViewPager) main.get().findViewById(R.id.viewpager)).getAdapter()).getItem(3).getView();
        assertEquals("张大工", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
    }
}
