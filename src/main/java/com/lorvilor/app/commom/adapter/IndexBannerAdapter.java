/*
 * Shows banner images in a RecyclerView using the app component's image loader, with a default
 * banner placeholder, and opens a banner's ads URL in the web view when tapped. The list is held
 * by reference and can be swapped with setBanners.
 */
package com.lorvilor.app.commom.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

public class IndexBannerAdapter extends RecyclerView.Adapter<IndexBannerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size directly.
     */
    List<BannerBean> banners;

    public IndexBannerAdapter(List<BannerBean> banners) {

        this.banners = banners;
    }

    /**
     * Swaps the list without notifying the adapter, so callers must call a notify method
     * themselves for the change to show.
     */
    public void setBanners(List<BannerBean> newBanners) {
        this.banners = newBanners;
    }

    @Override
    public int getItemCount() {

        return banners.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The image loader is taken from the app component of the item's context, and the
        // placeholder shows until the load finishes.
        ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext()).imageLoader().loadImage(holder.itemView.getContext(), ImageConfigImpl.builder()
                .url(banners.get(position).getAdsImg())
                .placeholder(R.mipmap.img_default_banner)
                .imageView(holder.imageView).build());

        // Re-reads banners.get(position) at tap time, so a swapped list is consulted. Banners with
        // an empty URL ignore the tap.
        holder.itemView.setOnClickListener(v -> {
            //跳转到指定 WebView
            if (!TextUtils.isEmpty(banners.get(position).getAdsUrl())) {
                ActivityNavigator.openWebUrl(holder.itemView.getContext(), banners.get(position).getAdsUrl(), "");
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_banner, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Holds the single ad image view from item_index_banner.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_ad);
        }

    }
}
