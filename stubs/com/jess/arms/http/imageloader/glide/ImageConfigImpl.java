// Stand-in for MVPArms (me.jessyan:arms, not served): Glide image request with rounded corners.
package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageConfig;

public class ImageConfigImpl extends ImageConfig {
    private int imageRadius;

    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.imageRadius = builder.imageRadius;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getImageRadius() {
        return imageRadius;
    }

    /**
     * This stub's builder sets only url, imageView, placeholder and imageRadius, while the MVPArms
     * builder also takes further options such as errorPic and isCircle.
     */
    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int imageRadius;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /** Shown while loading, and kept when the load fails. */
        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /** Corner radius in pixels. */
        public Builder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
