/*
 * Two separate helpers: the status bar height looked up from the platform's dimension resource,
 * and a popup menu that offers copying a piece of text.
 */
package com.lorvilor.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.lorvilor.app.listener.circle.ItemClickListener;

public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is missing, so the height then falls back to
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Long-press menu with one "copy" item that hands the text to the listener.
     */
    public static void showCopyMenu(Context context, ItemClickListener listener, String text, View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            // The text is the one captured when the menu was built; returning true marks the click
            // as handled.
            listener.onItemClickCopy(text);
            return true;
        });
        menu.show();
    }
}
