/*
 * Holds two strings, adsImg and adsUrl, filled from JSON and read through getters.
 */
package com.lorvilor.app.bean;

public class BannerBean {
    public String adsImg;
    public String adsUrl;

    public String getAdsImg() { return adsImg; }
    public String getAdsUrl() { return adsUrl; }
}
