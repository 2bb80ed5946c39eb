/*
 * Declares a Dagger component that injects two activities and one fragment from a single graph.
 * The graph is built from MiscModule, the AppComponent dependency and a bound
 * SystemNoticeContract.View. Its ActivityScope instances live as long as the component instance
 * the caller keeps.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.CaptureResultActivity;
import com.lorvilor.app.commom.activity.SplashActivity;
import com.lorvilor.app.commom.fragment.IMFragment;
import com.lorvilor.app.contract.SystemNoticeContract;
import com.lorvilor.app.di.module.MiscModule;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = MiscModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface MiscComponent {

    void inject(CaptureResultActivity activity);
    void inject(SplashActivity activity);
    void inject(IMFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * All three targets share the SystemNoticeContract.View type bound here.
         */
        @BindsInstance Builder module(SystemNoticeContract.View view);
        /**
         * Required, since AppComponent is a declared dependency of this component.
         */
        Builder appComponent(AppComponent appComponent);
        MiscComponent build();
    }
}
