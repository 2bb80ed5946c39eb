/*
 * Binds fans or followed members into rows built entirely in code: a round 44dp avatar, a name
 * that fills the remaining width, and an outlined action button. isFans picks the button label and
 * isMine decides whether the button is shown; both are fixed at construction. Tapping a row opens
 * that member's circle home. Tapping the button reports the row's current adapter position to the
 * registered OnFanClickListener, which is left to carry out the action.
 */
package com.lorvilor.app.commom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.FansPageBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fans or follows of a member: avatar and name open that member's circle; on one's own list the
 * row button ends the follow record (remove a fan / unfollow).
 */
public class CircleFansListAdapter extends BaseRecyclerViewAdapter<FansPageBean.FansBean> {

    public interface OnFanClickListener {
        void onFanClick(int position);
    }

    private final boolean isFans;
    private final boolean isMine;
    /**
     * May stay null, in which case button taps are ignored.
     */
    private OnFanClickListener listener;

    public CircleFansListAdapter(boolean isFans, boolean isMine) {
        this.isFans = isFans;
        this.isMine = isMine;
    }

    public void setOnFanClickListener(OnFanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FansPageBean.FansBean item = mData.get(position);
        Context context = viewHolder.itemView.getContext();
        viewHolder.name.setText(item.getMemberName());
        Glide.with(context).load(item.getHeadUrl()).placeholder(R.mipmap.img_default_head).into(viewHolder.head);
        // Both click listeners are set again on every bind, because a recycled holder would
        // otherwise keep the previous item's member.
        viewHolder.itemView.setOnClickListener(v -> ActivityNavigator.openCircleHome(context, item.getMemberId()));
        viewHolder.action.setVisibility(isMine ? View.VISIBLE : View.GONE);
        viewHolder.action.setText(isFans ? "移除" : "取消关注");
        viewHolder.action.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after earlier rows are inserted or removed. During a pending removal it
                // can be RecyclerView.NO_POSITION (-1), which is passed on as it is.
                listener.onFanClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext());
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row has the same layout, so a single view type is used.
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView head;
        final TextView name, action;

        ViewHolder(Context context) {
            // The holder creates its own LinearLayout row instead of inflating XML, and the params
            // set below make it fill the list width and wrap its height.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // pad is 15dp. The row's vertical padding is half of it and the button's vertical
            // padding a third, using integer division. Example: 45px gives 22px and 15px.
            int pad = ScreenUtils.dp2px(15);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            head = new CircleImageView(context);
            int size = ScreenUtils.dp2px(44);
            row.addView(head, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(Color.parseColor("#333333"));
            name.setPadding(pad, 0, pad, 0);
            // Width 0 with weight 1 gives the name all the space left after the avatar and the
            // button.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            action = new TextView(context);
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            action.setTextColor(Color.parseColor("#666666"));
            action.setPadding(pad, pad / 3, pad, pad / 3);
            GradientDrawable bg = new GradientDrawable();
            // GradientDrawable takes the stroke width in pixels, so the outline is 1px on every
            // screen, while the 14dp corner radius scales with density.
            bg.setStroke(1, Color.parseColor("#CCCCCC"));
            bg.setCornerRadius(ScreenUtils.dp2px(14));
            action.setBackground(bg);
            row.addView(action);
        }
    }
}
