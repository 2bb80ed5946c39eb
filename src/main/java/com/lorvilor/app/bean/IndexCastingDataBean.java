/*
 * Holds the chart lists as the server sends them. scrollDataBeanList is the only list with a
 * setter, so app code can fill it after parsing.
 */
package com.lorvilor.app.bean;

import java.util.List;

/**
 * Material price data: the chart (quotationDtoList, dateList, dataNum) or, built by the app, the
 * rows of the price ticker (scrollDataBeanList).
 */
public class IndexCastingDataBean {
    public List<QuotationBean> quotationDtoList;
    public List<String> dateList;
    public List<Integer> dataNum;
    /**
     * Null until setScrollDataBeanList is called, unless the JSON carries the key.
     */
    public List<IndexCastingScrollDataBean> scrollDataBeanList;

    public List<QuotationBean> getQuotationDtoList() { return quotationDtoList; }
    public List<String> getDateList() { return dateList; }
    public List<Integer> getDataNum() { return dataNum; }
    public List<IndexCastingScrollDataBean> getScrollDataBeanList() { return scrollDataBeanList; }
    public void setScrollDataBeanList(List<IndexCastingScrollDataBean> scrollDataBeanList) { this.scrollDataBeanList = scrollDataBeanList; }

    /**
     * Only breedName is declared, so any other keys in a quotation entry are ignored when parsing.
     */
    public static class QuotationBean {
        public String breedName;

        public String getBreedName() { return breedName; }
    }
}
