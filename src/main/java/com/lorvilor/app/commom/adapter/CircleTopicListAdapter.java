/*
 * Lists topics from the base adapter's mData, one row per topic with its name and its post count,
 * and opens that topic's theme page on tap.
 */
package com.lorvilor.app.commom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.R;
import com.lorvilor.app.bean.TopicPageBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

public class CircleTopicListAdapter extends BaseRecyclerViewAdapter<TopicPageBean.TopicBean> {
    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TopicPageBean.TopicBean item = mData.get(position);
        viewHolder.nameText.setText(item.getName());
        // The count is wrapped in fixed text, so a count of 12 shows as 共12条生意圈.
        viewHolder.numText.setText("共" + item.getCircleNumber() + "条生意圈");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme page gets both the topic name and the id. The context comes from the
                // row view, because the adapter keeps none.
                ActivityNavigator.openCircleTheme(viewHolder.itemView.getContext(), item.getName(), item.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Every row uses the single layout from onCreateBaseViewHolder, so one type value is enough.
     */
    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the name and count text views looked up from item_topic_list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView numText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            numText = itemView.findViewById(R.id.tv_num);
        }
    }
}
