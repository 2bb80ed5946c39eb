/*
 * Turns praise and comment taps on a circle item into presenter calls on the circle-detail
 * activity. It reads the activity's current circle and presenter each time a tap arrives, so it
 * depends on both being set before any tap.
 */
package com.lorvilor.app.commom.activity;

import com.lorvilor.app.utils.LogUtils;

import com.lorvilor.app.mvp.widget.CommentInputDialog;
import com.lorvilor.app.mvp.listener.CircleActionListener;

class CircleDetailActionListener implements CircleActionListener {

    final CircleDetailActivity activity;

    CircleDetailActionListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseClick(int position) {
        // Logs the praise state read before the branch below.
        LogUtils.d("like--->", activity.circle.isPraise());
        // Already praised: cancel by praise id, otherwise praise by circle id
        if (activity.circle.isPraise()) {
            // The list position is passed to the presenter unchanged in both branches.
            activity.mPresenter.unpraiseCircle(position, activity.circle.getPraiseId());
        } else {
            activity.mPresenter.praiseCircle(position, activity.circle.getId());
        }
    }

    @Override
    public void onCommentClick(int position) {
        // The dialog is built with the title for comments and is created anew on every tap.
        CommentInputDialog commentInputDialog = new CommentInputDialog(activity, "评论");
        // The lambda reads activity.circle when the user submits, not when the dialog opens, so a
        // circle replaced in between gets the comment; the last three arguments are always null
        // here.
        commentInputDialog.setOnSubmitListener(commentContent -> activity.mPresenter.commentCircle(
                position,
                activity.circle.getId(),
                commentContent,
                null,
                null,
                null
        ));
        commentInputDialog.show();
    }
}
