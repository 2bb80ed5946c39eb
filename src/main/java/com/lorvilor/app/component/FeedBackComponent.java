/*
 * Declares the Dagger component that injects FeedBackActivity, with FeedBackDaggerModule supplying
 * its own bindings and AppComponent supplying app-wide ones.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.FeedBackActivity;
import com.lorvilor.app.contract.FileUploadContract;
import com.lorvilor.app.di.module.FeedBackDaggerModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * A binding in the module scoped with ActivityScope lives as long as one component instance, and
 * building a new instance starts fresh ones.
 */
@ActivityScope
@Component(modules = FeedBackDaggerModule.class, dependencies = AppComponent.class)
public interface FeedBackComponent {
    void inject(FeedBackActivity feedBackActivity);

    //builder类型
    @Component.Builder
    interface Builder{

        /**
         * Binds the FileUploadContract.View passed in so the module's bindings can use it.
         * build() requires it.
         */
        @BindsInstance
        FeedBackComponent.Builder module(FileUploadContract.View view);

        //将AppComponent与当前绑定
        FeedBackComponent.Builder appComponent(AppComponent component);

        FeedBackComponent build();
    }
}
