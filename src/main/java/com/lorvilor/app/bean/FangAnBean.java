/*
 * Holds one FangAn entry, its uuid, name and thumb, filled from JSON and read through getters.
 */
package com.lorvilor.app.bean;

public class FangAnBean {
    public String uuid;
    public String name;
    public String thumb;

    public String getUuid() { return uuid; }
    public String getName() { return name; }
    public String getThumb() { return thumb; }
}
