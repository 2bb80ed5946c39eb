// Stand-in for RongCloud IMKit's AsyncImageView (not served): an ImageView that loads a portrait URL with Glide, showing the default image meanwhile.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (imageUri == null || imageUri.isEmpty()) {
            Glide.with(this).clear(this);
            setImageResource(defaultResId);
        } else {
            Glide.with(this).load(imageUri).placeholder(defaultResId).error(defaultResId).into(this);
        }
    }
}
