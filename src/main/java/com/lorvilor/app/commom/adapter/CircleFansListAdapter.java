package com.lorvilor.app.commom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

/**
 * Fans or followed members. A row opens the member's circle; on one's own follow list its button
 * unfollows through the listener.
 */
public class CircleFansListAdapter extends BaseRecyclerViewAdapter<FansPageBean.FansBean> {
    public interface OnFanClickListener {
        void onFanClick(int position);
    }

    private final boolean canUnfollow;
    private OnFanClickListener listener;

    public CircleFansListAdapter(boolean isFans, boolean isMine) {
        canUnfollow = isMine && !isFans;
    }

    public void setOnFanClickListener(OnFanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_fans, parent, false)) {
        };
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        FansPageBean.FansBean item = mData.get(position);
        View view = holder.itemView;
        Glide.with(view).load(item.getHeadUrl()).placeholder(R.mipmap.img_default_head).into((ImageView) view.findViewById(R.id.iv_head));
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getMemberName());
        View action = view.findViewById(R.id.tv_action);
        action.setVisibility(canUnfollow ? View.VISIBLE : View.GONE);
        action.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFanClick(holder.getAdapterPosition());
            }
        });
        view.setOnClickListener(v -> ActivityNavigator.openCircleHome(view.getContext(), item.getMemberId()));
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }
}
