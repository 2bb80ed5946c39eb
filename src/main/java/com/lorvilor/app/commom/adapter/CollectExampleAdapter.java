/*
 * Lists collected exhibition entries. Each row shows the organisation name, its browse count and
 * its logo, and a tap opens the exhibiting company's web page. Rows come from the base adapter's
 * mData. The logo is loaded through the app component's image loader, with the default image as
 * placeholder.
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
import com.lorvilor.app.bean.CollectExamplePageBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

public class CollectExampleAdapter extends BaseRecyclerViewAdapter<CollectExamplePageBean.CollectExampleBean> {
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CollectExamplePageBean.CollectExampleBean item = mData.get(position);
        viewHolder.nameText.setText(item.getOrgName());
        // The count follows a fixed label, so a browse count of 35 shows as 企业浏览量：35.
        viewHolder.descText.setText("企业浏览量：" + item.getBrowseCount());
        ArmsUtils.obtainAppComponentFromContext(viewHolder.itemView.getContext()).imageLoader()
                .loadImage(viewHolder.itemView.getContext(),
                        ImageConfigImpl.builder().url(item.getLogo())
                                .placeholder(R.mipmap.img_default)
                                .imageView(viewHolder.logoView)
                                .build());

        viewHolder.itemView.setOnClickListener(v -> {
            // The page URL needs two ids, the enterprise id and the exhibitor id. "hall" is passed
            // as the third argument, not the "talent" that the other collect lists use.
            ActivityNavigator.openWebUrl(viewHolder.itemView.getContext(),
                    WebUrls.getExhibitionCompanyUrl(item.getConEnterpriseId(), item.getExhibitorsId()),
                    "hall");
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_example, parent, false);
        return new ViewHolder(v);
    }

    /**
     * There is one layout only, so the type is always 0.
     */
    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the name, logo and description views from item_collect_example.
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
