/*
 * Shows a row of banner images. Each bind loads the banner's picture with a default placeholder
 * and sets a tap to open the banner's link. The list is held by reference and read at both bind
 * time and click time.
 */
package com.lorvilor.app.commom.adapter;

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

public class IndexRenCaiAdAdapter extends RecyclerView.Adapter<IndexRenCaiAdAdapter.ViewHolder> {

    List<BannerBean> bannerList;

    public IndexRenCaiAdAdapter(List<BannerBean> list) {
        this.bannerList = list;
    }

    /**
     * Replaces the reference without notifying, so the caller must trigger the rebind.
     */
    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    @NonNull
    @Override
    public IndexRenCaiAdAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_rencai_ad, parent, false);
        return new IndexRenCaiAdAdapter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexRenCaiAdAdapter.ViewHolder holder, int position) {
        //加载图片
        ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext()).imageLoader().loadImage(holder.itemView.getContext(),
                ImageConfigImpl.builder().url(bannerList.get(position).getAdsImg()).placeholder(R.mipmap.
                        img_default_photo).imageView(holder.adImage).build());

        // The lambda reads bannerList at tap time using the position from bind time, so the entry
        // at that index is the one opened. An empty string is passed as the navigator's tag.
        holder.itemView.setOnClickListener(view -> ActivityNavigator.openWebUrl(holder.itemView.getContext(), bannerList.get(position).getAdsUrl(), ""));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;

        ViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ad);
        }
    }
}
