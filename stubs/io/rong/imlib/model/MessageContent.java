// Stand-in for RongCloud IMLib's MessageContent (not served): the body of a message, with the sender's attached user info and the burn-after-reading flag.
package io.rong.imlib.model;

import java.util.List;

/**
 * This stub declares no abstract method, unlike IMLib's MessageContent, which requires subclasses
 * to implement encode().
 */
public abstract class MessageContent {
    private UserInfo userInfo;
    private boolean destruct;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    /** The words a search matches against; null when the content has none. */
    public List<String> getSearchableWord() {
        return null;
    }
}
