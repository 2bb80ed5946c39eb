// Stand-in for MVPArms (me.jessyan:arms, not served): the model side of a screen.
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
