// Stand-in for MVPArms (me.jessyan:arms, not served): loads ImageConfigImpl requests with Glide.
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

public final class ImageLoader {
    /**
     * Unlike MVPArms, which hands the config to a pluggable loading strategy, this stub always
     * loads with Glide directly.
     */
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        RequestBuilder<Drawable> request = Glide.with(context).load(config.getUrl());
        if (config.getPlaceholder() != 0) request = request.placeholder(config.getPlaceholder());
        if (config instanceof ImageConfigImpl && ((ImageConfigImpl) config).getImageRadius() > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(((ImageConfigImpl) config).getImageRadius()));
        }
        request.into(config.getImageView());
    }
}
