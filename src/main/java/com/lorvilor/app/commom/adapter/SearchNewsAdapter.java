/*
 * Binds news search results through BaseRecyclerViewAdapter. This class fills in the base's hooks
 * onCreateBaseViewHolder, onBindBaseViewHolder and getBaseItemViewType, and the base's mData list
 * holds the items. Each row shows the title, summary, section tag, publish date and view count,
 * colours the tag by section code, loads the picture and opens the news detail page on tap. It
 * works like the index news cards but adds a summary, a date and an extra section colour.
 */
package com.lorvilor.app.commom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.BaseRecyclerViewAdapter;

import org.jetbrains.annotations.NotNull;

public class SearchNewsAdapter extends BaseRecyclerViewAdapter<NewsBean> {

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateBaseViewHolder returning this class's ViewHolder for the rows
        // bound here.
        ViewHolder newsHolder = (ViewHolder) holder;
        NewsBean news = mData.get(position);
        newsHolder.title.setText(news.getTitle());
        newsHolder.content.setText(news.getSummary());
        newsHolder.tag.setText(news.getPortletName());
        String time = news.getPromulgationDate();
        // Keeps at most the first 10 characters: a 19-character value is cut to 10, and a shorter
        // one stays whole. The value must not be null.
        if (time.length() > 10) {
            time = time.substring(0, 10);
        }
        newsHolder.time.setText(time);
        newsHolder.viewNum.setText(news.getViewNum() + "");
        // sytt gets purple here, while zcjd, hyzx and znzz match the index cards. Any other code
        // gets pink, like zcjd, and a null code would throw NullPointerException.
        switch (news.getPortletCode()) {
            case "sytt":
                newsHolder.tag.setBackgroundResource(R.drawable.bg_purple_r9);
                break;
            case "zcjd":
                newsHolder.tag.setBackgroundResource(R.drawable.bg_pink_r9);
                break;
            case "hyzx":
                newsHolder.tag.setBackgroundResource(R.drawable.bg_orange_r9);
                break;
            case "znzz":
                newsHolder.tag.setBackgroundResource(R.drawable.bg_blue_r9);
                break;
            default:
                newsHolder.tag.setBackgroundResource(R.drawable.bg_pink_r9);
        }
        //加载图片
        ArmsUtils.obtainAppComponentFromContext(newsHolder.itemView.getContext()).imageLoader().loadImage(newsHolder.itemView.getContext(),
                ImageConfigImpl.builder().url(news.getPictureUrl()).placeholder(R.mipmap.
                        img_default).imageView(newsHolder.adImage).build());
        // The listener captures this bind's item and passes the info tag, so a tap opens the same
        // detail page as on the index cards.
        newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openWebUrl(newsHolder.itemView.getContext(), WebUrls.getNewsDetailUrl(news.getUuid()), "info");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        TextView title, content, tag, time, viewNum;

        ViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ad);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_content);
            tag = view.findViewById(R.id.tv_tag);
            time = view.findViewById(R.id.tv_time);
            viewNum = view.findViewById(R.id.tv_num);
        }
    }
}
