// Stand-in for RongCloud IMKit's IUnReadMessageObserver (not served): told the unread message count whenever it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
