/*
 * Declares the Dagger component that injects eleven social screens, ten activities and one
 * fragment, from one graph. That graph is built from CircleDaggerModule and the bindings
 * AppComponent exposes. A caller builds one instance through the Builder, handing it a
 * SocialContract.View and the AppComponent, then passes each screen to the matching inject
 * overload.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.lorvilor.app.commom.activity.CircleDetailActivity;
import com.lorvilor.app.commom.activity.CircleFansListActivity;
import com.lorvilor.app.commom.activity.CircleFeedbackListActivity;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.CircleListActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.activity.CircleTopicListActivity;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.contract.SocialContract;
import com.lorvilor.app.di.module.CircleDaggerModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Any binding in the module marked ActivityScope is created once per component instance, so every
 * screen injected from that instance gets the same object.
 */
@ActivityScope
@Component(modules = CircleDaggerModule.class, dependencies = AppComponent.class)
public interface CircleComponent {
  void inject(CircleHomeActivity activity);

  /**
   * The overload is chosen by the argument's static type, so the fragment must be passed typed as
   * FriendCircleFragment to reach this one.
   */
  void inject(FriendCircleFragment frament);

  void inject(CircleListActivity activity);

  void inject(NotifyListActivity activity);

  void inject(CircleFeedbackListActivity activity);

  void inject(CircleFansListActivity activity);

  void inject(CircleTopicListActivity activity);

  void inject(CircleDetailActivity activity);

  void inject(PutCircleActivity activity);

  void inject(ShareCircleActivity activity);

  void inject(CircleThemeActivity activity);

  //builder类型
  @Component.Builder
  interface Builder{

    /**
     * The SocialContract.View passed here is the view that every screen injected from this
     * instance is wired to. build() fails without it or without appComponent(...).
     */
    @BindsInstance
    Builder module(SocialContract.View view);

    //将AppComponent与当前绑定
    Builder appComponent(AppComponent component);

    CircleComponent build();
  }
}
