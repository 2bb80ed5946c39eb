/*
 * Checks the personal identity form and the company authentication form. Each form is refused step
 * by step until every field is given, then submitted and read back from the server. The static
 * helpers are shared with the other me tests: click lets a frame pass, submitRefused checks the
 * refusal toast, pick answers the picture picker with a written file, and holds reads private
 * activity fields to see when an upload or list has come back.
 */
package com.lorvilor.app.me;

import com.lorvilor.app.testing.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.CompanyIdentifyActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.activity.UserIdentifyActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Personal identity and company authentication. */
public class IdentifyTest extends AppTest {

    /** Hands the activity a picture as the picker would after the user picked it. */
    static void pick(Activity a, String name) throws Exception {
        // A one-element array is used because the lambda cannot assign a local variable. It keeps
        // the picker's intent for receiveResult.
        Intent[] request = new Intent[1];
        waitFor("the picker", () -> {
            Intent i = nextStarted();
            while (i != null && !i.getComponent().getClassName().startsWith("com.luck.picture.")) i = nextStarted();
            return (request[0] = i) != null;
        });
        // Writes a small file in the cache dir so the upload has a real file to send. Its path is
        // set as both the path and the real path of the LocalMedia.
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        // receiveResult hands RESULT_OK and the selection, as PictureSelector packs it, to the
        // activity's result handling for the request captured above.
        shadowOf(a).receiveResult(request[0], Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
    }

    /** A click as a finger gives it: the next one comes in a later frame (ButterKnife lets one through per frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle(0);
    }

    static void submitRefused(Activity a, String message) {
        click(a, R.id.tv_submit);
        // latestToast must be the refusal this click just caused. The order of the calls in the
        // tests therefore follows the order in which each form checks its fields.
        assertEquals(message, latestToast());
    }

    @Test
    public void personalIdentitySubmittedAfterEveryField() throws Exception {
        loginAs("13800000002");
        start(SettingActivity.class).findViewById(R.id.ll_identify).performClick();
        UserIdentifyActivity a = start(UserIdentifyActivity.class, waitForStart(UserIdentifyActivity.class));
        assertTrue(texts(a.getWindow().getDecorView()).contains("华铸铸造"));

        submitRefused(a, "请输入真实姓名");
        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        ((EditText) a.findViewById(R.id.et_id_num)).setText("33010219850203123");
        submitRefused(a, "请输入正确的身份证号码");
        ((EditText) a.findViewById(R.id.et_id_num)).setText("330102198502031234");
        submitRefused(a, "请选择出生日期");
        click(a, R.id.tv_birthday);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Confirming the date picker without changing it gives 1990-01-01.
        clickText(popup.getContentView(), "确定");
        assertEquals("1990-01-01", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        // Choosing ll_women is what makes the server store the gender as FEMALE.
        click(a, R.id.ll_women);
        submitRefused(a, "请上传身份证照片");

        click(a, R.id.rl_identify_front);
        pick(a, "front.png");
        // The picker's 800 ms limit counts from the first opening, so 850 ms must pass before the
        // back photo's picker can open.
        settle(850); // the picker opens at most once in 800 ms
        click(a, R.id.rl_identify_back);
        pick(a, "back.png");
        waitFor("both uploads", () -> holds(a, "idCardFrontUrl", "idCardBackUrl"));
        click(a, R.id.tv_submit);
        waitFor("submitted", a::isFinishing);
        assertEquals("提交成功，请等待审核", latestToast());
        assertEquals("SUBMITTED", UserInfoManager.getInstance().getUserInfo().getStatus());

        // The server's own member record is read back to show that each field arrived as it was
        // entered.
        JSONObject m = call("GET", "/home/api/v1/member/m1002", null).getJSONObject("data");
        assertEquals("王五", m.getString("realUsername"));
        assertEquals("330102198502031234", m.getString("idCard"));
        assertEquals("1990-01-01", m.getString("birthday"));
        assertEquals("FEMALE", m.getString("gender"));
        assertTrue(m.getString("idCardObverse").endsWith("/front.png"));
        assertTrue(m.getString("idCardReverse").endsWith("/back.png"));

        // reopened while in review the form is locked
        UserIdentifyActivity again = start(UserIdentifyActivity.class);
        assertFalse(again.findViewById(R.id.tv_submit).isShown());
        assertFalse(again.findViewById(R.id.et_name).isEnabled());
    }

    /** Whether the screen holds what the server sent it (an upload's address, a list) in the named fields. */
    static boolean holds(Activity a, String... fields) {
        try {
            for (String name : fields) {
                java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
                f.setAccessible(true);
                if (f.get(a) == null) return false;
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void companyAuthenticationWithRegionsFromTheServer() throws Exception {
        loginAs("13800000001");
        CompanyIdentifyActivity a = start(CompanyIdentifyActivity.class);
        // The status text shows the unauthenticated state once the company state has come from the
        // server.
        waitFor("company state", () -> "未认证".equals(((TextView) a.findViewById(R.id.tv_status)).getText().toString()));
        type(a, R.id.et_legal, "张三");
        // The legal person is filled in, but the company name is the next field the form checks.
        submitRefused(a, "请输入企业名称");
        type(a, R.id.et_name, "张记铸件厂");
        type(a, R.id.et_contact, "张工");
        type(a, R.id.et_tel, "13800000001");
        submitRefused(a, "请选择所在地区");

        click(a, R.id.tv_region);
        // The region list comes from the server, so the dialog is waited for. Position 1 of its
        // four entries becomes the region shown and is stored as regional.
        waitFor("regions", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ListView regions = ((AlertDialog) latestDialog()).getListView();
        assertEquals(4, regions.getAdapter().getCount());
        regions.performItemClick(regions.getAdapter().getView(1, null, regions), 1, 1);
        assertEquals("江苏省", ((TextView) a.findViewById(R.id.tv_region)).getText().toString());
        submitRefused(a, "请上传三证合一扫描件");

        click(a, R.id.iv_license);
        pick(a, "license.png");
        waitFor("upload", () -> holds(a, "licenseUrl"));
        click(a, R.id.tv_submit);
        waitFor("submitted", a::isFinishing);
        assertEquals("提交成功，请等待审核", latestToast());
        JSONObject c = call("GET", "/home/api/v1/cohort/get?userId=m1001", null).getJSONObject("data");
        assertEquals("张记铸件厂", c.getString("name"));
        assertEquals("张三", c.getString("artificialPerson"));
        assertEquals("江苏省", c.getString("regional"));
        assertTrue(c.getString("szhysmj").endsWith("/license.png"));
        assertEquals("SUBMITTED", c.getString("status"));

        // the approved company of an enterprise member is loaded and shown read-only
        loginAs("13800000002");
        CompanyIdentifyActivity approved = start(CompanyIdentifyActivity.class);
        waitFor("company info", () -> "华铸铸造有限公司".equals(((EditText) approved.findViewById(R.id.et_name)).getText().toString()));
        assertTrue(texts(approved.getWindow().getDecorView()).containsAll(java.util.List.of("已认证", "王总", "赵经理", "浙江省")));
        assertFalse(approved.findViewById(R.id.tv_submit).isShown());
        assertFalse(approved.findViewById(R.id.et_name).isEnabled());
    }
}
