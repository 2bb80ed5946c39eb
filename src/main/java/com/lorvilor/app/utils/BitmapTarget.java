/*
 * Adapts Glide's bitmap target to an ImageWatcher.LoadCallback by forwarding load start, the ready
 * bitmap and failure to it. The callback is used without a null check, so it must not be null.
 */
package com.lorvilor.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvilor.app.view.imagewatcher.ImageWatcher;

/**
 * Glide bitmap target that hands the load events to an {@link ImageWatcher.LoadCallback}.
 */
public class BitmapTarget extends CustomTarget<Bitmap> {
    private final ImageWatcher.LoadCallback callback;

    public BitmapTarget(ImageWatcher.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onResourceReady(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
