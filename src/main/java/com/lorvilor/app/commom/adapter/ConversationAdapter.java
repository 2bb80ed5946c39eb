/*
 * Renders the chat conversation list on top of the messaging kit's list adapter. newView inflates
 * one row layout, caches its child views in a ConversationViewHolder and stores that holder as the
 * row's tag; bindView later reads the tag back and fills the row from a UIConversation. A provider
 * looked up by the conversation type's name fills the content area. This class sets the
 * background, the avatar on the left or right side and the unread badge, and sizes the badge
 * through setUnReadViewLayoutParams. The two find methods scan the current items to locate a
 * conversation by type, or by type and target id.
 */
package com.lorvilor.app.commom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvilor.app.R;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ConversationAdapter extends ConversationListAdapter {

    /**
     * Context kept from the constructor; newView inflates rows with it instead of its own context
     * argument, and bindView reads drawables and strings through it.
     */
    Context context;
    LayoutInflater inflater;
    public ConversationAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Finds a row by conversation type alone, ignoring the target id.
     */
    @Override
    public int findGatheredItem(Conversation.ConversationType type) {
        // The scan runs from the last index down to 0, so the highest matching index wins; with
        // GROUP items at 0 and 3, a GROUP query returns 3, and an empty list or no match gives -1.
        for (int i = getCount() - 1; i >= 0; i--) {
            if (getItem(i).getConversationType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same backward scan as findGatheredItem, but both the type and the target id must match;
     * targetId is the argument of equals, so a null targetId never matches a non-null stored id.
     */
    @Override
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = getCount() - 1; i >= 0; i--) {
            if (getItem(i).getConversationType().equals(type) && getItem(i).getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Derives the id from the conversation object's hashCode, and 0 when getItem returns null for
     * the position.
     */
    @Override
    public long getItemId(int position) {
        UIConversation conversation = getItem(position);
        return conversation == null ? 0 : conversation.hashCode();
    }

    /**
     * Every row that bindView receives must come from here, because bindView casts the view's tag
     * to ConversationViewHolder. Inflation uses the context stored by the constructor and no
     * parent view.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = View.inflate(this.context, R.layout.rc_item_conversation,null);
        ConversationViewHolder holder = new ConversationViewHolder();
        holder.conversationItem = findViewById(result,R.id.rc_item_conversation);
        holder.leftItem = findViewById(result, R.id.rc_item1);
        holder.rightItem = findViewById(result, R.id.rc_item2);
        holder.unreadViewLeft = findViewById(result, R.id.rc_unread_view_left);
        holder.unreadViewRight = findViewById(result, R.id.rc_unread_view_right);
        holder.leftAvatar = findViewById(result, R.id.rc_left);
        holder.rightAvatar = findViewById(result, R.id.rc_right);
        holder.content = findViewById(result, R.id.rc_content);
        holder.unreadMessage = findViewById(result, R.id.rc_unread_message);
        holder.unreadMessageRight = findViewById(result, R.id.rc_unread_message_right);
        holder.unreadMessageIcon = findViewById(result, R.id.rc_unread_message_icon);
        holder.unreadMessageIconRight = findViewById(result, R.id.rc_unread_message_icon_right);
        result.setTag(holder);
        return result;
    }

    /**
     * Child views looked up once in newView. The left and right sets each hold an avatar and an
     * unread badge for one portrait side, and content hosts the provider's view.
     */
    protected static class ConversationViewHolder {
        public ProviderContainerView content;
        public View conversationItem;
        public View leftItem;
        public View rightItem;
        public AsyncImageView leftAvatar;
        public AsyncImageView rightAvatar;
        public View unreadViewLeft;
        public View unreadViewRight;
        public TextView unreadMessage;
        public TextView unreadMessageRight;
        public ImageView unreadMessageIcon;
        public ImageView unreadMessageIconRight;

        public ConversationViewHolder() {

        }
    }

    /**
     * Sizes and places the unread badge. A counting badge gets an 18-size square at margins 44
     * left and 5 top; any other remind type gets a 9-size dot at 50 left and 7 top. All values
     * come from dimension resources and are cast to int, which drops any fraction. The view's
     * params must already be MarginLayoutParams, or the cast throws ClassCastException.
     */
    @Override
    protected void setUnReadViewLayoutParams(View v, UIConversation.UnreadRemindType type) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        Context context = v.getContext();
        if (type == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
            // 未读数量
            params.width = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_18);
            params.height = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_18);
            params.leftMargin = (int) this.context.getResources().getDimension(R.dimen.rc_dimen_size_44);
            params.topMargin = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_5);
        } else {
            //未读提示红点
            params.width = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_9);
            params.height = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_9);
            params.leftMargin = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_50);
            params.topMargin = (int) context.getResources().getDimension(R.dimen.rc_dimen_size_7);
        }
        v.setLayoutParams(params);

    }

    /**
     * A null data item leaves the row untouched. A missing provider only logs an error, so the row
     * keeps whatever an earlier bind put in it.
     */
    @Override
    protected void bindView(final View v, int position, final UIConversation data) {
        ConversationViewHolder holder = (ConversationViewHolder) v.getTag();
        if (data != null) {
            // The provider is chosen by the conversation type's name and draws the row's content
            // area.
            IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());

            if (provider == null) {
                RLog.e("ConversationListAdapter", "provider is null");
            } else {

                // The container inflates the provider's view, and the provider binds this
                // conversation into it.
                provider.bindView(holder.content.inflate(provider), position, data);

                if( data.isTop())
                    holder.conversationItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_item_top_list_selector));
                else
                    holder.conversationItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rc_item_list_selector));

                // The provider tag for the same type name decides where the avatar goes: 1 is
                // left, 2 is right, 3 is no avatar, and any other value throws
                // IllegalArgumentException.
                ConversationProviderTag tag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());

                final int portraitPosition = tag.portraitPosition();
                // Fallback avatar: group and discussion conversations get their own portraits, and
                // every other type gets the default head image.
                int defaultId = R.mipmap.img_default_head;
                if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    defaultId = R.drawable.rc_default_group_portrait;
                } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                    defaultId = R.drawable.rc_default_discussion_portrait;
                }

                if (portraitPosition == 1) {
                    holder.leftItem.setVisibility(View.VISIBLE);
                    // A gathered conversation always passes a null URL with the fallback id.
                    // Otherwise the icon URL is passed with the fallback id, or a null URL when
                    // there is no icon.
                    if (data.getConversationGatherState())
                        holder.leftAvatar.setAvatar((String) null, defaultId);
                    else if (data.getIconUrl() != null)
                        holder.leftAvatar.setAvatar(data.getIconUrl().toString(), defaultId);
                    else
                        holder.leftAvatar.setAvatar((String) null, defaultId);

                    // The badge shows only for a positive unread count; a count of zero hides both
                    // the icon and the text.
                    if (data.getUnReadMessageCount() > 0) {
                        holder.unreadMessageIcon.setVisibility(View.VISIBLE);
                        setUnReadViewLayoutParams(holder.unreadViewLeft, data.getUnReadType());

                        if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                            // Counts above 99 show the rc_message_unread_count string instead of
                            // the number; for example, 5 shows "5" and 100 shows the resource
                            // text.
                            if (data.getUnReadMessageCount() > 99)
                                holder.unreadMessage.setText(context.getResources().getString(R.string.rc_message_unread_count));
                            else {
                                String num = "" + data.getUnReadMessageCount();
                                holder.unreadMessage.setText(num);
                            }
                            holder.unreadMessage.setVisibility(View.VISIBLE);
                            holder.unreadMessageIcon.setImageResource(R.drawable.rc_unread_count_bg);

                        } else {
                            // A non-counting remind shows only the icon, with the remind drawable
                            // and no text.
                            holder.unreadMessage.setVisibility(View.GONE);
                            holder.unreadMessageIcon.setImageResource(R.drawable.rc_unread_remind_list_count);

                        }
                    } else {
                        holder.unreadMessageIcon.setVisibility(View.GONE);
                        holder.unreadMessage.setVisibility(View.GONE);
                    }
                    // Hiding the right side leaves only one portrait side visible in the row.
                    holder.rightItem.setVisibility(View.GONE);
                } else if (portraitPosition == 2) {
                    // Mirrors the left branch with the right-side views; the non-counting case
                    // uses rc_unread_remind_without_count where the left side uses
                    // rc_unread_remind_list_count.
                    holder.rightItem.setVisibility(View.VISIBLE);
                    if (data.getConversationGatherState())
                        holder.rightAvatar.setAvatar((String) null, defaultId);
                    else if (data.getIconUrl() != null)
                        holder.rightAvatar.setAvatar(data.getIconUrl().toString(), defaultId);
                    else
                        holder.rightAvatar.setAvatar((String) null, defaultId);

                    if (data.getUnReadMessageCount() > 0) {
                        holder.unreadMessageIconRight.setVisibility(View.VISIBLE);
                        setUnReadViewLayoutParams(holder.unreadViewRight, data.getUnReadType());


                        if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                            holder.unreadMessageRight.setVisibility(View.VISIBLE);

                            if (data.getUnReadMessageCount() > 99)
                                holder.unreadMessageRight.setText(context.getResources().getString(R.string.rc_message_unread_count));
                            else {
                                String num = "" + data.getUnReadMessageCount();
                                holder.unreadMessageRight.setText(num);
                            }
                            holder.unreadMessageIconRight.setImageResource(R.drawable.rc_unread_count_bg);

                        } else {
                            holder.unreadMessageRight.setVisibility(View.GONE);
                            holder.unreadMessageIconRight.setImageResource(R.drawable.rc_unread_remind_without_count);
                        }
                    } else {
                        holder.unreadMessageIconRight.setVisibility(View.GONE);
                        holder.unreadMessageRight.setVisibility(View.GONE);

                    }
                    holder.leftItem.setVisibility(View.GONE);
                } else if (portraitPosition == 3) {
                    // Position 3 hides both sides, so the row shows neither an avatar nor a badge.
                    holder.rightItem.setVisibility(View.GONE);
                    holder.leftItem.setVisibility(View.GONE);
                } else {
                    throw new IllegalArgumentException("the portrait position is wrong!");
                }
                // Null content skips the destruct check.
                MessageContent messageContent = data.getMessageContent();
                if (messageContent != null) {
                    // For destruct content, the latest message is fetched asynchronously by id. If
                    // the lookup returns null, a MessageDeleteEvent with that id is posted on the
                    // default EventBus; lookup errors are ignored.
                    if (messageContent.isDestruct()) {
                        RongIMClient.getInstance().getMessage(data.getLatestMessageId(), new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                if (message == null) {
                                    EventBus.getDefault().post(new Event.MessageDeleteEvent(data.getLatestMessageId()));
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }
            }
        }
    }
}
