/*
 * Shows FangAnBean entries as a thumbnail with a name in a RecyclerView. Images go through the app
 * component's image loader with a default placeholder. Tapping a row opens the industry solution
 * page built from the bean's uuid.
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
import com.lorvilor.app.bean.FangAnBean;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

public class IndexFangAnAdapter extends RecyclerView.Adapter<IndexFangAnAdapter.ViewHolder> {

    /**
     * Held by reference; the adapter never copies or replaces it, so callers editing it must
     * notify the adapter.
     */
    List<FangAnBean> fangAns;

    public IndexFangAnAdapter(List<FangAnBean> fangAns) {

        this.fangAns = fangAns;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is captured once per bind and used by both the views and the click listener.
        FangAnBean fangAn = fangAns.get(position);
        holder.titleText.setText(fangAn.getName());

        // The thumbnail loads through the app component's image loader, with a default image as
        // placeholder.
        ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext()).imageLoader().loadImage(holder.itemView.getContext(), ImageConfigImpl.builder()
                .url(fangAn.getThumb())
                .placeholder(R.mipmap.img_default)
                .imageView(holder.imageView).build());

        // The page URL comes from WebUrls using the bean's uuid and is opened with the "info" tag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebUrl(holder.itemView.getContext(), WebUrls.getIndustrySolutionUrl(fangAn.getUuid()), "info");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size directly from the list passed to the constructor.
        return fangAns.size();
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_fang_an, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the thumbnail and title views from item_index_fang_an.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView titleText;
        ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image);
            this.titleText = itemView.findViewById(R.id.tv_title);
        }

    }
}
