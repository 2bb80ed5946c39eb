/*
 * Holds the store list. Each store's counts and ratings arrive as strings and are shown as given
 * or parsed by the caller.
 */
package com.lorvilor.app.bean;

import java.util.List;

/**
 * The recommended stores of the shop module.
 */
public class IndexMallBean {
    /**
     * Null when the JSON lacks result, so callers must check it before iterating.
     */
    public List<MallListBean> result;

    public List<MallListBean> getResult() { return result; }

    public static class MallListBean {
        public String id;
        public String storeName;
        public String photoName;
        public String goodsPoint;
        public String orderNum;
        public String descriptionEvaluate;
        public String serviceEvaluate;
        public String shipEvaluate;

        public String getId() { return id; }
        public String getStoreName() { return storeName; }
        public String getPhotoName() { return photoName; }
        public String getGoodsPoint() { return goodsPoint; }
        public String getOrderNum() { return orderNum; }
        public String getDescriptionEvaluate() { return descriptionEvaluate; }
        public String getServiceEvaluate() { return serviceEvaluate; }
        public String getShipEvaluate() { return shipEvaluate; }
    }
}
