/*
 * Turns a list of FriendCircleBean posts into RecyclerView rows. Each bean's file type is used as
 * the view type, which picks the layout and the holder subclass. onBindViewHolder first runs
 * bindCommonFields for the views every layout shares: text, author, time, praise, comments,
 * location and topic. It then binds the part specific to the type: the video cover, the image
 * grid, the shared link, or the add-post header. Data comes in through setData, which replaces the
 * list, or addData, which appends to it. Clicks leave the adapter as ActivityNavigator calls, as a
 * clipboard copy, or through the praise/comment popup, which is shared by all rows and reports to
 * the CircleActionListener. Taps on comments go to the CommentActionListener. Both listener fields
 * are read when the click happens, so they can be set before or after rows are bound.
 */
package com.lorvilor.app.commom.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CommentBean;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.constants.SubModules;
import com.lorvilor.app.mvp.listener.CircleActionListener;
import com.lorvilor.app.listener.circle.ItemClickListener;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.utils.DateUtils;
import com.lorvilor.app.utils.LogUtils;
import com.lorvilor.app.utils.StatusBarHelper;
import com.lorvilor.app.view.CommentOrPraisePopupWindow;
import com.lorvilor.app.view.NineGridView;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.VerticalCommentWidget;
import com.lorvilor.app.view.span.TextMovementMethod;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 朋友圈列表，含点赞和评论
 * <p>
 * 0：纯文字
 * 1：有图片
 * 2：有视频
 * 3：分享链接
 * 9：我的朋友圈的顶部
 */
public class FriendCircleAdapter extends RecyclerView.Adapter<FriendCircleAdapter.FriendCircleViewHolder> implements ItemClickListener {

    /**
     * Used for inflating, Glide loads, navigation and the clipboard service; the praise/comment
     * popup opens only when this is an Activity.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Created empty in the constructor and never replaced. getData hands out this same list, so
     * outside edits need a notify call to show.
     */
    private List<FriendCircleBean> beans;
    /**
     * One centerCrop options object, reused by every NineGridImageAdapter and by the avatar and
     * share-icon loads.
     */
    private RequestOptions requestOptions;
    private DrawableTransitionOptions transitionOptions;
    /**
     * Created on the first praise/comment button click and then reused for every row; each opening
     * resets its praise state, listener and row position.
     */
    private CommentOrPraisePopupWindow popupWindow;
    private CircleActionListener praiseOrCommentListener;
    /**
     * Fixed for the adapter's lifetime. When true, view type 9 gets the add-post header and a tap
     * on a whole row opens the post detail. When false, type 9 falls back to the text-only layout.
     */
    boolean isMyCircle;

    public FriendCircleAdapter(Context context,boolean isMyCircle) {
        beans = new ArrayList<>();
        this.context = context;
        this.isMyCircle=isMyCircle;
        inflater = LayoutInflater.from(context);

        requestOptions = new RequestOptions().centerCrop();
        transitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    /**
     * Replaces the contents in place: the existing list is cleared and refilled with the given
     * beans, and every row is then rebound.
     */
    public void setData(List<FriendCircleBean> friendCircleBeans) {
        if (beans != null) {
            beans.clear();
        }
        beans.addAll(friendCircleBeans);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the bean's file type through unchanged, so onCreateViewHolder receives the raw
        // value.
        return beans.get(position).getFileType();
    }

    /**
     * Callback for the copy menu that the long-press on the content text opens. It shows the toast
     * and then puts the text on the system clipboard as plain text.
     */
    @Override
    public void onItemClickCopy(String text) {
        ToastIos.getInstance().show("复制成功");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Not handed to the popup here; each button click passes the current value, so a later call
     * also applies to rows already bound.
     */
    public void setPraiseOrCommentListener(CircleActionListener listener) {
        this.praiseOrCommentListener = listener;
    }


    @NotNull
    @Override
    public FriendCircleViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        LogUtils.log("onCreateViewHolder");
        // Checks run in this order, and any unmatched value ends at the text-only layout. For
        // example, type 9 with isMyCircle false, or an unknown type 5, both get the plain text
        // row.
        if (viewType == 0) {
            return new TextOnlyViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_only_word, viewGroup, false));
        }
        if (viewType == 2) {
            return new VideoViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_word_and_video, viewGroup, false));
        }
        if (viewType == 1) {
            return new ImagesViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_word_and_images, viewGroup, false));
        }
        if (isMyCircle&&viewType==9) {
            return new AddViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_first_my, viewGroup, false));
        }
        //分享的朋友圈
        if (viewType == 3) {
            return new ShareLinkViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_word_and_link, viewGroup, false));
        }
        return new TextOnlyViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_only_word, viewGroup, false));
    }


    /**
     * Appends only and notifies just the new range. With 10 rows and 5 added,
     * notifyItemRangeInserted(10, 5) leaves rows 0 to 9 untouched.
     */
    public void addData(List<FriendCircleBean> list) {
        int start = beans.size();
        beans.addAll(list);

        notifyItemRangeInserted(start, list.size());

    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<FriendCircleBean> getData() {
        return beans;
    }


    @Override
    public void onBindViewHolder(@NotNull FriendCircleViewHolder holder, int position) {

        // Skips binding when the position is past the end of the current list.
        if (beans == null || position >= beans.size()) return;
        //填充数据
        FriendCircleBean friendCircleBean = beans.get(position);
        //组装所有的数据，包括文字，点赞，评论，发布时间
        bindCommonFields(holder, friendCircleBean, position);
        // The type-specific part runs after the shared fields, so it can rely on the common views
        // already being filled.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            viewHolder.videoLayout.setOnClickListener(v ->
                    ActivityNavigator.openVideoPlay(context, friendCircleBean.getImages().get(0)));

            // The cover is the first entry of the images list. With an empty list the whole video
            // frame is hidden.
            if (friendCircleBean.getImages().size() > 0) {
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(friendCircleBean.getImages().get(0)).centerCrop().into(viewHolder.videoImage);
            } else {
                viewHolder.videoLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImagesViewHolder) {
            ImagesViewHolder viewHolder = (ImagesViewHolder) holder;
            // The tapped index is forwarded to the full-screen viewer. The cast needs getImages()
            // to return an ArrayList, otherwise the tap throws a ClassCastException.
            viewHolder.imageGrid.setOnImageClickListener((imagePosition, imageView) -> ActivityNavigator.openBigImages(context, (ArrayList<String>) (friendCircleBean.getImages()), imagePosition));
            // Gets a fresh grid adapter on every bind, built on the shared request and transition
            // options.
            viewHolder.imageGrid.setAdapter(new NineGridImageAdapter(context, requestOptions,
                    transitionOptions, friendCircleBean.getImages()));
        } else if (holder instanceof ShareLinkViewHolder) {
            // SubModules.valueOf needs shareFrom to match a constant name exactly. A null or
            // unknown value throws, is caught and logged, and the steps after the lookup are
            // skipped.
            try {
                //分享朋友圈
                ShareLinkViewHolder viewHolder = (ShareLinkViewHolder) holder;
                viewHolder.shareFrom = friendCircleBean.getShareFrom();
                viewHolder.shareLinkLayout.setVisibility(View.VISIBLE);
                viewHolder.shareBodyText.setText(friendCircleBean.getShareTitle());
                SubModules subModules = SubModules.valueOf(viewHolder.shareFrom);
                // The tap target is computed by the resolved sub-module from the bean's share
                // link, with shareFrom passed along.
                viewHolder.shareLinkLayout.setOnClickListener(v ->
                    ActivityNavigator.openWebUrl(context,subModules.resolvePath(friendCircleBean.getShareLinkUrl()),friendCircleBean.getShareFrom())
                );
                String iconUrl = friendCircleBean.getShareImageUrl();
                Glide.with(context)
                        .load(iconUrl)
                        .apply(requestOptions.placeholder(R.mipmap.ic_launcher))
                        .centerCrop()
                        .into(viewHolder.shareIcon);
                // The source label is filled only when this layout contains that view. Its tap
                // opens the sub-module's route prefix.
                if (viewHolder.shareFromText != null) {
                    viewHolder.shareFromText.setText(subModules.getDisplayName());
                    viewHolder.shareFromText.setOnClickListener(v ->
                            ActivityNavigator.openWebUrl(context,subModules.getRoutePrefix(),viewHolder.shareFrom)
                    );
                    viewHolder.shareFromText.setVisibility(View.VISIBLE);
                }

            }catch (Exception e){
                e.printStackTrace();
                LogUtils.log(e.getMessage());
            }


        } else {
            // For the header row, only the add button gets a listener, and it opens the post
            // composer.
            if (holder instanceof AddViewHolder) {
                AddViewHolder viewHolder = (AddViewHolder) holder;
                viewHolder.addLayout.setOnClickListener(v ->
                        ActivityNavigator.openPutCircle(context));
            }
        }

        // Only the own-circle list makes a tap anywhere on the row open the detail page for this
        // bean.
        if(isMyCircle){
            //点击其它空白处的监听
            holder.itemView.setOnClickListener(v ->
                    ActivityNavigator.openCircleDetail(context, friendCircleBean));
        }
    }

    /**
     * Binds what every layout shares. The listeners capture this bean and position as they were
     * at bind time.
     */
    private void bindCommonFields(FriendCircleViewHolder holder, FriendCircleBean friendCircleBean, int position) {

        //设置文字
        SpannableStringBuilder spannableString = friendCircleBean.getContentSpan();
        // A null or empty span hides the text view entirely.
        holder.contentText.setText(spannableString);
        holder.contentText.setVisibility(spannableString == null ? View.GONE
                : (spannableString.length() > 0 ? View.VISIBLE : View.GONE));
        // The long-press opens the copy menu with this adapter as callback, so the copied text
        // arrives in onItemClickCopy. Returning false reports the long click as not consumed.
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StatusBarHelper.showCopyMenu(context, FriendCircleAdapter.this, holder.contentText.getText().toString(), holder.contentText);
                return false;
            }
        });
        // The full-text toggle appears only above 50 characters. For example, 51 characters shows
        // it and collapses the text to 5 lines, while exactly 50 hides it.
        holder.showAllText.setVisibility(spannableString == null ? View.GONE
                : (spannableString.length() > 50 ? View.VISIBLE : View.GONE));

        if (spannableString != null && spannableString.length() > 50) {

            holder.showAllText.setVisibility(View.VISIBLE);
            holder.showAllText.setText("全文");
            holder.contentText.setMaxLines(5);

        }
        // The current button label decides the action: "全文" expands the text to 100 lines and
        // relabels to "收起", and any other label collapses back to 5. Posting to the text view
        // defers the change until pending layout has run.
        holder.showAllText.setOnClickListener(v -> {
            holder.contentText.post(() -> {
                LogUtils.d("LineCOunt-->", "OnClick lineCount:" + holder.contentText.getLineCount());
                if (!holder.showAllText.getText().equals("全文")) {
                    holder.contentText.setMaxLines(5);
                    holder.showAllText.setText("全文");
                } else {
                    holder.contentText.setMaxLines(100);
                    holder.showAllText.setText("收起");
                }
            });
        });

        //设置名字
        holder.userNameText.setText(friendCircleBean.getMemberName());

        //设置头像
        Glide.with(context)
                .load(friendCircleBean.getHeadUrl())
                .apply(requestOptions.placeholder(R.mipmap.img_default_head))
                .centerCrop()
                .into(holder.avatarImage);

        // The avatar and the name both open the poster's circle home page, keyed by member id.
        holder.avatarImage.setOnClickListener(v ->
                ActivityNavigator.openCircleHome(context,friendCircleBean.getMemberId()));
        holder.userNameText.setOnClickListener(v ->
                ActivityNavigator.openCircleHome(context,friendCircleBean.getMemberId()));

        //设置发布时间
        holder.publishTimeText.setText(DateUtils.formatTime(friendCircleBean.getCreateTimestamp()));

        //设置点赞和评论
        if ((!friendCircleBean.isShowPraise()) && (!friendCircleBean.isShowComment())) {
            // The whole praise and comment block is hidden only when both flags are false.
            holder.praiseAndCommentLayout.setVisibility(View.GONE);
        } else {
            holder.praiseAndCommentLayout.setVisibility(View.VISIBLE);
            //设置分割线
            if (friendCircleBean.isShowComment() && friendCircleBean.isShowPraise()) {

                // The divider separates praise from comments, so it shows only when both are
                // present.
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            //设置点赞
            if (friendCircleBean.isShowPraise()) {
                holder.praiseText.setVisibility(View.VISIBLE);
                holder.praiseText.setText(friendCircleBean.getPraiseSpan());
            } else {
                holder.praiseText.setVisibility(View.GONE);
            }

            //设置评论
            if (friendCircleBean.isShowComment()) {

                holder.commentLayout.setVisibility(View.VISIBLE);
                // The widget receives the bean's comment list, and comment indexes in the click
                // callbacks refer to that same list.
                holder.commentWidget.addComments(friendCircleBean.getCommentList());
            } else {

                holder.commentLayout.setVisibility(View.GONE);
            }

            //评论列表点击事件
            holder.commentWidget.setOnItemClickListener(new VerticalCommentWidget.OnItemClickListener() {

                @Override
                public void onItemClick(int commentPosition) {

                    // Looks up the comment by index in the bean's list at click time. Nothing
                    // happens while no CommentActionListener is set.
                    if (commentListener != null) {
                        commentListener.onCommentItemClick(position, commentPosition, friendCircleBean.getCommentList().get(commentPosition));
                    }
                }

                @Override
                public void onDeleteClick(int commentPosition, String commentId) {
                    if (commentListener != null) {
                        // The id reported is read from the bean's comment at that index, not taken
                        // from the commentId argument.
                        commentListener.onCommentDelete(position, friendCircleBean.getCommentList().get(commentPosition).getId());
                    }

                }
            });
        }

        //点赞或评论按钮
        holder.praiseOrCommentButton.setOnClickListener(v -> {
            // Outside an Activity the click does nothing, because the popup is constructed with an
            // Activity.
            if (context instanceof Activity) {
                if (popupWindow == null) {
                    popupWindow = new CommentOrPraisePopupWindow((Activity) context);
                }
                // Every opening refreshes the shared popup with this row's praise state, the
                // current listener and this row's position.
                popupWindow.setIsPraise(friendCircleBean.isPraise());
                popupWindow
                        .setOnPraiseOrCommentClickListener(praiseOrCommentListener)
                        .setCurrentPosition(position);

                // The same button toggles the popup: a second click while it is showing dismisses
                // it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showPopupWindow(v);
                }
            }
        });

        //设置地址
        if (TextUtils.isEmpty(friendCircleBean.getPlace())) {
            // The text is also cleared, so a recycled holder does not keep the previous post's
            // place.
            holder.locationText.setVisibility(View.GONE);
            holder.locationText.setText("");
        } else {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(friendCircleBean.getPlace());
        }
        holder.locationText.setOnClickListener(v -> {
            //跳转地图
            if (!TextUtils.isEmpty(friendCircleBean.getLongitude()) && !TextUtils.isEmpty(friendCircleBean.getDimension())) {
                // Opens the map only when both coordinate strings are non-empty. getDimension is
                // parsed as LatLng's first (latitude) argument and getLongitude as the second; a
                // non-numeric string throws NumberFormatException from parseDouble.
                ActivityNavigator.openMap((Activity) context,
                        false,
                        new LatLng(Double.parseDouble(friendCircleBean.getDimension()), Double.parseDouble(friendCircleBean.getLongitude())),
                        friendCircleBean.getPlace(),
                        friendCircleBean.getAddress(), 0);
            }
        });

        //设置话题
        if (TextUtils.isEmpty(friendCircleBean.getTopic())) {
            holder.stateText.setVisibility(View.GONE);
            holder.stateText.setText("");
        } else {
            holder.stateText.setVisibility(View.VISIBLE);
            // Wraps the topic in hash marks, for example "travel" becomes "#travel#".
            String topic = "#" + friendCircleBean.getTopic() + "#";
            holder.stateText.setText(topic);
        }
        holder.stateText.setOnClickListener(v -> {
            // The bean's topic is checked again at tap time, and the topic page is opened only
            // when it is non-empty.
            if (!TextUtils.isEmpty(friendCircleBean.getTopic())) {
                ActivityNavigator.openCircleTheme(context,friendCircleBean.getTopic(),friendCircleBean.getTopicId());
            }
        });

    }

    @Override
    public void onItemClickDelete(int position, String id) {


    }


    /**
     * Read at click time by the comment widget's listener, so it may be set after binding.
     */
    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }


    CommentActionListener commentListener;

    /**
     * position is the row in the adapter, and commentPosition is the index in that bean's comment
     * list.
     */
    public interface CommentActionListener {
        void onCommentItemClick(int position, int commentPosition, CommentBean commentBean);

        void onCommentDelete(int position, String id);
    }


    /**
     * Holds the views that bindCommonFields fills for every row type.
     */
    static class FriendCircleViewHolder extends RecyclerView.ViewHolder {


        public VerticalCommentWidget commentWidget;
        public LinearLayout commentLayout;

        public TextView contentText;

        public TextView userNameText;

        public TextView praiseText;

        public ImageView avatarImage;
        public TextView publishTimeText;
        public TextView showAllText;
        public ImageView praiseOrCommentButton;

        public TextView stateText;

        public TextView locationText;

        public View divider;

        public LinearLayout praiseAndCommentLayout;

        public FriendCircleViewHolder(View itemView) {
            super(itemView);


            // Every layout inflated in onCreateViewHolder needs these ids: praiseText is used
            // right away below, and the other fields are dereferenced on every bind.
            commentWidget = itemView.findViewById(R.id.vertical_comment_widget);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            contentText = itemView.findViewById(R.id.txt_content);
            userNameText = itemView.findViewById(R.id.txt_user_name);
            praiseText = itemView.findViewById(R.id.praise_content);
            avatarImage = itemView.findViewById(R.id.img_avatar);
            publishTimeText = itemView.findViewById(R.id.txt_publish_time);
            praiseOrCommentButton = itemView.findViewById(R.id.img_click_praise_or_comment);
            locationText = itemView.findViewById(R.id.txt_location);
            stateText = itemView.findViewById(R.id.txt_state);
            praiseAndCommentLayout = itemView.findViewById(R.id.layout_praise_and_comment);
            divider = itemView.findViewById(R.id.view_line);
            this.showAllText = itemView.findViewById(R.id.txt_showAll);
            //显示点赞内容超链接
            praiseText.setMovementMethod(new TextMovementMethod());
        }
    }


    static class TextOnlyViewHolder extends FriendCircleViewHolder {
        public TextOnlyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Adds the nine-grid view, which gets a new NineGridImageAdapter on each bind.
     */
    static class ImagesViewHolder extends FriendCircleViewHolder {

        NineGridView imageGrid;

        public ImagesViewHolder(View itemView) {
            super(itemView);

            imageGrid = itemView.findViewById(R.id.nine_grid_view);

        }
    }

    /**
     * Adds the video frame, whose visibility follows the image list, and the cover image inside
     * it.
     */
    static class VideoViewHolder extends FriendCircleViewHolder {

        FrameLayout videoLayout;
        ImageView videoImage;

        public VideoViewHolder(View itemView) {
            super(itemView);

            videoLayout = itemView.findViewById(R.id.layout_video);
            videoImage = itemView.findViewById(R.id.iv_video);

        }
    }

    static class ShareLinkViewHolder extends FriendCircleViewHolder {

        public LinearLayout shareLinkLayout;
        public TextView shareBodyText, shareFromText;
        /**
         * Set on each bind from the bean; the source-label tap reads it from here.
         */
        public String shareFrom;
        public ImageView shareIcon;

        public ShareLinkViewHolder(View itemView) {
            super(itemView);
            shareFromText = itemView.findViewById(R.id.tv_share_from);
            shareBodyText = itemView.findViewById(R.id.tv_share_body_content);
            shareIcon = itemView.findViewById(R.id.iv_share_body_icon);
            shareLinkLayout = itemView.findViewById(R.id.ll_share_link);

        }
    }

    /**
     * The own-circle header row; only its add layout gets a click listener.
     */
    static class AddViewHolder extends FriendCircleViewHolder {

        public LinearLayout addLayout;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);

            addLayout = itemView.findViewById(R.id.ll_add);

        }
    }
}
