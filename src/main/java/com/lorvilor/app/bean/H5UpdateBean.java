/*
 * Holds the versionCode and url of one module entry, filled from the update list's JSON.
 */
package com.lorvilor.app.bean;

/**
 * One module of the H5 update list: its version and the URL of its zip.
 */
public class H5UpdateBean {
    public int versionCode;
    public String url;

    public int getVersionCode() { return versionCode; }
    public String getUrl() { return url; }
}
