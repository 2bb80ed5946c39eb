/*
 * Shows system notices in a RecyclerView from the base adapter's mData list. Each row gets the
 * time, the content rendered from HTML, the app name, a logo picked by the notice's app id and a
 * category label picked by its type. Taps are passed as positions to an optional
 * OnItemClickListener set with setListener. Every row uses the same view type and the
 * item_sys_notice layout.
 */
package com.lorvilor.app.commom.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.R;
import com.lorvilor.app.bean.SystemNoticeBean;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

import org.jetbrains.annotations.NotNull;

public class SystemNoticeAdapter extends BaseRecyclerViewAdapter<SystemNoticeBean> {

    /**
     * Null until setListener is called, and taps are dropped while it stays null.
     */
    OnItemClickListener listener;
    public SystemNoticeAdapter() {
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_notice, parent, false);
        return new SystemNoticeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemNoticeAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        SystemNoticeBean item = mData.get(position);
        viewHolder.time.setText(item.getCreateTime());
        // The content is parsed as HTML, so markup in the notice shows as styled text rather than
        // raw tags.
        viewHolder.message.setText(Html.fromHtml(item.getContent()));
        viewHolder.name.setText(item.getAppName());
        String appId = item.getAppId();
        // Known app ids map to their own icons; "mpq" and any unknown id both get the default head
        // image.
        switch (appId) {
            case "mice":
                viewHolder.logo.setImageResource(R.mipmap.ic_news_wszt);
                break;
            case "job":
                viewHolder.logo.setImageResource(R.mipmap.ic_news_zzrc);
                break;
            case "mpq":
                viewHolder.logo.setImageResource(R.mipmap.img_default_head);
                break;
            case "shop":
                viewHolder.logo.setImageResource(R.mipmap.ic_news_zzsc);
                break;
            case "resource":
                viewHolder.logo.setImageResource(R.mipmap.ic_news_bsdt);
                break;
            default:
                viewHolder.logo.setImageResource(R.mipmap.img_default_head);
                break;
        }

        String type = item.getType();
        // TRADE, SYSTEM and SUBSCRIBE each get a fixed label, and any other type gets the same
        // label as SYSTEM.
        switch (type){
            case "TRADE":
                viewHolder.order.setText("交易消息");
                break;
            case "SYSTEM":
                viewHolder.order.setText("业务消息");
                break;
            case "SUBSCRIBE":
                viewHolder.order.setText("订阅消息");
                break;
            default:
                viewHolder.order.setText("业务消息");
                break;
        }
        // A tap on the row goes to the listener set through setListener, if any.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(position);
        });
    }

    @Override
    public int getBaseItemViewType(int position) {
        // One view type for all rows, so every row goes through the same holder.
        return 0;
    }

    /**
     * Child views are looked up once per created row and reused on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView order;
        TextView message;
        TextView name;
        ImageView logo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            order = itemView.findViewById(R.id.tv_order);
            message = itemView.findViewById(R.id.tv_msg);
            logo = itemView.findViewById(R.id.iv_logo);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The callback receives the position passed to onBindBaseViewHolder when the tapped row was
     * bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
