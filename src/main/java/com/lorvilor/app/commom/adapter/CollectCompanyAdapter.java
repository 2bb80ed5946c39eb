/*
 * Lists collected companies. Each row shows the company name, its business text and its logo, and
 * a tap opens the company's detail web page. Rows come from the base adapter's mData. The logo is
 * loaded through the image loader of the app component reached from the row's context, with the
 * default image as placeholder.
 */
package com.lorvilor.app.commom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.bean.CollectCompanyBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

public class CollectCompanyAdapter extends BaseRecyclerViewAdapter<CollectCompanyBean> {
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CollectCompanyBean item = mData.get(position);
        viewHolder.nameText.setText(item.getCompanyName());
        // The business text fills the description line under the name.
        viewHolder.descText.setText(item.getBusiness());
        ArmsUtils.obtainAppComponentFromContext(viewHolder.itemView.getContext()).imageLoader()
                .loadImage(viewHolder.itemView.getContext(),
                        ImageConfigImpl.builder().url(item.getCompanyLogo())
                                .placeholder(R.mipmap.img_default)
                                .imageView(viewHolder.logoView)
                                .build());

        viewHolder.itemView.setOnClickListener(v -> {
            // The detail URL is built from the company id, and "talent" is passed as the third
            // argument, as in the post and résumé lists.
            ActivityNavigator.openWebUrl(viewHolder.itemView.getContext(), WebUrls.getEntDetailUrl(item.getCompanyId()),
                    "talent");
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_company, parent, false);
        return new ViewHolder(v);

    }

    /**
     * There is a single layout, so every row reports type 0.
     */
    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the name, logo and description views from item_collect_company.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView logoView;
        TextView descText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            logoView = itemView.findViewById(R.id.iv_image);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
