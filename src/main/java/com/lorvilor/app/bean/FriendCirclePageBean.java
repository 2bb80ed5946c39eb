/*
 * One page of posts with the server's pageCount and totalCount; result starts empty, so a reply
 * without it yields no posts.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclePageBean {
    public List<FriendCircleBean> result = new ArrayList<>();
    public int pageCount;
    public int totalCount;

    public List<FriendCircleBean> getResult() { return result; }
    public int getPageCount() { return pageCount; }
    public int getTotalCount() { return totalCount; }
}
