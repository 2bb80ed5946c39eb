/*
 * Share sheet with two rows, both reading fields of the JSON given through setData. One row
 * forwards title, content, url, imgUrl and from to the share-circle screen, and the other copies
 * url to the clipboard and shows a toast. setData may also be called after apply(), since the rows
 * read the field only when tapped.
 */
package com.lorvilor.app.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.mvp.popup.BasePopup;
import com.lorvilor.app.view.ToastIos;

/**
 * Share sheet of an H5 page: share it to the friend circle, or copy its link.
 */
public class ShareWindow extends BasePopup<ShareWindow> {
    private JSONObject data = new JSONObject();

    private ShareWindow(Activity activity) {
        super(activity);
    }

    public static ShareWindow create(Activity activity) {
        return new ShareWindow(activity);
    }

    @Override
    protected void initViews() {
        sheet.addView(row("分享到生意圈", v -> {
            dismiss();
            // Missing keys arrive as null; url fills both the fourth and the last argument.
            ActivityNavigator.openShareCircle(context, data.getString("title"), data.getString("content"),
                    data.getString("url"), data.getString("imgUrl"), data.getString("from"), data.getString("url"));
        }));
        sheet.addView(row("复制链接", v -> {
            dismiss();
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("url", data.getString("url")));
            ToastIos.getInstance().show("复制成功");
        }));
    }

    public void setData(JSONObject json) {
        data = json;
    }
}
