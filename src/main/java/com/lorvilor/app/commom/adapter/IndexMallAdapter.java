/*
 * Lists MallListBean stores through BaseQuickAdapter. Each row shows the store image, name,
 * rating, order count and three evaluation scores, and tapping it opens the shop detail page in
 * the web view.
 */
package com.lorvilor.app.commom.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.IndexMallBean;
import com.lorvilor.app.manager.ActivityNavigator;

import java.util.List;

public class IndexMallAdapter extends BaseQuickAdapter<IndexMallBean.MallListBean, BaseViewHolder>{

    public IndexMallAdapter(@Nullable @org.jetbrains.annotations.Nullable List<IndexMallBean.MallListBean> data) {
        super(R.layout.item_index_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexMallBean.MallListBean item) {
        // The store photo loads with the launcher icon as placeholder until it arrives.
        Glide.with(mContext).load(item.getPhotoName()).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.item_mall_icon));
        // Rating and order count get fixed text around the numbers; for example, a rating of 98
        // shows as "好评率 98%" and 12 orders as "12笔". The empty-string prefix turns each evaluation
        // value into text.
        helper.setText(R.id.item_mall_name,item.getStoreName())
                .setText(R.id.item_mall_rate,"好评率 " + item.getGoodsPoint() + "%")
                .setText(R.id.item_mall_sold_number,item.getOrderNum() + "笔")
                .setText(R.id.item_mall_description,""+item.getDescriptionEvaluate())
                .setText(R.id.item_mall_service,""+item.getServiceEvaluate())
                .setText(R.id.item_mall_speed,""+item.getShipEvaluate());

        helper.itemView.setOnClickListener(v -> {
            // The shop URL is the fixed prefix followed by the store id, opened with the
            // "resources" tag.
            String url = "<eshop>#/shopDetails/" + item.getId();
            ActivityNavigator.openWebUrl(v.getContext(), url, "resources");
        });
    }


    /**
     * Returns the base adapter's count unchanged.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
