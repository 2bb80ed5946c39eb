// Stand-in for MVPArms (me.jessyan:arms, not served): presenter holding its model and view.
package com.jess.arms.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter, LifecycleObserver {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        // The model's and the presenter's @OnLifecycleEvent methods follow the view's lifecycle.
        if (rootView instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) rootView).getLifecycle();
            lifecycle.addObserver(this);
            if (model instanceof LifecycleObserver) lifecycle.addObserver((LifecycleObserver) model);
        }
    }

    /**
     * MVPArms also unregisters the presenter from EventBus and disposes its streams here; this
     * stub never registers it or keeps streams.
     */
    @Override
    public void onDestroy() {
        if (mModel != null) mModel.onDestroy();
    }
}
