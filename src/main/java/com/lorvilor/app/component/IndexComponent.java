/*
 * Declares the Dagger component for the home fragment, the news search screen and the settings
 * screen. IndexComponentImpl in this package implements it, injecting all three with one shared
 * IndexPresenter.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.SearchNewsActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.fragment.IndexFragment;
import com.lorvilor.app.contract.HomeContract;
import com.lorvilor.app.di.module.IndexDaggerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = IndexDaggerModule.class, dependencies = AppComponent.class)
public interface IndexComponent {

    void inject(IndexFragment indexFragment);

    void inject(SearchNewsActivity searchNewsActivity);

    void inject(SettingActivity settingActivity);

    @Component.Builder
    interface Builder{

        /**
         * The view passed here becomes the HomeContract.View that the presenter receives.
         */
        @BindsInstance
        Builder module(HomeContract.View view);

        /**
         * Also required: IndexComponentImpl's build() throws if this was never called, and a null
         * argument is refused at once.
         */
        IndexComponent.Builder appComponent(AppComponent component);

        IndexComponent build();
    }
}
