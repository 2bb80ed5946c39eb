/*
 * A page of system messages with pageCount; result starts empty, so a reply without it still
 * iterates.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticePageBean {
    public List<SystemNoticeBean> result = new ArrayList<>();
    public int pageCount;

    public List<SystemNoticeBean> getResult() { return result; }
    public int getPageCount() { return pageCount; }
}
