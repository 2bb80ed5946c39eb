/*
 * Holds one push message. isRead and showMore have setters, so a row can change its state locally
 * after loading.
 */
package com.lorvilor.app.bean;

/**
 * A push message of the list; isRead is 0 or 1, showMore whether its row is expanded.
 */
public class NotifyListBean {
    public String id;
    public String title;
    public String text;
    public String url;
    public String gmtCreate;
    public int isRead;
    /**
     * Starts false, so unless the JSON sets it, every row begins collapsed.
     */
    public boolean showMore;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getUrl() { return url; }
    public String getGmtCreate() { return gmtCreate; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public boolean isShowMore() { return showMore; }
    public void setShowMore(boolean showMore) { this.showMore = showMore; }
}
