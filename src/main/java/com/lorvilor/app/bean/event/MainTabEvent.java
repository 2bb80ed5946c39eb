/*
 * Carries one View visibility constant, such as View.VISIBLE or View.GONE, which a receiver
 * applies to the bottom bar.
 */
package com.lorvilor.app.bean.event;

/**
 * Shows or hides the main bottom bar (a View visibility).
 */
public class MainTabEvent {
    private final int visibility;

    public MainTabEvent(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() { return visibility; }
}
