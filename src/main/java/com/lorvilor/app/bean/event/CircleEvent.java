/*
 * Carries one friend-circle change to its receivers. Either constructor fills id, so a receiver
 * can read getId whatever the type, while bean is only set by the second constructor.
 */
package com.lorvilor.app.bean.event;

import com.lorvilor.app.bean.FriendCircleBean;

/**
 * A change of the friend circle: type 0 reload the lists, 1 the post id was deleted, 2 the post
 * bean was updated.
 */
public class CircleEvent {
    private final int type;
    private final String id;
    private final FriendCircleBean bean;

    public CircleEvent(int type, String id) {
        this.type = type;
        this.id = id;
        this.bean = null;
    }

    public CircleEvent(int type, FriendCircleBean bean) {
        this.type = type;
        // The id is taken from the bean, so a null bean gives a null id instead of throwing.
        this.id = bean == null ? null : bean.getId();
        this.bean = bean;
    }

    public int getType() { return type; }
    public String getId() { return id; }
    public FriendCircleBean getBean() { return bean; }
}
