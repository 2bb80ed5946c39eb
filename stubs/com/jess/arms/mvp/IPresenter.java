// Stand-in for MVPArms (me.jessyan:arms, not served): the presenter of a screen.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
