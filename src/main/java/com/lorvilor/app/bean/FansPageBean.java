/*
 * A page of FansBean rows plus pageCount. result starts empty, so a reply without it yields no
 * rows instead of null.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of follow records; each row names the other member of the record.
 */
public class FansPageBean {
    public List<FansBean> result = new ArrayList<>();
    public int pageCount;

    public List<FansBean> getResult() { return result; }
    public int getPageCount() { return pageCount; }

    /**
     * Each row keeps the record's own id apart from memberId, so both the record and the member
     * can be referred to.
     */
    public static class FansBean {
        public String id;
        public String memberId;
        public String memberName;
        public String headUrl;

        public String getId() { return id; }
        public String getMemberId() { return memberId; }
        public String getMemberName() { return memberName; }
        public String getHeadUrl() { return headUrl; }
    }
}
