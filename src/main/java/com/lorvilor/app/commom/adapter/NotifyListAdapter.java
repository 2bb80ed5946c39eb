/*
 * Binds notification items into an expandable list built on BaseQuickAdapter. convert puts the
 * title and text into both the collapsed and expanded views, shows the creation time, toggles the
 * unread marker and the detail area, rotates the arrow, and picks a portrait icon from the prefix
 * of the item's url. The expanded state lives in each item's isShowMore flag. convert reads that
 * flag only at bind time, so a change shows only after the row is rebound.
 */
package com.lorvilor.app.commom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.NotifyListBean;

import java.util.List;

public class NotifyListAdapter extends BaseQuickAdapter<NotifyListBean, BaseViewHolder> {

    public NotifyListAdapter(@Nullable @org.jetbrains.annotations.Nullable List<NotifyListBean> data) {
        super(R.layout.item_notify_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyListBean item) {
        // Title and text each go into two views, one for the collapsed row and one for the
        // expanded detail. Each setGone call ties a view's visibility to its boolean: the
        // read-state marker to isRead == 0, and the detail title, detail content and divider to
        // isShowMore.
        helper.setText(R.id.item_notify_title, item.getTitle())
                .setText(R.id.item_notify_detailTitle, item.getTitle())
                .setText(R.id.item_notify_detailContent, item.getText())
                .setText(R.id.item_notify_summary, item.getText())
                .setText(R.id.item_notify_content, item.getGmtCreate())
                .setGone(R.id.item_notify_readState, item.getIsRead() == 0)
                .setGone(R.id.item_notify_detailTitle, item.isShowMore())
                .setGone(R.id.item_notify_detailContent, item.isShowMore())
                .setGone(R.id.item_notify_divider, item.isShowMore());
        // The arrow turns 90 degrees when the item is expanded and returns to 0 otherwise. It is
        // set on every bind because holders are reused.
        helper.getView(R.id.item_notify_arrow).setRotation(item.isShowMore() ? 90 : 0);

        //设置不同推送消息的头像
        ImageView portraitImg = helper.getView(R.id.item_notify_portrait);
        // Prefixes are tested in order, and the first match chooses the icon. An empty url, or one
        // with none of the listed prefixes, gets the default push portrait.
        if (!TextUtils.isEmpty(item.getUrl())) {
            if (item.getUrl().startsWith("<info>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_tt).into(portraitImg);
            } else if (item.getUrl().startsWith("<talent>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_rc).into(portraitImg);
            } else if (item.getUrl().startsWith("<hall>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_zh).into(portraitImg);
            } else if (item.getUrl().startsWith("<method>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_fa).into(portraitImg);
            }  else if (item.getUrl().startsWith("<resources>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_dj).into(portraitImg);
            }  else if (item.getUrl().startsWith("<eshop>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_sc).into(portraitImg);
            }  else if (item.getUrl().startsWith("<sdata>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_sj).into(portraitImg);
            }  else if (item.getUrl().startsWith("<yzarea>")) {
                Glide.with(mContext).load(R.mipmap.ic_index_zq).into(portraitImg);
            }else {
                Glide.with(mContext).load(R.mipmap.icon_push_portrait).into(portraitImg);
            }
        } else {
            Glide.with(mContext).load(R.mipmap.icon_push_portrait).into(portraitImg);
        }
    }
}
