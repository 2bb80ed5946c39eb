/*
 * Shows message search results from the RongIM library. updateResults stores the keyword and
 * copies the results into the adapter's own list. onBindViewHolder then renders the latest
 * message's text with the keyword marked in red, the sent time, and the sender's avatar and name.
 * A tap starts a private conversation with the result's target id.
 */
package com.lorvilor.app.commom.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationAdapter extends RecyclerView.Adapter<SearchConversationAdapter.ViewHolder> {

    /**
     * Owned by the adapter; updateResults copies entries into it, so later changes to the caller's
     * list do not show here.
     */
    List<SearchConversationResult> results = new ArrayList<>();
    String keyword;

    /**
     * A null list clears the results. The keyword is kept for binding, and notifyDataSetChanged
     * redraws every row because both the data and the highlight may change.
     */
    public void updateResults(List<SearchConversationResult> results, String keyword) {
        this.keyword = keyword;
        this.results.clear();
        if (results != null) {
            this.results.addAll(results);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @NonNull
    @Override
    public SearchConversationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_conversation, parent, false);
        return new SearchConversationAdapter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchConversationAdapter.ViewHolder holder, int position) {
        Conversation conversation = results.get(position).getConversation();
        // Only the first searchable word of the latest message is shown. A message with no
        // searchable words (an image or a voice message) shows no text.
        List<String> words = conversation.getLatestMessage().getSearchableWord();
        String content = words == null || words.isEmpty() ? "" : words.get(0);
        // message text and keyword are escaped so only the highlight markup is parsed as HTML
        content = TextUtils.htmlEncode(content);
        String escapedKeyword = TextUtils.htmlEncode(keyword);
        // Matching runs on encoded text, so a keyword "a<b" matches as "a&lt;b". Every occurrence
        // is wrapped, e.g. "cast iron" with keyword "iron" becomes "cast <font
        // color='red'>iron</font>".
        if (content.contains(escapedKeyword)) {
            content = content.replace(escapedKeyword, "<font color='red'>" + escapedKeyword + "</font>");
        }
        // Html.fromHtml turns the font tag into a red span and turns the entities back into their
        // characters.
        holder.content.setText(Html.fromHtml(content));
        holder.date.setText(DateUtils.format(conversation.getSentTime()));
        // The avatar and name come from the user info attached to the latest message, so that
        // message must carry user info with a portrait URI for this bind to succeed.
        UserInfo userInfo = conversation.getLatestMessage().getUserInfo();
        ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext()).imageLoader().loadImage(holder.itemView.getContext(),
                ImageConfigImpl.builder().url(userInfo.getPortraitUri().toString()).placeholder(R.mipmap.img_default_head).imageView(holder.avatar).build());
        holder.name.setText(userInfo.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conversation opens as PRIVATE, with the sender's name as the title.
                RongIM.getInstance().startConversation(holder.avatar.getContext(), Conversation.ConversationType.PRIVATE, conversation.getTargetId(), userInfo.getName(), null);
            }
        });
    }

    /**
     * Holds the circular avatar and the three text views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name, date, content;

        ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_head);
            name = view.findViewById(R.id.tv_name);
            content = view.findViewById(R.id.tv_content);
            date = view.findViewById(R.id.tv_date);
        }
    }
}
