/*
 * Lists collected résumés. Each row shows the person's real name, the job name and the profile
 * photo, and a tap opens the résumé's web page. Rows come from the base adapter's mData. The photo
 * is loaded through the app component's image loader, which is reached from the row context, with
 * the default image as placeholder.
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
import com.lorvilor.app.bean.CollectResumeBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

public class CollectResumeAdapter extends BaseRecyclerViewAdapter<CollectResumeBean> {
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CollectResumeBean item = mData.get(position);
        // The name and the job fill the same two lines that CollectPostAdapter uses for the job
        // and the company.
        viewHolder.nameText.setText(item.getRealName());
        viewHolder.descText.setText(item.getJobName());
        ArmsUtils.obtainAppComponentFromContext(viewHolder.itemView.getContext()).imageLoader()
                .loadImage(viewHolder.itemView.getContext(),
                        ImageConfigImpl.builder().url(item.getProfilePhoto())
                                .placeholder(R.mipmap.img_default)
                                .imageView(viewHolder.logoView)
                                .build());

        viewHolder.itemView.setOnClickListener(v -> {
            // The page URL is built from the résumé id, with "talent" passed as the third
            // argument.
            ActivityNavigator.openWebUrl(viewHolder.itemView.getContext(), WebUrls.getEnterpriseResumeDelUrl(item.getResumeId()),
                    "talent");
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        // Uses the same item_collect_resume layout as CollectPostAdapter, so its ids serve both
        // lists.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_resume, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // There is one layout only, so every row is type 0.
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
