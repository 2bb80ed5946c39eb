package com.lorvilor.app.bean.event;

/**
 * Shows or hides the main bottom bar (a View visibility).
 */
public class MainTabEvent {
    private final int visiblae;

    public MainTabEvent(int visiblae) {
        this.visiblae = visiblae;
    }

    public int getVisiblae() { return visiblae; }
}
