/*
 * Holds one member's circle profile: the counters, the name, the avatar and the follow state as
 * the asker sees it.
 */
package com.lorvilor.app.bean;

/**
 * Circle counters of a member: fansNumber follow them, they follow followNumber. followId is the
 * asking member's follow record for them (null when not following).
 */
public class FriendCircleUserBean {
    public int fansNumber;
    public int followNumber;
    public int circleNumber;
    public String memberName;
    public String headUrl;
    /**
     * When it is non-null, it both marks that the asker follows this member and identifies that
     * follow record.
     */
    public String followId;

    public int getFansNumber() { return fansNumber; }
    public int getFollowNumber() { return followNumber; }
    public int getCircleNumber() { return circleNumber; }
    public String getMemberName() { return memberName; }
    public String getHeadUrl() { return headUrl; }
    public String getFollowId() { return followId; }
}
