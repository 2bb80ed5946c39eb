// Stand-in for MVPArms (me.jessyan:arms, not served): base Activity (component set-up, layout, ButterKnife, EventBus, presenter).
package com.jess.arms.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    @Nullable
    public P mPresenter;
    private Unbinder mUnbinder;
    private boolean mEventBus;

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Component set-up and EventBus registration run directly here; the library runs them from
        // its activity lifecycle callbacks and registers according to useEventBus(), not by a scan
        // for @Subscribe methods.
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        mEventBus = hasSubscriber(getClass());
        if (mEventBus) EventBus.getDefault().register(this);
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        if (mEventBus) EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.onDestroy();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** EventBus refuses a subscriber without @Subscribe methods, so only such classes register. */
    static boolean hasSubscriber(Class<?> c) {
        for (; c != null && !c.getName().startsWith("com.jess.arms."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
