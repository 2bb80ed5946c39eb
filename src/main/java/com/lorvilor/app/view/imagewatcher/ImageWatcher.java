/*
 * Shows a list of picture URLs full screen in a ViewPager on black, with an index label such as
 * 2/5 at the top. show fills the URL list, installs a new adapter and makes the view visible;
 * handleBackPressed hides it, drops the adapter and calls onExit. Each page is an ImageView filled
 * through the loader's callbacks, so the loader, error image and long-press listener should be set
 * before show. The host must call handleBackPressed on back and consume the key when it returns
 * true.
 */
package com.lorvilor.app.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a post's pictures. Hidden until {@link #show}; a tap or the back key
 * closes it. The pictures come from the {@link Loader}.
 */
public class ImageWatcher extends FrameLayout {

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);

        /** Called when the watcher closes. */
        default void onExit() {
        }
    }

    private final ViewPager pager;
    private final TextView indexText;
    private final List<String> urls = new ArrayList<>();
    /**
     * 0 means none, and failed loads then show the loader's own error drawable.
     */
    private int errorImageRes;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Starts hidden; only show makes it visible.
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        addView(indexText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: page 0 of 5 reads 1/5.
                indexText.setText((position + 1) + "/" + urls.size());
            }
        });
    }

    /**
     * Moves the index label below a translucent status bar of the given height in pixels.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        ((LayoutParams) indexText.getLayoutParams()).topMargin = statusBarHeight;
        indexText.requestLayout();
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void show(List<String> pictures, int position) {
        urls.clear();
        // The pictures are copied into urls, so the caller can change its own list afterwards.
        urls.addAll(pictures);
        // A new adapter on each call makes the pager drop the pages built for the previous list.
        pager.setAdapter(new Adapter());
        // Jumps without animation; onPageSelected does not fire when the current item stays the
        // same, as for position 0, so the label is set directly below.
        pager.setCurrentItem(position, false);
        indexText.setText((position + 1) + "/" + urls.size());
        setVisibility(VISIBLE);
    }

    /**
     * @return true when the watcher was showing and is now closed
     */
    public boolean handleBackPressed() {
        // Returns false while hidden, so the host handles back as usual.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        // Removing the adapter destroys the pages and the images they hold.
        pager.setAdapter(null);
        if (longPressListener != null) {
            longPressListener.onExit();
        }
        return true;
    }

    private class Adapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            // A tap on a picture closes the watcher the same way back does.
            iv.setOnClickListener(v -> handleBackPressed());
            // The long press is always consumed, even when no listener is set.
            iv.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(iv, url, position);
                }
                return true;
            });
            // Without a loader the page stays blank.
            if (loader != null) {
                loader.load(getContext(), url, new LoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        iv.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        iv.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A set error resource wins over the drawable passed by the loader.
                        if (errorImageRes != 0) {
                            iv.setImageResource(errorImageRes);
                        } else {
                            iv.setImageDrawable(errorDrawable);
                        }
                    }
                });
            }
            container.addView(iv);
            // The ImageView itself is the page key, and isViewFromObject compares it by identity.
            return iv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are not reused: the pager removes ImageViews that leave its cached range.
            container.removeView((View) object);
        }
    }
}
