/*
 * Holds one article as fastjson fills it. Every value except viewNum is a string, so
 * promulgationDate is handled as text by the caller.
 */
package com.lorvilor.app.bean;

public class NewsBean {
    public String uuid;
    public String title;
    public String summary;
    public String portletCode;
    public String portletName;
    public String pictureUrl;
    public String promulgationDate;
    public int viewNum;

    public String getUuid() { return uuid; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getPortletCode() { return portletCode; }
    public String getPortletName() { return portletName; }
    public String getPictureUrl() { return pictureUrl; }
    public String getPromulgationDate() { return promulgationDate; }
    public int getViewNum() { return viewNum; }
}
