/*
 * Holds a like's id and the liking member's id and name; FriendCircleBean matches memberId against
 * the current user.
 */
package com.lorvilor.app.bean;

/**
 * One like of a post.
 */
public class PraiseBean {
    public String id;
    public String memberId;
    public String memberName;

    public String getId() { return id; }
    public String getMemberId() { return memberId; }
    public String getMemberName() { return memberName; }
}
