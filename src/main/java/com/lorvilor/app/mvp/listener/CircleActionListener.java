/*
 * Two callbacks, each given the list position of the row the popup belonged to.
 */
package com.lorvilor.app.mvp.listener;

/**
 * Callback of the praise / comment popup, with the position of the row it was opened for.
 */
public interface CircleActionListener {
    void onPraiseClick(int position);

    void onCommentClick(int position);
}
