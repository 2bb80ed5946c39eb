/*
 * Supplies image views for a NineGridView from a list of URL strings and loads each image with
 * Glide. The constructor sets a square override size on the given request options. getView reuses
 * or creates a center-cropped ImageView and starts a load into it.
 */
package com.lorvilor.app.commom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvilor.app.R;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.view.NineGridView;

import java.util.List;

public class NineGridImageAdapter implements NineGridView.NineGridAdapter<String> {
    /**
     * 加载显示图片用
     **/
    private RequestOptions requestOptions;
    private DrawableTransitionOptions transitionOptions;
    private List<String> urls;
    private Context context;

    public NineGridImageAdapter(Context context, RequestOptions options, DrawableTransitionOptions transitionOptions, List<String> urls) {
        this.context = context;
        this.transitionOptions = transitionOptions;
        this.urls = urls;
        // The size is the screen width minus two 4dp margins minus 68dp. For example, with a
        // 1080px screen, dp2px(4) = 12 and dp2px(68) = 204, the size is 1080 - 24 - 204 = 852.
        int imageSize = ScreenUtils.getScreenWidth() - (ScreenUtils.dp2px(4.0F) * 2) - ScreenUtils.dp2px(68.0F);
        requestOptions = options.override(imageSize, imageSize);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid gets no views.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public View getView(int position, View convertView) {
        ImageView imageView;
        // A new view gets a light background and full-width layout params; a recycled convertView
        // is cast back and reused as it is.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_F2F2F2));
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageView = (ImageView) convertView;
        }
        String url = urls.get(position);
        // Each bind starts a fresh load into the view, with the img_default placeholder and center
        // crop applied.
        Glide.with(context)
                .load(url)
                .apply(requestOptions.placeholder(R.mipmap.img_default).centerCrop())
                .override(200, 200)
                .into(imageView);
        return imageView;
    }

    /**
     * Returns null instead of throwing for a null list or an index past the end; with 3 URLs,
     * index 3 gives null.
     */
    @Override
    public String getItem(int index) {
        return (urls == null || index >= urls.size()) ? null : urls.get(index);
    }

}
