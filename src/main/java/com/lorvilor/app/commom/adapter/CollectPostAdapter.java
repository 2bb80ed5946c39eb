/*
 * Lists collected job posts. Each row shows the job name over the company name with the company
 * logo, and a tap opens the job's detail web page. Rows come from the base adapter's mData. The
 * logo is loaded through the app component's image loader, with the default image as placeholder.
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
import com.lorvilor.app.bean.CollectPostBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

public class CollectPostAdapter extends BaseRecyclerViewAdapter<CollectPostBean> {
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CollectPostBean item = mData.get(position);
        viewHolder.nameText.setText(item.getJobName());
        viewHolder.descText.setText(item.getCompanyName());
        ArmsUtils.obtainAppComponentFromContext(viewHolder.itemView.getContext()).imageLoader()
                .loadImage(viewHolder.itemView.getContext(),
                        ImageConfigImpl.builder().url(item.getCompanyLogo())
                                .placeholder(R.mipmap.img_default)
                                .imageView(viewHolder.logoView)
                                .build());

        viewHolder.itemView.setOnClickListener(v -> {
            // The job detail URL is built from the post's own id, not the company's, and "talent"
            // goes along as the third argument.
            ActivityNavigator.openWebUrl(viewHolder.itemView.getContext(), WebUrls.getJobDetailUrl(item.getId()),
                    "talent");
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        // Reuses the item_collect_resume row layout, so that layout must keep the tv_name,
        // iv_image and tv_desc ids that both this class and CollectResumeAdapter look up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_resume, parent, false);
        return new ViewHolder(v);
    }

    /**
     * There is one layout only, so every row is type 0.
     */
    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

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
