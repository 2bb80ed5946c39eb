// Stand-in for MVPArms (me.jessyan:arms, not served): the view side of a screen.
package com.jess.arms.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.jess.arms.integration.AppManager;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    /**
     * MVPArms starts from the Application with FLAG_ACTIVITY_NEW_TASK when no activity is tracked;
     * this stub always uses the top activity.
     */
    default void launchActivity(@NonNull Intent intent) {
        AppManager.getAppManager().getTopActivity().startActivity(intent);
    }

    default void killMyself() {
    }
}
