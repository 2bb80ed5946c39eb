package com.lorvilor.app.bean;

/**
 * Circle counters of a member: fansNumber follow them, they follow followNumber.
 */
public class FriendCircleUserBean {
    public int fansNumber;
    public int followNumber;

    public int getFansNumber() { return fansNumber; }
    public int getFollowNumber() { return followNumber; }
}
