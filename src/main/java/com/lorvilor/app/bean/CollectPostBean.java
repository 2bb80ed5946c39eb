/*
 * Holds one saved job post row: its id, the job name, and the company's name and logo, read
 * through getters.
 */
package com.lorvilor.app.bean;

public class CollectPostBean {
    public String id;
    public String jobName;
    public String companyName;
    public String companyLogo;

    public String getId() { return id; }
    public String getJobName() { return jobName; }
    public String getCompanyName() { return companyName; }
    public String getCompanyLogo() { return companyLogo; }
}
