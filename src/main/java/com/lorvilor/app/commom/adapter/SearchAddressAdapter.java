/*
 * Lists AMap POI search results for picking a place, with a single selected row marked by a check
 * icon. When showNoLocation is set, row 0 becomes a fixed option in the theme colour with no
 * address line. A tap on any row moves the selection there and rebinds the whole list.
 */
package com.lorvilor.app.commom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.lorvilor.app.R;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ViewHolder> {

    List<PoiItem> poiItems;
    boolean showNoLocation;
    /**
     * Defaults to 0, so the first row starts selected until setSelectedPosition or a tap changes
     * it.
     */
    int selectedPosition;

    /**
     * With showNoLocation, the entry at index 0 still counts toward getItemCount but its data is
     * not shown, so the caller must put a placeholder there.
     */
    public SearchAddressAdapter(List<PoiItem> poiItemList, boolean showNoLocation) {
        this.poiItems = poiItemList;
        this.showNoLocation = showNoLocation;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public SearchAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false);
        return new SearchAddressAdapter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAddressAdapter.ViewHolder holder, int position) {
        PoiItem item = poiItems.get(position);
        // The colour and address visibility are reset in the other branch because a recycled
        // holder may have been bound as row 0.
        if (showNoLocation && position == 0) {
            holder.titleView.setText("不显示位置");
            holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorTheme));
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.titleView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c222222));
            holder.titleView.setText(item.getTitle());
            holder.addressView.setText(item.getSnippet());
            holder.addressView.setVisibility(View.VISIBLE);
        }
        if (selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // notifyDataSetChanged rebinds every row, so the icon on the previous selection is hidden
        // and only the new one shows.
        holder.itemView.setOnClickListener(view -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, addressView;
        ImageView selectIcon;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            addressView = view.findViewById(R.id.tv_address);
            selectIcon = view.findViewById(R.id.iv_select);
        }
    }
}
