/*
 * Stacks one TextView per comment in a vertical list and shows each comment's prepared span text.
 * A tap reports the comment's position. A long press shows a delete menu only when the comment's
 * member id matches the logged-in user's uuid, and choosing it passes the position and comment id
 * to the listener, which does the deletion.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.view.span.TextMovementMethod;

import java.util.List;

/**
 * Comments under a post, one line each (the span {@link CommentBean#build} made). A tap means
 * reply; a long press on one's own comment offers "删除".
 */
public class VerticalCommentWidget extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position, String commentId);
    }

    private OnItemClickListener listener;

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addComments(List<CommentBean> comments) {
        // Each call rebuilds the list from scratch, and null just leaves it empty.
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            CommentBean bean = comments.get(i);
            int position = i;
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setPadding(0, ScreenUtils.dp2px(2), 0, ScreenUtils.dp2px(2));
            tv.setText(bean.getCommentSpan());
            // The movement method lets clickable spans inside the comment text react to touches.
            tv.setMovementMethod(new TextMovementMethod());
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            tv.setOnLongClickListener(v -> {
                // The user is read at press time, so a login change after binding is taken into
                // account.
                String me = UserInfoManager.getInstance().getUserInfo().getUuid();
                // A null uuid or another member's comment returns false: the press is left
                // unhandled and no menu appears.
                if (me == null || !me.equals(bean.getMemberId())) {
                    return false;
                }
                PopupMenu menu = new PopupMenu(getContext(), v);
                menu.getMenu().add("删除");
                menu.setOnMenuItemClickListener(item -> {
                    if (listener != null) {
                        // No view is removed here; the listener must delete the comment and call
                        // addComments again.
                        listener.onDeleteClick(position, bean.getId());
                    }
                    return true;
                });
                menu.show();
                return true;
            });
            addView(tv);
        }
    }
}
