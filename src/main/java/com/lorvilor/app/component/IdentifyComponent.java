/*
 * Declares the Dagger component that injects CompanyIdentifyActivity, ReportUserActivity and
 * UserIdentifyActivity from one graph built from IdentifyDaggerModule and AppComponent.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.CompanyIdentifyActivity;
import com.lorvilor.app.commom.activity.ReportUserActivity;
import com.lorvilor.app.commom.activity.UserIdentifyActivity;
import com.lorvilor.app.contract.CompanyContract;
import com.lorvilor.app.di.module.IdentifyDaggerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = IdentifyDaggerModule.class, dependencies = AppComponent.class)
public interface IdentifyComponent {
    /**
     * All three overloads draw on the same component instance, so an ActivityScope binding is
     * shared by every screen injected through it.
     */
    void inject(CompanyIdentifyActivity companyIdentifyActivity);

    void inject(ReportUserActivity reportUserActivity);

    void inject(UserIdentifyActivity userIdentifyActivity);

    /**
     * Both setters return the builder so they can be chained before build().
     */
    @Component.Builder
    interface Builder{

        /**
         * Must be called before build(). It supplies the CompanyContract.View used by the
         * module's bindings.
         */
        @BindsInstance
        IdentifyComponent.Builder module(CompanyContract.View view);

        //将AppComponent与当前绑定
        IdentifyComponent.Builder appComponent(AppComponent component);

        IdentifyComponent build();
    }
}
