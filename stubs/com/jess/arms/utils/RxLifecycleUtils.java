// Stand-in for MVPArms (me.jessyan:arms, not served): ends a stream when its view reaches the matching lifecycle end.
package com.jess.arms.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * Bound while resumed: ends on pause; while started: on stop; otherwise on destroy. Call on the
     * main thread.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(@NonNull IView view) {
        if (!(view instanceof LifecycleOwner)) throw new IllegalArgumentException("view isn't a LifecycleOwner");
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        Lifecycle.State state = lifecycle.getCurrentState();
        Lifecycle.Event end = state == Lifecycle.State.RESUMED ? Lifecycle.Event.ON_PAUSE
                : state == Lifecycle.State.STARTED ? Lifecycle.Event.ON_STOP : Lifecycle.Event.ON_DESTROY;
        BehaviorSubject<Boolean> ended = BehaviorSubject.create();
        if (state == Lifecycle.State.DESTROYED) {
            ended.onNext(true);
        } else {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == end || event == Lifecycle.Event.ON_DESTROY) {
                        lifecycle.removeObserver(this);
                        ended.onNext(true);
                    }
                }
            });
        }
        // Bound after destroy, the stream here just completes, whereas RxLifecycle, which MVPArms
        // uses, signals an OutsideLifecycleException.
        return upstream -> upstream.takeUntil(ended);
    }
}
