/*
 * Holds one saved company row: its id, name, logo and business text, filled from JSON and read
 * through getters.
 */
package com.lorvilor.app.bean;

public class CollectCompanyBean {
    public String companyId;
    public String companyName;
    public String companyLogo;
    public String business;

    public String getCompanyId() { return companyId; }
    public String getCompanyName() { return companyName; }
    public String getCompanyLogo() { return companyLogo; }
    public String getBusiness() { return business; }
}
