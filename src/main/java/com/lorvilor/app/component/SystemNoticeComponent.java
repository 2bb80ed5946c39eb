package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.SystemNoticeActivity;
import com.lorvilor.app.contract.NoticeContract;
import com.lorvilor.app.di.module.SystemNoticeModule;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = SystemNoticeModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface SystemNoticeComponent {

    void inject(SystemNoticeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view type is NoticeContract.View, despite the component's name; build()
         * throws if this or appComponent() is missing.
         */
        @BindsInstance Builder module(NoticeContract.View view);
        Builder appComponent(AppComponent appComponent);
        SystemNoticeComponent build();
    }
}
