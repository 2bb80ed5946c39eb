/*
 * Declares a Dagger component that injects five account screens from one graph. It depends on
 * AppComponent for app-wide bindings and takes the screen's UserContract.View through its builder.
 * What AccountModule provides under ActivityScope is held per built component, so each screen
 * builds and keeps its own instance.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.AccountInfoActivity;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.LoginPwdActivity;
import com.lorvilor.app.commom.activity.ResetPwdActivity;
import com.lorvilor.app.commom.activity.WechatBindActivity;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.di.module.AccountModule;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = AccountModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface AccountComponent {

    void inject(AccountInfoActivity activity);
    void inject(LoginActivity activity);
    void inject(LoginPwdActivity activity);
    void inject(ResetPwdActivity activity);
    void inject(WechatBindActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the passed view as the graph's only UserContract.View; build() throws if this or
         * appComponent() is skipped.
         */
        @BindsInstance Builder module(UserContract.View view);
        /**
         * Required because AppComponent is a declared dependency; its provision methods become
         * visible to AccountModule's bindings.
         */
        Builder appComponent(AppComponent appComponent);
        AccountComponent build();
    }
}
