/*
 * Declares a Dagger component, scoped to ActivityScope, that injects four collection-list
 * fragments and MeFragment. Its builder takes a CollectContract.View and the AppComponent it
 * depends on, and CollectModule's bindings can draw on both.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.fragment.CollectCompanyListFragment;
import com.lorvilor.app.commom.fragment.CollectExampleListFragment;
import com.lorvilor.app.commom.fragment.CollectPostListFragment;
import com.lorvilor.app.commom.fragment.CollectResumeListFragment;
import com.lorvilor.app.commom.fragment.MeFragment;
import com.lorvilor.app.contract.CollectContract;
import com.lorvilor.app.di.module.CollectModule;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = CollectModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface CollectComponent {

    void inject(CollectCompanyListFragment fragment);
    void inject(CollectExampleListFragment fragment);
    void inject(CollectPostListFragment fragment);
    void inject(CollectResumeListFragment fragment);
    void inject(MeFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Every injected target shares this one CollectContract.View binding; Dagger rejects a
         * null argument here.
         */
        @BindsInstance Builder module(CollectContract.View view);
        Builder appComponent(AppComponent appComponent);
        /**
         * Each call yields a fresh graph, so ActivityScope instances are shared only among targets
         * injected from the same built component.
         */
        CollectComponent build();
    }
}
