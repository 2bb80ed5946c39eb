/*
 * Lists DockListBean service entries through BaseQuickAdapter. Each row shows the image, title,
 * organization, classification, service type and price, and tapping it opens the service detail
 * page in the web view. Only the last row hides its divider.
 */
package com.lorvilor.app.commom.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.IndexDockingBean;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

public class IndexDockingAdapter extends BaseQuickAdapter<IndexDockingBean.DockListBean, BaseViewHolder>{


    public IndexDockingAdapter(@Nullable @org.jetbrains.annotations.Nullable List<IndexDockingBean.DockListBean> data) {
        super(R.layout.item_index_docking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDockingBean.DockListBean item) {

        Glide.with(mContext).load(item.getMainPhotoUrl()).centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) helper.getView(R.id.iv_ad));
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_company,item.getOrgName());
        // Joins the two classification labels with a hyphen after the field prefix.
        helper.setText(R.id.tv_area,"行业领域："+item.getClassifyLabel1()+"-"+item.getClassifyLabel2());
        helper.setText(R.id.tv_service_type,"服务类型："+item.getType());
        // Builds the price as currency sign, amount, slash and unit; for example, money 200 with
        // unit "次" gives "￥200/次".
        helper.setText(R.id.tv_price,"￥"+item.getMoney()+"/"+item.getChargeUnit());
        // setGone shows the divider when passed true, so every row shows it except the one at the
        // last data index. With 3 items, rows 0 and 1 show a divider and row 2 does not.
        helper.setGone(R.id.item_docking_divider,!(helper.getAdapterPosition() == getData().size() - 1));

        helper.itemView.setOnClickListener(v -> {
            // The detail URL is the fixed prefix followed by the item id, opened with the
            // "resources" tag.
            String url = "<resources>#/serviceDetails/" + item.getId();
            ActivityNavigator.openWebUrl(v.getContext(), url, "resources");
        });
    }
}
