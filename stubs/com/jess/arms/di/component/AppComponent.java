// Stand-in for MVPArms (me.jessyan:arms, not served): the app-wide component the screens' components depend on.
package com.jess.arms.di.component;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * MVPArms's AppComponent offers more providers; only these three exist here.
 */
public interface AppComponent {
    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();
}
