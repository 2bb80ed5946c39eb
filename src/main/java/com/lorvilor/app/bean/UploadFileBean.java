/*
 * Holds the URL of an uploaded file and its slot number, and only sort can be changed after the
 * bean is filled.
 */
package com.lorvilor.app.bean;

/**
 * An uploaded file. sort is set by the app (the slot of the file in a post) and goes back to the
 * server in the post's fileList.
 */
public class UploadFileBean {
    public String url;
    public int sort;

    public String getUrl() { return url; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
}
