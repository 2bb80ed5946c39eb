// Stand-in for MVPArms (me.jessyan:arms, not served): model reaching the Retrofit services.
package com.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;

import com.jess.arms.integration.IRepositoryManager;

public class BaseModel implements IModel, LifecycleObserver {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    /**
     * Empty here, while MVPArms clears mRepositoryManager.
     */
    @Override
    public void onDestroy() {
    }
}
