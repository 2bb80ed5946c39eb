/*
 * Checks the feedback form and the user report flow against the test server, reusing
 * IdentifyTest's click, pick, submitRefused and holds helpers. Each test submits through the UI
 * and waits for the activity to finish. It then reads what the server stored through stored, which
 * opens a named private list of the server store by reflection.
 */
package com.lorvilor.app.me;

import com.lorvilor.app.testing.AppTest;
import static com.lorvilor.app.me.IdentifyTest.click;
import static com.lorvilor.app.me.IdentifyTest.pick;
import static com.lorvilor.app.me.IdentifyTest.submitRefused;
import static com.lorvilor.app.me.IdentifyTest.holds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.FeedBackActivity;
import com.lorvilor.app.commom.activity.ReportUserActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** Feedback and reporting a user. */
public class FeedbackTest extends AppTest {

    /**
     * The name must be a field declared on the store's own class that holds a list of JSON
     * objects. An unknown name throws NoSuchFieldException out of the test.
     */
    @SuppressWarnings("unchecked")
    List<JSONObject> stored(String name) throws Exception {
        Field f = server.store.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<JSONObject>) f.get(server.store);
    }

    @Test
    public void feedbackWithTypeTextAndAttachment() throws Exception {
        loginAs("13800000001");
        FeedBackActivity a = start(FeedBackActivity.class);
        // The type is the first field checked, before any content is typed. The types list comes
        // from the server, hence the wait before the dialog is opened.
        submitRefused(a, "请选择反馈类型");

        waitFor("types", () -> holds(a, "types"));
        click(a, R.id.tv_type);
        ListView types = ((AlertDialog) latestDialog()).getListView();
        assertEquals(4, types.getAdapter().getCount());
        // Position 1 of the four types is shown by its name and stored on the server as type 2.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("程序错误", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        submitRefused(a, "请输入反馈内容");

        ((EditText) a.findViewById(R.id.et_content)).setText("收藏列表打不开");
        click(a, R.id.iv_file);
        pick(a, "shot.png");
        // Submitting waits for fileUrl, which is only set once the upload has answered.
        waitFor("upload", () -> holds(a, "fileUrl"));
        click(a, R.id.tv_submit);
        waitFor("sent", a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", latestToast());
        JSONObject f = stored("feedback").get(0);
        assertEquals("收藏列表打不开", f.getString("content"));
        assertEquals("m1001", f.getString("creator"));
        assertEquals("2", f.getString("type"));
        assertTrue(f.getString("filePath").endsWith("/shot.png"));
    }

    @Test
    public void reportUser() throws Exception {
        loginAs("13800000001");
        // reported from the other member's circle page; one's own page has no report action
        View own = start(CircleHomeActivity.class, new Intent(app(), CircleHomeActivity.class).putExtra("userId", "m1001")).getWindow().getDecorView();
        assertFalse(texts(own).contains("举报"));
        View other = start(CircleHomeActivity.class, new Intent(app(), CircleHomeActivity.class).putExtra("userId", "m1002")).getWindow().getDecorView();
        clickText(other, "举报");
        // The intent the report tap started is used to build the ReportUserActivity, so the
        // activity gets the same extras.
        ReportUserActivity a = start(ReportUserActivity.class, waitForStart(ReportUserActivity.class));
        click(a, R.id.btn_report_user);
        waitFor("reported", a::isFinishing);
        assertEquals("举报成功", latestToast());
        assertEquals(1, stored("complaints").size());
    }
}
