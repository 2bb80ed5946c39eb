/*
 * Shows news items as cards. onCreateViewHolder inflates a row, and its ViewHolder caches the
 * child views. onBindViewHolder fills in the title, section name and view count, colours the
 * section tag by its code, loads the picture through the app's image loader and makes a tap open
 * the news detail page. The list reference is kept as given and read on every count and bind, so
 * it must stay non-null.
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
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

public class IndexNewsAdapter extends RecyclerView.Adapter<IndexNewsAdapter.ViewHolder> {

    /**
     * This is the caller's list, held by reference; changes to it show only after the adapter is
     * notified.
     */
    List<NewsBean> newsList;

    public IndexNewsAdapter(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * Swaps the reference only, so the caller must call a notify method for visible rows to
     * rebind.
     */
    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @NonNull
    @Override
    public IndexNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_news, parent, false);
        return new IndexNewsAdapter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexNewsAdapter.ViewHolder holder, int position) {
        NewsBean news = newsList.get(position);
        holder.title.setText(news.getTitle());
        holder.tag.setText(news.getPortletName());
        // Appending an empty string turns the view count into text before it is set.
        holder.viewNum.setText(news.getViewNum() + "");
        // A switch on a String throws NullPointerException for null, so getPortletCode must return
        // a value. Codes outside the three cases fall back to the same pink background as zcjd.
        switch (news.getPortletCode()) {
            case "zcjd":
                holder.tag.setBackgroundResource(R.drawable.bg_pink_r9);
                break;
            case "hyzx":
                holder.tag.setBackgroundResource(R.drawable.bg_orange_r9);
                break;
            case "znzz":
                holder.tag.setBackgroundResource(R.drawable.bg_blue_r9);
                break;
            default:
                holder.tag.setBackgroundResource(R.drawable.bg_pink_r9);
        }
        //加载图片
        ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext()).imageLoader().loadImage(holder.itemView.getContext(),
                ImageConfigImpl.builder().url(newsList.get(position).getPictureUrl()).placeholder(R.mipmap.
                        img_default).imageView(holder.adImage).build());

        // The listener captures this bind's news item and passes the info tag to the navigator, so
        // a recycled row opens the item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openWebUrl(holder.itemView.getContext(), WebUrls.getNewsDetailUrl(news.getUuid()), "info");
            }
        });
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        TextView title, tag, viewNum;

        ViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ad);
            title = view.findViewById(R.id.tv_title);
            tag = view.findViewById(R.id.tv_tag);
            viewNum = view.findViewById(R.id.tv_num);
        }
    }
}
