/*
 * Feeds a banner with BannerBean items. Each page is a rounded, center-cropped image view built in
 * code, with no layout file, and a tap opens the bean's ads URL in the in-app web view.
 */
package com.lorvilor.app.commom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

/**
 * 首页广告显示
 */
public class HomeAdvertisingAdapter extends BannerAdapter<BannerBean, BannerImageHolder> {

    public HomeAdvertisingAdapter(List<BannerBean> data) {
        super(data);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        // Corner radius in pixels, applied to every banner page.
        imageView.setCornerRadius(14.0f);
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image is loaded with centerCrop as well, so each page is filled edge to edge.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {

        // Glide loads the bean's image URL using the image view's own context.
        Glide.with(holder.imageView.getContext()).load(data.getAdsImg()).centerCrop().into(holder.imageView);
        // The URL is read through getData(position) when the tap happens. An empty string is
        // passed as the third argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到指定 WebView
                ActivityNavigator.openWebUrl(holder.imageView.getContext(),getData(position).getAdsUrl(),"");
            }
        });
    }
}
