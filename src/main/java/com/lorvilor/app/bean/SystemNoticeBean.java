/*
 * Holds one system message. createTime stays a string, so any date handling is up to the caller.
 */
package com.lorvilor.app.bean;

/**
 * A system message; content is HTML, type is TRADE, SYSTEM, ...
 */
public class SystemNoticeBean {
    public String appId;
    public String appName;
    public String type;
    public String content;
    public String createTime;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getType() { return type; }
    public String getContent() { return content; }
    public String getCreateTime() { return createTime; }
}
