/*
 * Immutable: all three values are set once in the constructor and are only read afterwards.
 */
package com.lorvilor.app.bean;

/**
 * A tile of the home/me module grids: icon resource, label and the tag that picks its page.
 */
public class IndexIconBean {
    /**
     * A resource id, so it must be resolved through a Context before it is shown.
     */
    private final int icon;
    private final String text;
    private final String tag;

    public IndexIconBean(int icon, String text, String tag) {
        this.icon = icon;
        this.text = text;
        this.tag = tag;
    }

    public int getIcon() { return icon; }
    public String getText() { return text; }
    public String getTag() { return tag; }
}
