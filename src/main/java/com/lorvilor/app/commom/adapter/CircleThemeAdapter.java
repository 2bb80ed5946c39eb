/*
 * Shows friend-circle posts in a RecyclerView, choosing one of four row layouts from each post's
 * file type: 0 text only, 1 text with images, 2 text with video, 3 shared link. onCreateViewHolder
 * inflates the layout for a type. onBindViewHolder first fills the parts every row shares through
 * bindCommonViews, then the part for its own holder subclass. The adapter owns its post list:
 * appendItems and replaceItems add the given posts to it and notify the RecyclerView, while
 * getItems returns that same list. Taps go to ActivityNavigator to open a profile, a post detail,
 * media, a map or a web page.
 */
package com.lorvilor.app.commom.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.view.imagewatcher.ImageWatcher;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.listener.circle.ItemClickListener;
import com.lorvilor.app.constants.SubModules;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.utils.DateUtils;
import com.lorvilor.app.view.NineGridView;
import com.lorvilor.app.view.VerticalCommentWidget;
import com.lorvilor.app.view.span.TextMovementMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one FriendCircleBean per row, and a row's view type is the post's file type, so the view
 * types and the holder classes must stay in step.
 */
public class CircleThemeAdapter extends RecyclerView.Adapter<CircleThemeAdapter.CircleViewHolder> implements ItemClickListener {

    private Context context;
    private ImageWatcher imageWatcher;
    /**
     * Centre-crop options used by every Glide load here; each load sets the placeholder it needs
     * on them right before applying them.
     */
    private RequestOptions requestOptions;
    /**
     * Cross-fade used for avatars and handed to each NineGridImageAdapter.
     */
    private DrawableTransitionOptions transitionOptions;
    private LayoutInflater inflater;
    /**
     * Backing list, created empty and not reassigned in this class, so it is not null here.
     */
    private List<FriendCircleBean> friendCircles = new ArrayList<>();

    public CircleThemeAdapter(Context context, ImageWatcher imageWatcher) {
        this.context = context;
        this.imageWatcher = imageWatcher;
        this.inflater = LayoutInflater.from(context);
        this.requestOptions = new RequestOptions().centerCrop();
        this.transitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    /**
     * Adds posts to the end and notifies only the inserted range: with 10 posts held and 5 given,
     * rows 10 to 14 are announced. A null list is ignored, and an empty one notifies a range of
     * zero rows.
     */
    public void appendItems(@Nullable List<FriendCircleBean> items) {
        if (items != null) {
            int start = friendCircles.size();
            friendCircles.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * Swaps in a whole new set of posts and redraws every row. The list must not be null, since
     * addAll would throw after the old posts were already cleared.
     */
    public void replaceItems(@NonNull List<FriendCircleBean> items) {
        friendCircles.clear();
        friendCircles.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return friendCircles == null ? 0 : friendCircles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The post's file type doubles as the view type, so only 0 to 3 have a layout in
        // onCreateViewHolder.
        return friendCircles.get(position).getFileType();
    }

    /**
     * 文件格式：0 仅文字 1文字与图片 2 文字与视频
     */
    @NonNull
    @Override
    public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type outside 0 to 3 matches no branch and leaves holder null.
        CircleViewHolder holder = null;
        if (viewType == 0) {
            holder = new OnlyWordViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_only_word, parent, false));
        } else if (viewType == 2) {
            holder = new VideoViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_word_and_video, parent, false));
        } else if (viewType == 1) {
            holder = new ImagesViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_word_and_images, parent, false));
        } else if (viewType == 3) { // 链接分享类型
            holder = new LinkViewHolder(inflater.inflate(R.layout.item_recycler_firend_circle_word_and_link, parent, false));
        }
        return holder;
    }

    /**
     * Returns the adapter's own list rather than a copy; changes made through it reach the
     * RecyclerView only after a notify call.
     */
    public List<FriendCircleBean> getItems() {
        return friendCircles;
    }

    @Override
    public void onBindViewHolder(@NonNull CircleViewHolder holder, final int position) {
        // Guards against a null holder or a position past the end of the list.
        if (holder == null || friendCircles == null || position >= friendCircles.size()) {
            return;
        }
        final FriendCircleBean bean = friendCircles.get(position);
        //设置公共元素
        bindCommonViews(holder, bean, position);
        if (holder instanceof OnlyWordViewHolder) {
            // a text-only post shows nothing beyond the common views
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // The listener reads the first media URL only when tapped. With no media the layout is
            // hidden below, and a GONE view takes no taps.
            viewHolder.videoLayout.setOnClickListener(v -> ActivityNavigator.openVideoPlay(context, bean.getImages().get(0)));
            if (bean.getImages().size() > 0) {
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
                // The first media URL serves as the video cover, scaled to 300 by 200, with the
                // default image as placeholder.
                Glide.with(context)
                        .load(bean.getImages().get(0))
                        .apply(requestOptions.placeholder(R.mipmap.img_default))
                        .override(300,200)
                        .into(viewHolder.videoImage);
            } else {
                viewHolder.videoLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ImagesViewHolder) {
            ImagesViewHolder viewHolder = (ImagesViewHolder) holder;
            // A tapped cell opens the full-screen viewer at its index over all of the post's
            // images; the cast needs getImages to return an ArrayList.
            viewHolder.nineGridView.setOnImageClickListener((pos, clickImageView) -> ActivityNavigator.openBigImages(context, (ArrayList<String>) bean.getImages(), pos));
            // A new grid adapter is built on every bind, so a recycled grid is given this post's
            // images.
            NineGridImageAdapter nineGridAdapter = new NineGridImageAdapter(context, requestOptions, transitionOptions, bean.getImages());
            viewHolder.nineGridView.setAdapter(nineGridAdapter);
        } else if (holder instanceof LinkViewHolder) {
            LinkViewHolder viewHolder = (LinkViewHolder) holder;
            // Kept on the holder so the source-label tap listener below reads the source of the
            // post bound last.
            viewHolder.shareFrom = bean.getShareFrom();
            // shareFrom must equal a SubModules constant name exactly. With any other value,
            // including null, the card shows no source and opens nothing.
            SubModules subModules = SubModules.find(viewHolder.shareFrom);
            viewHolder.shareLinkLayout.setVisibility(View.VISIBLE);
            // With a known module the card opens the link as resolved by that module and passes
            // the raw source string along. Otherwise the listener is cleared, so a recycled card
            // does not open the previous post's link.
            viewHolder.shareLinkLayout.setOnClickListener(subModules == null ? null : view -> ActivityNavigator.openWebUrl(context, subModules.resolvePath(bean.getShareLinkUrl()), bean.getShareFrom()));
            viewHolder.shareBodyView.setText(bean.getShareTitle());
            String picUrl = bean.getShareImageUrl();
            // An empty picture URL shows the launcher icon.
            if (!TextUtils.isEmpty(picUrl)) {
                // The icon is loaded at 50 by 50, with the launcher icon shown while it loads.
                Glide.with(context)
                        .load(picUrl)
                        .apply(requestOptions.placeholder(R.mipmap.ic_launcher))
                        .override(50, 50)
                        .into(viewHolder.shareIconView);
            } else {
                Glide.with(context).load(R.mipmap.ic_launcher).into(viewHolder.shareIconView);
            }
            // findViewById leaves this null when the layout has no source label, and the label is
            // skipped then.
            if (viewHolder.shareFromView != null) {
                // An unknown source gets an empty label instead of keeping the previous post's
                // name.
                viewHolder.shareFromView.setText(subModules == null ? "" : subModules.getDisplayName());
                // Tapping the label opens the module's route prefix rather than the shared link.
                viewHolder.shareFromView.setOnClickListener(subModules == null ? null : view -> ActivityNavigator.openWebUrl(context, subModules.getRoutePrefix(), viewHolder.shareFrom));
                viewHolder.shareFromView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置item的公共元素的显示
     */
    private void bindCommonViews(@NonNull CircleViewHolder holder, final FriendCircleBean bean, final int position) {
        // Every field is set on each bind, hidden views included, because holders are recycled
        // between posts.
        holder.content.setText(bean.getContentSpan());
        // The state, the praise icon and the praise/comment block are hidden for every post in
        // this list.
        holder.state.setVisibility(View.GONE);
        holder.praiseIcon.setVisibility(View.GONE);
        holder.userName.setText(bean.getMemberName());
        // The avatar loads with the default head as placeholder and a cross-fade.
        Glide.with(context)
                .load(bean.getHeadUrl())
                .apply(requestOptions.placeholder(R.mipmap.img_default_head))
                .transition(transitionOptions)
                .into(holder.avatar);
        // The avatar and the name both open the poster's circle home by member id.
        holder.avatar.setOnClickListener(v -> ActivityNavigator.openCircleHome(context, bean.getMemberId()));
        holder.userName.setOnClickListener(v -> ActivityNavigator.openCircleHome(context, bean.getMemberId()));
        // DateUtils turns the creation timestamp into the displayed time text.
        holder.publishTime.setText(DateUtils.formatTime(bean.getCreateTimestamp()));
        holder.praiseAndCommentLayout.setVisibility(View.GONE);
        //判断是否显示位置信息
        if (TextUtils.isEmpty(bean.getPlace())) {
            holder.location.setVisibility(View.GONE);
            // The text is cleared as well, so a recycled row shows no old place.
            holder.location.setText("");
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(bean.getPlace());
        }
        // The listener is set on every row but acts only when both coordinates are present;
        // otherwise a tap does nothing.
        holder.location.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getLongitude()) && !TextUtils.isEmpty(bean.getDimension())) {
                // getDimension is passed as latitude and getLongitude as longitude. Both must
                // parse as numbers or Double.valueOf throws, and the context must be an Activity
                // for the cast.
                ActivityNavigator.openMap((Activity) context, false, new LatLng(Double.valueOf(bean.getDimension()), Double.valueOf(bean.getLongitude())), bean.getPlace(), bean.getAddress(), 0);
            }
        });
        // Tapping the row outside its own clickable children opens the post detail with the whole
        // bean.
        holder.itemView.setOnClickListener(v -> ActivityNavigator.openCircleDetail(context, bean));
    }

    @Override
    public void onItemClickDelete(int position, String id) {
    }

    @Override
    public void onItemClickCopy(String msg) {
    }


    /**
     * Looks up the views common to all four row layouts, so every one of those layouts needs these
     * ids. praise_content must exist because its movement method is set right away.
     */
    static class CircleViewHolder extends RecyclerView.ViewHolder {
        public View lineView;
        public ImageView avatar; //头像
        public TextView location; //地址
        public TextView userName; //用户名称
        public TextView publishTime; //发布时间
        public TextView content; //内容
        public TextView praiseContent; //点赞内容
        public ImageView praiseIcon; //赞的图标
        public TextView state; //状态
        public LinearLayout praiseAndCommentLayout; //点赞与评论的部局

        public VerticalCommentWidget commentWidget; //评论内容

        public CircleViewHolder(View itemView) {
            super(itemView);
            commentWidget = itemView.findViewById(R.id.vertical_comment_widget);
            userName = itemView.findViewById(R.id.txt_user_name);
            praiseContent = itemView.findViewById(R.id.praise_content);
            lineView = itemView.findViewById(R.id.view_line);
            avatar = itemView.findViewById(R.id.img_avatar);
            publishTime = itemView.findViewById(R.id.txt_publish_time);
            praiseIcon = itemView.findViewById(R.id.img_click_praise_or_comment);
            location = itemView.findViewById(R.id.txt_location);
            content = itemView.findViewById(R.id.txt_content);
            state = itemView.findViewById(R.id.txt_state);
            praiseAndCommentLayout = itemView.findViewById(R.id.layout_praise_and_comment);
            praiseContent.setMovementMethod(new TextMovementMethod());// 必须添加这段话 否则点击事件无效
        }
    }


    /**
     * Adds the shared-link card views, and shareFrom holds the source of the post bound last.
     */
    static class LinkViewHolder extends CircleViewHolder {
        public TextView shareBodyView;
        public ImageView shareIconView;
        public LinearLayout shareLinkLayout;
        public String shareFrom;
        public TextView shareFromView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            shareFromView = itemView.findViewById(R.id.tv_share_from);
            shareBodyView = itemView.findViewById(R.id.tv_share_body_content);
            shareIconView = itemView.findViewById(R.id.iv_share_body_icon);
            shareLinkLayout = itemView.findViewById(R.id.ll_share_link);
        }
    }

    /**
     * Text-only rows need nothing beyond the common views.
     */
    static class OnlyWordViewHolder extends CircleViewHolder {
        public OnlyWordViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Video rows add a clickable container and the cover image inside it.
     */
    static class VideoViewHolder extends CircleViewHolder {
        FrameLayout videoLayout;
        ImageView videoImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.layout_video);
            videoImage = itemView.findViewById(R.id.iv_video);
        }
    }

    /**
     * Image rows add the nine-cell grid that NineGridImageAdapter fills.
     */
    static class ImagesViewHolder extends CircleViewHolder {
        NineGridView nineGridView;

        public ImagesViewHolder(View itemView) {
            super(itemView);
            nineGridView = itemView.findViewById(R.id.nine_grid_view);
        }
    }

}
